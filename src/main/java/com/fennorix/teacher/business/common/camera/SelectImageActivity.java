/*
 * Builds its whole screen in code: a top bar with cancel, title and done, a three-column picture
 * grid, and a folder button at the bottom. It then reads the device's pictures on a background
 * thread. queryImages fills allImages and folders off the main thread, and onPostExecute gives the
 * grid's PhotoGridViewAdapter a copy of allImages. The adapter keeps the selection and reports its
 * size through onSelectedChanged, which updates the done label. returnSelection reads that
 * selection back when 完成 is tapped.
 */
package com.fennorix.teacher.business.common.camera;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.teacher.business.common.bean.Image;
import com.fennorix.teacher.business.common.bean.ImageFolder;
import com.fennorix.teacher.business.util.FileComparator;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择本地图片: shows the pictures on the device, newest first, all of them or those of one
 * folder. The user picks up to "count" (9 by default); 完成 gives their paths back in "images"
 * with RESULT_OK.
 */
public class SelectImageActivity extends BaseActivity implements PhotoGridViewAdapter.OnSelectedChangeListener {
    /**
     * Every picture found, filled once by queryImages and then only filtered or copied. folders is
     * filled only as the last step of queryImages, after this list is sorted, so a non-empty
     * folders means this list is complete.
     */
    private final List<Image> allImages = new ArrayList<Image>();
    private final List<ImageFolder> folders = new ArrayList<ImageFolder>();
    private PhotoGridViewAdapter photoAdapter;
    private TextView doneView;
    private TextView folderView;
    /**
     * Comes from the "count" extra, or is 9 when the extra is missing. It caps the adapter's
     * selection and is the denominator in the done label.
     */
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("count", 9);
        float density = getResources().getDisplayMetrics().density;
        // 14 dp in pixels, truncated by the cast; at density 2.0 this gives 28 px.
        int padding = (int) (14 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = newBarText("取消", padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = newBarText("选择图片", padding);
        doneView = newBarText("完成", padding);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        bar.addView(cancelView);
        // A width of 0 with weight 1 makes the title take all the space left between cancel and
        // done.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(doneView);
        root.addView(bar);

        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing((int) (2 * density));
        gridView.setVerticalSpacing((int) (2 * density));
        // The grid starts empty and is only filled once loading finishes.
        photoAdapter = new PhotoGridViewAdapter(this, new ArrayList<Image>());
        photoAdapter.setMaxCount(maxCount);
        photoAdapter.setOnSelectedChangeListener(this);
        gridView.setAdapter(photoAdapter);
        // A height of 0 with weight 1 makes the grid fill the space between the top bar and the
        // folder button.
        root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        folderView = newBarText("所有图片", padding);
        folderView.setBackgroundColor(Color.rgb(50, 50, 50));
        folderView.setTextColor(Color.WHITE);
        folderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFolder();
            }
        });
        root.addView(folderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        loadImages();
    }

    @Override
    public void onSelectedChanged(int size) {
        // With 3 of 9 picked the label reads 完成(3/9); with none picked it goes back to plain 完成.
        doneView.setText(size > 0 ? "完成(" + size + "/" + maxCount + ")" : "完成");
    }

    /** Reads the device's pictures off the main thread, then shows all of them. */
    @SuppressWarnings("StaticFieldLeak")
    private void loadImages() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                queryImages();
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // The adapter gets a copy, so it never shares allImages, and chooseFolder can
                // still filter the full list later.
                photoAdapter.setData(new ArrayList<Image>(allImages));
            }
        }.execute();
    }

    @SuppressWarnings("unchecked")
    private void queryImages() {
        // Asks only for the file path and the modification time, with no filter or sort order, so
        // every external picture comes back in the provider's own order. A null cursor leaves both
        // lists empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED},
                null, null, null);
        if (cursor == null) {
            return;
        }
        Map<String, ImageFolder> folderMap = new LinkedHashMap<String, ImageFolder>();
        try {
            while (cursor.moveToNext()) {
                // Columns 0 and 1 follow the order of the projection above.
                String path = cursor.getString(0);
                // Rows with a null path, or whose file no longer exists, are skipped, so stale
                // media entries never reach the grid or the folder counts.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                Image image = new Image();
                image.setPath(path);
                // DATE_MODIFIED is in seconds; times 1000 gives milliseconds, so 1,500,000,000
                // becomes 1,500,000,000,000.
                image.setLastChanegTime(cursor.getLong(1) * 1000);
                allImages.add(image);
                File dir = new File(path).getParentFile();
                // A path with no parent is grouped under the "" key, with an empty name.
                String dirPath = dir == null ? "" : dir.getAbsolutePath();
                // The LinkedHashMap keeps folders in the order their first picture appears, and
                // that first picture becomes the folder's thumbnail.
                ImageFolder folder = folderMap.get(dirPath);
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.setDir(dirPath);
                    folder.setName(dir == null ? "" : dir.getName());
                    folder.setFirstImgPath(path);
                    folderMap.put(dirPath, folder);
                }
                folder.setCount(folder.getCount() + 1);
            }
        } finally {
            // The finally block closes the cursor even when a row throws part way through.
            cursor.close();
        }
        // The sort runs once, after all rows are read.
        Collections.sort(allImages, new FileComparator());
        folders.addAll(folderMap.values());
    }

    /** Lets the user pick a folder; its pictures replace the grid, newest first. */
    private void chooseFolder() {
        // Before loading finishes, or when no pictures exist, a tap on the folder button does
        // nothing.
        if (folders.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setAdapter(new ImageFloderAdapter(this, folders), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImageFolder folder = folders.get(which);
                        List<Image> images = new ArrayList<Image>();
                        for (Image image : allImages) {
                            // Compares each picture's parent path with the folder's dir, which was
                            // stored as the absolute path of the same parent when the folder was
                            // created.
                            if (folder.getDir().equals(new File(image.getPath()).getParent())) {
                                images.add(image);
                            }
                        }
                        photoAdapter.setData(images);
                        // The bottom button then shows the chosen folder's name instead of 所有图片.
                        folderView.setText(folder.getName());
                    }
                })
                .show();
    }

    private void returnSelection() {
        List<Image> selected = photoAdapter.getSelectedImages();
        // With nothing picked, a toast asks for a picture and the page stays open.
        if (selected.isEmpty()) {
            showToast("请选择图片");
            return;
        }
        String[] paths = new String[selected.size()];
        for (int i = 0; i < paths.length; i++) {
            // Paths are returned in the order getSelectedImages gives them.
            paths[i] = selected.get(i).getPath();
        }
        Bundle bundle = new Bundle();
        // The caller reads the paths under the "images" key; setResult must come before finish so
        // the result reaches the caller.
        bundle.putStringArray("images", paths);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shared by the bar items and the folder button: centred text with the same padding on all
     * four sides.
     */
    private TextView newBarText(String text, int padding) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
