/*
 * Lists the homework a teacher has arranged, split across four tabs that each map to a type code
 * sent to the presenter. A tab's list and page counter are filled from the presenter's callbacks:
 * showArrangedList replaces the list on page 1 and appends on later pages, while showEmpty and
 * showLoadFailed stop the indicators and roll a later page's counter back. Pull-to-refresh, tab
 * selection, load-more and the refresh event all end in loadArrangedHomework for the current type.
 * Tapping a row's title opens a screen chosen from the item's own type code.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.homework.lookhomework.OrdinaryHomeworkDetailActivity;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.SpokenHomeworkPreviewActivity;
import com.fennorix.teacher.business.teaching.createofflinehomework.OfflineHomeWorkInfoActivity;
import com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail.TextReadingAssignmentDetailActivity;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 老师所有布置过的作业activity
 */
public class AllArrangedHomeworkActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnTabSelectListener,AllArrangedView,LoadMoreListView.OnLoadMoreListener {
    /**
     * Each of the four tabs has its own item list and page counter. currentHomeworkType decides
     * which list and counter a callback touches; a response for a tab that the user has left is
     * dropped (see isLeftTab).
     */
    private SegmentTabLayout topTabLayout;
    /**
     * The list has both a pull-to-refresh state (setRefreshing) and a load-more state
     * (finishLoadMore), and each callback below has to clear whichever one its request started.
     */
    private RefreshListViewL listView;
    /**
     * A single adapter serves all four tabs; switching tabs swaps its data with setData rather
     * than building a new adapter.
     */
    private HomeworkAdapter adapter;
    private AllArrangedHomeworkPresenter presenter;
    /**
     * Shown in place of the list when the current tab has nothing to show.
     */
    private ImageView emptyImage;

    //4个tab的所有数据集合
    private ArrayList<AllArranged> firstTabItems = new ArrayList<AllArranged>();
    private ArrayList<AllArranged> secondTabItems = new ArrayList<AllArranged>();
    private ArrayList<AllArranged> thirdTabItems = new ArrayList<AllArranged>();
    private ArrayList<AllArranged> fourthTabItems = new ArrayList<AllArranged>();

    /**
     * The order sets the tab positions that onTabSelect maps to type codes: position 0 is 22411, 1
     * is 22410, 2 is 2242100 and 3 is 2240.
     */
    private String[] tabTitles = {"精品作业" ,"自组作业","周周作业" , "线下作业"};
    /**
     * Each counter is the page last requested for its tab. It starts at 1 and is reset to 1 on
     * refresh. It goes up before a load-more request and comes back down when that page turns out
     * empty or fails.
     */
    private int firstTabPage = 1; //第一个tab的页码
    private int secondTabPage = 1; //第二个tab的页码
    private int thirdTabPage = 1; //第三个tab的页码
    private int fourthTabPage = 1 ;//第四个tab的页码
    // 当前的作业type：22411 精品作业，22410 自组作业，2242100 周周作业，2240 线下作业
    private int currentHomeworkType = 22411;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_arranged_homework);

        // Looks up the three views, so it has to run before initContent, which uses them.
        onApplySubmitted();
        initContent();
        setListeners();
    }

    private void onApplySubmitted() {
        this.topTabLayout = (SegmentTabLayout) findViewById(R.id.top_bar);
        this.listView = (RefreshListViewL) findViewById(R.id.lv_all_homework);
        this.emptyImage = (ImageView) findViewById(R.id.iv_homework_empty);
    }

    private void initContent() {
        topTabLayout.setTabData(tabTitles);
        presenter = new AllArrangedHomeworkPresenter(this);
        listView.setSelector(getResources().getDrawable(R.color.transparent));
        adapter = new HomeworkAdapter(this, null);
        listView.setAdapter(adapter);
        // The tab listener is only registered later in setListeners, so this selection does not
        // reach onTabSelect. Instead, the first page of the default type 22411 is requested
        // directly on the next line.
        topTabLayout.setCurrentTab(0);
        presenter.loadArrangedHomework(currentHomeworkType,this.firstTabPage);

    }

    private void setListeners() {
        listView.setOnRefresh(this);
        listView.setOnLoadMoreListener(this);
        topTabLayout.setOnTabSelectListener(this);
    }

    /**
     * Resetting the current tab's counter to 1 makes showArrangedList replace that tab's list
     * instead of appending to it. The spinner is turned on after the request is sent and turned
     * off by whichever callback answers. onTabSelect also calls this when a tab has no cached
     * items.
     */
    @Override
    public void onRefresh() {
        switch (currentHomeworkType){
            case 22411:
                firstTabPage = 1;
                presenter.loadArrangedHomework(currentHomeworkType,firstTabPage);
                break;
            case 22410:
                secondTabPage = 1;
                presenter.loadArrangedHomework(currentHomeworkType,secondTabPage);
                break;
            case 2242100:
                thirdTabPage = 1;
                presenter.loadArrangedHomework(currentHomeworkType,thirdTabPage);
                break;
            case 2240:
                fourthTabPage = 1;
                presenter.loadArrangedHomework(currentHomeworkType,fourthTabPage);
                break;
        }
        listView.setRefreshing(true);
    }

    /**
     * The counter rises before the request, so the callbacks see the new page number. With page 2
     * shown, a load-more asks for page 3 and showArrangedList appends it; if page 3 comes back
     * empty or fails, the callback puts the counter back to 2, so the next load-more asks for 3
     * again.
     */
    @Override
    public void onLoadMore() {
        switch (currentHomeworkType){
            case 22411:
                firstTabPage ++;
                presenter.loadArrangedHomework(currentHomeworkType,firstTabPage);
                break;
            case 22410:
                secondTabPage ++;
                presenter.loadArrangedHomework(currentHomeworkType,secondTabPage);
                break;
            case 2242100:
                thirdTabPage ++;
                presenter.loadArrangedHomework(currentHomeworkType,thirdTabPage);
                break;
            case 2240:
                fourthTabPage ++;
                presenter.loadArrangedHomework(currentHomeworkType,fourthTabPage);
                break;
        }
        // The load-more state is ended right away, not only in the callbacks, which call
        // finishLoadMore again for pages above 1.
        listView.finishLoadMore();
    }

    /**
     * currentHomeworkType is set first so that any answer still pending for the previous tab fails
     * the isLeftTab check and is dropped. A tab with cached items is shown from memory without a
     * request and scrolled to the top; an empty tab is loaded from page 1 through onRefresh.
     */
    @Override
    public void onTabSelect(int position) {
        // This method switches on the tab position, while every other method here switches on the
        // type code.
        switch (position){
            case 0:
                currentHomeworkType = 22411;
                if(firstTabItems.size() > 0){
                    listView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    adapter.setData(firstTabItems);
                    listView.setSelection(0);
                }else{
                    onRefresh();
                }
                break;
            case 1:
                currentHomeworkType = 22410;
                if(secondTabItems.size() > 0){
                    listView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    adapter.setData(secondTabItems);
                    listView.setSelection(0);
                }else{
                    onRefresh();
                }
                break;
            case 2:
                currentHomeworkType = 2242100;
                if(thirdTabItems.size() > 0){
                    listView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    adapter.setData(thirdTabItems);
                    listView.setSelection(0);
                }else{
                    onRefresh();
                }
                break;
            case 3:
                currentHomeworkType = 2240;
                if(fourthTabItems.size() > 0){
                    listView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    adapter.setData(fourthTabItems);
                    listView.setSelection(0);
                }else{
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Only runs for the tab on screen, so the switch on currentHomeworkType below picks the same
     * tab as homeworkType. Page 1 clears the cached list and fills it with the new items, while a
     * later page adds to the end; for example, 10 cached items plus 10 returned for page 2 give 20
     * rows. The adapter is then pointed at that tab's list again.
     */
    @Override
    public void showArrangedList(List<AllArranged> beanList, int homeworkType) {
        if (isLeftTab(homeworkType)) {
            return;
        }
        // A delivered page always brings the list back, even if an earlier empty answer had hidden
        // it behind the empty image.
        listView.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
        switch (currentHomeworkType){
            case 2240:
                if(fourthTabPage == 1){
                    fourthTabItems.clear();
                    fourthTabItems.addAll(beanList);
                    listView.setRefreshing(false);
                    adapter.setData(fourthTabItems);
                }else{
                    fourthTabItems.addAll(beanList);
                    listView.finishLoadMore();
                    adapter.setData(fourthTabItems);
                }
                break;
            case 22410:
                if(secondTabPage == 1){
                    secondTabItems.clear();
                    secondTabItems.addAll(beanList);
                    listView.setRefreshing(false);
                    adapter.setData(secondTabItems);
                }else{
                    secondTabItems.addAll(beanList);
                    adapter.setData(secondTabItems);
                    listView.finishLoadMore();
                }
                break;
            case 22411:
                if(firstTabPage == 1){
                    firstTabItems.clear();
                    firstTabItems.addAll(beanList);
                    listView.setRefreshing(false);
                    adapter.setData(firstTabItems);
                }else{
                    firstTabItems.addAll(beanList);
                    listView.finishLoadMore();
                    adapter.setData(firstTabItems);
                }
                break;
            case 2242100:
                if(thirdTabPage == 1){
                    thirdTabItems.clear();
                    thirdTabItems.addAll(beanList);
                    listView.setRefreshing(false);
                    adapter.setData(thirdTabItems);
                }else{
                    thirdTabItems.addAll(beanList);
                    listView.finishLoadMore();
                    adapter.setData(thirdTabItems);
                }
                break;
        }
    }

    /**
     * A failed page 1 only stops the spinner and keeps whatever the tab already held. A failed
     * later page ends load-more and rolls the counter back, so the next load-more asks for the
     * same page. The toast is shown in every case except a dropped answer for a tab the user has
     * left.
     */
    @Override
    public void showLoadFailed(int homeworkType) {
        if (isLeftTab(homeworkType)) {
            return;
        }
        switch (currentHomeworkType){
            case 22411:
                if(firstTabPage == 1){
                    listView.setRefreshing(false);
                }else {
                    listView.finishLoadMore();
                    firstTabPage--;
                }
                // Shows the empty image only when the tab still holds no items after the failure.
                updateEmptyState(firstTabItems);
                break;
            case 22410:
                if(secondTabPage == 1){
                    listView.setRefreshing(false);
                }else {
                    listView.finishLoadMore();
                    secondTabPage--;
                }
                updateEmptyState(secondTabItems);
                break;
            case 2242100:
                if(thirdTabPage == 1){
                    listView.setRefreshing(false);
                }else {
                    listView.finishLoadMore();
                    thirdTabPage--;
                }
                updateEmptyState(thirdTabItems);
                break;
            case 2240:
                if(fourthTabPage == 1){
                    listView.setRefreshing(false);
                }else {
                    listView.finishLoadMore();
                    fourthTabPage--;
                }
                updateEmptyState(fourthTabItems);
                break;
        }
        showToast("加载失败");
    }

    /**
     * Switches between the list and the empty image based on the list's size; when the list has
     * items, it is also bound to the adapter again.
     */
    private void updateEmptyState(ArrayList<AllArranged> list){
        if(list.size() == 0){
            listView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            adapter.setData(list);
        }
    }

    /**
     * A page of another tab than the one shown came back after the user left that tab: it is
     * dropped, and that tab loads again from page 1 when it is shown.
     */
    private boolean isLeftTab(int homeworkType) {
        // Answers for the tab on screen pass straight through.
        if (homeworkType == currentHomeworkType) {
            return false;
        }
        // The refresh indicator is turned off whichever tab is currently shown.
        listView.setRefreshing(false);
        switch (homeworkType) {
            // Emptying the list is what later sends onTabSelect down its onRefresh branch for that
            // tab, and resetting the counter makes that reload start at page 1.
            case 22411:
                firstTabItems.clear();
                firstTabPage = 1;
                break;
            case 22410:
                secondTabItems.clear();
                secondTabPage = 1;
                break;
            case 2242100:
                thirdTabItems.clear();
                thirdTabPage = 1;
                break;
            case 2240:
                fourthTabItems.clear();
                fourthTabPage = 1;
                break;
        }
        return true;
    }

    /**
     * Handles a page that came back with no items. On page 1 the tab's cache is cleared and the
     * empty image replaces the list. On a later page the list stays, a no-more-data toast is shown
     * and the counter goes back by one, for example from 4 to 3, so the next load-more asks for
     * page 4 again.
     */
    @Override
    public void showEmpty(int homeworkType) {
        if (isLeftTab(homeworkType)) {
            return;
        }
        switch (currentHomeworkType){
            case 22411:
                if(firstTabPage == 1){
                    firstTabItems.clear();
                    listView.setRefreshing(false);
                    listView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }else{
                    listView.finishLoadMore();
                    listView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    showToast("没有更多数据了！");
                    firstTabPage -- ;
                }
                break;
            case 22410:
                if(secondTabPage == 1){
                    secondTabItems.clear();
                    listView.setRefreshing(false);
                    listView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }else{
                    listView.finishLoadMore();
                    listView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    showToast("没有更多数据了！");
                    secondTabPage -- ;
                }
                break;
            case 2242100:
                if(thirdTabPage == 1){
                    thirdTabItems.clear();
                    listView.setRefreshing(false);
                    listView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }else{
                    listView.finishLoadMore();
                    listView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    showToast("没有更多数据了！");
                    thirdTabPage -- ;
                }
                break;
            case 2240:
                if(fourthTabPage == 1){
                    fourthTabItems.clear();
                    listView.setRefreshing(false);
                    listView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }else{
                    listView.finishLoadMore();
                    listView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    showToast("没有更多数据了！");
                    fourthTabPage -- ;
                }
                break;
        }
    }

    /**
     * Binds each AllArranged row: an icon chosen from the item's type and a title that opens the
     * homework when tapped.
     */
    class HomeworkAdapter extends CommonAdapter<AllArranged> {

        public HomeworkAdapter(Context context, List<AllArranged> list) {
            super(context, list, R.layout.item_all_arranged);
        }

        @Override
        public void convert(int position, ViewHolder holder, final AllArranged arranged) {
            ImageView image = (ImageView) holder.getView(R.id.iv_homework_teacher_style);
            // HomeworkType first maps the item's type code to a theme; a theme outside these six
            // cases sets no image.
            switch (HomeworkType.getTeacherCloudThemeBySessionCode(arranged.getHomeworkType())){
                case HomeworkType.SHHomeworkMainTypeSynQuality://精品作业
                    image.setImageResource(R.drawable.img_homework_excellent);
                    break;
                case HomeworkType.SHHomeworkMainTypeFreeBuild://自组作业
                    image.setImageResource(R.drawable.img_homework_paper);
                    break;
                case HomeworkType.SHHomeworkMainTypeZhouZhou://周周作业
                    image.setImageResource(R.drawable.img_homework_zzt);
                    break;
                case HomeworkType.SHHomeworkMainTypeRecitePoem://背诵默写
                    image.setImageResource(R.drawable.img_homework_recitepoem);
                    break;
                case HomeworkType.SHHomeworkMainTypeReadText://课文朗读
                    image.setImageResource(R.drawable.img_homework_textreading);
                    break;
                case HomeworkType.SHHomeworkMainTypeSpeaking://有声作业
                    image.setImageResource(R.drawable.img_homework_spoken);
                    break;
            }
            TextView title = (TextView) holder.getView(R.id.tv_homework_teacher_title);
            // Only rows with a name get a click listener; a nameless row shows the placeholder
            // text and has no listener set here.
            if(!TextUtils.isEmpty(arranged.getName())){
                title.setText(arranged.getName());
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openHomework(arranged);
                    }
                });
            }else{
                title.setText("未知作业");
            }
        }
    }

    /**
     * Chooses the detail screen from the exact type code; a code not listed here, including the
     * tab codes 22411, 22410 and 2240, opens nothing. Each target receives the id as text under
     * its own extra key, and that key's spelling differs between targets and must match what the
     * target screen reads.
     */
    private void openHomework(AllArranged bean ){
        int type = Util.toInteger(bean.getHomeworkType());
        switch (type){
            case 2240100:
                Intent intent = new Intent(AllArrangedHomeworkActivity.this,OfflineHomeWorkInfoActivity.class);
                intent.putExtra("homeWorkId", Util.toStringValue(bean.getHomeworkiD()));
                intent.putExtra("title",bean.getName());
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case 2241000:
            case 2241100:
            case 2241110:
            case 2241111:
            case 2241120:
            case 2241151:
                Intent intent1 = new Intent(AllArrangedHomeworkActivity.this, ElectronicHomeworkPreviewActivity.class);
                intent1.putExtra("homeworkid", Util.toStringValue(bean.getHomeworkiD()));
                // The type extra is sent as the string "1", not as an int.
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case 2241121:
            case 2241122:
                Intent spoken_homework = new Intent(AllArrangedHomeworkActivity.this, SpokenHomeworkPreviewActivity.class);
                spoken_homework.putExtra("homeworkId", Util.toStringValue(bean.getHomeworkiD()));
                startActivity(spoken_homework);
                break;
            case 2241130:
            case 2241141:
            case 2241142:
            case 2241143:
                Intent reading = new Intent(AllArrangedHomeworkActivity.this, TextReadingAssignmentDetailActivity.class);
                reading.putExtra("homeworkId", Util.toStringValue(bean.getHomeworkiD()));
                // The title extra carries the int type code, not the homework name.
                reading.putExtra("title",bean.getHomeworkType());
                startActivity(reading);
                break;
            case 2242100:
                Intent intent_ordinary = new Intent(AllArrangedHomeworkActivity.this, OrdinaryHomeworkDetailActivity.class);
                // The id and getType are turned into text by string concatenation, while
                // homeworkType is sent as an int.
                intent_ordinary.putExtra("homeworkid",bean.getHomeworkiD() + "");
                intent_ordinary.putExtra("type",bean.getGetType() + "");
                intent_ordinary.putExtra("homeworkname",bean.getName());
                intent_ordinary.putExtra("homeworkType",bean.getHomeworkType());
                startActivity(intent_ordinary);
                break;
        }
    }

    /**
     * Receives EduEvent objects and handles only the all-arranged refresh event. It reloads page 1
     * of the tab on screen only, so the other tabs keep their cached rows until they are refreshed
     * or emptied. Unlike onRefresh, it turns the spinner on before sending the request.
     */
    public void onEventMainThread(EduEvent event) {
        if (event.getType() == EduEvent.REFRESH_HOMEWROK_TEACHER_ALLARRANGED) {
            listView.setRefreshing(true);
            switch (currentHomeworkType){
                case 2240:
                    fourthTabPage = 1;
                    presenter.loadArrangedHomework(currentHomeworkType,fourthTabPage);
                    break;
                case 22410:
                    secondTabPage = 1;
                    presenter.loadArrangedHomework(currentHomeworkType,secondTabPage);
                    break;
                case 22411:
                    firstTabPage = 1;
                    presenter.loadArrangedHomework(currentHomeworkType,firstTabPage);
                    break;
                case 2242100:
                    thirdTabPage = 1;
                    presenter.loadArrangedHomework(currentHomeworkType,thirdTabPage);
                    break;
            }
        }
    }
}
