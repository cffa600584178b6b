/*
 * Shows a full-size loading, error or success view stacked in one frame, and switches between them
 * based on the result of a background data request. Construction inflates the loading and error
 * layouts, asks the subclass for the success view, adds all three, shows the loading view and
 * immediately calls loadData. loadData runs requestData on a new thread, waits one second, sets
 * the shared state field and posts updatePageState to the UI thread. updatePageState makes only
 * the view for that state visible. Tapping the error image repeats the cycle, and the cancel
 * button finishes the hosting Activity.
 */
package com.fennorix.teacher.business.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;

//方便加载页面
public abstract  class LoadingPage extends FrameLayout {
    //三种状态常量
    enum PageState {
        STATE_LOADING, // 正在加载
        STATE_SUCCESS, // 加载成功
        STATE_ERROR, // 加载错误
    }

    //当前页面状态，用于控制显示
    private PageState state = PageState.STATE_LOADING;
    //三种视图
    private View loadingView;
    private View errorView;
    private View successView;

    /**
     * Image URLs and the position whose compressed form is shown on the loading and error pages.
     * Only the three-argument constructor sets them, so the other constructors fall back to the
     * default drawable.
     */
    private String[] urls;
    private int index;

    private LoaderImage imageLoader;
    /**
     * Loader options: a transparent drawable while loading, the default image on failure or an
     * empty URI, memory and disk caching, and RGB_565 bitmaps sampled down by powers of two.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.banhai_image)
            .showImageOnLoading(R.drawable.drawable_touming)
            .showImageForEmptyUri(R.drawable.banhai_image)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)  //缓存图片在内存中
            .cacheOnDisk(true)  //缓存图片在磁盘中
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();
    private Context context;

    /**
     * Fields are assigned before initPages because it reads urls and index while building the
     * loading and error views.
     */
    public LoadingPage(Context context,String[] urls,int index) {
        super(context);
        this.context = context;
        this.urls = urls;
        this.index = index;
        initPages();
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPages();
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPages();
    }

    /**
     * Runs inside every constructor, so createSuccessView2 is called before the subclass
     * constructor body and field initializers have run; a subclass must not rely on its own
     * instance fields there.
     */
    private void initPages() {
        imageLoader = new LoaderImage(context);
        imageLoader.setDisplayOptions(displayOptions);

        //定义布局对象
        LayoutParams params = new LayoutParams(-1, -1);
        if (loadingView == null) {
            // 创建一个加载界面
            loadingView = View.inflate(getContext(), R.layout.page_loading, null);
            ImageView iv = (ImageView) loadingView.findViewById(R.id.iv_page_loading);
            if (urls != null && urls.length != 0) {
                // The loader is given the address ResBox builds from urls[index] with argument 80,
                // using the display options set above.
                imageLoader.displayDefault(iv, ResBox.getInstance().appCompressResource(urls[index], 80));
            } else{
                iv.setImageResource(R.drawable.banhai_image);
            }
        }
        // 添加到帧布局里面
        addView(loadingView, params);


        if (errorView == null) {
            // 创建一个错误的界面
            errorView = View.inflate(getContext(), R.layout.page_error, null);
            ImageView iv = (ImageView) errorView.findViewById(R.id.iv_page_error);
            ImageView cancel = (ImageView)errorView.findViewById(R.id.cancel);
            if (urls != null && urls.length != 0) {
                imageLoader.displayDefault(iv, ResBox.getInstance().appCompressResource(urls[index], 80));
            } else {
                iv.setImageResource(R.drawable.banhai_image);
            }
            // Retry: shows the loading view at once, then starts another request on a new thread.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    state = PageState.STATE_LOADING;
                    updatePageState();
                    loadData();
                }
            });

            // Closes the screen; context must be an Activity, or this cast throws.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }

        // 添加到帧布局里面
        addView(errorView, params);


        if (successView == null) {
            // 创建成功时的界面
            successView = createSuccessView2();
        }
        // A null success view is rejected here rather than failing later in addView or
        // updatePageState.
        if (successView == null) {
            throw new IllegalArgumentException("The method createSuccessView() can not return null!");
        }
        // 添加到帧布局里面
        addView(successView, params);

        // 根据当前的状态更新页面显示
        updatePageState();
        // 加载数据
        loadData();
    }

    // 子线程加载数据
    public void loadData() {

        // requestData runs off the UI thread, so implementations may block but must not touch
        // views.
        new Thread() {
            public void run() {
                // 在子线程中进行加载数据
                Object data = requestData();


                // 真实的开发中这个Object data是通过数据请求解析后的数据
                SystemClock.sleep(1000);
                // Null data, or data whose toString is empty, counts as failure; any other object
                // counts as success.
                if (data == null) {
                    state = PageState.STATE_ERROR;
                } else {
                    if("".equals(data.toString())) {
                        state = PageState.STATE_ERROR;
                    } else {
                        state = PageState.STATE_SUCCESS;
                    }
                }

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePageState();
                    }
                });
            };
        }.start();
    }

    //根据当前的页面状态对显示去做相应的更新
    private void updatePageState() {
        // 4 is INVISIBLE and 0 is VISIBLE; all three are hidden first, so exactly one is visible
        // after the switch.
        loadingView.setVisibility(4);
        successView.setVisibility(4);
        errorView.setVisibility(4);

        switch (state) {
            case STATE_LOADING:
                loadingView.setVisibility(0);
                break;
            case STATE_SUCCESS:
                successView.setVisibility(0);
                break;
            case STATE_ERROR:
                errorView.setVisibility(0);
                // The toast appears every time the error state is shown, including after each
                // failed retry.
                Toast.makeText(context, "加载原图失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    //获取数据
    protected abstract Object requestData();
    //成功页面
    protected abstract View createSuccessView2();
}
