/*
 * Stores one question's record as a LitePal DataSupport subclass, so its fields map onto database
 * columns that LitePal's inherited methods save and query. Apart from the int id, every field is a
 * String with a getter and setter of the same spelling, keeping the leading h or c prefix. No
 * field has a default, so each String stays null until set, and the class does no checking or
 * conversion.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import org.litepal.crud.DataSupport;

@NotProguard
public class TopicInfo extends DataSupport{
	private String hAnswerOption;
	private String hAnswerOptCnt;
	private String cContent;
	private String hAnalytical;
	private String hShowTypeId;
	private String hAnswerOptRitCnt;
	private String hQuestionId;
	private String hContent;
	private String cQuestionId;
	private String hAnswerContent;
	/**
	 * Kept as a String like the other fields, so whatever scheme the caller uses to mark a result
	 * as correct or wrong is stored unchanged.
	 */
	private String hCorrectResult;//正确错误状态
	private String cTqName;// 题型名称
	private String hUserAnswerOption;//用户选择的选项ID 
	private String hTqName;
	/**
	 * LitePal uses a field named id as the row's primary key. Setting it by hand changes which row
	 * an update refers to.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Accessor names keep the field's lowercase prefix, as in gethAnswerOption, so the property
	 * name follows the field name. Renaming either the field or the accessor breaks that match.
	 */
	public String gethAnswerOption() {
		return hAnswerOption;
	}
	public void sethAnswerOption(String hAnswerOption) {
		this.hAnswerOption = hAnswerOption;
	}
	public String gethAnswerOptCnt() {
		return hAnswerOptCnt;
	}
	public void sethAnswerOptCnt(String hAnswerOptCnt) {
		this.hAnswerOptCnt = hAnswerOptCnt;
	}
	public String getcContent() {
		return cContent;
	}
	public void setcContent(String cContent) {
		this.cContent = cContent;
	}
	public String gethAnalytical() {
		return hAnalytical;
	}
	public void sethAnalytical(String hAnalytical) {
		this.hAnalytical = hAnalytical;
	}
	public String gethShowTypeId() {
		return hShowTypeId;
	}
	public void sethShowTypeId(String hShowTypeId) {
		this.hShowTypeId = hShowTypeId;
	}
	public String gethAnswerOptRitCnt() {
		return hAnswerOptRitCnt;
	}
	public void sethAnswerOptRitCnt(String hAnswerOptRitCnt) {
		this.hAnswerOptRitCnt = hAnswerOptRitCnt;
	}
	public String gethQuestionId() {
		return hQuestionId;
	}
	public void sethQuestionId(String hQuestionId) {
		this.hQuestionId = hQuestionId;
	}
	public String gethContent() {
		return hContent;
	}
	public void sethContent(String hContent) {
		this.hContent = hContent;
	}
	public String getcQuestionId() {
		return cQuestionId;
	}
	public void setcQuestionId(String cQuestionId) {
		this.cQuestionId = cQuestionId;
	}
	public String gethAnswerContent() {
		return hAnswerContent;
	}
	public void sethAnswerContent(String hAnswerContent) {
		this.hAnswerContent = hAnswerContent;
	}
	
	/**
	 * Stores and returns the value with no check, like every other accessor here, so null and ""
	 * both reach the database as given.
	 */
	public String gethCorrectResult() {
		return hCorrectResult;
	}
	public void sethCorrectResult(String hCorrectResult) {
		this.hCorrectResult = hCorrectResult;
	}
	public String getcTqName() {
		return cTqName;
	}
	public void setcTqName(String cTqName) {
		this.cTqName = cTqName;
	}
	public String gethUserAnswerOption() {
		return hUserAnswerOption;
	}
	public void sethUserAnswerOption(String hUserAnswerOption) {
		this.hUserAnswerOption = hUserAnswerOption;
	}
	public String gethTqName() {
		return hTqName;
	}
	public void sethTqName(String hTqName) {
		this.hTqName = hTqName;
	}

}
