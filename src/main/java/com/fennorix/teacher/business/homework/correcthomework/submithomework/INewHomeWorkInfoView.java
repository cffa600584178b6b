package com.fennorix.teacher.business.homework.correcthomework.submithomework;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.bean.ImageUrl;
import com.fennorix.teacher.business.common.entity.Answer;

import java.util.List;

/**
 *新作业详情返回接口
 */
public interface INewHomeWorkInfoView extends IBaseView{

    /**
     * 显示题目答案
     * @param content 答案内容html字符串
     * @param position 顺序
     */
    void showQuestionAnswer(String content,int position);
    /**
     * 显示作业内容
     * @param answerList 作业中题目 的答案对象集合
     * @param imgList 图片地址列表
     * @param role 请求时传入的用户id
     */
    void showHomeworkContent(List<Answer> answerList,List<ImageUrl> imgList,String role);

    /**
     * 显示批改结果
     * @param result 批改结果
     * @param position 提交的批改答案
     */
    void showCorrectResult(boolean result,String position);
    /**
     * 显示答案加载失败
     * @param position 顺序
     */
    void showAnswerLoadError(String msg,int position);
    /**
     * 显示数据加载失败
     */
    void showLoadFailed(int type);

    /**
     *显示答案加载中
     */
    void showLoading(int position);
}
