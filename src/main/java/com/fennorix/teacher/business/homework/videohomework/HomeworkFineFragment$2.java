/*
 * Adapter callback for the homework list that routes each onCorrectClick through JoinClassAspect's
 * around advice before the fragment's listener is told. The static initializer builds one
 * join-point description for onCorrectClick. Each click wraps the call's arguments in a
 * HomeworkFineFragment$2$AjcClosure1 and hands it to aroundJoinClass. The closure, if run, calls
 * notifyCorrect, which forwards the homework to the fragment's listener.
 */
package com.fennorix.teacher.business.homework.videohomework;

import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeworkFineFragment$2 implements VideoHomeworkFineAdapter.VideoHomeworkCallBack {
    private static JoinPoint.StaticPart correctStaticPart = null;
    /**
     * notifyCorrect reads this fragment's listener at click time, so a listener set later still
     * receives clicks.
     */
    final HomeworkFineFragment fragment;

    static {
        initStaticParts();
    }

    HomeworkFineFragment$2(HomeworkFineFragment homeworkFineFragment) {
        this.fragment = homeworkFineFragment;
    }

    // Describes onCorrectClick for the join point handed to JoinClassAspect
    private static void initStaticParts() {
        Factory factory = new Factory("HomeworkFineFragment.java", HomeworkFineFragment$2.class);
        correctStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCorrectClick",
                "com.fennorix.teacher.business.homework.videohomework.HomeworkFineFragment$2",
                "com.fennorix.teacher.business.homework.videohomework.VideoHomeworkFine", "videoHomeworkFine", "", "void"),
                48);
    }

    /**
     * This holds the real body of onCorrectClick. It runs only if JoinClassAspect's around
     * advice proceeds.
     */
    static final void notifyCorrect(HomeworkFineFragment$2 callBack, VideoHomeworkFine videoHomeworkFine, JoinPoint joinPoint) {
        // With no listener set, the click is dropped.
        if (callBack.fragment.listener != null) {
            callBack.fragment.listener.onHomeworkChosen(videoHomeworkFine);
        }
    }

    @Override
    @JoinClassAnnotation
    public void onCorrectClick(VideoHomeworkFine videoHomeworkFine) {
        JoinPoint joinPoint = Factory.makeJP(correctStaticPart, this, this, videoHomeworkFine);
        // The order of this array is the order in which the closure reads its state.
        JoinClassAspect.aspectOf().aroundJoinClass(new HomeworkFineFragment$2$AjcClosure1(new Object[]{this, videoHomeworkFine, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
