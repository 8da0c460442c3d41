/*
 * Robolectric checks of the app's entry points. The package's launch intent opens the team picker
 * under the custom Application class. Each dashboard tile opens its screen once per visit. The
 * sliding menu opens login or the profile editor, depending on whether a user id is stored, and
 * also share and about.
 */
package com.zenberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenberex.other.KmKmApplication;
import com.zenberex.other.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Test
	public void launcherIsTheTeamPickerInTheApplication() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zenberex");
		assertEquals(SelecttheteamsActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(RuntimeEnvironment.getApplication() instanceof KmKmApplication);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees only activities
	 * started since the last call. Null means none was started.
	 */
	private static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void tilesOpenTheirScreensOncePerVisit() {
		ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
		DashboardActivity dashboard = controller.get();
		int[] tiles = { R.id.rel_lefticon_1, R.id.rel_right_1, R.id.rel_right_2, R.id.rel_lefticon_2 };
		Class<?>[] screens = { LiveActivity.class, NewsTransferActivity.class, VideoActivity.class, FavoriteTeamActivity.class };
		// tiles[i] is paired with screens[i] by index.
		for (int i = 0; i < tiles.length; i++) {
			dashboard.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), started(dashboard));
			// A second click during the same visit must start nothing.
			dashboard.findViewById(tiles[i]).performClick();
			assertNull(started(dashboard));
			// Pausing and resuming the dashboard lets the next tile start its screen.
			controller.pause().resume();
		}
	}

	@Test
	public void slidingMenuOpensProfileShareAndAbout() {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		dashboard.findViewById(R.id.dashboard_menu_view).performClick();
		assertEquals(View.VISIBLE, dashboard.menuActivity.menu.getVisibility());

		// No user id is stored yet, so the profile entry leads to login.
		dashboard.menuActivity.menu.findViewById(R.id.menu_txt_uer_profile).performClick();
		assertEquals(View.GONE, dashboard.menuActivity.menu.getVisibility());
		Intent login = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(LoginDialog.class.getName(), login.getComponent().getClassName());
		assertEquals("profile", login.getStringExtra("type"));

		// Prefs commit at once, so the next click sees user 41 as signed in and opens the editor.
		new Prefs(dashboard).setUserId("41");
		dashboard.menuActivity.menu.findViewById(R.id.menu_txt_uer_profile).performClick();
		assertEquals(EditProfileActivity.class.getName(), started(dashboard));

		dashboard.menuActivity.menu.findViewById(R.id.menu_txt_uer_share).performClick();
		Intent share = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(dashboard.getString(R.string.text_share_information), share.getStringExtra(Intent.EXTRA_TEXT));

		dashboard.menuActivity.menu.findViewById(R.id.menu_txt_uer_about).performClick();
		assertEquals(AboutActivity.class.getName(), started(dashboard));
	}
}
