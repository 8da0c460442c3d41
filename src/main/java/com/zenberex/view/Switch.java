/*
 * Turns a SeekBar into a two-state switch: it listens to its own drags and, on release, snaps the
 * thumb to the end or the start and stores that state in isOn.
 */
package com.zenberex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class Switch extends SeekBar implements SeekBar.OnSeekBarChangeListener {
	private Boolean isOn;
	Context mContext;

	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnSeekBarChangeListener(this);
		// Every constructor starts the switch off, with progress 0.
		this.setIsOn(false);
		mContext = context;
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnSeekBarChangeListener(this);
		this.setIsOn(false);
		mContext = context;
	}

	public Switch(Context context) {
		super(context);
		this.setOnSeekBarChangeListener(this);
		this.setIsOn(false);
		mContext = context;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	// Snaps to on or off depending on which half the thumb was released in.
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Dividing by 2.0 keeps the midpoint exact: with max 101 the midpoint is 50.5, so progress
		// 50 turns the switch off and 51 turns it on; with max 100, 50 turns it on.
		if (this.getProgress() < this.getMax() / 2.0) {
			this.setIsOn(false);
		} else {
			this.setIsOn(true);
		}
	}

	public void setIsOn(Boolean isOn) {
		this.isOn = isOn;

		if (this.isOn) {
			this.setProgress(this.getMax());
		} else {
			this.setProgress(0);
		}

	}

	/**
	 * isOn changes only through setIsOn, so during a drag this still returns the state from before
	 * the touch.
	 */
	public Boolean getIsOn() {
		return this.isOn;
	}

}
