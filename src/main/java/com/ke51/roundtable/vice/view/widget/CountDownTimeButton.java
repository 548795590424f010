/*
 * Button that counts down once per second and stays disabled until the count ends. start creates a
 * java.util.Timer whose task sends a message to the Handler han. han updates the text on the
 * thread that created the button and stops the timer once time drops below zero. onDestroy and
 * onCreate carry an unfinished count across a re-created screen through a static map that all
 * instances share.
 */
package com.ke51.roundtable.vice.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimeButton extends Button {
	private Timer t;
	private TimerTask tt;
	private long time;
	private long length = 60 * 1000;
	private String textafter = "秒";
	private String textbefore = "重新获取";
	private final String TIME = "time";
	private final String CTIME = "ctime";
	private static Map<String, Long> map = new HashMap<String, Long>();

	Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With the default 60000 ms, ticks show 60 down to 0. The button re-enables on the
			// tick after 0, when time becomes -1000.
			CountDownTimeButton.this.setText(time / 1000 + textafter);
			time -= 1000;
			if (time < 0) {
				CountDownTimeButton.this.setEnabled(true);
				CountDownTimeButton.this.setText(textbefore);
				clearTimer();
			}
		}

	};

	private void initTimer() {
		time = length;
		t = new Timer();
		tt = new TimerTask() {
			@Override
			public void run() {
				han.sendEmptyMessage(0x01);

			}
		};
	}

	private void clearTimer() {
		if (tt != null) {
			tt.cancel();
			tt = null;
		}
		if (t != null)
			t.cancel();
		t = null;

	}

	public void start() {
		initTimer();
		this.setText(time / 1000 + textafter);
		this.setEnabled(false);
		t.schedule(tt, 0, 1000);
	}

	public void onDestroy() {
		map.put(TIME, time);
		map.put(CTIME, System.currentTimeMillis());
		clearTimer();
	}

	public void onCreate(Bundle bundle) {
		if (map == null)
			return;
		if (map.size() <= 0) // 没数据的不走这
			return;
		// The remaining time comes out negative: a saved time of 30000 ms with 10000 ms elapsed
		// gives -20000, which resumes as 20000. A positive result means the count has already run
		// out.
		long time = System.currentTimeMillis() - map.get(CTIME) - map.get(TIME);
		map.clear();
		if (time > 0)
			return;
		initTimer();
		this.time = Math.abs(time);
		t.schedule(tt, 0, 1000);
		this.setText(this.time / 1000 + textafter);
		this.setEnabled(false);
	}

	public CountDownTimeButton setTextAfter(String text1) {
		this.textafter = text1;
		return this;
	}

	public CountDownTimeButton setTextBefore(String text0) {
		this.textbefore = text0;
		this.setText(textbefore);
		return this;
	}

	/**
	 * Only initTimer reads this, so a new length takes effect from the next start.
	 */
	public CountDownTimeButton setLength(long len) {
		this.length = len;
		return this;
	}

	public CountDownTimeButton(Context context) {
		super(context);

	}

	public CountDownTimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
