/*
 * Runs the Twitter OAuth sign-in in three steps across threads. A worker thread gets a request
 * token, and the main thread shows the authorization page in a WebView dialog. When the page
 * redirects to the callback URL, a second worker trades the verifier for the access token and
 * secret, which the getters then return. Both workers report back through mHandler.
 */
package com.zenberex.twitter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenberex.twitterUtils.SocialNetworkUtils;

import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Signs in with Twitter by OAuth 1.0a: a request token, the authorization page in a WebView
 * dialog, the oauth_verifier read from the callback URL, then the access token. The listener is
 * called on the main thread.
 */
public class Twitter {

	/**
	 * TWDialogListener with Twitter's own errors added.
	 */
	public interface DialogListenerTwitter extends TwitterDialogListener.TWDialogListener {
		public void onTwitterError(TwitterError e);
	}

	private int mIcon;
	private String mAccessToken, mSecretToken;
	/**
	 * Created anew by each authorize call. It and mRequestToken carry state from the request-token
	 * step to the access-token step, so a second authorize before the first finishes replaces
	 * both.
	 */
	private twitter4j.Twitter mTwitter;
	private RequestToken mRequestToken;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public Twitter(int icon, Context context) {
		mIcon = icon;
	}

	public boolean isSessionValid() {
		// True only after the access-token thread has stored a token; nothing here clears it.
		return mAccessToken != null;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getSecretToken() {
		return mSecretToken;
	}

	public void authorize(final Context context, Handler handler, String consumerKey,
			String consumerSecret, final DialogListenerTwitter listener) {
		// The handler SocialNetworkUtils passes is never set; results go through mHandler.
		mTwitter = new TwitterFactory().getInstance();
		mTwitter.setOAuthConsumer(consumerKey, consumerSecret);
		// The token requests are network calls, so they run off the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					mRequestToken = mTwitter
							.getOAuthRequestToken(SocialNetworkUtils.OAUTH_CALLBACK_URL);
					// showDialog reads mRequestToken, so it is posted only once the token is set.
					// Posting also moves the WebView work onto the main thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showDialog(context, listener);
						}
					});
				} catch (TwitterException e) {
					postTwitterError(e, listener);
				}
			}
		}.start();
	}

	private void showDialog(Context context, final DialogListenerTwitter listener) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setTitle("Twitter");
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any other page (the login form) loads in the WebView.
				if (!url.startsWith(SocialNetworkUtils.OAUTH_CALLBACK_URL)) {
					return false;
				}
				// Dismissing, unlike cancelling, does not fire the cancel listener, so only the
				// token result reaches the listener.
				dialog.dismiss();
				// Example: a callback URL ending in ?oauth_token=a&oauth_verifier=b gives the
				// verifier b.
				getAccessToken(Uri.parse(url).getQueryParameter("oauth_verifier"), listener);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				dialog.dismiss();
				listener.onError(new DialogError(description));
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				listener.onCancel();
			}
		});
		dialog.setContentView(webView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// Allowed only because FEATURE_LEFT_ICON was requested above, and that request must come
		// before setContentView.
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, mIcon);
		webView.loadUrl(mRequestToken.getAuthorizationURL());
		dialog.show();
	}

	private void getAccessToken(final String verifier, final DialogListenerTwitter listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					AccessToken token = mTwitter.getOAuthAccessToken(mRequestToken, verifier);
					mAccessToken = token.getToken();
					mSecretToken = token.getTokenSecret();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// The Bundle is empty; callers read the tokens through the getters.
							listener.onComplete(new Bundle());
						}
					});
				} catch (TwitterException e) {
					postTwitterError(e, listener);
				}
			}
		}.start();
	}

	/**
	 * Keeps only the exception's message and delivers it on the main thread.
	 */
	private void postTwitterError(final TwitterException e, final DialogListenerTwitter listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onTwitterError(new TwitterError(e.getMessage()));
			}
		});
	}

}
