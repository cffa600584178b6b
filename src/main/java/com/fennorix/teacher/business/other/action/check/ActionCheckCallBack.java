package com.fennorix.teacher.business.other.action.check;

/**
 * Results of ActionCheckPresenter.loadActionCheck.
 */
public interface ActionCheckCallBack {

    void onActionCheckLoaded(ActionCheck data);

    void onActionCheckFailed();
}
