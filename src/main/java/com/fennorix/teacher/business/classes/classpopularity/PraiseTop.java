/*
 * Holds one podium place from the top-three response: its praise total, how many users tie for it,
 * and those users. The praise getter returns display text rather than the raw number.
 */
package com.fennorix.teacher.business.classes.classpopularity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.math.BigDecimal;
import java.util.List;

/**
 * Description:获取班级人气排行前三结果
 */

@NotProguard
public class PraiseTop {

    /** 点赞总人数 */
    private int             bePraisedNum  = 0;
    /** 并列排行总人数 */
    private int             count         = 0;
    /**
     * This is filled by setUsers or the response parser, and it must be non-null before the podium
     * view binds it.
     */
    List<PraiseRank>        users;

    /**
     * Values of 0 or below give "0", and values below 10000 give the plain number. From 10000 up,
     * the value is divided into tens of thousands, cut (not rounded) to one decimal and given "万".
     * For example, 12345 becomes 1.2345 and shows as "1.2万", 19999 shows as "1.9万", and 10000
     * shows as "1.0万".
     */
    public String getBePraisedNum() {
        if(bePraisedNum <= 0) {
            return "0";
        }if(bePraisedNum / 10000 < 1) {
            return String.valueOf(bePraisedNum);
        }else {
            BigDecimal bd = BigDecimal.valueOf(bePraisedNum/10000.0);
            String num    = bd.setScale(1,BigDecimal.ROUND_DOWN).toString();
            return new StringBuilder(num).append("万").toString();
        }
    }

    public void setBePraisedNum(int bePraisedNum) {
        this.bePraisedNum = bePraisedNum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PraiseRank> getUsers() {
        return users;
    }

    public void setUsers(List<PraiseRank> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        return "PraiseTop{" +
                "bePraisedNum=" + bePraisedNum +
                ", count=" + count +
                ", users=" + users +
                '}';
    }
}
