/*
 * Fetches a homework's question list, then pages through it one question at a time, fetching each
 * question's full content on demand and showing it through PreviewHomeWorkInterFace. Both list
 * loaders number the questions from 1, store them in the model and call changePage(true) to show
 * the first. loadQuestion uses a question stored in the model if one exists; otherwise
 * loadQuestionContent fetches its content and, for a sub-question, loadMainQuestion then fetches
 * the big question. currentIndex is shared state: a response that arrives after the user has moved
 * on is stored but shown only if its index still equals currentIndex.
 */
package com.fennorix.teacher.business.homework.lookhomework.electronichomework;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.Question;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.lookhomework.PreviewHomeWorkModel;

import java.util.List;

public class PreviewHomeWorkPresenter extends BasePresenter {
	PreviewHomeWorkInterFace view;
	/**
	 * A 1-based index that is 0 before anything is loaded, so the first changePage(true) makes it
	 * 1.
	 */
	private int currentIndex = 0;
	private PreviewHomeWorkModel model;
	
	public PreviewHomeWorkPresenter(Context context, PreviewHomeWorkInterFace view) {
		super(view);
		this.view = view;
		model = new PreviewHomeWorkModel(context);
	}
	
		// 前后切换
		public void changePage(boolean forward) {
			
			// Paging does nothing until a question list has been stored.
			if (model.getQuestions() == null
					|| model.getQuestions().size() <= 0)
				return;
			
			
			if (forward)
				currentIndex++;
			else
				currentIndex--;
			
			// Button state is picked from the index before clamping; with one question, index 1
			// matches the first branch, so next stays visible.
			if (currentIndex == 1){
				view.showNextOnly();
			}else if (currentIndex == model.getQuestions().size()){
				view.showBackOnly();
			}else{
				view.onApplySubmitted();
			}
			
			// An out-of-range index is clamped and nothing is reloaded; for example, with 5
			// questions, next at 5 gives 6, onApplySubmitted runs, then the index returns to 5 and
			// showBackOnly hides next.
			if (currentIndex < 1){
				currentIndex = 1;
				view.showNextOnly();
			}else if (currentIndex > model.getQuestions().size()){
				currentIndex = model.getQuestions().size();
				view.showBackOnly();
			}else{
				view.setCurrentIndex(currentIndex);
				// The placeholder stays on screen until showQuestion replaces it, or stays if
				// nothing can be loaded.
				view.showMessage("正在加载题目...", 0);
				loadQuestion(currentIndex);
			}
		}
		
		// 根据序号加载题目
		public void loadQuestion(int index) {
			// Stored before any request so that the asynchronous callbacks can check whether this
			// index is still current.
			this.currentIndex = index;
			Question question = model.getQuestion(index);
			// A null result means no fully loaded entry exists for this index yet, because
			// putQuestion is only called after content arrives, so the list entry at index - 1 is
			// fetched instead.
			if (question == null) {
				question = model.getQuestions().get(index - 1);
				if (question != null) {
					loadQuestionContent(question, index);
				}
			} else {
				view.showQuestion(question);
			}
			
		}
		
		// 加载作业题干列表
		public void loadQuestionsByHomeworkId(String homeworkId) {
			RequestParams params = ResBox.commonRequestParams();
			params.put("homeworkId", homeworkId);
			ApiHttpClient.get(context, ResBox.getInstance()
					.getHwkQuesListByhwkIdV3(), params, new HttpResponseHandler() {
				@Override
				public void onRequestSuccess(HttpResponse response) {
					List<Question> questions = response.getAsList(
							"homeworkQuestionList", Question.class);
					// An empty or missing list changes nothing and leaves the screen as it was.
					if (!Util.isEmptyList(questions)){
						 for(int i = 0; i < questions.size(); i++){
							 // Numbers questions from 1 to match currentIndex; for example, the
							 // third entry gets index 3.
							 questions.get(i).setIndex(i+1);
						 }
						model.setQuestions(questions);
						view.setTotalCount(questions.size());
						// Moves the index from 0 to 1 and starts loading the first question.
						changePage(true);
						
					}
				}
				@Override
				public void onRequestFail(HttpResponse response) {
					super.onRequestFail(response);
				}
			});
		}

		// 加载平台作业题干列表
		public void loadQuestionsByPlatformId(String platformId) {
			RequestParams params = ResBox.commonRequestParams();
			params.put("homeworkPlatformId", platformId);
			ApiHttpClient.get(context, ResBox.getInstance().getPaltformHwkQuesListV3(),
					params, new HttpResponseHandler() {
						@Override
						public void onRequestSuccess(HttpResponse response) {
							List<Question> questions = response.getAsList(
									"homeworkQuestionList", Question.class);
							if (!Util.isEmptyList(questions)) {
								// count ends equal to questions.size().
								int count = 0;
								for(int i = 0; i < questions.size(); i++){
									questions.get(i).setIndex(i+1);
									count++;
								}
								model.setQuestions(questions);
								
								view.setTotalCount(count);
								changePage(true);
							}
						}

						@Override
						public void onRequestFail(HttpResponse response) {
							super.onRequestFail(response);
						}
					});
		}
		
		// 加载题目内容
		public void loadQuestionContent(final Question question, final int index){
			// 加载后若有大题，再加载大题内容
			RequestParams params = ResBox.commonRequestParams();
			params.put("questionId", question.getQuestionId());
			ApiHttpClient.get(context, ResBox.getInstance().getQuesFragmentV3(),
					params, new HttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							// The loading flag is set when the request starts and cleared again on
							// failure, in this request and in the big-question request.
							question.setIsLoad(true);
							view.showMessage("正在加载...", 1);
						}
						
						@Override
						public void onRequestSuccess(HttpResponse response) {
							if (question != null) {
								question.cleareCache();
								question.setContent(response
										.getString("content"));
								question.setJsonAnswer(response
										.getString("jsonAnswer"));
								question.setAnalytical(response
										.getString("analytical"));
								question.setAnswer(response.getString("answer"));
								question.setIsAuto(response.getString("isAuto"));
								question.setShowTypeId(response
										.getString("showTypeId"));
								question.setMediaType(response
										.getString("mediaType"));
								question.setSubjectId(response
										.getString("subjectId"));
								question.setMainQusId(response
										.getString("mainQusId"));
								question.setMediaId(response
										.getString("mediaId"));
								
								// For a sub-question, storing and showing it waits until the
								// big-question text has been fetched, so showQuestion can put that
								// text first.
								if (!"0".equals(question.getMainQusId()))
									loadMainQuestion(question, index);
								else
								{
									model.putQuestion(index, question);
									// If the user has paged away, the question is stored but not
									// shown; returning to it later takes it from the model.
									if (getCurrentIndex() == index)
										view.showQuestion(question);
								}
									
							}
						}
						@Override
						public void onRequestFail(HttpResponse response) {
							super.onRequestFail(response);
							question.setIsLoad(false);
							// A failed question is not stored, so paging back to it sends the
							// request again.
							view.showMessage("题目加载失败...", 2);
						}
					});
		}
		
		// 加载大题内容
		private void loadMainQuestion(final Question question, final int index) {
			view.showMessage("正在加载主题目...", 1);
			RequestParams params = ResBox.commonRequestParams();
			// The same content endpoint is queried with the parent's id; only its content field is
			// kept.
			params.put("questionId", question.getMainQusId());
			ApiHttpClient.get(context, ResBox.getInstance().getQuesFragmentV3(),
					params, new HttpResponseHandler() {
						@Override
						public void onRequestSuccess(HttpResponse response) {
							if (question != null) {
								question.setBigQuestionContent(response
										.getString("content"));
								model.putQuestion(index, question);
								// The question is shown only if its index is still current, as on
								// the single-question path.
								if (getCurrentIndex() == index)
									view.showQuestion(question);
							}
							
						}
						
						@Override
						public void onRequestFail(HttpResponse response) {
							super.onRequestFail(response);
							// The partly loaded sub-question is not stored, so revisiting it
							// fetches both parts again.
							view.showMessage("主题目加载失败...", 2);
							question.setIsLoad(false);
						}
					});
		}
		
		public int getCurrentIndex(){
			return currentIndex;
		}

}
