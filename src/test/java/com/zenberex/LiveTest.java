/*
 * Tests the day's match list screen: each test builds LiveActivity, either directly or from the
 * dashboard, and waits with loaded until a new expandable adapter is set. shown lays the list out
 * at a fixed size so its rows exist, then reads them as championship titles or "home|away" pairs.
 * Favourite teams are written through Prefs before the list loads. The filter test keeps an
 * ActivityController so it can pause the list while FilterActivity runs and resume it afterwards,
 * which is when the narrowed or whole day loads again.
 */
package com.zenberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberex.base.LiveChildDetails;
import com.zenberex.other.Prefs;
import com.zenberex.view.InflatorLiveDetailsTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 and 6: the day's matches by championship, day buttons, pull to refresh, the filter. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
	/**
	 * Championship titles the service returns, expected as group headers.
	 */
	static final String SAUDI = "دوري عبد اللطيف جميل", ASIA = "دوري أبطال آسيا", SPAIN = "الدوري الإسباني";

	@BeforeClass
	public static void server() throws Exception {
		ServiceSupport.start();
	}

	/** Waits until the screen has set a list adapter other than old, and gives it. */
	static ExpandableListAdapter loaded(LiveActivity live, ExpandableListAdapter old) throws Exception {
		ExpandableListView list = live.findViewById(R.id.live_activity_listview);
		// Requiring an adapter other than old means a reload is seen even when it brings the same
		// rows.
		ServiceSupport.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter() != old);
		return list.getExpandableListAdapter();
	}

	/**
	 * A list creates its row views only after measure and layout; 4000 px of height leaves room
	 * for every row these tests expect.
	 */
	static void layout(View list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
	}

	/** The rows the list shows: a championship's title, or "home|away" for a match. */
	static List<String> shown(LiveActivity live) {
		ExpandableListView list = live.findViewById(R.id.live_activity_listview);
		layout(list);
		List<String> rows = new ArrayList<>();
		// getChildCount counts only the rows that were laid out, which is why layout runs first.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A row with a header text is a championship; any other row is read as a match holding
			// both team texts.
			TextView header = row.findViewById(R.id.lblListHeader);
			rows.add(header != null ? header.getText().toString()
					: ((TextView) row.findViewById(R.id.home_team_text)).getText() + "|"
							+ ((TextView) row.findViewById(R.id.away_team_text)).getText());
		}
		return rows;
	}

	static void touch(View view, int action, float y) {
		// The event is placed at x 100 and the given y; it is recycled once dispatched.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void dayMatchesByChampionshipFavouritesFirstDaySwitchRefreshAndOpen() throws Exception {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// The favourite team is stored before the live screen exists, so its first load already
		// groups that team's match first.
		new Prefs(dashboard).setTeamIds("[{\"TeamID\":\"113\",\"TeamName\":\"الدحيل\"}]");
		// This dashboard button starts the live screen; the captured intent is then used to build
		// it.
		dashboard.findViewById(R.id.rel_lefticon_1).performClick();
		Intent open = shadowOf(dashboard).getNextStartedActivity();
		LiveActivity live = Robolectric.buildActivity(LiveActivity.class, open).setup().get();

		// today, favourites' group first
		ExpandableListAdapter today = loaded(live, null);
		List<String> rows = shown(live);
		assertEquals(Arrays.asList("قائمة الفرق المفضلة", "الهلال|الدحيل", SAUDI), rows.subList(0, 3));
		assertTrue(rows.containsAll(Arrays.asList(ASIA, SPAIN, "برشلونة|أتلتيكو مدريد")));
		// Today has 11 rows in all, favourites group included.
		assertEquals(11, rows.size());

		live.findViewById(R.id.live_yesterday_btn).performClick();
		ExpandableListAdapter yesterday = loaded(live, today);
		List<String> yesterdayRows = Arrays.asList(SAUDI, "الاتحاد|الأهلي", "الهلال|النصر",
				ASIA, "السد|العين", SPAIN, "ريال مدريد|فالنسيا");
		assertEquals(yesterdayRows, shown(live));

		// a pull down, released, reloads the same day without a progress dialog
		Object dialog = ShadowDialog.getLatestDialog();
		ExpandableListView list = live.findViewById(R.id.live_activity_listview);
		// Down near the top, a move 295 px lower, then release: the pull gesture that triggers a
		// reload of the current day.
		touch(list, MotionEvent.ACTION_DOWN, 5);
		touch(list, MotionEvent.ACTION_MOVE, 300);
		touch(list, MotionEvent.ACTION_UP, 300);
		loaded(live, yesterday);
		assertEquals(yesterdayRows, shown(live));
		assertSame(dialog, ShadowDialog.getLatestDialog());
		// The pull flag must be cleared once the reload has finished.
		assertTrue(!live.isPulltoRefresh);

		// a match opens its details
		list.performItemClick(list.getChildAt(4), list.getFirstVisiblePosition() + 4, 0);
		Intent details = shadowOf(live).getNextStartedActivity();
		assertEquals(LiveDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("5004", details.getStringExtra("matchId"));
		assertEquals("7", details.getStringExtra("leaguId"));
	}

	@Test
	public void favouritesGroupListsAMatchOnceAndItsStandingsAreItsChampionships() throws Exception {
		// Two favourite teams that played each other yesterday, stored through the application
		// before the screen is built.
		new Prefs(RuntimeEnvironment.getApplication()).setTeamIds(
				"[{\"TeamID\":\"101\",\"TeamName\":\"الهلال\"},{\"TeamID\":\"102\",\"TeamName\":\"النصر\"}]");
		LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
		ExpandableListAdapter today = loaded(live, null);
		live.findViewById(R.id.live_yesterday_btn).performClick();
		loaded(live, today);
		// A match between two favourites is listed only once in the favourites group.
		assertEquals(Arrays.asList("قائمة الفرق المفضلة", "الهلال|النصر", SAUDI, "الاتحاد|الأهلي"), shown(live).subList(0, 4));

		// opened from the favourites group, the standings tab shows the Saudi league's table
		ExpandableListView list = live.findViewById(R.id.live_activity_listview);
		list.performItemClick(list.getChildAt(1), list.getFirstVisiblePosition() + 1, 0);
		Intent open = shadowOf(live).getNextStartedActivity();
		// Opened from the favourites group, the intent still carries the match's own championship
		// id, 1, so the standings tab shows that league's six teams.
		assertEquals("1", open.getStringExtra("leaguId"));
		LiveDetailsActivity details = LiveDetailsTest.open(open.getStringExtra("matchId"), open.getStringExtra("leaguId"));
		LiveDetailsTest.tab(details, 4, InflatorLiveDetailsTable.class);
		ExpandableListView table = details.findViewById(R.id.livedetailst_table_expendable_list);
		assertEquals(6, table.getExpandableListAdapter().getChildrenCount(0));
	}

	/** Opens the filter from the header, as the user does, while the live screen pauses. */
	static FilterActivity openFilter(ActivityController<LiveActivity> controller) throws Exception {
		// The header's right button opens the filter; its intent is checked, then used to build
		// FilterActivity.
		controller.get().findViewById(R.id.rel_right).performClick();
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(FilterActivity.class.getName(), intent.getComponent().getClassName());
		// Pausing stands for the filter covering the list; the later resume is what makes the list
		// load again.
		controller.pause();
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
		ListView choices = filter.findViewById(R.id.filter_list);
		// The filter's rows exist only once its adapter is set and the list has been laid out.
		ServiceSupport.waitFor(() -> choices.getAdapter() != null);
		layout(choices);
		return filter;
	}

	@Test
	public void filterNarrowsTheDayAndBackKeepsTheWholeDay() throws Exception {
		ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).setup();
		LiveActivity live = controller.get();
		ExpandableListAdapter today = loaded(live, null);
		live.findViewById(R.id.live_tomorrow_btn).performClick();
		ExpandableListAdapter tomorrow = loaded(live, today);
		List<String> wholeDay = Arrays.asList(SAUDI, "الاتفاق|النصر", "الشباب|الهلال",
				ASIA, "شباب الأهلي|الأهلي", SPAIN, "أتلتيكو مدريد|فالنسيا");
		assertEquals(wholeDay, shown(live));

		// the filter lists the day's championships; picking one narrows the list to it
		FilterActivity filter = openFilter(controller);
		ListView choices = filter.findViewById(R.id.filter_list);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < choices.getChildCount(); i++) {
			names.add(((TextView) choices.getChildAt(i).findViewById(R.id.filter_activity_list_txt)).getText().toString());
		}
		assertEquals(Arrays.asList(SAUDI, ASIA, SPAIN), names);
		// Index 1 picks the second championship; the filter must finish after the pick.
		choices.performItemClick(choices.getChildAt(1), 1, 1);
		assertTrue(filter.isFinishing());
		// Resuming after the filter closes loads the day narrowed to the picked championship.
		controller.resume();
		ExpandableListAdapter narrowed = loaded(live, tomorrow);
		assertEquals(Arrays.asList(ASIA, "شباب الأهلي|الأهلي"), shown(live));

		// Back from the filter brings the whole day again
		Activity second = openFilter(controller);
		// Leaving the filter with Back, without a pick, must bring back the whole day.
		second.onBackPressed();
		assertTrue(second.isFinishing());
		controller.resume();
		loaded(live, narrowed);
		assertEquals(wholeDay, shown(live));
	}

	// Job 5 when the service fails: a day whose reply is no JSON, or none, closes the dialog and
	// shows no matches.
	@Test
	public void failedDayClosesItsDialog() throws Exception {
		LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
		ExpandableListAdapter shown = loaded(live, null);
		for (String url : ServiceSupport.FAILING) {
			// loadcontent is called directly with each failing URL; each call must still set a new
			// adapter, with no groups.
			live.loadcontent(url);
			ServiceSupport.dialogCloses();
			// shown is passed back in, so each pass waits for an adapter newer than the last one.
			shown = loaded(live, shown);
			assertEquals(0, shown.getGroupCount());
		}
	}

	// Job 5: a row used again for a match of another status shows no earlier match's state.
	@Test
	public void reusedMatchRowShowsNoEarlierState() throws Exception {
		LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
		ExpandableListAdapter today = loaded(live, null);
		ExpandableListView list = live.findViewById(R.id.live_activity_listview);
		View row = null;
		// The row built for a finished match (status "3") is passed back as the recycled view for
		// a status "0" match, which must then show an empty status text.
		for (String status : new String[] { "3", "0" }) {
			for (int g = 0; g < today.getGroupCount(); g++) {
				for (int c = 0; c < today.getChildrenCount(g); c++) {
					LiveChildDetails match = (LiveChildDetails) today.getChild(g, c);
					if (match.getStatus().equals(status)) {
						row = today.getChildView(g, c, false, row, list);
						assertEquals(status.equals("3") ? "انتهت" : "",
								((TextView) row.findViewById(R.id.current_status_text)).getText().toString());
						// The break leaves only the child loop, so the group loop goes on and the
						// row is reused for a matching match in each later group.
						break;
					}
				}
			}
		}
	}
}
