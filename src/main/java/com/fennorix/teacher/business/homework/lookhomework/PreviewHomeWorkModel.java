/*
 * Turns homework Question objects into preview-ready HTML and caches them by list position.
 * putQuestion is the entry point. parseQuestion decodes the question's JSON answer into left and
 * right item lists and an options list. markBlanks then numbers the fill-in placeholders in the
 * stem, and renderContent appends media players, an option or matching table, the answer block
 * and, when present, the analysis block. The processed question is stored in questionMap, so
 * getQuestion returns it later without parsing again; processing changes the passed Question in
 * place.
 */
package com.fennorix.teacher.business.homework.lookhomework;

import android.content.Context;
import android.text.Html;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.Options;
import com.fennorix.teacher.business.common.entity.Question;
import com.fennorix.teacher.business.common.entity.QuestionLeft;
import com.fennorix.teacher.business.common.entity.QuestionRight;
import com.fennorix.teacher.business.common.entity.UserAnswer;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.StringUtils;
import com.fennorix.teacher.common.util.MyWebUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewHomeWorkModel {
	/** 预览题目列表 */
	private List<Question> questions;
	/**
	 * Processed questions keyed by the caller's position. A second put at the same position
	 * replaces the earlier entry, while LinkedHashMap keeps the order in which keys were first
	 * inserted. Values may be null when parsing failed.
	 */
	private Map<Integer, Question> questionMap;
	/** 上下文 */
	private Context context;

	/**
	 * Labels for choice options by index: the left item at index i is shown as optionLetters[i],
	 * so index 0 is A and index 2 is C. Eleven labels are defined.
	 */
	public static final String[] optionLetters = { "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K" };

	/**
	 * Labels for true/false questions (show type 9), indexed like the left items, so left item 0
	 * gets the first label and left item 1 the second.
	 */
	public static final String[] judgeLabels = { "错", "对" };

	/**
	 * The context is used only to read the HTML asset templates in renderContent.
	 */
	public PreviewHomeWorkModel(Context context) {
		super();
		this.context = context;
		// This list is separate from questionMap; nothing in this class fills it, and it is only
		// exposed through getQuestions and setQuestions.
		questions = new ArrayList<Question>();
		questionMap = new LinkedHashMap<Integer, Question>();
	}

	/**
	 * Parsing and rendering happen before storing, so each stored question already carries its
	 * final HTML content. A null question, or one whose JSON answer fails to parse, is stored as
	 * null.
	 */
	public void putQuestion(int position, Question question) {
		question = parseQuestion(question);
		questionMap.put(position, question);
	}

	public Question getQuestion(int position) {
		return questionMap.get(position);
	}

	/**
	 * 解析试题
	 */
	private Question parseQuestion(Question question) {
		// A null question passes straight through, and putQuestion then stores it as null.
		if (question == null) {
			return question;
		}
		// JsonAnswer为非空时才解析
		String jsonAnswer = question.getJsonAnswer();
		// Questions with no JSON answer skip the left, right and options parsing but still get
		// blank marking and rendering below.
		if (jsonAnswer != null && jsonAnswer.length() > 0) {
			// The answer arrives HTML-encoded and is decoded before JSON parsing. The decoded text
			// is written back, so later readers of getJsonAnswer see plain JSON.
			jsonAnswer = MyWebUtils.decodeHtml(jsonAnswer);
			question.setJsonAnswer(jsonAnswer);
			List<QuestionLeft> lefts = new ArrayList<QuestionLeft>();
			try {
				// Expects an object shaped like {"left":[{"c":...,"aw":...}],"right":[{"c":...}]}.
				// Each left entry must have both c and aw strings, or getString throws.
				JSONArray array = new JSONObject(jsonAnswer)
						.getJSONArray("left");
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					QuestionLeft left = new QuestionLeft();
					left.setC(json.getString("c"));
					left.setAw(json.getString("aw"));
					lefts.add(left);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Any missing key or malformed JSON abandons the whole question: null is returned
				// and the left list is never attached.
				return null;
			}
			question.setLeft(lefts);
			List<QuestionRight> rights = new ArrayList<QuestionRight>();
			try {
				// The JSON text is parsed again to read the right array. A missing right key also
				// returns null, even though the left list has already been set on the question.
				JSONArray array = new JSONObject(jsonAnswer)
						.getJSONArray("right");
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					QuestionRight right = new QuestionRight();
					right.setC(json.getString("c"));
					rights.add(right);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			question.setRight(rights);
			// Options are built only after setLeft, because buildOptions reads the left list.
			buildOptions(question);
		}
		// Blank marking runs before rendering, so only placeholders in the question stem get
		// numbered. The answer and analysis that renderContent appends afterwards are not scanned.
		markBlanks(question);
		renderContent(question);
		return question;
	}

	/**
	 * 渲染试题的内容
	 * 
	 * @param question
	 */
	private void renderContent(Question question) {
		// Two HTML fragments, one per media type. At most one is filled; the other stays empty, so
		// concatenating it adds nothing.
		String voiceViewHtml = "", vedioPlayerHtml = "";
		// 语音处理
		if (question.getMediaType().equals("1")) {
			// Media type 1 loads the bhaudio.html asset and replaces its [bhaudio] marker with the
			// URL that ResBox gives for the media id.
			voiceViewHtml = StringUtils.readAssetReplace(context,
					"bhaudio.html", "[bhaudio]",
					ResBox.getInstance().getAudioUrl(question.getMediaId()));
		}

		// 视频处理
		else if (question.getMediaType().equals("2")) {
			// Media type 2 loads bhvedio.html and replaces its [bhvedio] marker the same way.
			vedioPlayerHtml = StringUtils.readAssetReplace(context,
					"bhvedio.html", "[bhvedio]",
					ResBox.getInstance().getAudioUrl(question.getMediaId()));
		}
		String content = question.getContent();
		content = MyWebUtils.formatContent(content);
		// The stem is formatted first, and the player markup goes after it.
		question.setContent(content + voiceViewHtml + vedioPlayerHtml);
		// 选择题才有ABC选项，需要拼接。不包含判断题。
		if (("1".equals(question.getShowTypeId()) || "2".equals(question
				.getShowTypeId()))
				&& question != null
				&& question.getLeft() != null
				&& question.getLeft().size() > 0
				&& !"".equals(question.getLeft().get(0).getC().toString())
				&& !"".equals(Html.fromHtml(question.getLeft().get(0).getC()))) {
			// voiceViewHtml is reused as a buffer for the option table. It is reset first so the
			// player markup, which is already in the content, is not appended twice.
			voiceViewHtml = "";
			voiceViewHtml += "<table  class=\"handle\" cellspacing=\"0\" >";
			// Adds one row per left item, labelled by its index: three items give rows A, B and C,
			// each with its text formatted like the stem.
			for (int i = 0; i < question.getLeft().size(); i++) {
				// 展示左侧选项
				voiceViewHtml += MyWebUtils.buildOptionRow(optionLetters[i], MyWebUtils.formatContent(question.getLeft().get(i).getC()));
			}
			voiceViewHtml += "</table>";
			question.setContent(question.getContent() + voiceViewHtml);
		}
		// Show type 12 gets a two-column table, but only when both the left and right lists have
		// items.
		if ("12".equals(question.getShowTypeId()) && question.getLeft() != null && question.getLeft().size() > 0 && question.getRight() != null && question.getRight().size() > 0) {
			voiceViewHtml = "";
			voiceViewHtml += "<table  cellpadding='0' cellspacing='0' style='table-layout:fixed;' width='100%'>";
			// 连线题
			int len = Math.max(question.getLeft().size(), question.getRight().size());
			for (int i = 0; i < len; i++) {
				String left = i < question.getLeft().size() ? question.getLeft().get(i).getC() : "<p></p>";
				String right = "<p></p>";
				if (i < question.getRight().size())
					right = question.getRight().get(i).getC();
				// Each cell is half the table width and scrolls once it passes 100px in height, so
				// a long item does not stretch its row.
				voiceViewHtml += "<tr><td width='50%'><div style='max-height:100px;overflow:auto;padding:5px'>" + left + "</div></td><td width='50%'> <div style='max-height:100px;overflow:auto;padding: 5px'>" + right + "</div></td></tr>";
			}
			voiceViewHtml += "</table>";
			question.setContent(question.getContent() + voiceViewHtml);
		}

		// 填充内容显示
		content = question.getContent();
		// The answer section is added for every question: a grey divider line, an inline 70px-wide
		// PNG image, then the decoded answer HTML.
		content += "<div style=\"width: 100%; height: 1px; background-color: #e6e6e6;\"></div>";
		content += "<p><img src = " + "\""
				+ "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGkAAAAUCAYAAACOPhMlAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKFdpbmRvd3MpIiB4bXBNTTpJbnN0YW5jZUlEPSJ4bXAuaWlkOjcyRDNGODc5ODVBMjExRTg4ODQxQ0IyM0I3ODNEQjBGIiB4bXBNTTpEb2N1bWVudElEPSJ4bXAuZGlkOjcyRDNGODdBODVBMjExRTg4ODQxQ0IyM0I3ODNEQjBGIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NzJEM0Y4Nzc4NUEyMTFFODg4NDFDQjIzQjc4M0RCMEYiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6NzJEM0Y4Nzg4NUEyMTFFODg4NDFDQjIzQjc4M0RCMEYiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz7jyiuZAAAG+ElEQVR42uxZW2xUVRSd904ftAURFJAIWBSJElPTKCApBTQQgklJNf75oWTaKDV+iNqP4Y9+QK1KSIyJQoJJkS6GhJ8WTDQmRFsQpGhbpjyKWEuXFvrYdnc9Z3tue3Z2Zna3YPzjTW7mzp25d84933l8946WcTwIkUWubAB4F2sdVg9WB3DJCI2DFpqESPYiiDpzwFDGsZ7F+nH0JTgNaZTS0tIGvBRhPdjf368bn5eUlFThZRfWo/jcD2kWHO/GC33DheMb0xxbjpcarCcX8m2L+dqwBoyyRKNRM92Q7LR+va+vz++I5OZl4Q0p+Jn5kRHIuvU7ZA/2wGrnDBTk5cCtu+PwZzQXQms2QqigVL25CGsljdVOwdsI1OEUASIhmqhto8B6rF4CMYkCivFSbPGYZPPiO+dpwRbv6CZGQt+uxXoXx8a9h/fNSZbnNwHWzWsxyu5FXajn5Wy05VyBZfY4QMtolABpMyFY2tMN+za64M2Xn4Wy/KVzk14cHIFDP/wGx3puwP112/HljLlhWNuzjlz9LrTX058CTrUsGAlqNCVaYItY1DmhKKmIHWKupiTf67B5Rt9qNoBey7dNYm71XlMK60vV+7os+gM8RzdwWKuRT1f2/wQndm+GbSWrYvejMwA3JxBi9JnHVy+Dz3dvg+cvDMCe78/CWOlWOZQ88jWsral6ES+8kgHpxKosvo2ft5M18/tB4VVmXtHIi5PFa6OwcvEdWdqEbH7+9tw8aBwag9nBYHrYw7w2SrcrOq8rJjuFN+MLBFKZunHeuQHHXiyNAUTm/eFllLgPYCoCsDgT4KMNGOTRqHdtLoL28Sl4q38YwktWyPnKUhCqg72oBQVqRtDIcq9SHy62mS2Zwk2nCoXYV8QKMQslOiuQngWER7RxTiLFNpuEmiCP00VfLecCP8tSrgCS3xXeFhCh0s3XoHjPGCW8ok9FAso77XYKI5Cc6maLcwSeW//ErDkhOPv/mH/xfhhN9SJAIXKHV1Yjw9i6Fj65fAl640HKSgGk87ygdlYgWSFZrS4TLFuyDElVFrknwNGgzRAWVbisxP5ULbzSRJnyvoXlPqHkYg8CEZEC8JCLQ97s3bR8rv3p5ZCpzlsvTSJIOaCh01d7FsOB0fQ+SN5j7GOrbWYv01nBpJg6smC21mUpfkIRCd0kLHqT5IxG9hAad5RDncoNKkSf4FDZjnJ1ooxXhfEEpMeJ0NjAxidzKbBRFWM0sSMjehxIW9fM62F4GufPTBxxdWxmPqg/4sKk9cD0tIoXUMwKqWYlkDK68LmPLNaMprMiAip0sCcqrzmqwhTTcWX97VaMEvuDrDidDYeA6RZtBaQX+1SIqhahzsqLaoRHVhG4BqOyIyP+OJBG5yMfOMdHIJxXkDAie4JC7pLZEKg5FwwOWk8tC+/lON4icgcp1sOKjeUJvKfk6rMCS5SDHLZizMwQAv2GMGpV3CKMFYl2zCjwvh7rCWwTQOek15jRbEGpYzkZ+3SRP5XXgmCUIOSM96Svb87A1pWzin96Socf8/KZXXOJhGGn4zY21sRuzwwtCJxmBqdYJFo3K9TKotxC6T7eZHaa7JO8YuEBoRzVpucjOIbAOsnkRLdgfl2C4tcanldxDvUawIitRxIYwUzdLIebI0SFIA7NQj9NxrSQIb/8xQ0HhCKz7c92eiBraAAy7w3P1Zzha9C6c23s+R1MWafu5C7EiSpZqT4+3fApdmZT67jqrLBKMV9QhUaxr6nid1t4XDVbejV/TxGUcxwKzciIyh0+0VYM0G0AUu15uiStZ+DU9kLJWicZYNrEYSjshHcuROHwkxpsKcqHPbk90Ds0n3TWFbjAs9IDI9MAe36OwKRZ0kpe6thSYhasaVo6RzY+zmF+Qx6pYOCDBhqu9i6xjSh7H9U6nofCjpnCgpzLqD0g2i4GQVfrEEDtkBScwe8Q4ayW5fWzvMrLu5ODFI3IkwP48poGO/Oj8GqhBkde354wgI6aDvWF4ZuhRIC0aCQVdqezW5eb0GbbQszIkHTBSK8N8ykvqcH+SoucAZJxqWQujn8qRfsue1a3YnHqeyb7NxWG6ywISrnNxjwepIyJMTpgjev84MIMrMhyQkE2xkORksII0LVxDIW9BEYiSBkTaVE90/Osh1i8JgoLpBhqJOPyGuaKna0RebAyFjYmIhiU83wyd5nsyZLuqxxZt/tg0vNUXOf1aSec6h+FfY+FESRNnLtG4as+BwQjeYkzoRc5h8goKtJVZovZiYBBAVE77zI5cO1QjJHDk4/zFBlGYwon2z4OUV2GNtgYltdEtmqbE3p1yp0cpOzBy9MzywudM65VcQ8KQ3/BpkfLEkLd0l96sLU+YaLcvrOQMTkWgv+oMDhNHPuDnCNUuBtgktLFzMrPxuE3ocugwplJTkqg2sqArCi4RWnga2dqxCES7l188cyGqcKNEFpVCpGcPMrmEMguhiv3cL8k+N9kGODKkpK5DayGlDxz7G/Ivv4rOEYGqat3Afq1zBcp/jNS+61ysfA6jvtyf0PAVXB+qWewdH5f/dPymoUgCwYIDyBzvdjTpcTujiJQ+0nRVFX5lqtZcZl3kxcdX4Dcdv+DkhEJAmIXA2TqHRZHUO1szeq/UYs4GdAN+5wacWIQfAg4edXZZQob8zmQSOAXQP70S7+QyzcED7zRn8YYdQpNf159SazP7oC0URwPWX1DN4ILs/+GYifdgoY3GgymhcfWsMeZyelPY60BPu+rthmX0K+53o+dSNDv8/fYqkpMqZt5mYDZ3+etCNBp+L/8K+UfAQYAfFmEFaA1v7AAAAAASUVORK5CYII="
				+ "\"" + " width = '70px'></img></p>"
				+ MyWebUtils.decodeHtml(question.getAnswer());
		// The analysis section, with its own divider and image, is appended only when the analysis
		// text is non-empty; otherwise nothing is added.
		content += Util.isEmptyString(question.getAnalytical()) ? "" : ("<div style=\"width: 100%; height: 1px; background-color: #e6e6e6;\"></div>"
				+ "<p>"
				+ "<img src = "
				+ "\""
				+ "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGkAAAAUCAYAAACOPhMlAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTM4IDc5LjE1OTgyNCwgMjAxNi8wOS8xNC0wMTowOTowMSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTcgKFdpbmRvd3MpIiB4bXBNTTpJbnN0YW5jZUlEPSJ4bXAuaWlkOjc2MEM5MjE1ODVBMjExRThBMjQwQ0M5QjcyM0RCMzJBIiB4bXBNTTpEb2N1bWVudElEPSJ4bXAuZGlkOjc2MEM5MjE2ODVBMjExRThBMjQwQ0M5QjcyM0RCMzJBIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NzYwQzkyMTM4NUEyMTFFOEEyNDBDQzlCNzIzREIzMkEiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6NzYwQzkyMTQ4NUEyMTFFOEEyNDBDQzlCNzIzREIzMkEiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz6FnGjGAAAIOUlEQVR42uxZa2wUVRQ+0+72AZRdHi1Kie22DU/FVhP4QbCLJCYaI22MEU2wbYLyQ5O2Pv74p21iFUNiS0KCUZIuhoSfFEw0Eky3JiYmRFkQpGhbpjyKWEuXFvrYdnc9Z3tue3Z2Zna3YPzjTW7mzp25d84933l8946WcTwIkUWubAB4F2sdVg9WB3DJCI2DFpqESPYiiDpzwFDGsZ7F+nH0JTgNaZTS0tIGvBRhPdjf368bn5eUlFThZRfWo/jcD2kWHO/GC33DheMb0xxbjpcarCcX8m2L+dqwBoyyRKNRM92Q7LR+va+vz++I5OZl4Q0p+Jn5kRHIuvU7ZA/2wGrnDBTk5cCtu+PwZzQXQms2QqigVL25CGsljdVOwdsI1OEUASIhmqhto8B6rF4CMYkCivFSbPGYZPPiO+dpwRbv6CZGQt+uxXoXx8a9h/fNSZbnNwHWzWsxyu5FXajn5Wy05VyBZfY4QMtolABpMyFY2tMN+za64M2Xn4Wy/KVzk14cHIFDP/wGx3puwP112/HljLlhWNuzjlz9LrTX058CTrUsGAlqNCVaYItY1DmhKKmIHWKupiTf67B5Rt9qNoBey7dNYm71XlMK60vV+7os+gM8RzdwWKuRT1f2/wQndm+GbSWrYvejMwA3JxBi9JnHVy+Dz3dvg+cvDMCe78/CWOlWOZQ88jWsral6ES+8kgHpxKosvo2ft5M18/tB4VVmXtHIi5PFa6OwcvEdWdqEbH7+9tw8aBwag9nBYHrYw7w2SrcrOq8rJjuFN+MLBFKZunHeuQHHXiyNAUTm/eFllLgPYCoCsDgT4KMNGOTRqHdtLoL28Sl4q38YwktWyPnKUhCqg72oBQVqRtDIcq9SHy62mS2Zwk2nCoXYV8QKMQslOiuQngWER7RxTiLFNpuEmiCP00VfLecCP8tSrgCS3xXeFhCh0s3XoHjPGCW8ok9FAso77XYKI5Cc6maLcwSeW//ErDkhOPv/mH/xfhhN9SJAIXKHV1Yjw9i6Fj65fAl640HKSgGk87ygdlYgWSFZrS4TLFuyDElVFrknwNGgzRAWVbisxP5ULbzSRJnyvoXlPqHkYg8CEZEC8JCLQ97s3bR8rv3p5ZCpzlsvTSJIOaCh01d7FsOB0fQ+SN5j7GOrbWYv01nBpJg6smC21mUpfkIRCd0kLHqT5IxG9hAad5RDncoNKkSf4FDZjnJ1ooxXhfEEpMeJ0NjAxidzKbBRFWM0sSMjehxIW9fM62F4GufPTBxxdWxmPqg/4sKk9cD0tIoXUMwKqWYlkDK68LmPLNaMprMiAip0sCcqrzmqwhTTcWX97VaMEvuDrDidDYeA6RZtBaQX+1SIqhahzsqLaoRHVhG4BqOyIyP+OJBG5yMfOMdHIJxXkDAie4JC7pLZEKg5FwwOWk8tC+/lON4icgcp1sOKjeUJvKfk6rMCS5SDHLZizMwQAv2GMGpV3CKMFYl2zCjwvh7rCWwTQOek15jRbEGpYzkZ+3SRP5XXgmCUIOSM96Svb87A1pWzin96Socf8/KZXXOJhGGn4zY21sRuzwwtCJxmBqdYJFo3K9TKotxC6T7eZHaa7JO8YuEBoRzVpucjOIbAOsnkRLdgfl2C4tcanldxDvUawIitRxIYwUzdLIebI0SFIA7NQj9NxrSQIb/8xQ0HhCKz7c92eiBraAAy7w3P1Zzha9C6c23s+R1MWafu5C7EiSpZqT4+3fApdmZT67jqrLBKMV9QhUaxr6nid1t4XDVbejV/TxGUcxwKzciIyh0+0VYM0G0AUu15uiStZ+DU9kLJWicZYNrEYSjshHcuROHwkxpsKcqHPbk90Ds0n3TWFbjAs9IDI9MAe36OwKRZ0kpe6thSYhasaVo6RzY+zmF+Qx6pYOCDBhqu9i6xjSh7H9U6nofCjpnCgpzLqD0g2i4GQVfrEEDtkBScwe8Q4ayW5fWzvMrLu5ODFI3IkwP48poGO/Oj8GqhBkde354wgI6aDvWF4ZuhRIC0aCQVdqezW5eb0GbbQszIkHTBSK8N8ykvqcH+SoucAZJxqWQujn8qRfsue1a3YnHqeyb7NxWG6ywISrnNxjwepIyJMTpgjev84MIMrMhyQkE2xkORksII0LVxDIW9BEYiSBkTaVE90/Osh1i8JgoLpBhqJOPyGuaKna0RebAyFjYmIhiU83wyd5nsyZLuqxxZt/tg0vNUXOf1aSec6h+FfY+FESRNnLtG4as+BwQjeYkzoRc5h8goKtJVZovZiYBBAVE77zI5cO1QjJHDk4/zFBlGYwon2z4OUV2GNtgYltdEtmqbE3p1yp0cpOzBy9MzywudM65VcQ8KQ3/BpkfLEkLd0l96sLU+YaLcvrOQMTkWgv+oMDhNHPuDnCNUuBtgktLFzMrPxuE3ocugwplJTkqg2sqArCi4RWnga2dqxCES7l188cyGqcKNEFpVCpGcPMrmEMguhiv3cL8k+N9kGODKkpK5DayGlDxz7G/Ivv4rOEYGqat3Afq1zBcp/jNS+61ysfA6jvtyf0PAVXB+qWewdH5f/dPymoUgCwYIDyBzvdjTpcTujiJQ+0nRVFX5lqtZcZl3kxcdX4Dcdv+DkhEJAmIXA2TqHRZHUO1szeq/UYs4GdAN+5wacWIQfAg4edXZZQob8zmQSOAXQP70S7+QyzcED7zRn8YYdQpNf159SazP7oC0URwPWX1DN4ILs/+GYifdgoY3GgymhcfWsMeZyelPY60BPu+rthmX0K+53o+dSNDv8/fYqkpMqZt5mYDZ3+etCNBp+L/8K+UfAQYAfFmEFaA1v7AAAAAASUVORK5CYII="
				+ "\"" + " width = '70px'></img></p>"
				+ MyWebUtils.decodeHtml(question.getAnalytical()));

		// The final content is, in order: stem, media player, option or matching table, answer,
		// and the optional analysis.
		question.setContent(content);

	}

	/**
	 * 试题空格渲染
	 * 
	 * @param q
	 */
	private void markBlanks(Question q) {
		String content = q.getContent();
		String temp = "";
		// Content without the placeholder is left untouched.
		if (content.contains("(#______#)")) {
			// The negative limit keeps trailing empty strings, so there is always one more piece
			// than there are placeholders. The last piece is handled after the loop.
			String[] content_blue = content.split("\\(#______#\\)", -1);
			// Every piece except the last is followed by a grey label numbered from 1 in order of
			// appearance, wrapped in parentheses with non-breaking spaces.
			for (int i = 0; i < content_blue.length - 1; i++) {
				temp += content_blue[i]
						+ "("
						+ "&nbsp;&nbsp;<span style='color:#ccc;'>空" + (i + 1)
						+ "</span>&nbsp;&nbsp;)";
			}
			// The last piece follows the last placeholder and gets no label. For example,
			// "a(#______#)b(#______#)" splits into ["a","b",""], and the result is a(空1)b(空2).
			temp += content_blue[content_blue.length - 1];
			q.setContent(temp);
		}
	}

	/**
	 * Returns the separate questions list, not the processed entries held in questionMap.
	 */
	public List<Question> getQuestions() {
		return questions;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}

	/**
	 * 构建选项列表
	 */
	private void buildOptions(Question question) {
		// With no left items there is nothing to build, and any options list already on the
		// question is kept.
		if (question == null || question.getLeft() == null) {
			return;
		}
		List<Options> options = new ArrayList<Options>();
		List<UserAnswer> list = null;
		list = question.getUserAnswerBeans();
		// Builds one option per left item, in order. Only show types 1, 2 and 9 get a label and
		// their left item; any other type gets an Options object with neither set.
		for (int i = 0; i < question.getLeft().size(); i++) {
			String showTypeId = question.getShowTypeId();
			Options option = new Options();
			if ("1".equals(showTypeId) || "2".equals(showTypeId)) { // 选择题
				option.setText(optionLetters[i]);
				option.setLeft(question.getLeft().get(i));
			} else if ("9".equals(showTypeId)) { // 判断题
				option.setText(judgeLabels[i]);
				option.setLeft(question.getLeft().get(i));
			}

			// The option is marked selected when any user answer id equals its index as a string.
			// For example, an answer with id "2" selects the third option, shown as C for a choice
			// question. Ids are therefore zero-based, and a duplicate id only sets the flag again.
			if (list != null && list.size() > 0) {
				for (int j = 0; j < list.size(); ++j) {
					if ((i + "").equals(list.get(j).getId())) {
						option.setIselect(true);
					}
				}
			}
			options.add(option);
		}
		// Replaces any previous options list on the question with the freshly built one.
		question.setOptionsList(options);
	}
}
