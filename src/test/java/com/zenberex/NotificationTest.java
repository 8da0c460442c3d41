package com.zenberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.zenberex.asynctask.GetNotificationAddResponse;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;
import com.zenberex.webservice.Webservices;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private static final String TEAM = "9801";

	@BeforeClass
	public static void server() throws Exception {
		ServiceSupport.start();
	}

	// Job 26 (the team's bell of job 25): the screen shows what the server stores for this
	// device and team; the switch and two rows toggled, the save sends them and closes the
	// screen, and the screen opened again shows them.
	@Test
	public void teamAlertSettingsLoadToggleSaveAndReload() throws Exception {
		AppData.regValue = "notiftest-" + System.nanoTime();
		// stored for this new device: push off, goal and red card on, the rest off
		new GetNotificationAddResponse(RuntimeEnvironment.getApplication(),
				Webservices.notification_add_webservice, AppData.regValue + ",,,", "0", "1", "1",
				"0", "0", "0", "0", TEAM, "1", "3")
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();

		NotificationAlertActivity screen = openForTeam();
		ToggleButton push = screen.findViewById(R.id.notification_alert_switch);
		assertFalse(push.isChecked());
		assertEquals("110000", shownRows(screen));

		push.performClick();
		ListView list = screen.findViewById(R.id.notification_alert_list);
		list.getChildAt(1).performClick(); // red card off
		list.getChildAt(2).performClick(); // yellow card on
		screen.findViewById(R.id.rel_right).performClick();
		ServiceSupport.waitFor(screen::isFinishing);

		NotificationAlertActivity again = openForTeam();
		assertTrue(((ToggleButton) again.findViewById(R.id.notification_alert_switch)).isChecked());
		assertEquals("101000", shownRows(again));
	}

	// Job 27: a registration from the push host stores the id and sends it to the server once;
	// the same id again sends nothing.
	@Test
	public void newRegistrationIdIsStoredAndSentOnce() throws Exception {
		AtomicInteger sent = new AtomicInteger(), done = new AtomicInteger();
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			sent.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
				task.run();
				done.incrementAndGet();
			});
		});
		String id = "notiftest-reg-" + System.nanoTime();
		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", id);

		handle(registration);
		assertEquals(id, new Prefs(RuntimeEnvironment.getApplication()).getRegistrationId());
		assertEquals(id, AppData.regValue);
		assertEquals(1, sent.get());
		ServiceSupport.waitFor(() -> done.get() == 1);
		// the registration's defaults (result on, between halves off), not the server's own
		JSONObject stored = new JSONObject(ServiceSupport.soap("GetNotificationSetting",
				Webservices.notification_get_webservice, "fav_id", "", "deviceid", id, "id_type", "1"))
				.getJSONArray("DeviceTokenList").getJSONObject(0);
		assertEquals("1", stored.getString("Result"));
		assertEquals("0", stored.getString("Between match"));

		handle(registration);
		assertEquals(1, sent.get());
	}

	// Job 27 offline: the service's worker thread, which has no looper, tells it with a toast, and
	// the id is not stored, so the next registration online sends it.
	@Test
	public void registrationOfflineIsSentWithTheNextOne() throws Exception {
		AtomicInteger sent = new AtomicInteger();
		ShadowPausedAsyncTask.overrideExecutor(task -> sent.incrementAndGet());
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		String id = "notiftest-offline-" + System.nanoTime();
		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", id);

		shadowOf(cm).setActiveNetworkInfo(null);
		Intent started = started(registration);
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().get();
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
				ClassParameter.from(Intent.class, started)));
		worker.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
		worker.start();
		worker.join();
		assertNull(failure.get());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.text_nointernet), ShadowToast.getTextOfLatestToast());
		assertNotEquals(id, new Prefs(app).getRegistrationId());
		assertEquals(0, sent.get());

		shadowOf(cm).setActiveNetworkInfo(online);
		handle(registration);
		assertEquals(id, new Prefs(app).getRegistrationId());
		assertEquals(1, sent.get());
	}

	// Job 26 before the settings have come, or when they fail (a reply that is no JSON): Save
	// sends nothing and the screen stays, and the failed load closes its dialog.
	@Test
	public void saveBeforeTheSettingsSendsNothing() throws Exception {
		String settings = Webservices.notification_get_webservice;
		try {
			Webservices.notification_get_webservice = ServiceSupport.MISSING;
			NotificationAlertActivity screen = Robolectric.buildActivity(NotificationAlertActivity.class,
					new Intent().putExtra("match_team_Id", TEAM).putExtra("id_type", "1")).setup().get();
			screen.findViewById(R.id.rel_right).performClick();
			ServiceSupport.dialogCloses();
			assertEquals(screen.getString(R.string.text_nodata), ShadowToast.getTextOfLatestToast());
			screen.findViewById(R.id.rel_right).performClick();
			assertFalse(screen.isFinishing());
		} finally {
			Webservices.notification_get_webservice = settings;
		}
	}

	// Job 27: a message from the push host becomes notification 998 with its text, opening the
	// Dashboard.
	@Test
	public void messageBecomesNotificationOpeningDashboard() {
		handle(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Message", "هدف للهلال"));

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(998);
		assertEquals("هدف للهلال", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(DashboardActivity.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}

	// As the push host delivers it: a broadcast to the package, which the manifest's receiver
	// hands to GCMIntentService; the service then handles the intent it was started with.
	private static void handle(Intent intent) {
		Intent started = started(intent);
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().get();
		ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
				ClassParameter.from(Intent.class, started));
	}

	// The intent the manifest's receiver starts GCMIntentService with.
	private static Intent started(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(intent.addCategory("com.zenberex"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		return started;
	}

	// With the extras the team details' bell gives; returns once the settings are shown.
	private static NotificationAlertActivity openForTeam() throws Exception {
		NotificationAlertActivity screen = Robolectric.buildActivity(NotificationAlertActivity.class,
				new Intent().putExtra("match_team_Id", TEAM).putExtra("id_type", "1")).setup().get();
		ListView list = screen.findViewById(R.id.notification_alert_list);
		ServiceSupport.waitFor(() -> list.getAdapter() != null);
		View content = screen.getWindow().getDecorView();
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 2400);
		return screen;
	}

	// The ticks the rows show, in order: goal, red, yellow, start, between halves, result.
	private static String shownRows(NotificationAlertActivity screen) {
		ListView list = screen.findViewById(R.id.notification_alert_list);
		assertEquals(6, list.getChildCount());
		StringBuilder ticks = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView tick = list.getChildAt(i).findViewById(R.id.img_favourite_team_unchecked);
			ticks.append(shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.favourite_checked ? '1' : '0');
		}
		return ticks.toString();
	}
}
