/*
 * Robolectric tests of the favourite-team flows against a service set up once per class. They
 * cover choosing teams in the picker and the editor, and saving them to Prefs and to the server's
 * alert settings. They also cover the grid of stored teams, the four tabs of a team's details, and
 * their behaviour with failed or late replies. Helpers scroll the expandable list to a flat row,
 * let the main looper lay it out, and read back texts and tick states.
 */
package com.zenberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberex.adapter.CustomFavoriteTeamLastMatchDetailsListAdapter;
import com.zenberex.base.LiveChildDetails;
import com.zenberex.base.TeamNameId;
import com.zenberex.other.AppData;
import com.zenberex.other.Prefs;
import com.zenberex.view.InflatorFavoriteDetailsNews;
import com.zenberex.view.InflatorFavoriteDetailsVideos;
import com.zenberex.view.InflatorFavoriteTeamDetailsLastMatch;
import com.zenberex.view.InflatorFavoriteTeamDetailsTransfer;
import com.zenberex.webservice.Webservices;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Favourite teams (jobs 1, 2, 23, 24, 25) on the stand-in's catalogue: leagues 4 (teams 101-106),
 * 7 (111-114) and 9 (121-124), in that order. In the expanded list, row 0 is league 4, rows 1-6 its
 * teams, row 7 league 7, rows 8-11 its teams, row 12 league 9, rows 13-16 its teams.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
	/**
	 * A stored favourites value in the exact layout the picker writes, with the double space
	 * before the id. It holds team 101, the first team of league 4.
	 */
	private static final String HILAL = "[{\"TeamName\": \"الهلال\",\"TeamID\":  \"101\"}]";

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test of the class.
		ServiceSupport.start();
	}

	@After
	public void noDeviceRegistration() {
		// Two tests set a registration id. Clearing it keeps that id from leaking into later
		// tests.
		AppData.regValue = "";
	}

	private static ExpandableListView loadedList(Activity a) throws InterruptedException {
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.favorite_exp_listview);
		// The adapter is set only once the catalogue reply has been parsed, so rows exist after
		// this returns.
		ServiceSupport.waitFor(() -> list.getExpandableListAdapter() != null);
		return list;
	}

	/** Brings flat row p of the list on screen and returns it. */
	private static View row(ListView list, int p) {
		// setSelection tries to put row p at the top. Near the end the list cannot scroll that
		// far, hence the offset below. For example, p = 16 with row 13 first visible gives child
		// 3.
		list.setSelection(p);
		frame();
		return list.getChildAt(p - list.getFirstVisiblePosition());
	}

	/** Lets the main looper draw a frame, so lists lay out their rows. */
	private static void frame() {
		// Runs every main-looper task due within 100 ms, including layout passes and posted task
		// results.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean ticked(View row) {
		ImageView box = (ImageView) row.findViewById(R.id.img_favourite_team_unchecked);
		// The view with this id holds either drawable, so the resource it was created from tells
		// which one is showing.
		return shadowOf(box.getDrawable()).getCreatedFromResId() == R.drawable.favourite_checked;
	}

	/** Every text shown under v. */
	private static List<String> texts(View v) {
		List<String> found = new ArrayList<>();
		if (v instanceof TextView) {
			found.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return found;
	}

	/** The "Result" alert setting the server keeps for a team of this device (defaults to "0"; the pickers save "1"). */
	private static String resultAlert(String team) throws Exception {
		// The device id is the registration id followed by three commas. The first DeviceTokenList
		// entry is read, so a reply with an empty list throws.
		String reply = ServiceSupport.soap("GetNotificationSetting", Webservices.notification_get_webservice, "fav_id", team,
				"deviceid", AppData.regValue + ",,,", "id_type", "1");
		return new JSONObject(reply).getJSONArray("DeviceTokenList").getJSONObject(0).getString("Result");
	}

	@Test
	public void launcherShowsTheCatalogueByLeague() throws Exception {
		SelecttheteamsActivity picker = Robolectric.buildActivity(SelecttheteamsActivity.class).setup().get();
		ExpandableListView list = loadedList(picker);
		// All three leagues come expanded: 3 headers plus 6 + 4 + 4 teams make the 17 flat rows
		// checked below.
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("دوري عبد اللطيف جميل", text(row(list, 0), R.id.inflator_favorite_group_team_txt));
		assertEquals("الهلال", text(row(list, 1), R.id.inflator_favorite_list_team_txt));
		assertEquals("الاتفاق", text(row(list, 6), R.id.inflator_favorite_list_team_txt));
		assertEquals("دوري أبطال آسيا", text(row(list, 7), R.id.inflator_favorite_group_team_txt));
		assertEquals("العين", text(row(list, 8), R.id.inflator_favorite_list_team_txt));
		assertEquals("الدوري الإسباني", text(row(list, 12), R.id.inflator_favorite_group_team_txt));
		assertEquals("فالنسيا", text(row(list, 16), R.id.inflator_favorite_list_team_txt));
		assertEquals(17, list.getCount());
		// Nothing is stored yet, so no team starts ticked.
		assertTrue(!ticked(row(list, 1)));
	}

	@Test
	public void savingTickedTeamsStoresThemSendsAlertsAndOpensTheDashboard() throws Exception {
		AppData.regValue = "fav-test-pick";
		SelecttheteamsActivity picker = Robolectric.buildActivity(SelecttheteamsActivity.class).setup().get();
		ExpandableListView list = loadedList(picker);
		row(list, 1).performClick(); // الهلال
		// Ticking and unticking must leave 102 out of both the saved list and the alerts, which
		// the "0" below confirms.
		row(list, 2).performClick(); // النصر, ticked and
		row(list, 2).performClick(); // unticked again
		// Row 9 is the second team of league 7, team 112.
		row(list, 9).performClick(); // السد
		assertTrue(ticked(row(list, 1)) && !ticked(row(list, 2)) && ticked(row(list, 9)));

		picker.findViewById(R.id.rel_right).performClick();
		// With a registration id set, the dashboard starts only after work off the main thread, so
		// the test waits. The empty save below starts it at once.
		ServiceSupport.waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
		assertEquals(DashboardActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		assertTrue(picker.isFinishing());
		// Ticked teams are saved in list order, in the same layout as HILAL.
		assertEquals("[{\"TeamName\": \"الهلال\",\"TeamID\":  \"101\"},{\"TeamName\": \"السد\",\"TeamID\":  \"112\"}]",
				new Prefs(picker).getTeamIds());
		assertEquals("1", resultAlert("101"));
		assertEquals("1", resultAlert("112"));
		assertEquals("0", resultAlert("102"));
	}

	@Test
	public void savingWithNothingTickedStoresNoneAndOpensTheDashboardAtOnce() throws Exception {
		// A bare Activity only supplies a Context. Prefs share one file, so the picker built next
		// reads this value.
		new Prefs(Robolectric.setupActivity(Activity.class)).setTeamIds(HILAL);
		SelecttheteamsActivity picker = Robolectric.buildActivity(SelecttheteamsActivity.class).setup().get();
		ExpandableListView list = loadedList(picker);
		// A stored team is shown ticked when the picker opens.
		assertTrue(ticked(row(list, 1))); // the stored favourite comes ticked
		row(list, 1).performClick();

		picker.findViewById(R.id.rel_right).performClick();
		assertEquals(DashboardActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		assertTrue(picker.isFinishing());
		// An empty selection is stored as an empty JSON array, not as "".
		assertEquals("[]", new Prefs(picker).getTeamIds());
	}

	private static ActivityController<FavoriteTeamActivity> gridFromDashboard() {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		dashboard.findViewById(R.id.rel_lefticon_2).performClick();
		// Built from the intent the dashboard tile started, so the grid gets exactly what the
		// dashboard sends.
		return Robolectric.buildActivity(FavoriteTeamActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
	}

	private static GridView grid(Activity a) {
		GridView grid = (GridView) a.findViewById(R.id.favorite_team_gridview);
		// The grid needs a layout pass before getChildCount counts its cells.
		frame();
		return grid;
	}

	@Test
	public void gridShowsTheStoredTeamsAndATeamOpensItsDetails() {
		new Prefs(Robolectric.setupActivity(Activity.class)).setTeamIds(
				"[{\"TeamName\": \"الهلال\",\"TeamID\":  \"101\"},{\"TeamName\": \"برشلونة\",\"TeamID\":  \"122\"}]");
		FavoriteTeamActivity teams = gridFromDashboard().get();
		GridView grid = grid(teams);
		assertEquals(2, grid.getCount());
		// Both teams fit on screen, so both cells are laid out as children.
		assertEquals(2, grid.getChildCount());

		// Position 1 is the second stored team, 122. Its id and name travel as extras.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent details = shadowOf(teams).getNextStartedActivity();
		assertEquals(FavoriteTeamDeatailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("122", details.getStringExtra("teamId"));
		assertEquals("برشلونة", details.getStringExtra("teamName"));
	}

	@Test
	public void editorSaveReplacesTheFavouritesShownByTheGrid() throws Exception {
		AppData.regValue = "fav-test-edit";
		new Prefs(Robolectric.setupActivity(Activity.class)).setTeamIds(HILAL);
		ActivityController<FavoriteTeamActivity> controller = gridFromDashboard();
		FavoriteTeamActivity teams = controller.get();
		teams.findViewById(R.id.rel_right).performClick();
		Intent add = shadowOf(teams).getNextStartedActivity();
		assertEquals(FavoriteActivity.class.getName(), add.getComponent().getClassName());

		// The grid is paused while the editor runs and resumed afterwards. This is how the grid,
		// back in front, shows the new favourites.
		controller.pause();
		FavoriteActivity editor = Robolectric.buildActivity(FavoriteActivity.class, add).setup().get();
		ExpandableListView list = loadedList(editor);
		assertTrue(ticked(row(list, 1)));
		row(list, 1).performClick(); // الهلال off
		// Row 13 is the first team of league 9, team 121.
		row(list, 13).performClick(); // ريال مدريد on
		editor.findViewById(R.id.rel_right).performClick();
		// The editor finishes only after its save completes, so the Prefs and alert checks below
		// see the saved state.
		ServiceSupport.waitFor(editor::isFinishing);
		assertEquals("[{\"TeamName\": \"ريال مدريد\",\"TeamID\":  \"121\"}]", new Prefs(editor).getTeamIds());
		assertEquals("1", resultAlert("121"));

		// On resume the grid shows the new stored list: only 121 remains.
		controller.resume();
		GridView grid = grid(teams);
		assertEquals(1, grid.getCount());
		assertEquals("121", ((TeamNameId) grid.getItemAtPosition(0)).getTeamID());
	}

	@Test
	public void teamDetailsShowFourTabsAndTheBellOpensTeamAlerts() throws Exception {
		Intent intent = new Intent().putExtra("teamId", "101").putExtra("teamName", "الهلال");
		FavoriteTeamDeatailsActivity details = Robolectric.buildActivity(FavoriteTeamDeatailsActivity.class, intent).setup().get();
		assertEquals("الهلال", ((TextView) details.findViewById(R.id.favorite_team_details_team_txt)).getText().toString());
		RelativeLayout content = (RelativeLayout) details.findViewById(R.id.favorite_team_details_parent_liearview);
		// Each tab replaces the content with a single view of its own type. Waiting for that type
		// tells that the tab's reply has been shown.
		ServiceSupport.waitFor(() -> content.getChildCount() == 1 && content.getChildAt(0) instanceof InflatorFavoriteDetailsNews);
		frame();
		assertTrue(texts(content).contains("الهلال يحسم الكلاسيكو أمام النصر"));

		details.getTabWidget().getChildAt(1).performClick();
		ServiceSupport.waitFor(() -> content.getChildCount() == 1 && content.getChildAt(0) instanceof InflatorFavoriteDetailsVideos);
		frame();
		assertTrue(texts(content).contains("ملخص مباراة الهلال والنصر"));

		details.getTabWidget().getChildAt(2).performClick();
		ServiceSupport.waitFor(() -> content.getChildCount() == 1 && content.getChildAt(0) instanceof InflatorFavoriteTeamDetailsLastMatch);
		ListView matches = (ListView) content.findViewById(R.id.favorite_team_details_list_lastmatch);
		assertEquals(2, matches.getCount());
		// Row 0 of the last matches lists both sides of the first match.
		assertTrue(texts(row(matches, 0)).containsAll(List.of("الهلال", "النصر")));

		details.getTabWidget().getChildAt(3).performClick();
		ServiceSupport.waitFor(() -> content.getChildCount() == 1 && content.getChildAt(0) instanceof InflatorFavoriteTeamDetailsTransfer);
		ListView transfers = (ListView) content.findViewById(R.id.favorite_team_details_list_transfer);
		assertEquals(3, transfers.getCount());
		assertTrue(texts(row(transfers, 0)).contains("سالم الدوسري"));

		details.findViewById(R.id.rel_right).performClick();
		Intent alerts = shadowOf((Activity) details).getNextStartedActivity();
		assertEquals(NotificationAlertActivity.class.getName(), alerts.getComponent().getClassName());
		assertEquals("101", alerts.getStringExtra("match_team_Id"));
		// The bell passes the team id and id_type "1", the same id_type that resultAlert sends for
		// team alerts.
		assertEquals("1", alerts.getStringExtra("id_type"));
	}

	private static FavoriteTeamDeatailsActivity teamDetails() throws Exception {
		Intent intent = new Intent().putExtra("teamId", "101").putExtra("teamName", "الهلال");
		FavoriteTeamDeatailsActivity details = Robolectric.buildActivity(FavoriteTeamDeatailsActivity.class, intent).setup().get();
		// Waits for the first tab's news view, so later tab switches start from a settled screen.
		shows(details, InflatorFavoriteDetailsNews.class, null);
		return details;
	}

	private static RelativeLayout content(FavoriteTeamDeatailsActivity details) {
		return (RelativeLayout) details.findViewById(R.id.favorite_team_details_parent_liearview);
	}

	/** Waits until the details show a view of that type other than old. */
	private static void shows(FavoriteTeamDeatailsActivity details, Class<?> type, View old) throws InterruptedException {
		RelativeLayout content = content(details);
		// A child count of 1 makes sure the previous view was removed rather than stacked under
		// the new one.
		ServiceSupport.waitFor(() -> content.getChildCount() == 1 && type.isInstance(content.getChildAt(0))
				&& content.getChildAt(0) != old);
	}

	// Job 25 with quick tab switches: the videos' reply, coming after the last matches were
	// chosen and shown, is not drawn over them.
	@Test
	public void lateReplyOfAnEarlierTabIsNotDrawn() throws Exception {
		FavoriteTeamDeatailsActivity details = teamDetails();
		List<Runnable> held = new ArrayList<>();
		// Tasks started now are collected here instead of being run, so their order can be chosen.
		// The executor is restored right after the two clicks.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		details.getTabWidget().getChildAt(1).performClick();
		details.getTabWidget().getChildAt(2).performClick();
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// One task per tab click: index 0 is videos, index 1 is last matches.
		assertEquals(2, held.size());
		// The later tab's task runs first, and its view is shown.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(held.get(1));
		shows(details, InflatorFavoriteTeamDetailsLastMatch.class, null);
		View lastMatches = content(details).getChildAt(0);

		// The earlier videos task runs on a plain thread and is joined. Its result is then waiting
		// on the main looper, and frame delivers it.
		Thread videos = new Thread(held.get(0));
		videos.start();
		videos.join();
		frame();
		// The same view object must still be shown: the late videos reply did not replace it.
		assertSame(lastMatches, content(details).getChildAt(0));
	}

	// Jobs 1 and 25 when the service fails, with a reply that is no JSON or none at all: the
	// catalogue's and each tab's dialog closes, and the tab shows empty.
	@Test
	public void failedRepliesCloseTheirDialogs() throws Exception {
		SelecttheteamsActivity picker = Robolectric.buildActivity(SelecttheteamsActivity.class).setup().get();
		loadedList(picker);
		for (String url : ServiceSupport.FAILING) {
			// Each failing URL gets its own load of the catalogue, and each must close its dialog
			// before the next starts.
			picker.loadcontent(url);
			ServiceSupport.dialogCloses();
		}

		FavoriteTeamDeatailsActivity details = teamDetails();
		String[] requests = { "onNewsButtonClick", "onVideoButtonClick", "onLastMatchButtonClick", "onTransferButtonClick" };
		Class<?>[] views = { InflatorFavoriteDetailsNews.class, InflatorFavoriteDetailsVideos.class,
				InflatorFavoriteTeamDetailsLastMatch.class, InflatorFavoriteTeamDetailsTransfer.class };
		int[] lists = { R.id.favorite_details_list_news, R.id.favourite_details_list_videos,
				R.id.favorite_team_details_list_lastmatch, R.id.favorite_team_details_list_transfer };
		for (int tab = 0; tab < 4; tab++) {
			details.getTabWidget().getChildAt(tab).performClick();
			shows(details, views[tab], null);
			for (String url : ServiceSupport.FAILING) {
				// Called by name through reflection with a String parameter, so these request
				// methods need not be public. Renaming one breaks this test only when it runs, not
				// when it compiles.
				ReflectionHelpers.callInstanceMethod(details, requests[tab], ClassParameter.from(String.class, url));
				failed(details, views[tab], lists[tab]);
			}
		}
	}

	/** Waits for the failed request's dialog to close and then for its tab's view, with no rows. */
	private static void failed(FavoriteTeamDeatailsActivity details, Class<?> type, int list) throws Exception {
		ServiceSupport.dialogCloses();
		// A count of 0 means no rows from the earlier successful load remain after the failure.
		ServiceSupport.waitFor(() -> content(details).getChildCount() == 1 && type.isInstance(content(details).getChildAt(0))
				&& ((ListView) content(details).findViewById(list)).getCount() == 0);
	}

	// Job 25: a last-match row used again for a match of another status shows no earlier state.
	@Test
	public void reusedLastMatchRowShowsNoEarlierState() {
		ArrayList<LiveChildDetails> matches = new ArrayList<>();
		// Two matches: status "3" with the text shown for an ended match, and status "0" with a
		// kick-off time.
		for (String[] m : new String[][] { { "3", "انتهت" }, { "0", "20:00" } }) {
			LiveChildDetails match = new LiveChildDetails();
			match.setStatus(m[0]);
			match.setCurrent(m[1]);
			matches.add(match);
		}
		CustomFavoriteTeamLastMatchDetailsListAdapter adapter = new CustomFavoriteTeamLastMatchDetailsListAdapter(
				Robolectric.setupActivity(Activity.class), matches);
		View row = adapter.getView(0, null, null);
		assertEquals("انتهت", text(row, R.id.current_status_text));
		// The row from position 0 is reused for position 1. A status-0 match must show "" even
		// though its current text is "20:00", so the earlier text must not survive.
		assertEquals("", text(adapter.getView(1, row, null), R.id.current_status_text));
	}
}
