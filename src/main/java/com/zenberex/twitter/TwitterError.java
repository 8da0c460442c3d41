package com.zenberex.twitter;

/**
 * Error given to a dialog listener when a call to Twitter fails.
 */
public class TwitterError extends Throwable {

	public TwitterError(String message) {
		super(message);
	}

}
