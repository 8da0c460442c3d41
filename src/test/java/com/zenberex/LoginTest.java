package com.zenberex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenberex.other.Prefs;
import com.zenberex.twitterUtils.SocialNetworkUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void server() throws Exception {
		ServiceSupport.start();
	}

	// Job 15: the Twitter button, the authorization page's redirect reaching the WebView's
	// client, then Registration stores the user id and closes the dialog.
	@Test
	public void twitterSignInStoresUserIdAndFinishes() throws Exception {
		LoginDialog login = Robolectric.buildActivity(LoginDialog.class,
				new Intent().putExtra("type", "profile")).setup().get();
		login.findViewById(R.id.login_btn_twitter).performClick();
		ServiceSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		WebView webView = findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());

		// Robolectric's WebView loads nothing: fetch the authorization page (signing in as this
		// test's own account) and hand its redirect to the WebView's client, as a WebView would.
		String page = shadowOf(webView).getLastLoadedUrl();
		assertTrue(page, page.startsWith("http://api.twitter.com/oauth/authorize?oauth_token="));
		HttpURLConnection connection = (HttpURLConnection) new URL(page
				+ "&screen_name=login_test").openConnection();
		connection.setInstanceFollowRedirects(false);
		String callback = connection.getHeaderField("Location");
		connection.disconnect();
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				callback));

		ServiceSupport.waitFor(() -> login.isFinishing());
		assertFalse(new Prefs(login).getUserId().isEmpty());
		// and the sign-in's worker thread ends
		ServiceSupport.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith(SocialNetworkUtils.class.getName()))));
	}

	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
