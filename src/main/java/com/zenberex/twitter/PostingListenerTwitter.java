/*
 * A Twitter posting listener whose completion and error callbacks both do nothing.
 */
package com.zenberex.twitter;

public class PostingListenerTwitter implements
		AsyncTwitterRunner.PostingListenerTwitter {

	@Override
	public void onComplete() {
	}

	@Override
	public void onError() {
	}

}
