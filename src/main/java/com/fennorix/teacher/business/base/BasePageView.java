/*
 * Marker view type for paged screens that adds nothing to IBaseView.
 */
package com.fennorix.teacher.business.base;

import com.fennorix.android.mvp.IBaseView;

public interface BasePageView extends IBaseView {

}
