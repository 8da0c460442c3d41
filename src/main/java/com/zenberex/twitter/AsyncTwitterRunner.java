package com.zenberex.twitter;

/**
 * Runs posts for a signed-in Twitter wrapper and reports through PostingListenerTwitter.
 */
public class AsyncTwitterRunner {

	Twitter mTwitter;

	public AsyncTwitterRunner(Twitter twitter) {
		mTwitter = twitter;
	}

	public interface PostingListenerTwitter {
		public void onComplete();

		public void onError();
	}

}
