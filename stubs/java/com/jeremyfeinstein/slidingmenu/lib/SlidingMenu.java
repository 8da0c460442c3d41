/*
 * A right-hand menu panel laid over the activity's content, shown and hidden by changing its
 * visibility.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Small replacement for the SlidingMenu library, with the members the app calls: a menu panel on
 * the right, laid over the activity's content. showMenu shows it, showContent (or a tap on the
 * uncovered content) hides it again.
 */
public class SlidingMenu extends FrameLayout {
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private final LinearLayout row;
	private final View shadow;
	private final FrameLayout panel;
	private int behindOffset = 0;
	private float fadeDegree = 0;

	public SlidingMenu(Context context) {
		super(context);
		row = new LinearLayout(context);
		View content = new View(context);
		content.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showContent();
			}
		});
		shadow = new View(context);
		panel = new FrameLayout(context);
		panel.setBackgroundColor(Color.WHITE);
		row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		row.addView(shadow, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		row.addView(panel, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setVisibility(GONE);
	}

	/**
	 * The mode is ignored in this stub, so the panel is always on the right; in the SlidingMenu
	 * library, setMode chooses the side the menu opens from.
	 */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.END));
	}

	public void setMenu(int layoutId) {
		panel.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, panel, true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		panel.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void showMenu() {
		setBackgroundColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
		setVisibility(VISIBLE);
	}

	public void showContent() {
		setVisibility(GONE);
	}
}
