/*
 * Grades one student's homework answers at a time and moves on to the next student once all are
 * graded. bindViews wires the answer-card grid, the zoomable image pager and the question WebView,
 * then asks SubmitHomeWorkInfoPresenter for the current student's answers. showHomeworkContent
 * filters those into answers and loads the question at currentIndex. The three grading buttons
 * submit a score for that answer, and showCorrectResult marks it, then advances to the next answer
 * or student. The answer-number label can be dragged over the image area and carries the WebView
 * with it, while a short tap on it toggles the WebView.
 */
package com.fennorix.teacher.business.homework.correcthomework.correctinghomework;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.third.piwik.Tracker;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.bean.ImageUrl;
import com.fennorix.teacher.business.common.entity.Answer;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.correcthomework.submithomework.INewHomeWorkInfoView;
import com.fennorix.teacher.business.homework.correcthomework.submithomework.SubmitHomeWorkInfoPresenter;
import com.fennorix.teacher.business.widget.ZoomViewPager;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;

import java.util.ArrayList;
import java.util.List;

public class CorrectingHomeworkActivity extends BaseWebviewActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener,
		CorrectingHomeworkAdapter.ItemOnClickListener, INewHomeWorkInfoView {

	private List<Answer> answers = null;
	private GridView answerGrid = null;
	private CorrectingHomeworkAdapter answerAdapter = null;
	private ZoomViewPager viewPager = null;
	/**
	 * Image list handed to the pager adapter at bind time; later answers replace it through
	 * imageAdapter.setImages.
	 */
	private List<ImageUrl> imageUrls  = new ArrayList<ImageUrl>();
	private ZoomImagePageEventAdapter imageAdapter;
	/**
	 * Start time of the current press; onTouch uses it to tell a short tap from a hold on the
	 * answer-number label.
	 */
	private long downTime = 0;
	/**
	 * Last raw pointer position, reset after every move so each move event applies only its own
	 * delta.
	 */
	private float downX;
	private float downY;
	private View numberLayout;
	private WebView webView;
	private LinearLayout dragLayout;
	private boolean consumed;// 默認設置為false

	private RelativeLayout imageLayout;
	private TextView currImgNumber;
	private TextView answerNumberView;

	/**
	 * Position in answers of the card being graded; it starts from the intent and advances after
	 * each successful grade.
	 */
	private int currentIndex=0;
	private int screenWidth = 0;
	private int imageCount = 0;
	private String type = "";
	
	private String relId = "";
	private List<StudentAnswerList> students;//学生列表
	/**
	 * Index of currentStudent in students, used to step to the next student once all answers are
	 * graded.
	 */
	private int selectedStudentIndex;
	private StudentAnswerList currentStudent;
	private SubmitHomeWorkInfoPresenter presenter;
	/**
	 * True until the intent's index has been used once to preselect a card; later loads start from
	 * the first card.
	 */
	private boolean autoSelectPending = true;
	/**
	 * Set while a score request is pending, so repeated taps send only one request;
	 * showCorrectResult clears it.
	 */
	private boolean submitting=false;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_correcting_homework;
	}

	@Override
	protected WebView createWebView(int id) {
		webView = (WebView) findViewById(R.id.web_question);
		return webView;
	}

	@Override
	protected void initViews() {
		// readIntent must run first, because bindViews reads currentStudent and relId to start the
		// first load.
		readIntent();
		bindViews();
	}
	
	private void readIntent(){
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		relId = intent.getStringExtra("relid");
		currentIndex = intent.getIntExtra("index", 0);
		selectedStudentIndex = intent.getIntExtra("selectstudent", 0);
		// currentStudent must be present, since bindViews reads it straight away.
		students = (List<StudentAnswerList>) intent.getSerializableExtra("students");
		currentStudent = (StudentAnswerList) intent.getSerializableExtra("showstudent");
	}
	
	private void bindViews(){
		answerGrid = (GridView) findViewById(R.id.gv_answer);
		numberLayout = findViewById(R.id.rel_img_number);
		dragLayout = (LinearLayout) findViewById(R.id.drag_layout);
		imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
		
		answerNumberView = (TextView) findViewById(R.id.tv_answer_number);
		currImgNumber = (TextView) findViewById(R.id.tv_curr_img_number);
		viewPager = (ZoomViewPager) findViewById(R.id.viewpager_student_answer);
		
		answerNumberView.setOnTouchListener(this);
		setViewClickListener(R.id.btn_return,this);
		setViewClickListener(R.id.answer_wrong,this);
		setViewClickListener(R.id.answer_correct,this);
		setViewClickListener(R.id.btn_left_rotate,this);
		setViewClickListener(R.id.btn_right_rotate,this);
		setViewClickListener(R.id.tv_answer_number,this);
		setViewClickListener(R.id.answer_halfcorrect,this);
		
		answers = new ArrayList<Answer>();
		// The adapter writes the selected card's number into answerNumberView while binding.
		answerAdapter = new CorrectingHomeworkAdapter(this,answerNumberView);
		answerAdapter.setData(answers);
		answerAdapter.setItemOnClickListener(this);
		answerGrid.setAdapter(answerAdapter);
		answerGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		
		imageAdapter = new ZoomImagePageEventAdapter(this, imageUrls, dragLayout, webView);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(imageAdapter);
		screenWidth = ScreenUtils.getScreenWidth(this);
		
		setViewText(R.id.tv_name, currentStudent.getUserName());
		presenter = new SubmitHomeWorkInfoPresenter(this);
		// The answers arrive later through the INewHomeWorkInfoView callbacks this activity
		// implements.
		presenter.loadHomeworkAnswers(relId,currentStudent.getUserID());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				// The return button closes the screen the same way as the back key.
				onApplySubmitted();
				break;
			case R.id.btn_left_rotate:
				imageAdapter.rotateImage(-90);
				break;
			case R.id.btn_right_rotate:
				imageAdapter.rotateImage(90);
				break;
			// Shows or hides the question WebView; onTouch lets this click through only for short
			// taps.
			case R.id.tv_answer_number:
				if(webView.getVisibility() == View.VISIBLE){
					webView.setVisibility(View.GONE);
				}else {
					webView.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.answer_correct:
				//全对
				submitScore("3");
				break;
			case R.id.answer_halfcorrect:
				//半对
				submitScore("2");
			break;
			case R.id.answer_wrong:
				//全错
				submitScore("1");
				break;
			default:
				break;
		}
	}
	
	/**
	 * Ignores the tap when currentIndex is past the last card (an empty list included) or when an
	 * earlier score is still pending.
	 */
	private void submitScore(String score){
		if(currentIndex>answers.size()-1){
			return;
		}
		if(submitting)return;
		submitting=true;
		presenter.submitCorrection(answers.get(currentIndex).getAid(), score, currentStudent.getUserID());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the first back event closes the screen; held-key repeats go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 按下的如果是BACK，同时没有重复
			onApplySubmitted();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void showLoadFailed(int loadingState) {
		
	}

	@Override
	public void showLoading(int loadingState) {
		// A placeholder page is shown while the answers load.
		webView.loadData("<h3>亲，正在加载....</h3>", "text/html;charset=UTF-8", null);
	}

	@Override
	public void showHomeworkContent(List<Answer> answerData,List<ImageUrl> imgUrl, String userId) {
		// Drops answers for any student other than currentStudent, for example a late reply for
		// the student just left behind.
		if(!userId.equals(currentStudent.getUserID()))return;
		if(answerData!=null&&answerData.size()>0){
			// When there are no images, the image counter is hidden and a toast is shown, but the
			// answers are still listed.
			if(imgUrl!=null){
				numberLayout.setVisibility(View.VISIBLE);
				imageAdapter.setImages(imgUrl);
				imageCount=imgUrl.size();
				// The counter starts at the first page, for example 1/4 for four images.
				currImgNumber.setText("1/"+imageCount);
			}else{
				numberLayout.setVisibility(View.GONE);
				showToast("此同学没有上传答案");
			}
			answers.clear();
			int index = 0;
			// Keeps only answers whose show type converts to 3 or 5. index counts the kept answers
			// and i counts all of them, so setIndex(i + 1) keeps each answer's original number.
			// For example, with types [3, 1, 5, 3] and currentIndex 2, the cards are numbered 1, 3
			// and 4. The first card is selected, then the third (number 4) takes the selection
			// from it while autoSelectPending is true.
			for (int i = 0; i <answerData.size(); i++) {
				Answer answer = answerData.get(i);
				if(Util.toInteger(answer.getShowTypeId())==3||Util.toInteger(answer.getShowTypeId())==5){
					if(index==0){
						answer.setIsSelect(true);
					}else if(index==currentIndex){
						if(autoSelectPending){
							autoSelectPending = false;
							answer.setIsSelect(true);
							answers.get(0).setIsSelect(false);
						}
					}
					answer.setIndex(i+1);
					answers.add(answer);
					index++;
				}
			}
			// An index one past the end, such as 4 with four kept answers, falls back to the last
			// card.
			if (currentIndex == answers.size() && currentIndex > 0) {
				currentIndex--;
			}
			// Lays the cards out in a single row, each a sixth of the screen wide; on a 1080-pixel
			// screen, five cards make a grid 900 pixels wide.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(answers.size() * (screenWidth / 6), LinearLayout.LayoutParams.WRAP_CONTENT);
			answerGrid.setColumnWidth(screenWidth / 6);
			answerGrid.setStretchMode(GridView.NO_STRETCH);
			answerGrid.setNumColumns(answers.size());
			answerGrid.setLayoutParams(layoutParams);
			answerAdapter.notifyDataSetChanged();
			
			if (!answers.isEmpty()) {
				// Loads the question of the card at currentIndex.
				presenter.loadAnswer(answers.get(currentIndex).getQuestionId(),currentIndex);
			}
		}
	}
	
	@Override
	public void showQuestionAnswer(String htmlCode, int index) {
		// The fixed base URL lets relative links inside the question HTML resolve.
		webView.loadDataWithBaseURL("http://www.homework-portal.example/", htmlCode,
				"text/html", "UTF-8", null);
	}
	
	@Override
	public void showCorrectResult(boolean result, String awardType) {
		if(result){
			// A successful grade ends the one-time preselection taken from the intent.
			autoSelectPending = false;
			submitting=false;
			answers.get(currentIndex).setCorrectResult(awardType);
			answerAdapter.notifyDataSetChanged();
			boolean allComplete = true;
			// Any answer still at "0" means grading is not complete.
			for (Answer t : answers) {
				if ("0".equals(t.getCorrectResult())) {
					allComplete = false;
				}
			}
			if (!allComplete) {
				showToast("还有未批改的题");
				// Moves to the next card, not to the next ungraded one; after the last card
				// nothing more is loaded, even if earlier cards are still "0".
				currentIndex++;
				if (currentIndex < answers.size()) {
					presenter.loadAnswer(answers.get(currentIndex).getQuestionId(),currentIndex);
					boolean auto = true;
					// Marks the card at currentIndex as selected and every card with a different
					// aid as unselected.
					for (int i = 0; i < answerAdapter.getData().size(); i++) {
							if (answerAdapter.getData().get(i).getAid().equals(answerAdapter.getData().get(currentIndex).getAid())) {
								answerAdapter.getData().get(currentIndex)
										.setIsSelect(auto);
							} else {
								answerAdapter.getData().get(i).setIsSelect(false);
							}

					}
					answerAdapter.notifyDataSetChanged();
					return;
				}

			} else {
				// Only type "1" moves on to further students; for other types, a fully graded
				// student simply stays on screen.
				if ("1".equals(type)) {
					showToast("全部批改完成");
					// Reports the finished student before currentStudent is replaced below.
					presenter.checkHomeworkOver(currentStudent.getHomeworkAnswerID(), currentStudent.getUserID());
					if(selectedStudentIndex<students.size()-1){
						selectedStudentIndex++;
						// The next student starts from the first card; autoSelectPending is
						// already false, so the first card will be the selected one.
						currentIndex=0;
						currentStudent = students.get(selectedStudentIndex);
						setViewText(R.id.tv_name, currentStudent.getUserName());
						// Clears the old student's images and answers before the new answers arrive.
						imageAdapter.clear();
						answers.clear();
						answerAdapter.notifyDataSetChanged();
						presenter.loadHomeworkAnswers(relId, currentStudent.getUserID());
					}else{
						showToast("没有题可以批改了");
						// After the last student, only usage tracking is recorded and the screen
						// stays open.
						trackFunction("100010");
						 // 获取全局的 Tracker 对象
				         Tracker myTracker = ((PsdApplication)CorrectingHomeworkActivity.this.getApplication()).getTracker();
				         myTracker.putParam("ActionCode", "104"); // 操作编号
				         myTracker.track(Token.getUserId()); // 记录您的登录用户
					}
				}
			}
		}else{
			// On failure the flag is cleared so the same answer can be scored again.
			submitting=false;
			showToast("此题批改失败");
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Pages are zero-based, so page 0 of 4 shows as 1/4.
		String str = (position + 1) + "/" + imageCount;
		currImgNumber.setText(str);

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Drags the label and the WebView across the image area; returning false lets a short tap
		// reach the click listener.
		switch (motionEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = motionEvent.getRawX();
			downY = motionEvent.getRawY();
			consumed = false;
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			consumed = true;
			// Positive moveX or moveY means the finger moved left or up since the last event.
			float moveX = downX - motionEvent.getRawX();
			float moveY = downY - motionEvent.getRawY();

			// 获得dragLayout y坐标的偏移量
			float dragLayoutY = dragLayout.getY() - moveY;
			float dragLayoutX = dragLayout.getX() - moveX;
			// 获得webView y坐标的偏移量
			float webViewY = (dragLayout.getY() - moveY)
					+ dragLayout.getHeight();

			// 如果dragLayout 到达 image顶部，则停止移动
			if (dragLayoutY < 0) {
				dragLayoutY = 0;
			}

			// When the label sits within the WebView's height of the bottom, the WebView is placed
			// above it instead of below. For example, with an image area of 1000, a label of 100
			// and a WebView of 400, a label at y 600 puts the WebView at 200. A label at y 300
			// keeps the WebView below it at 400, and a label past y 900 is pinned at 900.
			if (dragLayoutY > imageLayout.getHeight()
					- dragLayout.getHeight() - webView.getHeight()) {
				if (dragLayoutY > imageLayout.getHeight()
						- dragLayout.getHeight()) {
					dragLayoutY = imageLayout.getHeight()
							- dragLayout.getHeight();
					webViewY = dragLayoutY - webView.getHeight();
				} else {
					webViewY = dragLayoutY - webView.getHeight();
				}

			} else {
				dragLayoutX = dragLayout.getX() - moveX;
			}
			// Keeps the label horizontally inside the image area, between 0 and the area's width
			// minus the label's width.
			if (dragLayoutX < 0) {
				dragLayoutX = 0;
			} else {
				if (dragLayoutX > imageLayout.getWidth()
						- dragLayout.getWidth()) {
					dragLayoutX = imageLayout.getWidth()
							- dragLayout.getWidth();
				}
			}
			// Zero-length animations move both views at once to the computed positions; the
			// WebView ends at the label's x.
			ObjectAnimator ay = ObjectAnimator.ofFloat(dragLayout, "y",
					dragLayout.getY(), dragLayoutY);
			ObjectAnimator ax = ObjectAnimator.ofFloat(dragLayout, "x",
					dragLayout.getX(), dragLayoutX);

			ObjectAnimator ay1 = ObjectAnimator.ofFloat(webView, "y",
					webView.getY(), webViewY);
			ObjectAnimator ax1 = ObjectAnimator.ofFloat(webView, "x",
					(webView.getX() + dragLayout.getWidth()), dragLayoutX);

			AnimatorSet set = new AnimatorSet();
			set.playTogether(ax, ay);
			set.setDuration(0);
			set.start();

			AnimatorSet set1 = new AnimatorSet();
			set1.playTogether(ax1, ay1);
			set1.setDuration(0);
			set1.start();
			// The current point becomes the base for the next move event.
			downX = motionEvent.getRawX();
			downY = motionEvent.getRawY();
			break;

		case MotionEvent.ACTION_UP:
			long upTime = System.currentTimeMillis() - downTime;
			// A press held longer than 100 ms is consumed and does not count as a click; a shorter
			// one reaches onClick.
			if (upTime > 100L) {
				consumed = true;
			} else {
				consumed = false;
			}
			break;
		}
		return consumed;
	}

	@Override
	public void showAnswerLoadError(String success, int num) {
		// Shows an error page and the message the presenter passed in.
		webView.loadData("<h3>亲，加载失败....</h3>", "text/html;charset=UTF-8", null);
		showToast(success);
	}

    @Override
    public void onItemClick(int position, Answer answer) {
	      // Tapping a card makes it current, loads its question and moves the selection to it.
	      currentIndex = position;
	      presenter.loadAnswer(answers.get(position).getQuestionId(),position);
	      boolean auto = true;
			for (int i = 0; i < answerAdapter.getData().size(); i++) {
				if (answerAdapter.getData().get(i).getAid().equals(answerAdapter.getData().get(position).getAid())) {
					answerAdapter.getData().get(position).setIsSelect(auto);;
				} else {

					answerAdapter.getData().get(i).setIsSelect(false);
				}
			}
			answerNumberView.setText(answer.getIndex()+"");
			answerAdapter.notifyDataSetChanged();
    }
	
	private void onApplySubmitted(){
		// Both the return button and the back key finish with result code 1003 and an empty
		// intent.
		setResult(1003, new Intent());
		finish();
	}

}
