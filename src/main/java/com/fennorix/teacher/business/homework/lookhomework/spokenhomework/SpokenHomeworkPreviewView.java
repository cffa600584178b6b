/*
 * Callbacks the preview presenter needs from its screen: the id to request by, the homework name,
 * and the loaded previews.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

import com.fennorix.teacher.business.common.entity.SpokenHomeworkPreview;
import com.fennorix.teacher.business.common.loading.LoadingView;

import java.util.List;

public interface SpokenHomeworkPreviewView extends LoadingView {

    String getHomeworkId();

    void setHomeworkName(String name);

    void showPreviews(List<SpokenHomeworkPreview> previews);

}
