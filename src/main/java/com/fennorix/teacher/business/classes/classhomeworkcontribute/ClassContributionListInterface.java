/*
 * Callbacks through which the presenter hands the screen either the full contribution list or an
 * error, each tagged with the load type.
 */
package com.fennorix.teacher.business.classes.classhomeworkcontribute;

import com.fennorix.android.mvp.BasePresenterL;

import java.util.List;

public interface ClassContributionListInterface {
    void showContributions(List<ClassPersonContribution> contributions, BasePresenterL.LoadType loadType);

    void onLoadError(String message, BasePresenterL.LoadType loadType);
}
