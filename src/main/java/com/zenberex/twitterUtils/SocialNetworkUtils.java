/*
 * Signs a user in to Twitter and then registers that account with the app's own web service. The
 * order of calls is: construct with an account type, call setContext, call callTwitter, then call
 * DialogForTwitter. Without a valid session the authorize dialog opens. When it completes, a
 * worker thread copies the session token into the signpost consumer and a twitter4j AccessToken,
 * saves it in Prefs, verifies the credentials and fires the success callback. It then posts the
 * registration to the main thread. The Twitter clients and the runner are static, so every
 * instance shares them.
 */
package com.zenberex.twitterUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.zenberex.R;
import com.zenberex.asynctask.Registration;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;
import com.zenberex.twitter.AsyncTwitterRunner;
import com.zenberex.twitter.DialogError;
import com.zenberex.twitter.Keys;
import com.zenberex.twitter.TwitterError;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import twitter4j.IDs;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;

public class SocialNetworkUtils {

	/**
	 * Set by setContext and used for Prefs, the authorize dialog, the device id and the
	 * Registration task.
	 */
	Context _Context;

	/**
	 * Created in callTwitter; carries the session's token pair into the twitter4j AccessToken.
	 */
	private OAuthConsumer mConsumer = null;
	/**
	 * Filled in by gettheuserIDfromappwebservice from the verified Twitter user.
	 */
	String Name, PhotoLink, UniqueId, Mobile, DeviceId;
	/**
	 * Account type given to the constructor and passed unchanged to Registration.
	 */
	private String mType;

	Prefs pref;

	public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	public static final String OAUTH_CALLBACK_SCHEME = "x-oauthflow-linkedin";
	public static final String OAUTH_CALLBACK_HOST = "calback";
	public static final String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME
			+ "://" + OAUTH_CALLBACK_HOST;

	public static final String TWITTER_REQUEST_TOKEN_URL = "https://api.twitter.com/oauth/request_token";
	public static final String TWITTER_ACCESS_TOKEN_URL = "https://api.twitter.com/oauth/access_token";
	public static final String TWITTER_AUTHORIZE_URL = "https://api.twitter.com/oauth/authorize";

	////////////// Twitter
	public static Twitter _twitter;
	private IDs listUser;
	private String verifier;
	/**
	 * Set through setOnSuccessListener; while it is null, no success callback fires.
	 */
	private TwitterOnSuccess twitterOnSuccess;
	public FacebookOnSuccess facebookOnSuccess;

	private LinkedinOnSuccess _OnSuccess;
	private Handler handlerTwitter;
	public static final String APP_NAME = "Bond";
	

	////////////// Twitter
	private AccessToken mAccessToken;
	/**
	 * Static: each callTwitter call replaces the session object that every instance reads.
	 */
	public static com.zenberex.twitter.Twitter mTwitter;
	public static AsyncTwitterRunner mTWT_AsyncRunner;

	public SocialNetworkUtils(String type) {
		mType = type;

	}

	/**
	 * Must run before callTwitter and DialogForTwitter, because both read _Context and pref.
	 */
	public void setContext(Context c) {
		_Context = null;
		_Context = c;

		pref = new Prefs(_Context);
	}

	/**
	 * Must run before DialogForTwitter, which dereferences mTwitter and mConsumer. Both clients
	 * and the consumer are built with the keys from Keys.
	 */
	public void callTwitter() {

		mTwitter = new com.zenberex.twitter.Twitter(R.drawable.twitter, _Context);
		mTWT_AsyncRunner = new AsyncTwitterRunner(mTwitter);

		_twitter = new TwitterFactory().getInstance();

		mConsumer = new CommonsHttpOAuthConsumer(
				Keys.TWITTER_CONSUMER_KEY,
				Keys.TWITTER_CONSUMER_SECRET);
	}

	public void setOnSuccessListener(TwitterOnSuccess onsuccess) {
		this.twitterOnSuccess = onsuccess;
	}

	/**
	 * An existing session is only restored and verified on a background thread. This branch fires
	 * no success callback and starts no registration, and a TwitterException is only printed.
	 */
	public void DialogForTwitter() {

		if (!mTwitter.isSessionValid()) {

			mTwitter.authorize(_Context, handlerTwitter, Keys.TWITTER_CONSUMER_KEY,
					Keys.TWITTER_CONSUMER_SECRET, new DialogListenerTwitter());

		} else {
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					// The consumer must hold the session tokens before mAccessToken is built, and
					// configureToken reads mAccessToken, so these three steps must stay in this
					// order.
					mConsumer.setTokenWithSecret(mTwitter.getAccessToken(),
							mTwitter.getSecretToken());
					mAccessToken = new AccessToken(mConsumer.getToken(),
							mConsumer.getTokenSecret());

					try {

						configureToken();
						_twitter.verifyCredentials();

					} catch (TwitterException e) {
						e.printStackTrace();
					}

					// Nothing is left for this thread: its looper is quit, so the loop ends at once
					// and the thread with it.
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}.start();

		}
	}

	private final class DialogListenerTwitter implements
			com.zenberex.twitter.Twitter.DialogListenerTwitter {

		/**
		 * Assigned on the worker thread and read later by the Runnable posted to the main looper.
		 */
		User user;
		Intent intent;

		@Override
		public void onComplete(Bundle values) {
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					mConsumer.setTokenWithSecret(mTwitter.getAccessToken(),
							mTwitter.getSecretToken());
					mAccessToken = new AccessToken(mConsumer.getToken(),
							mConsumer.getTokenSecret());
					try {
						// A failure to save the token is printed and does not stop the sign-in.
						pref.setAccessTokenString(mConsumer.getToken());
						pref.setAccessTokenSecret(mConsumer.getTokenSecret());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					try {

						configureToken();
						user = _twitter.verifyCredentials();

					} catch (TwitterException e) {
						// Not signed in: no success callback and no registration.
						e.printStackTrace();
						return;
					}

					// Runs on this worker thread, not the UI thread.
					if (twitterOnSuccess != null) {
						twitterOnSuccess.twitterOnSuccess();

					}

					// The registration and its dialog run on the UI thread, so this thread's
					// looper can quit and the thread end.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {

								gettheuserIDfromappwebservice(user);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}.start();

		}

		/**
		 * Each field read is guarded separately, so a failing getter leaves an empty value instead
		 * of aborting. The Registration task starts only when AppData reports the device online;
		 * offline, nothing is sent.
		 */
		@SuppressLint("NewApi")
		public void gettheuserIDfromappwebservice(User user) {

			try {

				Name = String.valueOf(user.getName());
			} catch (Exception e) {
				Name = "";
				e.printStackTrace();
			}

			try {

				Mobile = "";

			} catch (Exception e) {
				Mobile = "";
				e.printStackTrace();
			}

			try {

				// Removing "_normal" turns ".../abc_normal.jpg" into ".../abc.jpg". A null URL
				// becomes the string "null" through String.valueOf.
				PhotoLink = String.valueOf(user.getProfileImageURL()).replace(
						"_normal", "");

				System.out.println("" + user.getProfileImageURLHttps());

			} catch (Exception e) {
				PhotoLink = "";
				e.printStackTrace();
			}

			
			try {

				UniqueId = String.valueOf(user.getId());

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The ANDROID_ID is sent with the user's name, id, photo link and type.
			String deviceId = Settings.Secure.getString(_Context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (AppData.isOnline(_Context)) {
				Registration reg = new Registration(_Context, user.getName(),
						String.valueOf(user.getId()),
						deviceId, PhotoLink, mType);
				// From Honeycomb on, execute() runs tasks one at a time on a serial executor, so
				// the thread pool lets the registration run in parallel with other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					reg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					reg.execute();
				}
			}

		}

		/**
		 * Twitter errors, dialog errors and cancel are ignored: no callback fires and nothing is
		 * registered.
		 */
		@Override
		public void onTwitterError(TwitterError e) {
		}

		@Override
		public void onError(DialogError e) {
		}

		@Override
		public void onCancel() {

		}

	}

	/**
	 * Does nothing unless mTwitter holds an access token; otherwise it sets the consumer keys and
	 * mAccessToken on the shared twitter4j client.
	 */
	private void configureToken() {
		if (mTwitter.getAccessToken() != null) {
			_twitter.setOAuthConsumer(
					Keys.TWITTER_CONSUMER_KEY,
					Keys.TWITTER_CONSUMER_SECRET);
			_twitter.setOAuthAccessToken(mAccessToken);
		}
	}

	public interface TwitterOnSuccess {
		public void twitterOnSuccess();
	}

	/**
	 * FacebookOnSuccess reports a successful Facebook sign-in and a button change.
	 */
	public interface FacebookOnSuccess {
		public void facebookOnSuccess();

		public void onButtonChange();
	}

	public interface LinkedinOnSuccess {
		public void linkedinSuccess();
	}
}
