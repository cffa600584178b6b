package com.fennorix.teacher.business.homework.arrangehomework;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

/**
 * Screen that shows the arranged-homework list, an empty state or a load failure.
 */
public interface AllArrangedView  extends IBaseView {
    /**
     * homeworkType is the type that the page was asked for.
     */
    void showArrangedList(List<AllArranged> result, int homeworkType);

    void showLoadFailed(int homeworkType);

    void showEmpty(int homeworkType);
}
