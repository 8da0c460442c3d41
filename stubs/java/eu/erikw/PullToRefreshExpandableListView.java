package eu.erikw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * Small replacement for erikw's PullToRefreshExpandableListView: an ExpandableListView that, pulled down past its top
 * and released, calls the listener's onReleaseRefresh and onRefresh; onRefreshComplete ends the
 * refreshing state.
 */
public class PullToRefreshExpandableListView extends ExpandableListView {
	private final PullDetector pull = new PullDetector(this);
	private OnRefreshListener onRefreshListener;

	public interface OnRefreshListener {
		public void onReleaseRefresh();

		public void onRefresh();
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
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
