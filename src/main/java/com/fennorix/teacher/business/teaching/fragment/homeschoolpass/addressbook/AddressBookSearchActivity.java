/*
 * Lets the user search one class's contacts by typing and shows the matches in a list. Each text
 * change sends the class ID from the launching intent, together with the current text, to
 * AddressBookSearchPresenter. The presenter calls back showSearchResults, which refills the list
 * shared with AddressBookAdapter. Tapping a row opens UserInfoActivity for that contact.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.myinfo.user.UserInfoActivity;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜索选择页
 */
public class AddressBookSearchActivity extends BaseActivity implements View.OnClickListener,AddressBookSearchView {
    private ListView             listView;
    private EditText             searchEdit;
    private AddressBookAdapter   adapter;
    private AddressBookSearchPresenter presenter;

    private LoaderImage imageLoader = null;
    /**
     * The adapter holds this same list object, so results are copied into it in place. Replacing
     * the reference would leave the adapter showing the old data.
     */
    private List<AddressBook> addressBooks = new ArrayList<AddressBook>();

    private String searchKeyword = "";

    /**
     * Taken from the classId intent extra. If the extra is absent, this becomes null and is still
     * sent with every search.
     */
    private String classId = "";



    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book_search);

        classId = getIntent().getStringExtra("classId");
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new AddressBookAdapter(this, addressBooks, R.layout.item_addressbook); // (内部)自定义适配器
        listView.setAdapter(adapter);
        imageLoader = new LoaderImage(getApplication(), LoaderImage.userAvatarOptions);

        // Must exist before the watcher below is attached, because the first edit calls it.
        presenter = new AddressBookSearchPresenter(AddressBookSearchActivity.this);

        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            // Fires on every edit, including deleting down to an empty string. Each keystroke
            // therefore sends its own request, and whichever response arrives last decides the
            // list.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyword = s.toString();
                presenter.searchContacts(classId,searchKeyword);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A null list, sent when the request fails, changes nothing. An empty list shows the no-match
     * toast and clears the rows; both blocks run in that case because size() >= 0 holds for any
     * list, so the clear and refresh happen twice. A non-empty list replaces the rows. The count
     * argument is not read.
     */
    @Override
    public void showSearchResults(List<AddressBook> addressBooks, int count) {
        if (addressBooks != null && addressBooks.size() <= 0) {
            showToast("没有查到与此相关的人");
            this.addressBooks.clear();
            this.addressBooks.addAll(addressBooks);
            adapter.notifyDataSetChanged();
        }
        if (addressBooks != null && addressBooks.size() >= 0) {
            this.addressBooks.clear();
            this.addressBooks.addAll(addressBooks);
            adapter.notifyDataSetChanged();
        }
    }

    public class AddressBookAdapter extends CommonAdapter<AddressBook> {

        public AddressBookAdapter(Context context, List<AddressBook> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(int position, ViewHolder viewHolder, final AddressBook item) {
            // The listener is set anew on each bind, so a reused row opens the contact it
            // currently shows, passing that contact's ID and name.
            viewHolder.getView(R.id.rel_linkman).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(AddressBookSearchActivity.this, UserInfoActivity.class);
                    intent.putExtra("KEY_USER_ID", item.getUserID());
                    intent.putExtra("KEY_USER_NAME", item.getUserName());
                    startActivity(intent);
                }
            });

            // Search rows never show the letter group header.
            TextView tvCatalog = (TextView) viewHolder.getView(R.id.catalog);
            tvCatalog.setVisibility(View.GONE);

            RoundImageView ivAvatar = (RoundImageView) viewHolder.getView(R.id.tt);
            // The avatar URL comes from ResBox by user ID, not from headImgUrl.
            imageLoader.displayWithDefaultListener(ivAvatar, ResBox.getInstance().resourceUserHead(item.getUserID()));

            TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
            tvName.setText(item.getUserName());

            TextView tvXueke = (TextView) viewHolder.getView(R.id.tv_subject_type);
            // A null or empty subject name hides the badge. Otherwise only the first character is
            // shown; for example, a name "Physics" shows "P".
            if(item.getSubjectName() == null || "".equals(item.getSubjectName()) || item.getSubjectName().length() < 1){
                tvXueke.setText("");
                tvXueke.setVisibility(View.GONE);

            }else{
                String subjectType = item.getSubjectName().substring(0,1);
                tvXueke.setText(subjectType);
                tvXueke.setVisibility(View.VISIBLE);
            }
            // Each subject ID listed below sets its own badge background. The checks are separate
            // ifs on exact string equality, so an unlisted ID sets no background here.
            if(item.getSubjectID() != null && !"".equals(item.getSubjectID())){
                    if(item.getSubjectID().equals("10010")){
                        tvXueke.setBackgroundResource(R.drawable.shape_yu);
                    }
                    if(item.getSubjectID().equals("10011")){
                        tvXueke.setBackgroundResource(R.drawable.shape_shu);
                    }
                    if(item.getSubjectID().equals("10012")){
                        tvXueke.setBackgroundResource(R.drawable.shape_ying);
                    }
                    if(item.getSubjectID().equals("10013")){
                        tvXueke.setBackgroundResource(R.drawable.shape_sheng);
                    }
                    if(item.getSubjectID().equals("10014")){
                        tvXueke.setBackgroundResource(R.drawable.shape_wu);
                    }
                    if(item.getSubjectID().equals("10015")){
                        tvXueke.setBackgroundResource(R.drawable.shape_hua);
                    }
                    if(item.getSubjectID().equals("10016")){
                        tvXueke.setBackgroundResource(R.drawable.shape_di);
                    }
                    if(item.getSubjectID().equals("10017")){
                        tvXueke.setBackgroundResource(R.drawable.shape_li);
                    }
                    if(item.getSubjectID().equals("10018")){
                        tvXueke.setBackgroundResource(R.drawable.shape_zheng);
                    }
                    if(item.getSubjectID().equals("10019")){
                        tvXueke.setBackgroundResource(R.drawable.shape_si);
                    }

                    if(item.getSubjectID().equals("10027")){
                        tvXueke.setBackgroundResource(R.drawable.shape_li_all);
                    }if(item.getSubjectID().equals("10028")){
                    tvXueke.setBackgroundResource(R.drawable.shape_wen_all);
                }
                if(item.getSubjectID().equals("10023")){
                    tvXueke.setBackgroundResource(R.drawable.shape_xin);
                }if(item.getSubjectID().equals("10026")){
                    tvXueke.setBackgroundResource(R.drawable.shape_ke);
                }

            }


        }
    }
}
