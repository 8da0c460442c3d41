package eu.erikw;

import android.view.MotionEvent;
import android.widget.AbsListView;

/**
 * Part of the small replacement for the erikw pull-to-refresh lists: follows a touch that starts
 * with the list at its top, and tells when a pull down far enough is released. A list that is
 * refreshing takes no new pull until onRefreshComplete.
 */
class PullDetector {
	private final AbsListView list;
	private float startY = -1;
	boolean refreshing = false;

	PullDetector(AbsListView list) {
		this.list = list;
	}

	private boolean atTop() {
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	/** Returns true when this event releases a pull that asks for a refresh. */
	boolean released(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop() && !refreshing ? event.getY() : -1;
			return false;
		case MotionEvent.ACTION_UP:
			boolean pulled = startY >= 0
					&& event.getY() - startY > 60 * list.getResources().getDisplayMetrics().density;
			startY = -1;
			refreshing = refreshing || pulled;
			return pulled;
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			return false;
		default:
			return false;
		}
	}
}
