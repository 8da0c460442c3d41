package eu.erikw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Small replacement for erikw's PullToRefreshListView: a ListView that, pulled down past its top
 * and released, calls the listener's onReleaseRefresh and onRefresh; onRefreshComplete ends the
 * refreshing state.
 */
public class PullToRefreshListView extends ListView {
	private final PullDetector pull = new PullDetector(this);
	private OnRefreshListener onRefreshListener;

	public interface OnRefreshListener {
		public void onReleaseRefresh();

		public void onRefresh();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		pull.refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pull.released(event) && onRefreshListener != null) {
			onRefreshListener.onReleaseRefresh();
			onRefreshListener.onRefresh();
		}
		return super.onTouchEvent(event);
	}
}
