/*
 * Robolectric tests that drive the news, Saudi news and transfers tabs of NewsTransferActivity
 * against the service that ServiceSupport starts once per class. The open helper enters through
 * the Dashboard tile. The other helpers scroll rows into view and idle the main looper before
 * reading them, fake a pull gesture, run the filter screen and feed its result back, or show a
 * TimeoutDialog and answer it. Requests complete off the main thread, so every check on list
 * contents waits through ServiceSupport.waitFor instead of asserting right away. Tests that switch
 * connectivity off restore the saved NetworkInfo before continuing.
 */
package com.zenberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberex.asynctask.GetTransferResponse;
import com.zenberex.base.VideoFilterChildDetails;
import com.zenberex.view.InflatorNewsTransferDetailsNews;
import com.zenberex.view.InflatorNewsTransferDetailsSaudiNews;
import com.zenberex.view.InflatorNewsTransferDetailsTransfer;
import com.zenberex.view.TimeoutDialog;
import com.zenberex.webservice.Webservices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * News and transfers (jobs 16 to 19) on the stand-in's data, newest first: thirteen news (page one
 * ten, page two three), eleven Saudi news, twelve transfers.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test, and every expected title and row count depends on this
		// service's data.
		ServiceSupport.start();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so posted adapter changes and the layout after
		// a selection land before the views are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int rows(Activity a, int list) {
		ListView l = (ListView) a.findViewById(list);
		// A missing list or one with no adapter yet gives -1, which tells a list that was never
		// loaded apart from one that is empty.
		ListAdapter adapter = l == null ? null : l.getAdapter();
		// Only data rows count, so an adapter of 12 entries with one header and one footer counts
		// as 10.
		return adapter == null ? -1 : adapter.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Brings row p of the list on screen and returns the text of its view `text`. */
	private static String text(Activity a, int list, int p, int text) {
		ListView l = (ListView) a.findViewById(list);
		// Selecting a row scrolls it on screen, and selecting the last row is also how the tests
		// reach the list's end.
		l.setSelection(p);
		idle();
		// Only visible rows have child views, so the child index is offset by the first visible
		// position; for example, p 9 with row 4 first on screen reads child 5.
		return ((TextView) l.getChildAt(p - l.getFirstVisiblePosition()).findViewById(text)).getText().toString();
	}

	private static List<String> texts(Activity a, int list, int text) {
		List<String> shown = new ArrayList<String>();
		// The row count is read again on each pass, so the loop follows whatever the adapter holds
		// at that moment.
		for (int p = 0; p < rows(a, list); p++) {
			shown.add(text(a, list, p, text));
		}
		return shown;
	}

	private static void tab(NewsTransferActivity news, int index) {
		// As the tests use it, index 0 shows the Saudi news and index 1 the transfers, while the
		// news list is what open() already shows.
		news.getTabWidget().getChildAt(index).performClick();
		idle();
	}

	/** Pulls the list down from its top and lets go. */
	private static void pull(ListView l) {
		// The gesture starts from row 0, because the pull is only meant to act at the top of the
		// list.
		l.setSelection(0);
		idle();
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and its y coordinate, all at x 100: press at 10, drag to 150,
		// release at 300.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 150 }, { MotionEvent.ACTION_UP, 300 } }) {
			// Every event shares the same down time and event time t.
			l.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
	}

	/** The dialog SoapParser shows when a GetTransferResponse times out, answered with Try again. */
	private static void tryAgain(NewsTransferActivity news) {
		// The dialog is built directly for the transfers address with a fresh GetTransferResponse,
		// and clicking Try again must dismiss it.
		TimeoutDialog dialog = new TimeoutDialog(news, new GetTransferResponse(news, Webservices.transfer_url, null), Webservices.transfer_url);
		dialog.show();
		dialog.findViewById(R.id.dialog_connection_timeout_btn_tryagain).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Opens the screen from the Dashboard's news tile and waits for the news tab's first page. */
	private static NewsTransferActivity open() throws Exception {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		dashboard.findViewById(R.id.rel_right_1).performClick();
		// Robolectric records started activities without launching them, so the intent is taken
		// and the next screen is built from it by hand.
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(NewsTransferActivity.class.getName(), intent.getComponent().getClassName());
		NewsTransferActivity news = Robolectric.buildActivity(NewsTransferActivity.class, intent).setup().get();
		// The news tab's first page holds ten rows, so ten rows means that load has finished.
		ServiceSupport.waitFor(() -> rows(news, R.id.news_activity_listview) == 10);
		return news;
	}

	@Test
	public void dashboardTileShowsTheThreeTabs() throws Exception {
		NewsTransferActivity news = open();
		assertEquals("الهلال يحسم الكلاسيكو أمام النصر", text(news, R.id.news_activity_listview, 0, R.id.inflator_news_title_txt));

		tab(news, 0);
		ServiceSupport.waitFor(() -> rows(news, R.id.saudi_news_activity_listview) == 10);
		assertEquals("المنتخب السعودي يعلن قائمته للمعسكر",
				text(news, R.id.saudi_news_activity_listview, 0, R.id.inflator_news_title_txt));
		// The filter button is hidden on the Saudi tab and is shown again on the transfers tab
		// below.
		assertEquals(View.GONE, news.findViewById(R.id.rel_right).getVisibility());

		tab(news, 1);
		ServiceSupport.waitFor(() -> rows(news, R.id.transfer_activity_listview) == 10);
		assertEquals("سالم الدوسري", text(news, R.id.transfer_activity_listview, 0, R.id.text_newstransfer_playername));
		assertEquals("الاتحاد", text(news, R.id.transfer_activity_listview, 0, R.id.text_newstransfer_from));
		assertEquals("الهلال", text(news, R.id.transfer_activity_listview, 0, R.id.text_newstransfer_to));
		assertEquals(View.VISIBLE, news.findViewById(R.id.rel_right).getVisibility());
	}

	@Test
	public void bottomLoadsTheNextNewsPageAndPullReloadsTheFirst() throws Exception {
		NewsTransferActivity news = open();
		// Reading row 9, the last of the first page, reaches the end of the list and asks for page
		// two; 10 plus 3 gives 13.
		text(news, R.id.news_activity_listview, 9, R.id.inflator_news_title_txt);
		ServiceSupport.waitFor(() -> rows(news, R.id.news_activity_listview) == 13);
		assertEquals("الاتحاد يتعادل مع الأهلي في ديربي جدة",
				text(news, R.id.news_activity_listview, 12, R.id.inflator_news_title_txt));

		pull((ListView) news.findViewById(R.id.news_activity_listview));
		// The pull reloads only the first page, so the count drops back from 13 to 10.
		ServiceSupport.waitFor(() -> rows(news, R.id.news_activity_listview) == 10);
	}

	@Test
	public void bottomLoadsTheNextTransferPageAndPullStartsAgain() throws Exception {
		NewsTransferActivity news = open();
		tab(news, 1);
		ServiceSupport.waitFor(() -> rows(news, R.id.transfer_activity_listview) == 10);
		text(news, R.id.transfer_activity_listview, 9, R.id.text_newstransfer_playername);
		ServiceSupport.waitFor(() -> rows(news, R.id.transfer_activity_listview) == 12);
		assertEquals("جاك هندري", text(news, R.id.transfer_activity_listview, 11, R.id.text_newstransfer_playername));

		// a pull shows the first page, and its end asks for the second again
		pull((ListView) news.findViewById(R.id.transfer_activity_listview));
		ServiceSupport.waitFor(() -> rows(news, R.id.transfer_activity_listview) == 10);
		// Row 9 is the end of the list again after the pull, so page two is requested a second
		// time and the count goes back to 12.
		text(news, R.id.transfer_activity_listview, 9, R.id.text_newstransfer_playername);
		ServiceSupport.waitFor(() -> rows(news, R.id.transfer_activity_listview) == 12);
	}

	/** Picks championship `champ` in the filter screen the header's filter button opens, and hands its result back. */
	private static void filter(NewsTransferActivity news, String champ) throws Exception {
		news.findViewById(R.id.rel_right).performClick();
		// The intent's request data is kept so the result can later be returned against it.
		Intent request = shadowOf((Activity) news).getNextStartedActivity();
		assertEquals(FilterForNewsActivity.class.getName(), request.getComponent().getClassName());
		FilterForNewsActivity filter = Robolectric.buildActivity(FilterForNewsActivity.class, request).setup().get();
		ExpandableListView groups = (ExpandableListView) filter.findViewById(R.id.filter_list_video);
		ServiceSupport.waitFor(() -> groups.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		int child = 0;
		// Searches group 2 of the filter list for the child with the wanted championship id.
		while (!((VideoFilterChildDetails) adapter.getChild(2, child)).getChampionID().equals(champ)) {
			child++;
		}
		// A click takes a flat list position, so the group and child pair is packed and then
		// converted.
		int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, child));
		groups.performItemClick(null, flat, adapter.getChildId(2, child));
		assertTrue(filter.isFinishing());
		// Robolectric does not route results back on its own, so the filter's result code and
		// intent are handed to the news screen here.
		shadowOf((Activity) news).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		idle();
	}

	@Test
	public void filterChoiceReloadsTheNewsAndTheTransfersTab() throws Exception {
		NewsTransferActivity news = open();
		filter(news, "7");
		// Championship 7 leaves three news rows, listed just below in the order shown.
		ServiceSupport.waitFor(() -> rows(news, R.id.news_activity_listview) == 3);
		assertEquals(Arrays.asList("العين يقلب الطاولة على السد", "الدحيل يحل ضيفاً على الهلال", "شباب الأهلي يستعد لاستقبال الأهلي"),
				texts(news, R.id.news_activity_listview, R.id.inflator_news_title_txt));

		tab(news, 1);
		// The transfers tab loads unfiltered first, and the second filter call then reloads that
		// tab.
		ServiceSupport.waitFor(() -> rows(news, R.id.transfer_activity_listview) == 10);
		filter(news, "9");
		ServiceSupport.waitFor(() -> rows(news, R.id.transfer_activity_listview) == 3);
		assertEquals(Arrays.asList("هوغو دورو", "رودريغو", "كوكي"),
				texts(news, R.id.transfer_activity_listview, R.id.text_newstransfer_playername));
	}

	@Test
	public void newsRowOpensItsDetails() throws Exception {
		NewsTransferActivity news = open();
		ListView l = (ListView) news.findViewById(R.id.news_activity_listview);
		l.setSelection(1);
		idle();
		// The view passed is the visible child for row 1, found through the same offset that
		// text() uses.
		l.performItemClick(l.getChildAt(1 - l.getFirstVisiblePosition()), 1, l.getItemIdAtPosition(1));
		Intent intent = shadowOf((Activity) news).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://scores-api.example/image/news/302.jpg", intent.getStringExtra("image"));

		NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
		assertEquals("ريال مدريد يكتسح فالنسيا بثلاثية",
				((TextView) details.findViewById(R.id.news_details_title_txt)).getText().toString());
		// The details screen shows the date extra unchanged.
		assertEquals(intent.getStringExtra("date"), ((TextView) details.findViewById(R.id.news_details_date_txt)).getText().toString());
		assertEquals("واصل ريال مدريد انتصاراته بفوز كبير على فالنسيا في سانتياغو برنابيو.",
				((TextView) details.findViewById(R.id.news_details_desc_txt)).getText().toString());
		details.findViewById(R.id.rel_back).performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void timeoutTryAgainShowsTheTransfersAndCancelCloses() throws Exception {
		NewsTransferActivity news = open();
		// the transfers' first request does not come through: the tab stays empty
		ConnectivityManager cm = (ConnectivityManager) news.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, opening the transfers tab sends no request, so its list gets no
		// adapter and rows() reports -1.
		shadowOf(cm).setActiveNetworkInfo(null);
		tab(news, 1);
		assertEquals(-1, rows(news, R.id.transfer_activity_listview));
		// The saved network is restored before Try again, which would otherwise find the device
		// still offline.
		shadowOf(cm).setActiveNetworkInfo(online);

		tryAgain(news);
		ServiceSupport.waitFor(() -> rows(news, R.id.transfer_activity_listview) == 10);
		assertEquals("سالم الدوسري", text(news, R.id.transfer_activity_listview, 0, R.id.text_newstransfer_playername));

		// a pull whose request gets no answer (it times out) leaves the list refreshing; after
		// Try again, the list takes a pull again
		ListView l = (ListView) news.findViewById(R.id.transfer_activity_listview);
		// An executor that drops every task keeps the pull's request from ever running, which
		// leaves the list refreshing.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
		});
		pull(l);
		// The thread pool is restored right after the pull, so the retry and the later tasks run.
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		ListAdapter pulled = l.getAdapter();
		tryAgain(news);
		// The list already holds ten rows, so only a new adapter instance shows that a new load
		// completed.
		ServiceSupport.waitFor(() -> l.getAdapter() != pulled && rows(news, R.id.transfer_activity_listview) == 10);
		ListAdapter retried = l.getAdapter();
		pull(l);
		ServiceSupport.waitFor(() -> l.getAdapter() != retried && rows(news, R.id.transfer_activity_listview) == 10);

		// A second dialog checks the Cancel answer, which must dismiss it as well.
		TimeoutDialog dialog = new TimeoutDialog(news, new GetTransferResponse(news, Webservices.transfer_url, null), Webservices.transfer_url);
		dialog.show();
		dialog.findViewById(R.id.dialog_connection_timeout_btn_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	/** The tab's view that the screen shows. */
	private static <T> T shown(NewsTransferActivity news, Class<T> type) {
		// The tab's inflated view is the first child of this container; asking for the wrong tab's
		// class throws ClassCastException.
		return type.cast(((ViewGroup) news.findViewById(R.id.news_transfers_parent_relaview)).getChildAt(0));
	}

	// Jobs 16 and 19 when the service fails: a page that gets no reply at all (nothing listens on
	// its port) closes its dialog and adds no rows, not even an earlier reply's; the end of the
	// Saudi news reached offline asks for nothing, and reached again online gets the next page.
	@Test
	public void failedOrOfflinePagesLeaveTheListsAsTheyAre() throws Exception {
		NewsTransferActivity news = open();
		// The news view is called directly with the refused address; dialogCloses waits for the
		// progress dialog to go, and the ten rows must remain.
		shown(news, InflatorNewsTransferDetailsNews.class).loadcontentforNews(ServiceSupport.REFUSED, 40000);
		ServiceSupport.dialogCloses();
		assertEquals(10, rows(news, R.id.news_activity_listview));

		tab(news, 0);
		ServiceSupport.waitFor(() -> rows(news, R.id.saudi_news_activity_listview) == 10);
		ConnectivityManager cm = (ConnectivityManager) news.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Reaching the end while offline must request nothing.
		text(news, R.id.saudi_news_activity_listview, 9, R.id.inflator_news_title_txt);
		shadowOf(cm).setActiveNetworkInfo(online);
		// Row 0 is shown first so that the return to row 9 reaches the end anew, this time online.
		text(news, R.id.saudi_news_activity_listview, 0, R.id.inflator_news_title_txt);
		text(news, R.id.saudi_news_activity_listview, 9, R.id.inflator_news_title_txt);
		// Online, the next Saudi page adds one row, giving 11.
		ServiceSupport.waitFor(() -> rows(news, R.id.saudi_news_activity_listview) == 11);
		shown(news, InflatorNewsTransferDetailsSaudiNews.class).loadcontentforSaudiNews(ServiceSupport.REFUSED, 40000);
		ServiceSupport.dialogCloses();
		assertEquals(11, rows(news, R.id.saudi_news_activity_listview));

		tab(news, 1);
		ServiceSupport.waitFor(() -> rows(news, R.id.transfer_activity_listview) == 10);
		shown(news, InflatorNewsTransferDetailsTransfer.class).loadcontentForTransfer(ServiceSupport.REFUSED, 40000);
		ServiceSupport.dialogCloses();
		assertEquals(10, rows(news, R.id.transfer_activity_listview));
	}
}
