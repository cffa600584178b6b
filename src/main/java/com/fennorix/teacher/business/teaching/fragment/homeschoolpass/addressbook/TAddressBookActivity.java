/*
 * Shows the member directory of one of the teacher's classes, with a class picker, a letter index,
 * search and a class group chat. On create it asks TeacherClassInfoPresenter for the classes.
 * showClassList makes the first class current, builds a scrolling class strip when there are two
 * or more, and asks AwardStudentListPresenter for that class's students. Replies come back through
 * onStudentsLoaded and onError, which drop any class id other than currentClassId. Loaded students
 * go through normalizePinyin, then assignViewTypes, then into TAddressBookAdapter. Search, group
 * chat, the retry button and the class strip all read or change the shared current-class fields.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.myinfo.user.UserInfoActivity;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoPresenter;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoView;
import com.fennorix.teacher.business.teaching.rewardstudents.selectstudents.AwardStudentCallBack;
import com.fennorix.teacher.business.teaching.rewardstudents.selectstudents.AwardStudentListPresenter;
import com.fennorix.teacher.business.teaching.rewardstudents.selectstudents.StudentAward;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.MEmptyView;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.cbusiness.chat.ChatActivity;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员通讯录
 */

public class TAddressBookActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        TeacherClassInfoView,AwardStudentCallBack{

    /**
     * Starts empty and is set by showClassList2 or by a tap in the class strip. The retry button
     * uses its emptiness to choose between reloading classes and reloading students, and both load
     * callbacks compare replies against it.
     */
    private String currentClassId = "";//当前班级Id
    private String currentClassName = "";//当前班级名称
    /**
     * Resolved through ResBox each time loadClassLogo runs, so it must be set before that call.
     */
    private String currentClassLogoUrl;

    private ListView studentListView;//学生列表
    private MEmptyView emptyView;//空态
    private TAddressBookAdapter addressBookAdapter;//Adapter
    private ImageButton searchButton;//搜索
    private Button groupChatButton;//群聊
    private TextView classNameView;//班级名称

    private RoundImageView currClassHead; //班级图标
    private LoaderImage imageLoader;//图片加载器
    private SideBar sideBar;//右侧字母索引栏

    private AwardStudentListPresenter awardStudentPresenter;//成员列表(和奖前表现共享接口)
    private TeacherClassInfoPresenter classInfoPresenter;//班级信息


    /**
     * Built only when more than one class is returned and stays null otherwise. ClassListAdapter's
     * click handler walks it so that only the tapped class keeps the selected flag.
     */
    private List<ClassResearch> classList;//班级列表
    private HorizontalScrollView studentHeadScroll;//班级滚动条
    private GridView examGridView;//班级列表
    private ClassListAdapter classListAdapter;//班级Adapter


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackFunction("300001");
        setContentView(R.layout.activity_address_book);
        // initViews ends by creating the presenters, so the class load starts only after every
        // view field the callbacks use has been assigned.
        initViews();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        //搜索按钮
        searchButton = (ImageButton) findViewById(R.id.btn_search_user);
        searchButton.setOnClickListener(this);

        //班级条
        studentHeadScroll = (HorizontalScrollView) findViewById(R.id.student_head_list);
        examGridView = (GridView) findViewById(R.id.tgv_exam);

        //图片加载器初始化
        imageLoader = new LoaderImage(getApplicationContext(), LoaderImage.classHeadOptions);

        //字母栏
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        // Jumps the list to the first student whose pinyin starts with the touched letter. A
        // result of -1 means no student has that letter, and the list stays where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                int position = addressBookAdapter.getPositionForLetter(letter.charAt(0));
                if (position != -1) {
                    studentListView.setSelection(position);
                }
            }
        });

        //成员列表
        studentListView = (ListView) findViewById(R.id.lv_student);
        studentListView.setOnItemClickListener(this);
        addressBookAdapter = new TAddressBookAdapter(this);
        studentListView.setAdapter(addressBookAdapter);

        //空态
        emptyView = (MEmptyView) findViewById(R.id.empty_view);
        // Binding lets the empty view swap between itself and the list when it shows the loading,
        // empty, error or bound state.
        emptyView.setBindView(studentListView);
        emptyView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.showLoading();
                //没有班级时重新加载班级，否则重新加载成员
                if (Util.isEmptyString(currentClassId)) {
                    classInfoPresenter.loadClasses();
                } else {
                    awardStudentPresenter.loadStudents(currentClassId, "all");
                }
            }
        });

        //班级图标
        currClassHead = (RoundImageView) findViewById(R.id.riv_curr_class);

        //群聊
        groupChatButton = (Button) findViewById(R.id.btn_get_into_group_chat);
        groupChatButton.setOnClickListener(this);
        //班级名称
        classNameView = (TextView) findViewById(R.id.tv_class_name);
        initPresenters();
    }

    /**
     * Presenter 初始化
     */
    private void initPresenters() {

        // Attached before any student request is made so replies have a view to reach. onDestroy
        // detaches it.
        awardStudentPresenter = new AwardStudentListPresenter(this);
        awardStudentPresenter.attachView(this);

        classInfoPresenter = new TeacherClassInfoPresenter(this);
        // Starts the load chain. Only showClassList goes on to request students; showLoadFailure
        // shows the error view instead.
        classInfoPresenter.loadClasses();
    }

    /**
     * 加载班级图标
     */
    private void loadClassLogo(){

       imageLoader.displayDefault(currClassHead, ResBox.getInstance().getAudioUrl(currentClassLogoUrl));
    }
    //显示班级
    private void showClassList2(List<MyClassInfo> classList1){
        int classSize;
        if(!Util.isEmptyList(classList1)) {
            classSize = classList1.size();
            MyClassInfo classInfo = classList1.get(0);
            currentClassId = classInfo.getClassId();
            currentClassName = classInfo.getClassName();
            currentClassLogoUrl = classInfo.getLogoUrl();
            classNameView.setText(currentClassName + "群");
            loadClassLogo();
            // One class needs no picker, so the strip is hidden. With two or more, every class is
            // copied into a ClassResearch and the first is marked selected to match
            // currentClassId.
            if (classSize != 1) {
                classList = new ArrayList<>();
                for (MyClassInfo item : classList1) {
                    ClassResearch research = new ClassResearch();
                    research.setId(item.getClassId());
                    research.setName(item.getClassName());
                    research.setLogoUrl(item.getLogoUrl());
                    classList.add(research);
                }
                classList.get(0).setIsSelect(true);
                // Columns are a quarter of the screen wide and the grid is exactly as wide as all
                // of them in one row, so the HorizontalScrollView scrolls once there are more than
                // four. Example: a 1080-pixel screen with 6 classes gives 270-pixel columns and a
                // 1620-pixel grid.
                Point point = DisplayUtil.getScreenSize(this);
                int widthPixel = point.x;
                classListAdapter = new ClassListAdapter(getApplication(), classList, R.layout.item_addressbook_condition);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        (widthPixel / 4) * classList.size(), LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                examGridView.setLayoutParams(layoutParams);
                examGridView.setNumColumns(classList.size());
                examGridView.setGravity(Gravity.CENTER);
                examGridView.setColumnWidth(widthPixel / 4);
                examGridView.setStretchMode(GridView.NO_STRETCH);
                examGridView.setAdapter(classListAdapter);

            } else {
                studentHeadScroll.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //进入搜索
            case R.id.btn_search_user:

                Intent searchIntent = new Intent(this, AddressBookSearchActivity.class);
                // Passes the current class id, which is still empty if no class has loaded yet.
                searchIntent.putExtra("classId", currentClassId);
                startActivity(searchIntent);

                break;

            //点击进入群聊
            case R.id.btn_get_into_group_chat:

                getIntoGroupChat();
                break;

            default:
                break;
        }
    }

    /**
     * 获取学生成功
     *
     * @param students
     * @param classId
     */
    @Override
    public void onStudentsLoaded(List<StudentAward> students, String classId) {

        // Drops replies for a class that is no longer current, for example when the user switched
        // classes before the earlier request answered. The classId argument must not be null.
        if (classId.equals(currentClassId)) {

            if (students.isEmpty()) {
                //显示无数据的空态
                emptyView.showEmptyView();
            } else {

                emptyView.showBoundView();

                // Order matters. normalizePinyin first moves the "#" entries to the tail, so
                // assignViewTypes compares the final neighbours. Both run before setData because
                // the adapter reads each student's view type and layout id.
                normalizePinyin(students);
                assignViewTypes(students);

                addressBookAdapter.setData(students);
            }

        }
    }

    /**
     * 分配viewType , 用以加载不同的布局
     *
     * @param students 用以分配的数据
     */
    private void assignViewTypes(List<StudentAward> students) {

        if (students == null)
            return;

        int listSize = students.size();
        for (int index = 0; index < listSize; index++) {

            StudentAward student = students.get(index);
            String studentPinyin = student.getPinyin();
            int preIndex = index - 1;
            int nextIndex = index + 1;

            // A list with a single student always gets the standalone type 4.
            if (preIndex < 0 && nextIndex >= listSize) {

                //独立一项
                student.setViewId(R.layout.item_class_address_04);
                student.setViewType(4);

            } else if (preIndex < 0 && nextIndex < listSize) {

                //首项
                if (studentPinyin.equals(students.get(nextIndex).getPinyin())) {

                    student.setViewId(R.layout.item_class_address_01);
                    student.setViewType(1);

                } else {

                    student.setViewId(R.layout.item_class_address_04);
                    student.setViewType(4);
                }

            } else if (preIndex > 0 && nextIndex >= listSize) {

                //尾项
                if (studentPinyin.equals(students.get(preIndex).getPinyin())) {

                    student.setViewId(R.layout.item_class_address_03);
                    student.setViewType(3);

                } else {

                    student.setViewId(R.layout.item_class_address_04);
                    student.setViewType(4);
                }

            } else if (preIndex >= 0 && nextIndex >= listSize) {

                //尾项
                if (studentPinyin.equals(students.get(preIndex).getPinyin())) {

                    student.setViewId(R.layout.item_class_address_03);
                    student.setViewType(3);

                } else {

                    student.setViewId(R.layout.item_class_address_04);
                    student.setViewType(4);
                }

            } else if (preIndex >= 0 && nextIndex < listSize) {

                // Every remaining index has a neighbour on both sides. The four pinyin comparisons
                // cover every combination, so each middle entry gets exactly one type.
                String prePinyin = students.get(preIndex).getPinyin();
                String nextPinyin = students.get(nextIndex).getPinyin();
                if (studentPinyin.equals(prePinyin) && studentPinyin.equals(nextPinyin)) {
                    //中间项
                    student.setViewId(R.layout.item_class_address_02);
                    student.setViewType(2);

                } else if (studentPinyin.equals(prePinyin) && !studentPinyin.equals(nextPinyin)) {
                    //尾项
                    student.setViewId(R.layout.item_class_address_03);
                    student.setViewType(3);

                } else if (!studentPinyin.equals(prePinyin) && studentPinyin.equals(nextPinyin)) {
                    //首项
                    student.setViewId(R.layout.item_class_address_01);
                    student.setViewType(1);

                } else if (!studentPinyin.equals(prePinyin) && !studentPinyin.equals(nextPinyin)) {
                    //独立一项
                    student.setViewId(R.layout.item_class_address_04);
                    student.setViewType(4);
                }

            }

        }
    }

    /**
     * @param classId
     */
    @Override
    public void onError(String message, String classId) {

        // Uses the same stale-reply filter as onStudentsLoaded. The error view's button retries
        // through the listener set in initViews.
        if (classId.equals(currentClassId)) {
            emptyView.showErrorView();
            showToast(message);
        }
    }

    /**
     * 显示班级信息
     *
     * @param classList
     */
    @Override
    public void showClassList(List<MyClassInfo> classList) {
        // On the first load currentClassId is still empty, so after an empty class list the retry
        // button reloads classes instead of students.
        if(!Util.isEmptyList(classList)){
            showClassList2(classList);
            awardStudentPresenter.loadStudents(currentClassId, "all");
        }else{
            emptyView.showErrorView();
        }
    }

    /**
     * 加载班级失败
     */
    @Override
    public void showLoadFailure() {
        showToast("加载班级信息失败");
        emptyView.showErrorView();
    }


    //进入群聊
    private void getIntoGroupChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        // A null class id is sent as an empty string. The session name is the class name without
        // the "群" suffix shown in the title.
        intent.putExtra("sessionId", currentClassId == null ? "" : currentClassId);
        intent.putExtra("sessionName", currentClassName);
        intent.putExtra("sessionType", 4);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped position indexes the adapter's data list directly. The user id is sent as a
        // string along with the real name.
        StudentAward selectedStudent = addressBookAdapter.getData().get(position);

        if (selectedStudent != null) {
            Intent userInfoIntent = new Intent(this, UserInfoActivity.class);
            userInfoIntent.putExtra("KEY_USER_ID", String.valueOf(selectedStudent.getUserId()));
            userInfoIntent.putExtra("KEY_USER_NAME", selectedStudent.getTrueName());
            startActivity(userInfoIntent);

        }
    }

    /**
     * 拼音为空的学生标记为#并移到尾部
     *
     * @param studentList
     */
    private void normalizePinyin(List<StudentAward> studentList) {

        if (Util.isEmptyList(studentList))
            return;

        int listSize = studentList.size();

        for (int idx = 0; idx < listSize; idx++) {

            StudentAward student = studentList.get(idx);

            if (Util.isEmptyString(student.getPinyin())) {

                student.setPinyin("#");
                //将该学生补到尾部
                studentList.add(student);

                //移除原位置的该项
                studentList.remove(idx);
                // remove(idx) shifts every later element left by one. Stepping back makes the next pass
                // look at the element that followed. The moved entry now has "#", so it is not
                // moved again when the loop reaches the tail.
                idx--;
            }

        }
    }

    @Override
    protected void onDestroy() {

        // Pairs with attachView in initPresenters, and is done before super.onDestroy.
        awardStudentPresenter.detachView();
        super.onDestroy();
    }
    /**
     * Draws each class as a chip. The selected class is filled with white text and the others are
     * outlined in blue. Tapping a chip makes it the only selected entry, switches the
     * current-class fields, title and logo, shows loading, requests that class's students, and
     * then redraws every chip. It reads and writes the activity's fields directly.
     */
    public class ClassListAdapter extends CommonAdapter<ClassResearch> {

        public ClassListAdapter(Context context, List<ClassResearch> lstData, int itemLayoutResId){
            super(context, lstData, itemLayoutResId);
        }

        @Override
        public void convert(int position, ViewHolder holder, final ClassResearch research) {
            TextView handName = holder.getView(R.id.tv_name);
            View layout = holder.getView(R.id.rel_background);
            handName.setText(research.getName());
            if(research.isSelect()){
                layout.setBackgroundResource(R.drawable.shape_blue_tianchong);
                handName.setTextColor(Color.WHITE);
            }else{
                layout.setBackgroundResource(R.drawable.shape_blue_bain);
                handName.setTextColor(Color.parseColor("#2951ee"));
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int size = classList.size();
                    for (int i = 0; i < size; i++) {
                        // Entries are matched by id, so the flags stay correct even if the tapped
                        // object is not the same instance as the list entry.
                        if (research.getId().equals(classList.get(i).getId())) {
                            classList.get(i).setIsSelect(true);
                            currentClassId = research.getId();
                            currentClassName = research.getName();
                            currentClassLogoUrl = research.getLogoUrl();
                            classNameView.setText(currentClassName + "群");
                            emptyView.showLoading();
                            awardStudentPresenter.loadStudents(currentClassId, "all");
                            loadClassLogo();
                        } else {
                            classList.get(i).setIsSelect(false);
                        }
                    }
                    // Redraws all chips so the previously selected one loses its filled
                    // background.
                    notifyDataSetChanged();
                }
            });

        }
    }

}
