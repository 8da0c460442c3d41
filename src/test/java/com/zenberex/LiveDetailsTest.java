/*
 * Drives the match-details screen through Robolectric against a service started once for the
 * class. Each test opens LiveDetailsActivity with a match id and a league id, then waits until the
 * first child of the tab container is the view type a tab builds. It then reads texts from that
 * view, rows from its adapters, or the intents the screen starts. Tab switches click a child of
 * the tab widget and wait for a new content view, so open comes first and tab or shows follow.
 * Failure tests swap the static details URL or the default time zone and restore it in finally, so
 * later tests see the usual values.
 */
package com.zenberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberex.base.LiveDetailsInformation;
import com.zenberex.other.Prefs;
import com.zenberex.view.InflatorLiveDetailsComments;
import com.zenberex.view.InflatorLiveDetailsFacts;
import com.zenberex.view.InflatorLiveDetailsNews;
import com.zenberex.view.InflatorLiveDetailsTable;
import com.zenberex.view.InflatorLiveDetailsVideos;
import com.zenberex.view.InflatorLiveDetailsVote;
import com.zenberex.webservice.Webservices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Jobs 7 to 14: match details, its six tabs, share and the bell. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailsTest {

	/**
	 * Runs once before the first test of the class, so every test here talks to the same running
	 * service.
	 */
	@BeforeClass
	public static void server() throws Exception {
		ServiceSupport.start();
	}

	/** Opens the match as LiveActivity does and waits for the header and the facts tab. */
	static LiveDetailsActivity open(String matchId, String leaguId) throws Exception {
		// setup() takes the activity through create, start and resume; the ids travel as string
		// extras, in the same form the list screen sends them.
		LiveDetailsActivity a = Robolectric.buildActivity(LiveDetailsActivity.class,
				new Intent().putExtra("matchId", matchId).putExtra("leaguId", leaguId)).setup().get();
		// content returns null while the container is still empty, and instanceof rejects null, so
		// the wait keeps polling until the facts view has actually been added.
		ServiceSupport.waitFor(() -> content(a) instanceof InflatorLiveDetailsFacts);
		return a;
	}

	static View content(LiveDetailsActivity a) {
		// Each tab's content is taken to be the container's first child; callers get null before
		// anything has been added.
		ViewGroup parent = a.findViewById(R.id.livedetails_parent_liearview);
		return parent.getChildCount() == 0 ? null : parent.getChildAt(0);
	}

	/** Waits until the tab's content is a new view of the given type. */
	static void shows(LiveDetailsActivity a, Class<?> type, View old) throws Exception {
		// Comparing with old makes the wait skip a view of the same type that was already showing,
		// so a reload of the same tab is seen; passing null accepts any view of the type.
		ServiceSupport.waitFor(() -> type.isInstance(content(a)) && content(a) != old);
	}

	static void tab(LiveDetailsActivity a, int index, Class<?> type) throws Exception {
		// Index to tab, as these tests use it: 0 facts, 1 videos, 2 comments, 3 vote, 4 standings,
		// 5 news.
		a.getTabWidget().getChildAt(index).performClick();
		shows(a, type, null);
	}

	static String text(View parent, int id) {
		// Casts without checking, so an id that is missing or is not a TextView ends the test with
		// an exception rather than a failed assertion.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(LiveDetailsActivity a, int id) {
		// Searches the whole window, so header texts that sit outside the tab container are found
		// too.
		return text(a.getWindow().getDecorView(), id);
	}

	static String row(ListView list, int position, int id) {
		// Builds the row straight from the adapter with no recycled view, so it works for rows
		// that were never laid out on screen.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	static Intent started(Activity a) {
		// Takes the next started intent off Robolectric's queue; it gives null when nothing was
		// started, which the failure test relies on for share.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void headerAndFacts() throws Exception {
		// Match 5001 in league 4 is finished: two away events and three home events, with the
		// result text "1 - 2".
		LiveDetailsActivity a = open("5001", "4");
		assertEquals("دوري عبد اللطيف جميل", text(a, R.id.live_details_leauge_text));
		assertEquals("استاد الملك فهد الدولي", text(a, R.id.live_details_stadium_text));
		assertEquals("الهلال", text(a, R.id.live_details_home_team__text));
		assertEquals("النصر", text(a, R.id.live_details_away_team__text));
		assertEquals("1 - 2", text(a, R.id.live_details_goal_result_text));
		assertEquals("انتهت", text(a, R.id.live_details_current_text));
		// Only the shape of the date and time is checked, since the shown hour depends on the
		// default time zone; the daylight-saving test pins the hour.
		assertTrue(text(a, R.id.live_details_date_time_text).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		ListView away = a.findViewById(R.id.live_details_away_team_listview);
		assertEquals(2, away.getAdapter().getCount());
		View goal = away.getAdapter().getView(0, null, away);
		assertEquals("كريستيانو رونالدو", text(goal, R.id.inflator_live_details_away_team_list_name_text));
		// The minute text carries a trailing space, so the assertion keeps it.
		assertEquals("40 ", text(goal, R.id.inflator_live_details_away_team_list_time_text));
		ListView home = a.findViewById(R.id.live_details_home_team_listview);
		assertEquals(3, home.getAdapter().getCount());
		assertEquals("ياسر الشهراني", row(home, 2, R.id.inflator_live_details_home_team_list_name_text));
	}

	@Test
	public void videosOpenTheirPlayer() throws Exception {
		LiveDetailsActivity a = open("5001", "4");
		tab(a, 1, InflatorLiveDetailsVideos.class);
		ListView list = a.findViewById(R.id.livedetails_list_videos);
		assertEquals(1, list.getAdapter().getCount());
		// A click at position 0 with a null view is enough to fire the list's item listener.
		list.performItemClick(null, 0, 0);
		Intent player = started(a);
		assertEquals(VideoDetailsActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("hKx7aB1cD2e", player.getStringExtra("videolink"));

		// Match 5008's only video opens the Dailymotion player instead, so the player class
		// follows the video's data, not the tab.
		a = open("5008", "4");
		tab(a, 1, InflatorLiveDetailsVideos.class);
		((ListView) a.findViewById(R.id.livedetails_list_videos)).performItemClick(null, 0, 0);
		player = started(a);
		assertEquals(VideoDetailsDailymotionActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("x8kmk02", player.getStringExtra("videolink"));
	}

	@Test
	public void standingsByGroup() throws Exception {
		// League 7's standings come in two groups of four teams each.
		LiveDetailsActivity a = open("5016", "7");
		tab(a, 4, InflatorLiveDetailsTable.class);
		ExpandableListView list = a.findViewById(R.id.livedetailst_table_expendable_list);
		ExpandableListAdapter table = list.getExpandableListAdapter();
		assertEquals(2, table.getGroupCount());
		assertEquals("GroupA", text(table.getGroupView(0, true, null, list), R.id.live_details_team));
		assertEquals("GroupB", text(table.getGroupView(1, true, null, list), R.id.live_details_team));
		assertEquals(4, table.getChildrenCount(0));
		assertEquals(4, table.getChildrenCount(1));
		assertTrue(list.isGroupExpanded(1));
		View first = table.getChildView(0, 0, false, null, list);
		assertEquals("الهلال", text(first, R.id.live_details_team));
		assertEquals("2", text(first, R.id.live_details_dl));
		assertEquals("6", text(first, R.id.live_details_points));
	}

	@Test
	public void newsOpenTheDetails() throws Exception {
		LiveDetailsActivity a = open("5001", "4");
		tab(a, 5, InflatorLiveDetailsNews.class);
		ListView list = a.findViewById(R.id.livedetails_list_news);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 picks the second news item; title, text and image are compared exactly, while
		// the date is only checked to be non-empty.
		list.performItemClick(null, 1, 1);
		Intent details = started(a);
		assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("رونالدو يقود النصر للفوز على الاتحاد", details.getStringExtra("title"));
		assertEquals("سجل كريستيانو رونالدو هدفاً وصنع آخر في فوز النصر على الاتحاد.", details.getStringExtra("desc"));
		assertEquals("http://scores-api.example/image/news/304.jpg", details.getStringExtra("image"));
		assertFalse(details.getStringExtra("date").isEmpty());
	}

	@Test
	public void voteUnregisteredSignsInRegisteredCounts() throws Exception {
		LiveDetailsActivity a = open("5009", "4");
		// An empty user id counts as signed out, so the vote click starts LoginDialog instead of
		// voting.
		new Prefs(a).setUserId("");
		tab(a, 3, InflatorLiveDetailsVote.class);
		a.findViewById(R.id.rel_img_livedetails_home_team).performClick();
		assertEquals(LoginDialog.class.getName(), started(a).getComponent().getClassName());

		// Stores the id that register returns, so the second click on the same button votes as a
		// signed-in user.
		new Prefs(a).setUserId(ServiceSupport.register("ld-voter", ""));
		View before = content(a);
		// Counts are read before voting: after the vote tab is rebuilt as a new view, home must be
		// one higher and away unchanged.
		int home = Integer.parseInt(text(a, R.id.text_vote_count_home_team));
		String away = text(a, R.id.text_vote_count_away_team);
		a.findViewById(R.id.rel_img_livedetails_home_team).performClick();
		shows(a, InflatorLiveDetailsVote.class, before);
		assertEquals(a.getString(R.string.text_vote_success), ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(home + 1), text(a, R.id.text_vote_count_home_team));
		assertEquals(away, text(a, R.id.text_vote_count_away_team));
	}

	@Test
	public void commentRefusedWhenEmptyThenPostedAndListed() throws Exception {
		LiveDetailsActivity a = open("5009", "4");
		// The nanoTime suffix keeps the name unique on a service shared by all runs, so the first
		// comment row can only be this test's comment.
		String name = "ld-writer-" + System.nanoTime();
		new Prefs(a).setUserId(ServiceSupport.register(name, ""));
		tab(a, 2, InflatorLiveDetailsComments.class);
		View before = content(a);
		a.findViewById(R.id.live_details_btn_comment).performClick();
		// The comment form is a dialog, not an activity, so it is taken from ShadowDialog rather
		// than from the started intents.
		PostCommentActivity dialog = (PostCommentActivity) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_post_comment).performClick();
		// An empty comment is refused with a toast, and the dialog stays open for another try.
		assertEquals("Please insert the data", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		String comment = "تعليق " + name;
		((TextView) dialog.findViewById(R.id.post_comment_et_enter_comment)).setText(comment);
		dialog.findViewById(R.id.btn_post_comment).performClick();
		assertFalse(dialog.isShowing());
		shows(a, InflatorLiveDetailsComments.class, before);
		assertEquals(a.getString(R.string.text_comment_success), ShadowToast.getTextOfLatestToast());
		ListView list = a.findViewById(R.id.livedetails_comment_list);
		// Row 0 must hold the new comment, so the list shows the newest comment first.
		assertEquals(comment, row(list, 0, R.id.livedetails_comment_txt_comment_made));
		assertEquals(name, row(list, 0, R.id.livedetails_comment_txt_name_of_person));
	}

	@Test
	public void shareTheResult() throws Exception {
		LiveDetailsActivity a = open("5001", "4");
		a.findViewById(R.id.rel_left).performClick();
		Intent share = started(a);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text is compared exactly, spacing and trailing suffix included.
		assertEquals("( الهلال 2 : 1 النصر )  matchcenter.example@", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bellOpensTheMatchAlerts() throws Exception {
		LiveDetailsActivity a = open("5001", "4");
		a.findViewById(R.id.rel_right).performClick();
		Intent alerts = started(a);
		assertEquals(NotificationAlertActivity.class.getName(), alerts.getComponent().getClassName());
		assertEquals("5001", alerts.getStringExtra("match_team_Id"));
		// The bell passes the match id with id_type "2" to the alerts screen.
		assertEquals("2", alerts.getStringExtra("id_type"));
	}

	// Jobs 7 to 11 when the service fails, with a reply that is no JSON or none at all: each
	// task's dialog closes and its tab shows empty; with no match details, share and the facts
	// tab have nothing to show.
	@Test
	public void failedRepliesCloseTheirDialogsAndLeaveTheTabsEmpty() throws Exception {
		// Saved so that finally restores the static URL even when an assertion fails; left
		// changed, it would break every later test in the process.
		String details = Webservices.livedetails_information;
		LiveDetailsActivity a = null;
		try {
			for (String url : ServiceSupport.FAILING) {
				// Each failing URL replaces the details endpoint for one freshly built activity.
				Webservices.livedetails_information = url + "&matchid=";
				a = Robolectric.buildActivity(LiveDetailsActivity.class,
						new Intent().putExtra("matchId", "5001").putExtra("leaguId", "4")).setup().get();
				// Every failing reply must close the progress dialog and show the no-data toast.
				ServiceSupport.dialogCloses();
				assertEquals(a.getString(R.string.text_nodata), ShadowToast.getTextOfLatestToast());
			}
		} finally {
			Webservices.livedetails_information = details;
		}
		// After the loop, a is the activity from the last failing URL; with no match details,
		// share starts nothing.
		a.findViewById(R.id.rel_left).performClick();
		assertNull(started(a));
		// Moving to videos and back rebuilds the facts view from the empty details, and its home
		// list then has no rows.
		tab(a, 1, InflatorLiveDetailsVideos.class);
		tab(a, 0, InflatorLiveDetailsFacts.class);
		assertEquals(0, ((ListView) a.findViewById(R.id.live_details_home_team_listview)).getCount());

		for (String url : ServiceSupport.FAILING) {
			View old = content(a);
			// The tab handlers are called directly with each failing URL; onTableButtonClick is
			// reached through reflection because it cannot be called directly from here.
			a.onVideoButtonClick(url);
			empty(a, InflatorLiveDetailsVideos.class, old, R.id.livedetails_list_videos);
			old = content(a);
			a.onNewsButtonClick(url);
			empty(a, InflatorLiveDetailsNews.class, old, R.id.livedetails_list_news);
			old = content(a);
			ReflectionHelpers.callInstanceMethod(a, "onTableButtonClick", ClassParameter.from(String.class, url));
			ServiceSupport.dialogCloses();
			// Standings are only checked for a new view, since their list is expandable and is not
			// a ListView.
			shows(a, InflatorLiveDetailsTable.class, old);
		}
		// a SOAP reply holding no JSON object at all
		View old = content(a);
		a.onVoteButtonClick(ServiceSupport.MISSING);
		ServiceSupport.dialogCloses();
		shows(a, InflatorLiveDetailsVote.class, old);
	}

	/**
	 * Each failed load must close its dialog, put a new view of the tab's type in the container
	 * and leave the tab's list with zero rows.
	 */
	private static void empty(LiveDetailsActivity a, Class<?> type, View old, int list) throws Exception {
		ServiceSupport.dialogCloses();
		shows(a, type, old);
		assertEquals(0, ((ListView) a.findViewById(list)).getCount());
	}

	// Job 7: events that are no JSON, or hold only one team's rows, give the other list no rows.
	@Test
	public void factsShowTheEventsThereAre() {
		// A plain Activity hosts the inflator, built directly with a null second argument, so no
		// service call is involved.
		Activity host = Robolectric.setupActivity(Activity.class);
		LiveDetailsInformation match = new LiveDetailsInformation();
		// Events are keyed by team id: rows under the home id go to the home list and rows under
		// the away id go to the away list.
		match.sethTID("101");
		match.setaTID("102");
		ArrayList<LiveDetailsInformation> details = new ArrayList<LiveDetailsInformation>(Arrays.asList(match));
		// The same object is changed between cases; each new inflator reads the events as they
		// stand then. "<html>" is no JSON, so both lists stay empty.
		match.setEvents("<html>");
		assertEquals("0 0", counts(new InflatorLiveDetailsFacts(host, null, details)));
		match.setEvents("{\"101\":[[\"12\",\"g\",\"ياسر الشهراني\"]]}");
		assertEquals("1 0", counts(new InflatorLiveDetailsFacts(host, null, details)));
		match.setEvents("{\"102\":[[\"40\",\"g\",\"كريستيانو رونالدو\"]]}");
		assertEquals("0 1", counts(new InflatorLiveDetailsFacts(host, null, details)));
	}

	/**
	 * Gives the home and away row counts as one string, for example "1 0" for a single home event.
	 */
	private static String counts(View facts) {
		return ((ListView) facts.findViewById(R.id.live_details_home_team_listview)).getCount() + " "
				+ ((ListView) facts.findViewById(R.id.live_details_away_team_listview)).getCount();
	}

	// Job 7 where daylight-saving time is kept: the kick-off (20:00 at the stand-in's +03:00)
	// shows in the offset in force, +03:00 here, not the zone's standard +02:00.
	@Test
	public void kickOffInTheDaylightSavingOffset() throws Exception {
		// The default zone is process-wide, so it is saved here and restored in finally.
		TimeZone zone = TimeZone.getDefault();
		// Raw offset +02:00 with a daylight rule from January 1 to December 31, so the one-hour
		// saving applies at any date: a 17:00 UTC kick-off shows as 20:00.
		TimeZone.setDefault(new SimpleTimeZone(2 * 3600000, "Test/Summer", Calendar.JANUARY, 1, 0, 0,
				Calendar.DECEMBER, 31, 0, 24 * 3600000));
		try {
			LiveDetailsActivity a = open("5001", "4");
			assertTrue(text(a, R.id.live_details_date_time_text).endsWith(" 20:00"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
