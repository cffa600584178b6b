/*
 * Holds one class news event as received, plus the derived display values the adapter reads. After
 * the raw fields are set, setPraised decides from the praises list whether the logged-in user has
 * already praised the event. setPrasiserAll joins the praisers' names into the text shown under
 * the item, and handleData turns a member grade and expiry time into a VIP badge drawable and a
 * duration label. isDis is view state kept on the item, so an expanded praise list stays expanded
 * when rows are rebound.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.common.http.Token;

import java.util.List;

/**
 * 一条动态新鲜事
 */


@NotProguard
public class ClassNoveityBusiness  {

    /**
     * 动态标题
     */
    private String title;
    /**
     * 动态描述
     */
    private String content;
    /**
     * 新鲜事生成时间
     */
    private String createTime;
    /**
     * 新鲜事生成类型 zhouzhoutong 周周通 award 奖励领取 pkFirst 约战第一 fightFirst 抢答第一 honorPK 名校PK
     * honorRank 名校排名 medal 获得勋章 level 晋升等级 awaken 觉醒时刻
     */
    private String eventType;
    /**
     * 新鲜事生产者，用户编号
     */
    private long userId;
    /**
     * 动态相关的班级编号
     */
    private long classId;
    /**
     * 是否被当前用户点赞
     */
    private boolean isPraised =false;
    /**
     * 动态的点赞数
     */
    private int praiseNum;
    /**
     * 动态所属图标
     */
    private String configImage;
    /**
     * 动态的点赞者信息列表
     */
    private List<ClassNoveityPraiser> praises;
    /**
     * 生产者的真实姓名
     */
    private String userName;
    /**
     * 新鲜事编号
     */
    private long newsId;
    /**
     * 动态流水号
     */
    private long indexId;
    /**
     * 动态关联对应的用户
     */
    private long[]  associationId;
    /**
     * 点赞动态是否为伸展状态
     */
    private boolean isDis = false;
    /**
     * 获取到会员等级
     */
    private int  userGrade ;
    /**
     * VIP 权限的到期时间
     */
    private long  privilegeValue ;
    /**
     * 处理过的VIP到期显示
     */
    private String  hanleDelayTime = "0";
    /**
     * 处理过的VIP等级显示
     */
    private int  hanleUserGrade = 0;

    /**
     * Stays empty until setPrasiserAll runs with a non-zero praiseNum; the adapter styles this
     * string and expects it to contain the count suffix.
     */
    private String prasiserAll = "";

    public String getPrasiserAll() {
        return prasiserAll;
    }

    /**
     * Joins every praiser's true name with "、", then appends "等", the size of the praises list and
     * a closing phrase; two praisers A and B give "A、B等2人觉得很赞". It does this only when praiseNum
     * is non-zero, and it then needs praises to be non-null. The count shown is the list size, not
     * praiseNum.
     */
    public void  setPrasiserAll() {
        if (this.praiseNum != 0){
            StringBuilder sb =new StringBuilder();
            for(int i =0;i <this.getPraises().size();i++){
                ClassNoveityPraiser classNoveityPraiser = this.getPraises().get(i);
                //最后一个
                if (i == this.getPraises().size() -1){
                    sb.append(classNoveityPraiser.getTrueName());
                }else{
                    sb.append(classNoveityPraiser.getTrueName()+"、");
                }
            }
            sb.append("等"+this.getPraises().size()+"人觉得很赞");
            this.prasiserAll = sb.toString();
            Log.e("点赞长度",this.prasiserAll);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getConfigImage() {
        return configImage;
    }

    public void setConfigImage(String configImage) {
        this.configImage = configImage;
    }

    public List<ClassNoveityPraiser> getPraises() {
        return praises;
    }

    public void setPraises(List<ClassNoveityPraiser> praises) {
        this.praises = praises;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isPraised() {
        return isPraised;
    }

    /**
     * Marks the item as praised when any praiser's user id, converted to a string, equals the
     * current token's user id; an empty list leaves it unpraised. Must run after setPraises, since
     * it reads the list as it stands at call time.
     */
    public void setPraised() {
        //判断是否点过赞
        boolean is = false;
        if (Util.isEmptyList(praises)){
            is =false;
        }else {
           for(ClassNoveityPraiser classNoveityPraiser :praises){
               if (Token.getUserId().equals(Util.toStringValue(classNoveityPraiser.getUserId()))){
                   is =true;
               }
           }
        }
        if (is ==true){
            //当前用户点过赞
            this.isPraised =true;
        }else {
            this.isPraised  =false;
        }
    }

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public long getIndexId() {
        return indexId;
    }

    public void setIndexId(long indexId) {
        this.indexId = indexId;
    }

    public long[] getAssociationId() {
        return associationId;
    }

    public void setAssociationId(long[] associationId) {
        this.associationId = associationId;
    }

    /**
     * true means the praise list is shown expanded; the adapter flips it when the toggle is
     * clicked.
     */
    public boolean isDis() {
        return isDis;
    }

    public void setDis(boolean isDis) {
        this.isDis = isDis;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public long getPrivilegeValue() {
        return privilegeValue;
    }

    public void setPrivilegeValue(long privilegeValue) {
        this.privilegeValue = privilegeValue;
    }

    /**
     * Returns a drawable resource id, or 0 when there is no active VIP; the adapter uses 0 to hide
     * the badge.
     */
    public int getHanleUserGrade() {
        return hanleUserGrade;
    }

    /**
     *  处理等级和天数
     * @param userGrade  获取等级
     * @param privilegeValue   vip 过期时间
     */
    public void handleData(int userGrade,long privilegeValue){
        // Grades map in steps of ten: below 10 gives none, 10–19 common, 20–29 silver, 30–39 gold,
        // and 40 or above the svip drawable, each with its own duration label. For example, grade
        // 25 gives vip_silver and "5天".
        int userGradeInt =0;
        String hanleDelayTimeStr = "";
        //处理VIP到期时间
        if (userGrade < 10){
            userGradeInt =0;
            hanleDelayTimeStr = "";
        }else if (userGrade >=10 && userGrade < 20){
            userGradeInt = R.drawable.vip_common;
            hanleDelayTimeStr = "2天";
        }else if (userGrade >=20 && userGrade < 30){
            userGradeInt =R.drawable.vip_silver;
            hanleDelayTimeStr = "5天";
        }else if (userGrade >=30 && userGrade < 40){
            userGradeInt =R.drawable.vip_gold;
            hanleDelayTimeStr = "20天";
        }
        // This range check starts a new if rather than extending the chain, but the ranges do not
        // overlap, so grades below 40 keep the values set above.
        if (userGrade >=40 && userGrade < 50){
            userGradeInt =R.drawable.vip_svip;
            hanleDelayTimeStr = "6个月";
        }else if (userGrade >=50){
            userGradeInt =R.drawable.vip_svip;
            hanleDelayTimeStr = "365天";
        }
        //无VIP
        if (userGradeInt == 0){
            this.hanleUserGrade = 0;
            this.hanleDelayTime ="";
        }else {
            //判断VIP天数
            if (privilegeValue - System.currentTimeMillis() <= 0){
                this.hanleUserGrade = 0;
                this.hanleDelayTime = "";
            }else {
                this.hanleUserGrade = userGradeInt;
                this.hanleDelayTime = hanleDelayTimeStr;
            }
        }
    }
}
