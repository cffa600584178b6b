/*
 * Turns a weekly-mission HTTP response into a WeeklyMissionEntity and reorders weekly tasks for
 * display. parseMission reads three named fields from the response into a new entity.
 * filterAndSortTasks splits tasks by isShowGoTo, sorts the jump-enabled group by serial number and
 * appends that group after the rest.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import com.fennorix.teacher.business.common.http.HttpResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WeeklyMissionModel {

        /**解析返回json数据，转换成实体类
         * @param response
         * @return
         */
        public WeeklyMissionEntity parseMission(HttpResponse response) {
            // Keys must match the server's JSON names exactly, and each list is read with its
            // element class.
            Integer userActiveNum = response.getAsClass("userActiveNum", Integer.class);
            List<WeekTaskEntity> weekTaskList = response.getAsList("weekTaskList", WeekTaskEntity.class);
            List<ActiveTaskEntity> activeList = response.getAsList("activeList", ActiveTaskEntity.class);
            WeeklyMissionEntity missionEntity = new WeeklyMissionEntity();
            missionEntity.setUserActiveNum(userActiveNum);
            missionEntity.setWeekTaskList(weekTaskList);
            missionEntity.setActiveList(activeList);
            return missionEntity;
        }

        /**不显示跳转的任务在前，显示跳转的任务按serialNum升序排在其后
         * @param weekTaskEntityList
         * @return
         */
        public List<WeekTaskEntity> filterAndSortTasks(List<WeekTaskEntity> weekTaskEntityList) {
            List<WeekTaskEntity> weekTaskEntityListResult = new ArrayList<>();
            List<WeekTaskEntity> weekTaskEntityListNew = new ArrayList<>();
            weekTaskEntityListResult.clear();
            weekTaskEntityListNew.clear();
            // A single pass splits the tasks without changing the input list, and tasks without a
            // jump keep their original relative order. The input must not be null, and an empty
            // list gives an empty result.
            for (int i = 0; i < weekTaskEntityList.size(); i++) {
                if (weekTaskEntityList.get(i).isShowGoTo()) {
                    weekTaskEntityListNew.add(weekTaskEntityList.get(i));
                }else {
                    weekTaskEntityListResult.add(weekTaskEntityList.get(i));
                }
            }
            // Collections.sort is stable, so tasks with equal serialNum stay in their input order.
            Collections.sort(weekTaskEntityListNew, new Comparator<WeekTaskEntity>() {
                @Override
                public int compare(WeekTaskEntity t2,WeekTaskEntity t1){
                    return compareSerialNum(t2, t1);
                }
                //从小到大排序
                public int compareSerialNum(WeekTaskEntity task2, WeekTaskEntity task1){
                    final int GREATER = 1;
                    final int EQUAL = 0;
                    final int LESS = -1;
                    // This is an ascending three-way compare: serials 5 and 2 give 1, and 2 and 5
                    // give -1. For example, A (no jump), B (jump, 3), C (jump, 1), D (no jump)
                    // returns A, D, C, B.
                    return task2.getSerialNum() > task1.getSerialNum()  ? GREATER : (task2.getSerialNum() == task1.getSerialNum() ? EQUAL :LESS);
                }
            });
            //显示列表处理
            weekTaskEntityListResult.addAll(weekTaskEntityListNew);
            return weekTaskEntityListResult;
        }

}
