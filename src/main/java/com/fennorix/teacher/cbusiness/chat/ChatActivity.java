/*
 * Runs the chat screen for one session. onCreate reads the session id, name and type from the
 * launching intent into a ChatSession and hands it to ChatPresenter, which loads messages and
 * registers a receiver. Through the ChatView callbacks at the end of the class, the presenter
 * pushes messages and upload progress back into the list adapter and progress bar. The input bar
 * switches between three panels: attachments, voice recording and emoji. Opening any one of them
 * hides the other two. The emoji panel is a ViewPager of seven-column grids that insert image
 * spans into the text box.
 */
package com.fennorix.teacher.cbusiness.chat;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.common.chat.ChatListBakAdapter;
import com.fennorix.teacher.business.common.chat.ChatPresenter;
import com.fennorix.teacher.business.common.chat.ChatSession;
import com.fennorix.teacher.business.common.chat.ChatView;
import com.fennorix.teacher.business.common.chat.Expression;
import com.fennorix.teacher.business.common.chat.ExpressionPagerAdapter;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.ExpressionUtil;
import com.fennorix.teacher.business.widget.record.RecordPlayer;
import com.fennorix.teacher.business.widget.record.RecorderButton;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Acts as its own click, list-item and pager-page listener, and as the ChatView the presenter
 * reports to, so one instance wires both the UI events and the presenter callbacks.
 */
public class ChatActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener, AdapterView.OnItemClickListener, ChatView {
	
	//聊天ListView适配器
	private ChatListBakAdapter chatAdapter = null;
	
	/**
	 * Shown and updated only by showProgress, which turns a done/total pair into a percentage.
	 */
	private ProgressBar progressBar = null;
	//消息输入框
	private EditText inputEditText = null;
	
	//附件面板
	private View addMorePanel = null;
	//添加录音面板
	private View addRecordPanel = null;
	//表情面板
	private View expressionPanel = null;
	//表情列表
	private ViewPager expressionPager;
	
	//录音按钮
	private RecorderButton recorderButton = null;
	//切换文字/语音模式按钮
	private Button switchModeButton = null;
	//发送按钮
	private Button sendButton = null;
	//相机按钮
	private LinearLayout cameraButton = null;
	//图片按钮
	private LinearLayout picButton = null;
	/**
	 * Built in onCreate after bindViews; the click, recorder and result handlers all call into it.
	 */
	private ChatPresenter presenter = null;
	
	//拍照时，照片保存路径
	private String photoPath = null;
	//聊天的会话
	private ChatSession session = null;

    /**
     * 当前显示的会话ID
     */
    public static String currentSessionId = "";
    /**
     * Created in bindViews before initExpressionPager and the chat adapter, both of which read its
     * expression list.
     */
    private ExpressionUtil expressionUtil;
    /**
     * Pixel edge of an emoji drawn inside the input box; insertEmoticon sizes each drawable to
     * iconSize by iconSize.
     */
    private int iconSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before bindViews looks up any view by id.
		setContentView(R.layout.activity_chat);
        iconSize = (int) getResources().getDimension(R.dimen.DIMEN_56PX);
		
		//清除通知管理器里的所有通知
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears every notification posted by the app, not only the ones for this session.
		notificationManager.cancelAll();
		
		String sessionId = getIntent().getStringExtra("sessionId");
        // Static, so other code can see which session is on screen; this class never resets it, so
        // the last opened id stays after the screen closes.
        currentSessionId = sessionId;
		String sessionName = getIntent().getStringExtra("sessionName");
		// A missing extra defaults to 0, which is then tracked as the first session type.
		Integer sessionType = getIntent().getIntExtra("sessionType", 0);
		session = new ChatSession();
		session.setSessionId(sessionId);
		session.setSessionName(sessionName);
		session.setSessionType(sessionType);
		
		// Only types 0 and 4 log a tracking code; any other type logs nothing.
		if(sessionType == 0) {
            trackFunction("500300");
		}else if(sessionType == 4){
			trackFunction("500301");
		}
		
		// Fixed file name, so each new capture overwrites the previous one; onActivityResult reads
		// the same path for request 1001.
		photoPath = ABFileUtil.getRootPath() + "/TMP.jpg";
		bindViews();
		// Created after bindViews so chatAdapter already exists when loadLatestMessages reports
		// back through showMessages.
		presenter = new ChatPresenter(getApplicationContext(), this, session);
		presenter.loadLatestMessages();
		//通过sessionId查找ChatSession信息
		querySession(sessionId);
		//清除该会话的新消息数
		clearNewMsgNum(sessionId);
		// Paired with unregisterReceiver in onDestroy.
		presenter.registerReceiver();
	}
	
	//通过sessionId查找ChatSession信息
	private ChatSession querySession(String sessionId) {
		// Matches on both session id and the current user id and takes at most one row; with no
		// match an empty ChatSession is returned instead of null.
		List<ChatSession> result = DataSupport.where(" sessionId = ? and userId = ? ", sessionId, Token.getUserId()).limit(1).offset(0).find(ChatSession.class);
		if (result != null && result.size() > 0) {
			return result.get(0);
		}
		return new ChatSession();
	}
	
	//把会话表中该会话的新消息数清0
	public void clearNewMsgNum(final String sessionId) {
		// Runs the database write off the main thread; nothing is done with the result.
		new AsyncTask() {
			@Override
			protected Object doInBackground(Object[] params) {
				ContentValues values = new ContentValues();
				values.put("newMsgNum", 0);
				// The userId condition keeps unread counts of the same session under other
				// logged-in accounts untouched.
				DataSupport.updateAll(ChatSession.class, values, " sessionId = ?  and userId = ? ", sessionId, Token.getUserId());
				return null;
			}
		}.execute();
	}
	
	/**
	 * Looks up all views, builds the emoji pager and chat list, and attaches listeners; it relies
	 * on session being set, for the title.
	 */
	private void bindViews() {
		sendButton = (Button) findViewById(R.id.but_send);
		switchModeButton = (Button) findViewById(R.id.but_send_recorder);
		
		recorderButton = (RecorderButton) findViewById(R.id.but_record);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		addMorePanel = findViewById(R.id.addMorePanel);
		addRecordPanel = findViewById(R.id.addRecordPanel);
		inputEditText = (EditText) findViewById(R.id.ev_content);
		cameraButton = (LinearLayout) findViewById(R.id.but_addcamera);
		picButton = (LinearLayout) findViewById(R.id.but_addpic);
        expressionPanel = findViewById(R.id.rel_expression);
        expressionUtil = new ExpressionUtil(this);
        expressionPager = (ViewPager) findViewById(R.id.viewpage);
        // The three page callbacks at the end of the class are empty, so page changes have no side
        // effect.
        expressionPager.setOnPageChangeListener(this);
        initExpressionPager();

		ListView lv = (ListView) findViewById(R.id.listView);
		chatAdapter = new ChatListBakAdapter(this,expressionUtil);
		lv.setAdapter(chatAdapter);
		
		lv.setOnItemClickListener(this);
		
		// Uses the name taken from the intent in onCreate, not the stored session row.
		setViewText(R.id.tv_com_title, session.getSessionName());
		
		setViewClickListener(R.id.ev_content, this);
		setViewClickListener(R.id.but_send, this);
		setViewClickListener(R.id.but_send_recorder, this);
		setViewClickListener(R.id.but_more, this);
		setViewClickListener(R.id.but_addcamera, this);
		setViewClickListener(R.id.but_addpic, this);
		setViewClickListener(R.id.but_addnotice, this);
		setViewClickListener(R.id.but_addhomework, this);
		setViewClickListener(R.id.but_userInfo, this);
        setViewClickListener(R.id.btn_expression,this);

		
		// The recorded length arrives as a float and is truncated, so 3.8 seconds is sent as 3.
		recorderButton.setAudioFinshListener(new RecorderButton.AudioFinshListener() {
			@Override
			public void onRecordFinished(float audioTime, String filePath) {
				presenter.sendVoiceMessage((int)audioTime, filePath);
			}
		});
		
		inputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(android.text.Editable s) {
				// Empty text shows the voice/text switch button and hides send; any text does the
				// reverse, so only one of the two buttons is visible at a time.
				if(Util.isEmptyString(inputEditText.getText().toString())){
					switchModeButton.setVisibility(View.VISIBLE);
					sendButton.setVisibility(View.GONE);
				}else{
					switchModeButton.setVisibility(View.GONE);
					sendButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

    /**
     * 初始化表情列表
     */
    private void initExpressionPager() {
        // Splits the expression list into pages and sizes each grid to the screen. For example,
        // with width 1080 and spacing 24px, columnWidth = (1080 - 24 * 8) / 7 = 126. With
        // iconWidth 168, gridHeight = 168 * 3 + 24 * 4 = 600, and the pager gets one more spacing,
        // 624.
        List<GridView> gridViews = new ArrayList<>();
        Point point = DisplayUtil.getScreenSize(getApplicationContext());
        int deviceWidth = point.x;
        int iconWidth = (int) getResources().getDimension(R.dimen.DIMEN_56PX);
        int horizontalSpacing = DisplayUtil.dip2px(this, 8);
        // Seven per row and 20 per page: each page also gets one delete cell, so it holds 21
        // cells, exactly three full rows.
        int iconsPerRow = 7;
        int iconsIPage = 20;
        int columnWidth = (deviceWidth - horizontalSpacing * (iconsPerRow + 1)) / iconsPerRow;
        int gridHeight = iconWidth * 3 + horizontalSpacing * 4;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(deviceWidth, gridHeight + horizontalSpacing);
        expressionPager.setLayoutParams(params1);
        List<Expression> expressions0 = new ArrayList<>();
        // Fills a page list and flushes it every 20 icons. For example, 45 expressions give pages
        // of 20, 20 and 5 icons, each followed by the delete cell, so 3 pages.
        for (int i = 0; i < expressionUtil.getExpressions().size(); i++) {
            expressions0.add(expressionUtil.getExpressions().get(i));
            if (expressions0.size() == iconsIPage){
                // A placeholder with id 0 becomes the last cell; the grid adapter draws the delete
                // icon by position, not by this id.
                Expression itemExpression = new Expression();
                itemExpression.setId(0);
                expressions0.add(itemExpression);
                GridView gridView = createExpressionGrid(expressions0,horizontalSpacing,columnWidth,gridHeight,deviceWidth);
                gridViews.add(gridView);
                expressions0 = new ArrayList<>();
            }
        }
        // Flushes the leftover partial page; when the count is a multiple of 20, or zero, no extra
        // page is made.
        if(expressions0.size() > 0){
            Expression itemExpression = new Expression();
            itemExpression.setId(0);
            expressions0.add(itemExpression);
            GridView gridView = createExpressionGrid(expressions0,horizontalSpacing,columnWidth,gridHeight,deviceWidth);
            gridViews.add(gridView);
        }
        ExpressionPagerAdapter pagerAdapter = new ExpressionPagerAdapter(gridViews);
        expressionPager.setAdapter(pagerAdapter);
    }

    /**
     * Builds one page: a transparent grid with equal padding and spacing whose column width
     * matches the value computed in initExpressionPager.
     */
    private GridView createExpressionGrid(List<Expression> expressions,int horizontalSpacing,int columnWidth,int gridHeight,int deviceWidth){
        GridView gridView = new GridView(this);
        gridView.setPadding(horizontalSpacing,horizontalSpacing,horizontalSpacing,horizontalSpacing);
        gridView.setBackgroundResource(R.color.transparent);
        // Hard-coded to match iconsPerRow in initExpressionPager; change both together.
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setVerticalSpacing(horizontalSpacing);
        gridView.setColumnWidth(columnWidth);
        gridView.setSelector(R.color.transparent);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(deviceWidth,gridHeight));
        GvExpressionAdapter expressionAdapter = new GvExpressionAdapter(this, expressions, R.layout.item_expression,columnWidth);
        gridView.setAdapter(expressionAdapter);
        return gridView;
    }
    /**
     * 添加表情到EditText
     */
    private void insertEmoticon(String code , int id) {
        // Inserts the expression code as text at the cursor, with an ImageSpan covering the whole
        // code. The box shows the picture, while getText().toString() in the send handler still
        // yields the code; id is a drawable resource id.
        Editable editable = inputEditText.getEditableText();
        int start = inputEditText.getSelectionStart();
        SpannableString spannableString = new SpannableString(code);
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, iconSize, iconSize);
        ImageSpan span = new ImageSpan(drawable,DynamicDrawableSpan.ALIGN_BASELINE);
        // Exclusive on both ends, so text typed right next to the emoji is not absorbed into its
        // span.
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.insert(start , spannableString);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1001 (camera) and 1002 (gallery) must match the startActivityForResult
		// calls in onClick. The camera writes straight to photoPath, so its result needs no intent
		// data.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			presenter.uploadAndSendImage(photoPath);
		} else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
			// The gallery returns a content Uri, passed to the presenter without copying to a
			// file.
			Uri selectedImage = data.getData();
			presenter.sendImageMessage(selectedImage);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}



	@Override
	protected void onPause() {
		// Stops any playing voice message when the screen leaves the foreground.
		super.onPause();
		//停止播放录音
		RecordPlayer.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered at the end of onCreate.
		presenter.unregisterReceiver();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.but_more:
		{
			// Identities 0 and 1 both show the camera and picture buttons; any other identity
			// leaves them as the layout sets them.
			if (Token.getUserIdentity()==0) {
				cameraButton.setVisibility(View.VISIBLE);
				picButton.setVisibility(View.VISIBLE);
			}
			
			else if(Token.getUserIdentity()==1){
				cameraButton.setVisibility(View.VISIBLE);
				picButton.setVisibility(View.VISIBLE);
			}
			
			ABAppUtil.hideKeyboard(this);
			addRecordPanel.setVisibility(View.GONE);
            expressionPanel.setVisibility(View.GONE);
			// Toggles the attachment panel. Opening it also leaves voice mode by resetting the
			// switch label and showing the text box.
			if (addMorePanel.getVisibility() == View.VISIBLE) {
				addMorePanel.setVisibility(View.GONE);
			} else {
				switchModeButton.setText("对讲");
				inputEditText.setVisibility(View.VISIBLE);
				addMorePanel.setVisibility(View.VISIBLE);
			}
		}
			break;
		case R.id.but_send:
		{
			// Offline, the typed text is kept in the box and only a centered toast is shown.
			if(ABAppUtil.isNetworkAvailable(getApplicationContext())) {
				String content = inputEditText.getText().toString();
				presenter.sendTextMessage(content);
				inputEditText.setText("");
			} else {
				Toast toast = Toast.makeText(this, "手机没有联网", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
			break;
		case R.id.but_send_recorder:
		{
			ABAppUtil.hideKeyboard(this);
			addMorePanel.setVisibility(View.GONE);
            expressionPanel.setVisibility(View.GONE);
			// The current mode is held only in the button's label, so these strings must match the
			// ones set elsewhere in onClick.
			if (switchModeButton.getText().toString().equals("对讲")) {
				addRecordPanel.setVisibility(View.VISIBLE);
				switchModeButton.setText("文字");
				inputEditText.setVisibility(View.INVISIBLE);
			} else if (switchModeButton.getText().toString().equals("文字")) {
				addRecordPanel.setVisibility(View.GONE);
				switchModeButton.setText("对讲");
				inputEditText.setVisibility(View.VISIBLE);
				ABAppUtil.showKeyboard(this, inputEditText);
			}
		}
			break;
        case R.id.btn_expression:
        {
            ABAppUtil.hideKeyboard(this);
            addMorePanel.setVisibility(View.GONE);
            addRecordPanel.setVisibility(View.GONE);
            // Toggles the emoji panel; opening it focuses the text box so inserted emoji land at
            // its cursor.
            if (expressionPanel.getVisibility() == View.VISIBLE) {
                //表情面板
                expressionPanel.setVisibility(View.GONE);
            } else {
                //表情面板
                expressionPanel.setVisibility(View.VISIBLE);
                inputEditText.setVisibility(View.VISIBLE);
                inputEditText.setFocusable(true);
                inputEditText.setFocusableInTouchMode(true);
                inputEditText.requestFocus();
            }
        }
            break;
		case R.id.ev_content:
		{
			// Tapping the text box closes all three panels so the keyboard has room.
			addMorePanel.setVisibility(View.GONE);
			addRecordPanel.setVisibility(View.GONE);
            expressionPanel.setVisibility(View.GONE);
		}
			break;
		case R.id.but_addcamera:
		{
            // Asks for storage and camera permission first; only when both are granted does it
            // launch the camera, writing to photoPath under request code 1001.
            AndPermission.with(this)
               .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
               .onGranted(new Action(){
                   @Override
                   public void onAction(List<String> permissions) {
                       addMorePanel.setVisibility(View.GONE);
                       Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                       intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                       intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                       // 启动拍照的Activity，当拍照结果返回时用于区分返回结果
                       startActivityForResult(intent, 1001);
                   }
               })
                    .onDenied(new Action(){
                        @Override
                        public void onAction(List<String> permissions) {
                            showToast("没有拍照权限，请检查手机权限");
                        }
                    })
                    .start();
		}
			break;
		case R.id.but_addpic:
		{
			addMorePanel.setVisibility(View.GONE);
			// Opens an image picker; the chosen Uri comes back in onActivityResult under 1002.
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 1002);
		}
			break;
		case R.id.but_addnotice:
		{
			// Notice and homework entries only close the panel here.
			addMorePanel.setVisibility(View.GONE);
		}
			break;	
		case R.id.but_addhomework:
		{
			addMorePanel.setVisibility(View.GONE);
		}
			break;
		}
	}

	/**
	 * List item taps have no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	

	@Override
	public void showMessages(List<ChatMessage> messages) {
		// Replaces the whole list, for the first load.
		chatAdapter.setMessages(messages);
	}

	@Override
	public void addOlderMessages(List<ChatMessage> messages) {
		// Adds a batch of older messages to the list through the adapter.
		chatAdapter.addMessages(messages);
	}

	@Override
	public void addMessage(ChatMessage message) {
		// Adds one message, either sent or received.
		chatAdapter.addMessage(message);
	}

	@Override
	public void showProgress(int percent, int total) {
		// Shows the bar while unfinished and hides it once percent reaches total; e.g. 30 of 120
		// sets progress to 25. With total 0 the bar is hidden, since any non-negative percent is
		// >= 0.
		if(percent < total) {
			if(progressBar.getVisibility() == View.GONE)
				progressBar.setVisibility(View.VISIBLE);
		}
		if(percent >= total) {
			progressBar.setVisibility(View.GONE);
		}
		int per = (int)(((float)percent / (float)total) * 100);
		progressBar.setProgress(per);
	}

	@Override
	public void onSendSuccess() {
		// Clears the box again when the presenter confirms the send.
		inputEditText.setText("");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int value) {
	}

	@Override
	public void onPageScrollStateChanged(int value) {
	}

    /**
     * Non-static inner class so its click handlers can reach inputEditText and insertEmoticon;
     * columnWidth is accepted but not used here.
     */
    public class GvExpressionAdapter extends CommonAdapter<Expression> {

        public GvExpressionAdapter(Context context, List<Expression> dateList, int layoutId,int columnWidth) {
            super(context, dateList, layoutId);
        }

        @Override
        public int getCount() {
            // A null list counts as an empty page.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void convert(final int position, ViewHolder holder,  final Expression item) {
            ImageView imageView = holder.getView(R.id.img_expression);
            // The last cell of every page is the delete cell added in initExpressionPager,
            // whatever its expression holds.
            if(position == getCount() - 1){
                imageView.setBackgroundResource(R.drawable.edi_back);
            }else{
                imageView.setBackgroundResource(item.getId());
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if(position == getCount() - 1){
                    // 如果点击了最后一个回退按钮,则调用删除键事件
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL);
                    // Feeds a synthetic delete key press to the text box, so deletion behaves as
                    // if the user pressed backspace.
                    inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                }else{
                       // Any other cell inserts its expression's code and picture at the cursor.
                       insertEmoticon(item.getCode(), item.getId());
                }
                }
            });
        }
    }

}
