package com.zenberex.twitter;

/**
 * Error given to a dialog listener when the authorization page cannot be loaded.
 */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}

}
