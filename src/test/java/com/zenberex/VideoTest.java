package com.zenberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberex.base.VideoFilterChildDetails;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Videos (jobs 20 to 22) on the stand-in's twelve videos, newest first: page one holds ten, page
 * two the last two.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private static final String NEWEST = "هدف الشباب أمام الاتفاق"; // youtube Zx9cV8bN7mL
	private static final String OLDEST = "لقاء مع قائد الاتفاق";

	@BeforeClass
	public static void server() throws Exception {
		ServiceSupport.start();
	}

	@Before
	public void noPendingFilter() {
		VideoActivity.isVideoFilterActivity = false;
		VideoActivity.video_filter_webservice = null;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.video_activity_listview);
	}

	private static int rows(Activity a) {
		ListAdapter adapter = list(a).getAdapter();
		return adapter == null ? -1 : adapter.getCount() - list(a).getFooterViewsCount();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Brings row p on screen and returns its view. */
	private static View row(Activity a, int p) {
		ListView l = list(a);
		l.setSelection(p);
		idle();
		return l.getChildAt(p - l.getFirstVisiblePosition());
	}

	private static String title(Activity a, int p) {
		return ((TextView) row(a, p).findViewById(R.id.inflator_video_title_txt)).getText().toString();
	}

	/** Opens the screen from the Dashboard's video tile and waits for the first page. */
	private static ActivityController<VideoActivity> open() throws Exception {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		dashboard.findViewById(R.id.rel_right_2).performClick();
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
		VideoActivity video = controller.get();
		ServiceSupport.waitFor(() -> rows(video) == 10);
		return controller;
	}

	@Test
	public void dashboardTileShowsTheFirstPage() throws Exception {
		VideoActivity video = open().get();
		assertEquals(NEWEST, title(video, 0));
		assertEquals("ملخص مباراة الأهلي وشباب الأهلي", title(video, 9));
	}

	@Test
	public void bottomLoadsTheNextPageAndPullReloadsTheFirst() throws Exception {
		VideoActivity video = open().get();
		row(video, 9);
		ServiceSupport.waitFor(() -> rows(video) == 12);
		assertEquals(OLDEST, title(video, 11));
		// that page was short, so it was the last: the bottom asks for no more
		assertTrue(!video.loading && list(video).getFooterViewsCount() == 0);

		row(video, 0);
		PullToRefreshListView l = (PullToRefreshListView) list(video);
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 150 }, { MotionEvent.ACTION_UP, 300 } }) {
			l.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
		ServiceSupport.waitFor(() -> rows(video) == 10);
		assertEquals(NEWEST, title(video, 0));
	}

	/**
	 * From the list's filter button: opens the filter screen, taps the championship with that id in
	 * the group (or the group's header when the id is null) and returns to the list.
	 */
	private static void filter(ActivityController<VideoActivity> controller, int group, String championId) throws Exception {
		VideoActivity video = controller.get();
		video.findViewById(R.id.rel_right).performClick();
		Intent intent = shadowOf(video).getNextStartedActivity();
		assertEquals(FilterForVideoActivity.class.getName(), intent.getComponent().getClassName());
		controller.pause();
		FilterForVideoActivity filter = Robolectric.buildActivity(FilterForVideoActivity.class, intent).setup().get();
		ExpandableListView groups = (ExpandableListView) filter.findViewById(R.id.filter_list_video);
		ServiceSupport.waitFor(() -> groups.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		long packed = ExpandableListView.getPackedPositionForGroup(group);
		for (int child = 0; championId != null; child++) {
			if (((VideoFilterChildDetails) adapter.getChild(group, child)).getChampionID().equals(championId)) {
				packed = ExpandableListView.getPackedPositionForChild(group, child);
				break;
			}
		}
		groups.performItemClick(null, groups.getFlatListPosition(packed), 0);
		assertTrue(filter.isFinishing());
		controller.resume();
	}

	@Test
	public void filterChoiceReplacesTheListOnReturnAndTheFirstGroupClearsIt() throws Exception {
		ActivityController<VideoActivity> controller = open();
		VideoActivity video = controller.get();
		// La Liga (id 9) in the third group, the championships
		filter(controller, 2, "9");
		ServiceSupport.waitFor(() -> rows(video) == 4);
		List<String> shown = new ArrayList<String>();
		for (int p = 0; p < 4; p++) {
			shown.add(title(video, p));
		}
		assertEquals(Arrays.asList("هدف برشلونة في أتلتيكو مدريد", "أهداف ريال مدريد أمام فالنسيا",
				"مؤتمر مدرب أتلتيكو مدريد", "ملخص الكلاسيكو برشلونة وريال مدريد"), shown);

		filter(controller, 0, null);
		ServiceSupport.waitFor(() -> rows(video) == 10);
		assertEquals(NEWEST, title(video, 0));
	}

	/** Taps row p and opens the screen it starts, checking the screen's class and the page it plays. */
	private static void play(VideoActivity video, int p, Class<? extends Activity> screen, String url) {
		ListView l = list(video);
		l.performItemClick(row(video, p), p, l.getItemIdAtPosition(p));
		Intent intent = shadowOf(video).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity player = Robolectric.buildActivity(screen, intent).setup().get();
		WebView web = (WebView) player.findViewById(R.id.video_webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		player.findViewById(R.id.rel_back).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void youtubeAndDailymotionRowsOpenTheirPlayers() throws Exception {
		VideoActivity video = open().get();
		play(video, 0, VideoDetailsActivity.class, "https://www.youtube.com/embed/Zx9cV8bN7mL");
		play(video, 3, VideoDetailsDailymotionActivity.class, "https://www.dailymotion.com/embed/video/x8kmk01");
	}

	// Jobs 20 and 21 when the service fails: the list's and the filter's requests that get no
	// reply at all close their dialogs, and the filter still offers its first two groups.
	@Test
	public void failedLoadsCloseTheirDialogs() throws Exception {
		VideoActivity video = open().get();
		video.loadcontent(ServiceSupport.REFUSED);
		ServiceSupport.dialogCloses();

		video.findViewById(R.id.rel_right).performClick();
		FilterForVideoActivity filter = Robolectric.buildActivity(FilterForVideoActivity.class,
				shadowOf(video).getNextStartedActivity()).setup().get();
		ExpandableListView groups = (ExpandableListView) filter.findViewById(R.id.filter_list_video);
		ServiceSupport.waitFor(() -> groups.getExpandableListAdapter() != null);
		ExpandableListAdapter loaded = groups.getExpandableListAdapter();
		filter.loadcontent(ServiceSupport.REFUSED);
		ServiceSupport.dialogCloses();
		assertNotSame(loaded, groups.getExpandableListAdapter());
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
	}
}
