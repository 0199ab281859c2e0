/*
 * Holds one multiple-choice question as seven strings: the question text, one right answer, three
 * wrong answers, a category and a level. Each getter and setter just reads or writes its field
 * with no checks, so a field stays null until its setter runs.
 */
package com.quasanex.utils;

public class MyQuestion {
	private String question;
	private String rightAnswer;
	/**
	 * The wrong answers sit in three numbered fields, not a list, so there are exactly three.
	 */
	private String wrongAnswer1;
	private String wrongAnswer2;
	private String wrongAnswer3;
	private String category;
	private String level;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getRightAnswer() {
		return rightAnswer;
	}

	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}

	public String getWrongAnswer1() {
		return wrongAnswer1;
	}

	public void setWrongAnswer1(String wrongAnswer1) {
		this.wrongAnswer1 = wrongAnswer1;
	}

	public String getWrongAnswer2() {
		return wrongAnswer2;
	}

	public void setWrongAnswer2(String wrongAnswer2) {
		this.wrongAnswer2 = wrongAnswer2;
	}

	public String getWrongAnswer3() {
		return wrongAnswer3;
	}

	public void setWrongAnswer3(String wrongAnswer3) {
		this.wrongAnswer3 = wrongAnswer3;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
