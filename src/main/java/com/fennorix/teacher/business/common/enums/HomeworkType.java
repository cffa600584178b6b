/*
 * Ties each homework kind to a numeric session code and turns those codes into display data and
 * navigation. getThemeTypeBySessionCode groups codes into BASIC_THEME to ZCEXAM_THEME, which
 * toPlatformHomework and toPlatformHomeworkNew use to choose a preview screen.
 * getTeacherCloudThemeBySessionCode groups the same codes into the separate SHHomeworkMainType
 * constants, which getThemeTypeImg turns into a drawable. The two groupings disagree for some
 * codes and reuse the same numbers, so a value from one set must not be compared with the other.
 * All switches use literal codes, so a new kind must be added to each of them.
 */
package com.fennorix.teacher.business.common.enums;

import android.content.Context;
import android.content.Intent;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.lookhomework.OrdinaryHomeworkDetailActivity;
import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.SpokenHomeworkPreviewActivity;
import com.fennorix.teacher.business.teaching.createofflinehomework.OfflineHomeWorkInfoActivity;
import com.fennorix.teacher.business.teaching.fragment.HomeworkCommonBusiness;
import com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail.TextReadingAssignmentDetailActivity;

/**
 * 作业识别
 * 资料行为	会话代码
 * 线下作业	2240100
 * 自组作业	2241000
 * 单元检测	2241100
 * 基础作业	2241110
 * 提升作业	2241111
 * 听力训练	2241120
 * 课文跟读	2241121
 * 单词跟读	2241122
 * 课文朗读	2241130
 * 故事小屋	2241141
 * 经典美文	2241142
 * 科普乐园	2241143
 * 速算作业	2241151
 * 周周作业	2242100
 * 周考卷	2248010
 */
public enum HomeworkType {
    /**
     * 基础作业
     */
    ELECTRON_FINE_SYO_BASIS(2241110),
    /**
     * 提升作业
     */
    ELECTRON_FINE_SYO_ELEVATE(2241111),
    /**
     * 单元检测
     */
    ELECTRON_FINE_UNIT(2241100),
    /**
     * 自组作业
     */
    ELECTRON_SELF(2241000),
    /**
     * 精品作业(听力训练)
     */
    ELECTRON_FINE_VOICE_HEARING(2241120),
    /**
     * 速算作业
     */
    RAPID_CALCULATION(2241151),
    /**
     * 电子作业(课文朗读)
     */
    ELECTRON_FINE_READ(2241130),
    /**
     * 文章作业(故事小屋)
     */
    TEXTREAD_STORY(2241141),
    /**
     * 文章朗读(经典美文)
     */
    TEXTREAD_LITERATURE(2241142),
    /**
     * 文章作业(科普乐园)
     */
    TEXTREAD_SCIENCE(2241143),
    /**
     * 口语作业(课文跟读)
     */
    ELECTRON_FINE_VOICE_SPOKEN(2241121),
    /**
     * 口语作业(单词跟读）
     */
    SPOKEN_WORD(2241122),
    /**
     * 家长试卷(提交)*/
    FAMILY_SUBMIT(2240100),
    /**
     * 周周作业
     */
    VIDEO_ZZT(2242100),
    /**
     * 家长试卷(未提交)
     */
    FAMILY_NO_SUBMIT(2240000),
    /**
     * 周考卷
     */
    WEEK_EXAM(2248010),
    /**
     *电子作业
     **/
    ELECTRON_HOMEWORK(1),

    /**
     * 纸质作业
     **/
    PAPERY_HOMEWORK(0);

    /**
     * The static mapping methods below switch on literal numbers, so changing a constant's code
     * here does not change what they return.
     */
    private int sessionCode;

    /**
     * 电子作业
     **/
    public static final int BASIC_THEME = 1;
    /**
     * 口语作业
     **/
    public static final int SPOKEN_THEME = 2;
    /**
     * 朗读作业
     **/
    public static final int READING_THEME = 3;
    /**
     * 纸质作业
     **/
    public static final int PAPER_THEME = 4;
    /**
     * 周周作业
     */
    public static final int ZZVIDEO_THEME = 5;

    /**
     * 周考卷
     */
    public static final int ZCEXAM_THEME = 6;
	
	/**速算作业 **/
	public static final int SHHomeworkMainTypeCalculation = 7;
	
	/**课外阅读 **/
	public static final int SHHomeworkMainTypeReadAfterClass = 5;
	
	/**课文朗读 **/
	public static final int SHHomeworkMainTypeReadText = 4;
	
	/**口语作业 **/
	public static final int SHHomeworkMainTypeSpeaking = 6;
	
	/**周周作业**/
	public static final int SHHomeworkMainTypeZhouZhou = 3;
	
	/**线下作业/自组作业**/
	public static final int SHHomeworkMainTypeFreeBuild = 2;
	
	/**同步精品**/
	public static final int SHHomeworkMainTypeSynQuality = 1;
	
	/**背诵古诗**/
	public static final int SHHomeworkMainTypeRecitePoem = 8;

    private HomeworkType(int sessionCode){
        this.sessionCode = sessionCode;
    }

    public int getSessionCode() {
        return sessionCode;
    }

    /**
     * Each enum constant is one shared instance, so a code set here changes getSessionCode for
     * every user of that constant for the rest of the process. The static mappers still use the
     * literal codes.
     */
    public void setSessionCode(int sessionCode) {
        this.sessionCode = sessionCode;
    }

    /**
     * 根据会话代码获得作业主题类型
     * @param sessionCode 会话代码
     */
    public static int getThemeTypeBySessionCode(int sessionCode){
        // Stays 0 for codes with no case, such as 2240000 (FAMILY_NO_SUBMIT), 1 or 0. For 0, the
        // preview methods set no target screen.
        int themetype = 0;
        switch (sessionCode){
            // Example: rapid calculation 2241151 lands here and yields BASIC_THEME 1.
            // getTeacherCloudThemeBySessionCode sends the same code to
            // SHHomeworkMainTypeCalculation 7.
            case 2241110:
            case 2241000:
            case 2241100:
            case 2241111:
            case 2241120:
            case 2241151:
                themetype = BASIC_THEME;
                break;
            // Only the two read-after codes count as spoken here. Listening 2241120 stays basic,
            // while the teacher cloud mapping puts it under SHHomeworkMainTypeSpeaking.
            case 2241121:
            case 2241122:
                themetype = SPOKEN_THEME;
                break;
            case 2241130:
            case 2241141:
            case 2241142:
            case 2241143:
                themetype = READING_THEME;
                break;
            // Only offline homework 2240100 is paper here. Self-built 2241000 stays basic,
            // although the teacher cloud mapping groups both codes as SHHomeworkMainTypeFreeBuild.
            case 2240100:
                themetype = PAPER_THEME;
                break;
            case 2242100:
                themetype = ZZVIDEO_THEME;
                break;
            // Weekly exam 2248010 yields ZCEXAM_THEME 6, and neither preview method has a case for
            // that theme.
            case 2248010:
                themetype = ZCEXAM_THEME;
                break;
        }
        return  themetype;
    }

    /**
     * 根据会话代码获得云班课作业主题图片
     * @param sessionCode 会话代码
     */
    public static int getThemeTypeImg(int sessionCode){
        // The excellent image is the fallback for any theme without its own case. This covers 0
        // for unknown codes, SHHomeworkMainTypeReadAfterClass 5 and SHHomeworkMainTypeCalculation
        // 7.
        int img =R.drawable.img_homework_excellent;
        switch (getTeacherCloudThemeBySessionCode(sessionCode)) {
            // BASIC_THEME and SHHomeworkMainTypeSynQuality are both 1, so synchronised quality
            // codes such as 2241110 match this case. The default placed above later cases applies
            // only when no case matches.
            case HomeworkType.BASIC_THEME:
                img = R.drawable.img_homework_excellent;
                break;
            default:
                img = R.drawable.img_homework_excellent;
                break;
            // Example: 2241120 maps to SHHomeworkMainTypeSpeaking 6 and gets the spoken image.
            case HomeworkType.SHHomeworkMainTypeSpeaking:
                img = R.drawable.img_homework_spoken;
                break;
            case HomeworkType.SHHomeworkMainTypeZhouZhou:
                img = R.drawable.img_homework_zzt;
                break;
            // Offline 2240100 and self-built 2241000 both reach this case and share the paper
            // image.
            case HomeworkType.SHHomeworkMainTypeFreeBuild:
                img = R.drawable.img_homework_paper;
                break;
            case HomeworkType.SHHomeworkMainTypeReadText:
                img = R.drawable.img_homework_textreading;
                break;
            case HomeworkType.SHHomeworkMainTypeRecitePoem:
                img= R.drawable.img_homework_recitepoem;
                break;
        }
        return img;
    }

    /**
     * 根据会话代码获得教师端云班课作业主题类型
     * @param sessionCode 会话代码
     */
    public static int getTeacherCloudThemeBySessionCode(int sessionCode){
        // Stays 0 for unlisted codes such as 2248010 and 2240000, which getThemeTypeImg then shows
        // with the fallback image.
        int themetype = 0;
        switch (sessionCode){
            case 2241110:
            case 2241100:
            case 2241111:
                themetype = HomeworkType.SHHomeworkMainTypeSynQuality;
                break;
            case 2241120:
            case 2241121:
            case 2241122:
                themetype = HomeworkType.SHHomeworkMainTypeSpeaking;
                break;
            case 2241130:
                themetype = HomeworkType.SHHomeworkMainTypeReadText;
                break;
            case 2241141:
            case 2241142:
            case 2241143:
                themetype = HomeworkType.SHHomeworkMainTypeReadAfterClass;
                break;
            case 2240100:
            case 2241000:
                themetype = HomeworkType.SHHomeworkMainTypeFreeBuild;
                break;
            case 2242100:
                themetype = SHHomeworkMainTypeZhouZhou;
                break;
            case 2241151:
                themetype = HomeworkType.SHHomeworkMainTypeCalculation;
                break;
        }
        return  themetype;
    }

    /**
     * 根据会话代码查看详情
     * @param context 上下文
     * @param  homework 跳转内容
     */
    public static void toPlatformHomework(Context context,TeaHomeWorkDetail homework){
        // Only the five themes below set a target class. For 0 or ZCEXAM_THEME, no target is
        // set and nothing is started.
        Intent intent = new Intent();
        // The code comes from the homework's type through Util.toInteger. Every screen receives
        // the homework platform id except the paper screen, which gets the homework id instead.
        switch (getThemeTypeBySessionCode(Util.toInteger(homework.getHomeworkType()))){
            case BASIC_THEME:
                intent.setClass(context, ElectronicHomeworkPreviewActivity.class);
                intent.putExtra("homeworkPlatformId",homework.getHomeworkPlatformId());
                break;
            case SPOKEN_THEME:
                intent.setClass(context, SpokenHomeworkPreviewActivity.class);
                intent.putExtra("homeworkPlatformId",homework.getHomeworkPlatformId());
                break;
            case READING_THEME:
                intent.setClass(context, TextReadingAssignmentDetailActivity.class);
                // The reading screen receives the platform id as a string plus type 1. The basic
                // and spoken screens get getHomeworkPlatformId unconverted, under the same key.
                intent.putExtra("homeworkPlatformId", Util.toStringValue(homework.getHomeworkPlatformId()));
                intent.putExtra("type", 1);
                break;
            case PAPER_THEME:
                intent.setClass(context, OfflineHomeWorkInfoActivity.class);
                intent.putExtra("homeWorkId",homework.getHomeworkId());
                break;
            case ZZVIDEO_THEME:
                intent.setClass(context, OrdinaryHomeworkDetailActivity.class);
                intent.putExtra("homeworkid",homework.getHomeworkPlatformId());
                break;
        }
        if (intent.getComponent() != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 根据会话代码查看详情
     * @param context 上下文
     * @param  homework 跳转内容
     * @return 跳转到详情页的Intent
     */
    public static Intent toPlatformHomeworkNew(Context context,HomeworkCommonBusiness homework){
        Intent intent = new Intent();
        // Unlike toPlatformHomework, every screen here gets getHomeworkId. It is converted to a
        // string for the three preview screens and passed as is for paper and weekly homework.
        switch (getThemeTypeBySessionCode(Util.toInteger(Integer.valueOf(homework.getHomeworkType())))){
            case BASIC_THEME:
                intent.setClass(context, ElectronicHomeworkPreviewActivity.class);
                intent.putExtra("homeworkPlatformId", Util.toStringValue(homework.getHomeworkId()));
                break;
            case SPOKEN_THEME:
                intent.setClass(context, SpokenHomeworkPreviewActivity.class);
                intent.putExtra("homeworkPlatformId",Util.toStringValue(homework.getHomeworkId()));
                break;
            case READING_THEME:
                intent.setClass(context, TextReadingAssignmentDetailActivity.class);
                intent.putExtra("homeworkPlatformId", Util.toStringValue(homework.getHomeworkId()));
                intent.putExtra("type", 1);
                // Only this variant also passes the homework type to the reading screen, under the
                // "title" key.
                intent.putExtra("title", homework.getHomeworkType());
                break;
            case PAPER_THEME:
                intent.setClass(context, OfflineHomeWorkInfoActivity.class);
                intent.putExtra("homeWorkId",homework.getHomeworkId());
                break;
            case ZZVIDEO_THEME:
                intent.setClass(context, OrdinaryHomeworkDetailActivity.class);
                intent.putExtra("homeworkid",homework.getHomeworkId());
                break;
        }
        // For theme 0 or ZCEXAM_THEME, the Intent comes back with no class set. Callers need to
        // check getComponent() before starting it.
        return intent;
    }

    /**
     * 根据会话代码获得作业预览标题
     * @param sessionCode 会话代码
     */
    public static String getHomeworkPreviewTitle(int sessionCode){
        // Codes without a case return the initial empty title. Examples are weekly exam 2248010,
        // 2240000 and 1.
        String homeworkPreviewTitle = "";
        switch (sessionCode){
            case 2240100:
                homeworkPreviewTitle = "线下作业";
                break;
            case 2241000:
                homeworkPreviewTitle = "自组作业";
                break;
            case 2241100:
                homeworkPreviewTitle = "单元检测";
                break;
            case 2241110:
                homeworkPreviewTitle = "基础作业";
                break;
            case 2241111:
                homeworkPreviewTitle = "提升作业";
                break;
            case 2241120:
                homeworkPreviewTitle = "听力训练";
                break;
            case 2241121:
                homeworkPreviewTitle = "课文跟读";
                break;
            case 2241122:
                homeworkPreviewTitle = "单词跟读";
                break;
            case 2241130:
                homeworkPreviewTitle = "课文朗读";
                break;
            case 2241141:
                homeworkPreviewTitle = "故事小屋";
                break;
            case 2241142:
                homeworkPreviewTitle = "经典美文";
                break;
            case 2241143:
                homeworkPreviewTitle = "科普乐园";
                break;
            case 2241151:
                homeworkPreviewTitle = "速算作业";
                break;
            case 2242100:
                homeworkPreviewTitle = "周周作业";
                break;
        }
        return  homeworkPreviewTitle;
    }
}
