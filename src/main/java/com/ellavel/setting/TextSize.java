/*
 * Lets the user choose small, medium or large text, stored under "p_text_setting" as "s", "m" or
 * "b". onCreate restores the saved choice and onClick saves a new one, and both highlight only the
 * matching button and set the sample TextView to 15, 17 or 19. The int passed to setTextSize is
 * taken in sp units.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.xwb.R;
import com.utils.PerfHelper;

public class TextSize extends Activity implements OnClickListener {
	ImageView samll, middle, big;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and returns true; other keys fall through to the default
		// result.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_st_textsize);
		big = (ImageView) findViewById(R.id.big);
		middle = (ImageView) findViewById(R.id.middle);
		samll = (ImageView) findViewById(R.id.samll);
		big.setOnClickListener(this);
		middle.setOnClickListener(this);
		// The medium button is highlighted before the saved value is read, so with no value or an
		// unknown one, medium appears selected while the sample keeps its layout size.
		middle.setBackgroundResource(R.drawable.middle_h);
		samll.setOnClickListener(this);
		// The sample view has to be found before the branches below set its size.
		textview = (TextView) findViewById(R.id.text);
		String textSize = PerfHelper.getStringData("p_text_setting");
		if ("s".equals(textSize)) {
			big.setBackgroundResource(R.drawable.big_n);
			middle.setBackgroundResource(R.drawable.middle_n);
			samll.setBackgroundResource(R.drawable.small_h);
			textview.setTextSize(15);
		} else if ("m".equals(textSize)) {
			big.setBackgroundResource(R.drawable.big_n);
			samll.setBackgroundResource(R.drawable.small_n);
			middle.setBackgroundResource(R.drawable.middle_h);
			textview.setTextSize(17);
		} else if ("b".equals(textSize)) {
			big.setBackgroundResource(R.drawable.big_h);
			middle.setBackgroundResource(R.drawable.middle_n);
			samll.setBackgroundResource(R.drawable.small_n);
			textview.setTextSize(19);
		}
	}

	public void things(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	TextView textview;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.big) {
			PerfHelper.setInfo("p_text_setting", "b");
			big.setBackgroundResource(R.drawable.big_h);
			samll.setBackgroundResource(R.drawable.small_n);
			middle.setBackgroundResource(R.drawable.middle_n);
			textview.setTextSize(19);
		} else if (v.getId() == R.id.middle) {
			PerfHelper.setInfo("p_text_setting", "m");
			middle.setBackgroundResource(R.drawable.middle_h);
			big.setBackgroundResource(R.drawable.big_n);
			samll.setBackgroundResource(R.drawable.small_n);
			textview.setTextSize(17);
		} else if (v.getId() == R.id.samll) {
			PerfHelper.setInfo("p_text_setting", "s");
			textview.setTextSize(15);
			big.setBackgroundResource(R.drawable.big_n);
			middle.setBackgroundResource(R.drawable.middle_n);
			samll.setBackgroundResource(R.drawable.small_h);
		}
	}
}
