package com.fennorix.teacher.business.homework.arrangehomework;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

/**
 * Screen that shows the arranged-homework list, an empty state or a load failure.
 */
public interface AllArrangedView  extends IBaseView {
    void showArrangedList(List<AllArranged> result);

    void showLoadFailed();

    void showEmpty();
}
