/*
 * Lets a teacher pick a textbook version and then a leaf chapter from that version's tree, and
 * returns the chapter's id and text to the caller. On start the presenter fetches the versions.
 * onVersionsLoaded then loads the chapters of the first version, and onChaptersLoaded builds a
 * TreeViewAdapter and a click listener over the two returned lists. The click listener reports
 * leaf picks back through onElementSelected into selectElement, which the finish button reads.
 * Picking another version in the drop-down list clears that selection and reloads the chapters.
 */
package com.fennorix.teacher.business.homework.chapterselect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;

public class ChapterSelectActivity extends BaseActivity implements View.OnClickListener, IBackView, IChapterView<Element> {
    /**章节列表*/
    private ListView chapterListView=null;
    private  TextView finishButton=null;
    /**
     * Starts as an empty list rather than null, so the check in onResume treats the screen as
     * having no versions yet. It is replaced by whatever list the presenter delivers.
     */
    private  ArrayList<SubVersion> subVersions=new ArrayList<SubVersion>();
    /**
     * Tracks whether the version drop-down is shown; only the version header click toggles it.
     */
    private boolean listVisible=false;
    private  ListView cbxExpandList;
    private  VersionAdapter versionAdapter=null;
    private  TextView versionNameTV;
    private View versionSelectView;

    private ChapterSelectPresenter presenter;

    /**
     * The chosen leaf chapter, or null when none is chosen. It is set through onElementSelected
     * and cleared when the version changes.
     */
    private Element selectElement;
    private ArrayList<Element> rootElements;
    private ArrayList<Element> allElements;

    /** 初始化 **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_select);
        // initViews must run first because it creates the presenter that requestVersions uses.
        initViews();
        requestVersions();
    }

    /** 初始化视图 **/
    private void initViews() {
        versionNameTV=(TextView)findViewById(R.id.tv_version_name);
        setViewClickListener(R.id.version,this);

        versionSelectView = findViewById(R.id.list_version_select);
        versionSelectView.setOnClickListener(this);
        versionAdapter=new VersionAdapter(getApplicationContext());

        cbxExpandList = (ListView)findViewById(R.id.version_list);
        cbxExpandList.setAdapter(versionAdapter);
        chapterListView = (ListView) findViewById(R.id.chapter_list);
        finishButton = (TextView) findViewById(R.id.btn_create_finish);
        // The activity serves as both the Context and the view callback for the presenter.
        presenter = new ChapterSelectPresenter(this, this);
        finishButton.setOnClickListener(this);
    }

    /** 加载版本数据 **/
    private void requestVersions(){
        // Guards against calls made before initViews has created the presenter.
        if (presenter!=null){
            presenter.loadVersions();
        }
    }

    /** 点击事件 **/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create_finish://完成按钮点击事件
                // Finishing without a chapter only shows a toast and leaves the screen open.
                if(selectElement==null){
                    showToastMessage("请选择章节");
                    return ;
                }
                final Bundle bundle = new Bundle();
                bundle.putString("id", Util.toStringValue(selectElement.getId()));
                bundle.putString("content", Util.toStringValue(selectElement.getContentText()));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The caller receives result code 2001 with the string extras "id" and "content",
                // the latter holding the chapter's text.
                setResult(2001, intent);
                finish();
                break;
            case  R.id.version:
                // Opens the list only when versions exist and the list is hidden. Any other tap,
                // including one made with no versions loaded, hides it.
                if(subVersions!=null&&subVersions.size()>0&&!listVisible){
                    versionSelectView.setVisibility(View.VISIBLE);
                    listVisible=true;
                }else{
                    versionSelectView.setVisibility(View.GONE);
                    listVisible=false;
                }
                break;
        }
    }
    @Override
    public void onChaptersLoaded(ArrayList<Element>... data) {
        // Index 0 holds the root chapters and index 1 the full flat list, matching the order in
        // which the presenter passes them.
        rootElements = data[0];
        allElements = data[1];
        // If either list is empty, the previous adapter, if any, stays in place.
        if (!Util.isEmptyList(rootElements) && !Util.isEmptyList(allElements)) {
            // A fresh adapter is built for each load. The root list it receives becomes the
            // visible row list, which the click listener grows and shrinks.
            TreeViewAdapter treeViewAdapter = new TreeViewAdapter(rootElements, allElements, LayoutInflater.from(this));
            TreeViewItemClickListener itemsOnClick = new TreeViewItemClickListener(treeViewAdapter, this, this);
            chapterListView.setAdapter(treeViewAdapter);
            chapterListView.setOnItemClickListener(itemsOnClick);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads while no versions have been received. A null list stored by onVersionsLoaded
        // skips this reload.
        if (null != subVersions && subVersions.size() <= 0) {
            requestVersions();
        }
    }

    @Override
    public void onVersionsLoaded(ArrayList<SubVersion> data) {
        subVersions =data;
        if (data != null && data.size() > 0) {
            versionAdapter.setData(data);
            // The first version is the default: its chapters are loaded and its name is shown.
            presenter.loadChapters(data.get(0).getKey());
            versionNameTV.setText(data.get(0).getValue());
        }else{
            versionNameTV.setText("无教材版本");
            versionSelectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed() {
        versionNameTV.setText("教材版本加载失败");
        versionSelectView.setVisibility(View.GONE);
    }

    /** 章节选择回调 **/
    @Override
    public void onElementSelected(Element element) {
        selectElement=element;
    }


    // 版本适配器
    class VersionAdapter extends CommonAdapter<SubVersion>{

        public VersionAdapter(Context context) {
            super(context,null,R.layout.item_sub_version);

        }
        @Override
        public void convert(final int position, ViewHolder holder, final  SubVersion subVersion) {
            TextView versionItemTV=(TextView) holder.getView(R.id.version_name);
            versionItemTV.setText(subVersion.getValue());
            if(subVersion.isSelect()){
                versionItemTV.setTextColor(Color.parseColor("#0099ff"));
            }else{
                versionItemTV.setTextColor(Color.parseColor("#555555"));
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Walks the whole data list, so the clicked key is marked selected and every
                    // other row is unmarked.
                    for (int i = 0; i < versionAdapter.getData().size(); i++) {
                        if (subVersion.getKey().equals(versionAdapter.getData().get(i).getKey())){
                            versionAdapter.getData().get(i).setIsSelect(true);
                            versionNameTV.setText(subVersion.getValue());
                            // Drops the chapter chosen under the previous version, so the finish
                            // button cannot return it alongside the new version's tree.
                            selectElement = null;
                            presenter.loadChapters(subVersion.getKey());
                        }else{
                            versionAdapter.getData().get(i).setIsSelect(false);
                        }


                    }
                    // Hides the list after a pick; the refresh redraws the highlight colours.
                    versionSelectView.setVisibility(View.GONE);
                    versionAdapter.notifyDataSetChanged();
                }
            });


        }
    }
}
