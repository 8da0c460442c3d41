/*
 * Holds seven String fields with getter and setter pairs, all null until set. Values are stored
 * exactly as given, so whatever text the caller uses for on or off is not checked here.
 */
package com.zenberex.base;

public class NotificationDetails {

	private String Red_card, Every_Goal, Between_match, Start_match, Result,
			Yellow_card, EnableDisable_push_notification;

	public String getYellow_card() {
		return Yellow_card;
	}

	public void setYellow_card(String yellow_card) {
		// Fields begin with an uppercase letter and parameters with a lowercase one, so the
		// setters assign without this.; renaming a parameter to the field's exact name would turn
		// the line into a self-assignment.
		Yellow_card = yellow_card;
	}

	public String getBetween_match() {
		return Between_match;
	}

	public void setBetween_match(String between_match) {
		Between_match = between_match;
	}

	public String getEnableDisable_push_notification() {
		return EnableDisable_push_notification;
	}

	public void setEnableDisable_push_notification(String enableDisable_push_notification) {
		EnableDisable_push_notification = enableDisable_push_notification;
	}

	public String getEvery_Goal() {
		return Every_Goal;
	}

	public void setEvery_Goal(String every_Goal) {
		Every_Goal = every_Goal;
	}

	public String getRed_card() {
		return Red_card;
	}

	public void setRed_card(String red_card) {
		Red_card = red_card;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public String getStart_match() {
		return Start_match;
	}

	public void setStart_match(String start_match) {
		Start_match = start_match;
	}

}
