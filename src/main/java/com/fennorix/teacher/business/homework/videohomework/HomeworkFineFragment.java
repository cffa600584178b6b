/*
 * Lists recommended video homework and lets the teacher pick one. onCreateView builds the list
 * with a header, attaches an adapter and a presenter, and starts loading. The presenter then calls
 * one of the four view methods, each switching EmptyDataView between the list, a loading state, a
 * network error and an empty box. A pick in the list goes through HomeworkFineFragment$2 to the
 * listener given by setVideoHomeworkListener.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseFragment;
import com.fennorix.teacher.business.widget.EmptyDataView;

import java.util.List;

public class HomeworkFineFragment extends BaseFragment implements HomeworkFineView {
    private ListView listView;
    private VideoHomeworkFineAdapter adapter;
    private HomeworkFinePresenter presenter;
    private EmptyDataView emptyView;
    /**
     * Package-private so the adapter callback can read it; it stays null until
     * setVideoHomeworkListener is called.
     */
    VideoHomeworkInterface listener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_fine,null);
        listView = (ListView) view.findViewById(R.id.lv_homework_fine);
        emptyView = (EmptyDataView) view.findViewById(R.id.empty_view);
        // Gives the empty view the list that it swaps with in the state methods below.
        emptyView.setBindView(listView);
        emptyView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty or error state reruns the same load.
                presenter.loadVideoHomeworks();
            }
        });
        adapter = new VideoHomeworkFineAdapter(getActivity(),null);
        presenter = new HomeworkFinePresenter(this);
        adapter.setCallBack(new HomeworkFineFragment$2(this));

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.homework_fine_fragment_header, null, false);
        // The header is added before setAdapter, which older Android versions require for
        // ListView.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        presenter.loadVideoHomeworks();
        return view ;
    }

    @Override
    public void showVideoHomeworks(List<VideoHomeworkFine> videoHomeworkList) {
        adapter.setData(videoHomeworkList);
        // Brings the list back after the loading state or an earlier error state.
        emptyView.showBindView();
    }

    @Override
    public void showLoadError() {
        emptyView.showNetworkError();
    }

    @Override
    public void showLoading() {
        emptyView.showLoading();
    }

    @Override
    public void showNoData() {
        emptyView.showNoDataBox();
    }


    public void setVideoHomeworkListener(VideoHomeworkInterface listener){
        this.listener =listener;
    }
}
