/*
 * Resource search page: takes a keyword, opens DataWebActivity on a search entry, and keeps a
 * per-user list of recent keywords in PreferencesCache. A typed keyword, sent by the Enter key or
 * the search icon, must be at least 2 characters after trimming; a tapped history entry is
 * searched as is. Every search goes through startSearch, which launches the result page and then
 * calls recordSearch to move the keyword to the front of historyList and save the list. If the
 * result page returns RESULT_OK, this page closes as well.
 */
package com.fennorix.teacher.business.resource.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.PreferencesCache;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源搜索页面
 */
public class DataSearchActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    @Bind(R.id.ll_history_container)
    LinearLayout mLlContainer;
    @Bind(R.id.et_search)
    EditText mEditSearch;
    @Bind(R.id.btn_clear_search)
    Button mBtnClearSearch;
    @Bind(R.id.lv_data_history)
    ListView mLvHistory;
    @Bind(R.id.iv_search)
    ImageView mIvSearch;
    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;
    private List<String> historyList;//搜索历史数据
    private HistorySearchAdapter historyAdapter;

    /**
     * Built once when the activity object is constructed from the current user id, so each user
     * has a separate history.
     */
    private String historyKey=Token.getUserId()+"data_search_history";//搜索历史数据key

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_search);
        initHistory();
        initListeners();
    }

    /**
     * 初始化历史数据
     */
    private void initHistory() {
        historyList= PreferencesCache.getInstance().getList(historyKey,String.class);
        historyAdapter=new HistorySearchAdapter(this,historyList);
        mLvHistory.setAdapter(historyAdapter);
        // With no saved history the history block is hidden and the state view shows empty;
        // otherwise the list is shown.
        if(Util.isEmptyList(historyList)){
            mLlContainer.setVisibility(View.GONE);
            stateView.showEmpty();
        }else {
            mLlContainer.setVisibility(View.VISIBLE);
            stateView.showSuccess();
        }
        ABAppUtil.showSoftInput(this,mEditSearch);
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        setViewClickListener(R.id.tv_history_cancel,this);
        setViewClickListener(R.id.iv_history_delate,this);
        setViewClickListener(R.id.iv_search,this);
        setViewClickListener(R.id.btn_clear_search,this);
        mLvHistory.setOnItemClickListener(this);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear button and the active search icon are shown only while the field holds
            // text.
            @Override
            public void afterTextChanged(Editable s) {
                if (mEditSearch.getText().length() > 0) {
                    mBtnClearSearch.setVisibility(View.VISIBLE);
                    mIvSearch.setImageResource(R.drawable.img_data_search);
                } else {
                    mBtnClearSearch.setVisibility(View.GONE);
                    mIvSearch.setImageResource(R.drawable.img_data_search_none);
                }
            }
        });

        mEditSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press runs one search;
                // returning false leaves the event unconsumed.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){//输入事件
                    ABAppUtil.hideSoftInput(DataSearchActivity.this);
                    String search = mEditSearch.getText().toString().trim();
                    // Same check as the search icon: the trimmed text must be non-empty and at
                    // least 2 characters, so "a" or only blanks just show a toast.
                    if (Util.isEmptyString(search)) {
                        showToast("请输入搜索关键字");
                    }else if(search.length()<2){
                        showToast("搜索关键字不得少于2个");
                    }else{
                        Log.e("键盘事件",keyCode+"");
                        startSearch(search);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_history_cancel://返回
                finish();
                break;
            // Empties the adapter, hides the history views and deletes the saved list; the next
            // recordSearch makes them visible again.
            case R.id.iv_history_delate://删除搜索历史
                historyAdapter.clearData();
                mLlContainer.setVisibility(View.GONE);
                mLvHistory.setVisibility(View.GONE);
                stateView.showEmpty();
                PreferencesCache.getInstance().remove(historyKey);
                break;
            case R.id.btn_clear_search://清除输入搜索关键字
                mEditSearch.setText("");
                mIvSearch.setImageResource(R.drawable.img_data_search_none);
                break;
            case R.id.iv_search://搜索点击事件
                String keywords=mEditSearch.getText().toString().trim();
                if(Util.isEmptyString(keywords)){
                    showToast("请输入搜索关键字");
                }else if(keywords.length()<2){
                    showToast("搜索关键字不得少于2个");
                }else{
                    startSearch(keywords);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index the adapter's current data, which recordSearch keeps pointing at
        // historyList; history entries skip the length check.
        String keywords=historyAdapter.getData().get(position);
        startSearch(keywords);
    }

    /**
     * 开始搜索
     */
    private void startSearch(String keywords){
        Intent intent = new Intent(this, DataWebActivity.class);
        // The result page receives the keyword in a "searchAll/" entry path; request code 100 is
        // matched in onActivityResult.
        intent.putExtra("entry", "searchAll/" + keywords);
        startActivityForResult(intent,100);
        // Recorded after launching, so the history on this page is already updated if the user
        // comes back.
        recordSearch(keywords);
    }

    /**
     * 记录搜索
     */
    public void recordSearch(String content){
        // A null or empty history starts a new list. Otherwise moveToHistoryFront edits
        // historyList in place and returns that same list, so the adapter and the saved copy both
        // get the reordered entries.
        if(Util.isEmptyList(historyList)){
            historyList=new ArrayList<String>();
            historyList.add(content);
            PreferencesCache.getInstance().putList(historyKey, historyList);
        }else {
            List<String> newList=moveToHistoryFront(historyList,content);
            PreferencesCache.getInstance().putList(historyKey, newList);
        }
        mLvHistory.setVisibility(View.VISIBLE);
        mLlContainer.setVisibility(View.VISIBLE);
        historyAdapter.setData(historyList);
        stateView.showSuccess();
    }

    /**
     * 将搜索列表移动到集合前
     */
    private static List<String> moveToHistoryFront(List<String> list,String content){
        // 20 marks "not found". A repeated keyword is removed from its old slot, while a new one
        // added to a list of 10 or more drops the entry at index 9. The keyword then goes to index
        // 0: searching b in [a, b, c] gives [b, a, c], and a new keyword added to 10 entries keeps
        // the size at 10.
        int index=20;
        for(int i=0;i<list.size();i++){
            if(content.equals(list.get(i))){
                index=i;
            }
        }
        if(index==20){
            if(list.size()>=10){
                list.remove(9);
            }
        }else{
            list.remove(index);
        }
        list.add(0, content);
        return list;
    }

    @Override
    protected void onPause() {
        // Hides the keyboard that initHistory opened before the page is left.
        ABAppUtil.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the page started in startSearch closes this page too; any other result
        // leaves it open.
        if(requestCode ==100 && resultCode==RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows each saved keyword as one text row.
     */
    class HistorySearchAdapter extends CommonAdapter<String>{

        public HistorySearchAdapter(Context context, List<String> data) {
            super(context, data, R.layout.item_history_search);
        }

        @Override
        public void convert(int position, ViewHolder viewHolder, String item) {
            TextView tv=(TextView) viewHolder.getView(R.id.tv_history);
            tv.setText(item);
        }
    }
}
