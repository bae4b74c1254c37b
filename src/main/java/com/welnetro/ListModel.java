package com.welnetro;

/**
 * One diary entry: its date, in the calendar's format "d-M-yyyy", and its text.
 */
public class ListModel {

	private String date;
	private String description;

	public ListModel(String date, String description) {
		this.date = date;
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}
}
