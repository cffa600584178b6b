/*
 * Keeps a short per-user, per-feature history of chosen textbook versions in PreferencesCache.
 * Reads and writes put the main user id in front of one of the key constants and then load or
 * store the whole list. saveVersion always appends the chosen version, so the end of the list is
 * the newest. Readers filter the list by subject, and getLatestVersion takes the last match.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.PreferencesCache;

import java.util.ArrayList;
import java.util.List;

public class VersionScreeningUtil {


     /**
      * Each key is appended to the main user id, so every feature keeps a separate history for
      * each user.
      */
     public static String excellentKey = "excellent_versionSyncData";

     public static String readingKey="reading_versionSyncData";

     public static String repeatKey="repeat_versionSyncData";

     public static String recitationKey="recitation_versionSyncData";

     public static String holidayKey="holiday_versionSyncData";

     public static  String weekTestPaperKey="weekTestPaper";


    /**
     * 获取备选版本历史记录
     */
    public static List<VersionSyncData> getVersionList(String key){
        // For example, user id 123 with excellentKey gives "123excellent_versionSyncData".
        String mkey = Token.getMainUserId() + key;

        PreferencesCache cache= PreferencesCache.getInstance();
        return cache.getList(mkey,VersionSyncData.class);
    }

    /**
     * 获取备选版本历史记录
     * @return 按学科过滤备选版本
     */
    public static List<VersionSyncData> getVersionListBySubject(String key,String subjectId){
        List<VersionSyncData>list=getVersionList(key);
        List<VersionSyncData> versionList=new ArrayList<>();
        if(!Util.isEmptyList(list)){
            for (VersionSyncData data : list) {
                 // subjectId must not be null once any history exists. The list order is kept, so
                 // the newest match stays last.
                 if(subjectId.equals(data.getSubjectId())){
                     versionList.add(data);
                 }
            }
            return versionList;
        }
        return versionList;
    }


    /**
     * 获取最近选择的一个备选版本
     * @return 如果没有记录返回为null
     */
    public static VersionSyncData getLatestVersion(String key,String subjectId){

        List<VersionSyncData>list=getVersionListBySubject(key,subjectId);

        if(Util.isEmptyList(list)){
            return null;
        }else{
            return list.get(list.size() - 1);
        }
    }

    /**
     * 保存一个选择的版本
     */
    public static void saveVersion(String key,VersionSyncData data){
        String mkey = Token.getMainUserId() + key;
        PreferencesCache cache = PreferencesCache.getInstance();
        List<VersionSyncData> list = getVersionList(key);
        if (Util.isEmptyList(list)) {
            List<VersionSyncData> versionList = new ArrayList<>();
            versionList.add(data);

            cache.putList(mkey, versionList);
        } else {
            List<VersionSyncData> versionList = addOrReplaceVersion(list, data);
            cache.putList(mkey, versionList);
        }


    }














    /**
     * Entries match when department id, subject id, id and secondCode are all equal. A matching
     * entry is removed before the new data is appended, which moves it to the end. With no match,
     * a list of ten or more first loses index 0, so ten entries stay ten. This cap counts every
     * subject under the key together. 20 marks that no match was found.
     */
    private static List<VersionSyncData> addOrReplaceVersion(List<VersionSyncData> list, VersionSyncData data) {
        String departmentId = data.getDepartmentId();
        String subjectId = data.getSubjectId();
        int id = data.getId();
        int secondCode = data.getSecondCode();
        int index = 20;
        for (int i = 0; i < list.size(); i++) {
            VersionSyncData oldData = list.get(i);
            if (departmentId.equals(oldData.getDepartmentId()) &&
                    subjectId.equals(oldData.getSubjectId()) &&
                    id == oldData.getId() &&
                    secondCode == oldData.getSecondCode()) {
                index = i;
            }
        }
        if (index != 20) {
            list.remove(index);
        } else {
            if (list.size() >= 10) {
                list.remove(0);
            }
        }
        list.add(data);
        return list;
    }
}
