/*
 * Reads the relId extra and sends it once, with the common request parameters, to the
 * signature-list request. On success it either fills the adapter or swaps the list for the note
 * tv_no_sign. The adapter starts with no rows and gets the whole list in one setData call. There
 * is no paging or reload, and only the success case is handled here.
 */
package com.fennorix.teacher.business.homework.parentsign;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * 家长签字列表: the parents' signatures on one homework of one class. The caller passes the
 * class homework as the string extra "relId".
 */
public class ParentSignListActivity extends BaseActivity {

    private ListView signListView;
    private SignAdapter signAdapter;
    /**
     * Created in onCreate before the adapter, so convert can use it for the signature pictures.
     */
    private LoaderImage imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_sign_list);
        imageLoader = new LoaderImage(this, LoaderImage.defaultOptions);
        signListView = (ListView) findViewById(R.id.lv_parent_sign);
        signAdapter = new SignAdapter(this);
        signListView.setAdapter(signAdapter);
        // Runs after the adapter is attached, so the reply always has an adapter to fill.
        loadSignatures(getIntent().getStringExtra("relId"));
    }

    /**
     * 加载家长签字
     */
    private void loadSignatures(String relId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        ApiHttpClient.get(this, ResBox.getInstance().loadHomeworkSignatureList(), params, new HttpResponseHandler(this) {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<ParentSign> signs = response.getAsList("list", ParentSign.class);
                // Each branch sets both views, so the note and the list are never left shown
                // together.
                if (Util.isEmptyList(signs)) {
                    signListView.setVisibility(View.GONE);
                    setViewVisibility(R.id.tv_no_sign, View.VISIBLE);
                } else {
                    signListView.setVisibility(View.VISIBLE);
                    setViewVisibility(R.id.tv_no_sign, View.GONE);
                    signAdapter.setData(signs);
                }
            }
        });
    }

    /**
     * 签字列表适配器: a signed row shows the signature and its time, an unsigned one "未签字".
     */
    private class SignAdapter extends CommonAdapter<ParentSign> {

        SignAdapter(Context context) {
            // Starts with no list; the rows come from setData in loadSignatures.
            super(context, null, R.layout.item_parent_sign);
        }

        @Override
        public void convert(int position, ViewHolder holder, ParentSign item) {
            holder.setText(R.id.tv_name, item.getUserName());
            ImageView signatureImage = holder.getView(R.id.iv_signature);
            // A row view may be reused for another parent, so both branches set the state text and
            // the picture's visibility. Otherwise a reused signed row could keep its picture for
            // an unsigned parent.
            if (TextUtils.isEmpty(item.getSignature())) {
                holder.setText(R.id.tv_sign_state, "未签字");
                signatureImage.setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_sign_state, "已签字 " + Util.toStringValue(item.getSignTime()));
                signatureImage.setVisibility(View.VISIBLE);
                imageLoader.displayDefault(signatureImage, item.getSignature());
            }
        }
    }
}
