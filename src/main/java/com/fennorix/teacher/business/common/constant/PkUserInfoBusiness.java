/*
 * Holds one user's PK counters (stars, strength, fight count, xueMi) and a privilege flag, with
 * helpers that check and change them. The getters for starts, strength and fight turn a null field
 * into 0. The add and consume methods read the raw fields instead, so those fields must be set
 * before use.
 */
package com.fennorix.teacher.business.common.constant;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public class PkUserInfoBusiness implements Serializable {

    /**
     * 星星数量
     */
    private Integer starts;
    /**
     * 体力数量
     */
    private Integer strength;
    /**
     * 可PK次数
     */
    private Integer fight;
    /**
     * 用户权限
     */
    private boolean userPri;
    /**
     * 学迷数量
     */
    private Integer xueMi;

    /**
     * Returns a primitive int by unboxing; getStrength and getFight return Integer but never null.
     */
    public int getStarts() {
        return starts == null ? 0 : starts;
    }

    public void setStarts(Integer starts) {
        this.starts = starts;
    }

    public Integer getStrength() {
        return strength == null ? 0 : strength;
    }

    public void setStrength(Integer strength) {
        this.strength = strength;
    }

    public Integer getFight() {
        return fight == null ? 0 : fight;
    }

    public void setFight(Integer fight) {
        this.fight = fight;
    }

    public boolean isUserPri() {
        return userPri;
    }

    public void setUserPri(boolean userPri) {
        this.userPri = userPri;
    }

    /**
     * Unlike the other counters, this getter returns the field as is, so it can be null.
     */
    public Integer getXueMi() {
        return xueMi;
    }

    public void setXueMi(Integer xueMi) {
        this.xueMi = xueMi;
    }
    /**
     * isCanPk and isCanPractice read fight and strength through the getters, so a null field
     * counts as 0.
     */
    public boolean isCanPk(){
        if (getFight()>=1){
            return true;
        }
        return false;
    }
    public boolean isCanPractice(){
        if (getStrength()>=1){
            return true;
        }
        return false;
    }
    @Override
    public String toString() {
        return "PkUserInfoBusiness{" +
                "starts=" + starts +
                ", strength=" + strength +
                ", fight=" + fight +
                ", userPri=" + userPri +
                ", xueMi=" + xueMi +
                '}';
    }
    /**
     * Spends one PK: fight 3 becomes 2, while a null or zero fight is left unchanged because
     * getFight reports it as 0.
     */
    public void doPk(){
        if (getFight()!=0){
            this.fight = getFight()-1;
        }
    }
    /**
     * This method, the other three adjusters and addStart unbox the field directly, so a null
     * field throws NullPointerException; no bounds are applied, e.g. consumeFight(2) with fight 1
     * leaves -1.
     */
    public void addStrength(int strength){
        this.strength = this.strength + strength;
    }
    public void addFight(int fight){
        this.fight = this.fight + fight;
    }
    public void consumeStrength(int strength){
        this.strength = this.strength - strength;
    }
    public void consumeFight(int fight){
        this.fight = this.fight - fight;
    }
    public void addStart(int start){
        this.starts = this.starts + start;
    }
}
