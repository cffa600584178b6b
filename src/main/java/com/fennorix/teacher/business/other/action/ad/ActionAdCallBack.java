package com.fennorix.teacher.business.other.action.ad;

/**
 * Results of ActionAdPresenter.loadActionAd.
 */
public interface ActionAdCallBack {

    void onActionAdLoaded(ActionAd data);

    void onActionAdFailed();
}
