/*
 * Click listener for a comment row that opens the reply-list screen without doing so itself in
 * onClick. A click builds a JoinPoint from the static part prepared once in the static
 * initializer, packs the listener, view and join point into an AjcClosure1 and gives it to
 * CheckLoginAspect.loginHand. When that closure runs, openReplyList builds an Intent from the
 * adapter's context and the captured comment. The adapter's context must be a
 * TeacherTalkArticleInfoActivity, because openReplyList casts it to that type three times.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.content.Intent;
import android.view.View;

import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.login.aspect.CheckLoginAspect;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkCommentBusiness;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TeacherTalkArticleInfoAdapter$2 implements View.OnClickListener {
  /**
   * Set once by initStaticParts from the static initializer and read by every onClick, so it is in
   * place before any click can happen.
   */
  private static JoinPoint.StaticPart onClickStaticPart = null;
  private final TeacherTalkCommentBusiness business;
  final TeacherTalkArticleInfoAdapter adapter;

  TeacherTalkArticleInfoAdapter$2(TeacherTalkArticleInfoAdapter adapter,
      TeacherTalkCommentBusiness business) {
    this.adapter = adapter;
    this.business = business;
  }

  private static void initStaticParts() {
    Factory factory = new Factory("TeacherTalkArticleInfoAdapter.java",
        TeacherTalkArticleInfoAdapter$2.class);
    // Describes onClick as a public void method taking one View named view; onClick passes the
    // resulting static part to Factory.makeJP.
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
        "com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoAdapter$2",
        "android.view.View", "view", "", "void"), 121);
  }

  /**
   * The extras are the same as in the adapter's more-replies listener except jump, which is 1 here
   * and 0 there. commentId is the top-level comment's reply id, because the presenter sets lastId
   * that way on every row. The result comes back to the activity with request code 1.
   */
  static final void openReplyList(TeacherTalkArticleInfoAdapter$2 listener, View view,
      JoinPoint joinPoint) {
    Intent intent = new Intent(listener.adapter.getContext(), TeacherTalkCommentReplyListActivity.class);
    intent.putExtra("postId",
        ((TeacherTalkArticleInfoActivity) listener.adapter.getContext()).getPostId());
    intent.putExtra("commentId", listener.business.getLastId());
    intent.putExtra("user", listener.business.getFirsCommentBusiness());
    intent.putExtra("jump", 1);
    intent.putExtra("isPostLocked",
        ((TeacherTalkArticleInfoActivity) listener.adapter.getContext()).isPostLocked());
    ((TeacherTalkArticleInfoActivity) listener.adapter.getContext()).startActivityForResult(intent, 1);
  }

  static {
    initStaticParts();
  }

  @Override
  @CheckLoginAnnotation()
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
    CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
    // The element order must match the casts in AjcClosure1.run: listener first, then view, then
    // join point.
    Object[] args = { this, view, joinPoint };
    // The login aspect receives the click body wrapped in a closure that runs openReplyList
    aspect.loginHand(new TeacherTalkArticleInfoAdapter$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}
