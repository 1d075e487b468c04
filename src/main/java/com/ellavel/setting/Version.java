/*
 * About screen showing the support email and the version from ShareApplication.getVersion. The
 * logo forwards every touch to a GestureDetector. A double tap on it toasts the saved reminder
 * time, the stored user id and a fixed label.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

public class Version extends Activity {
	TextView t_version,t_mail,t_uid,t_aid;	
	ImageView logo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_st_version);
		logo=(ImageView)findViewById(R.id.ellavel_logo);
		
		t_mail=(TextView)findViewById(R.id.version_email);
		logo.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	  // Returning true claims the whole gesture, so the detector also receives the
            	  // later events that make up a double tap.
            	  gd.onTouchEvent(event);
                    return true;
                
            }
        });
		t_mail.setText("技术支持: support@newsapp.example");
		t_version=(TextView)findViewById(R.id.version_code);
		t_version.setText("版本号: "+ShareApplication.getVersion());

	}
	public void things(View v){
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}
	 /**
	  * Only onDoubleTap adds behaviour; the other overrides simply defer to the default listener.
	  */
	 public GestureDetector gd=new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
	        @Override
	        public boolean onSingleTapConfirmed(MotionEvent e) {
	            return super.onSingleTapConfirmed(e);
	        }
	        @Override
	        public void onLongPress(MotionEvent e) {
	        	 super.onLongPress(e);
	        }
	        @Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2,
	                float velocityX, float velocityY) {
	            
	            return super.onFling(e1, e2, velocityX, velocityY);
	        }
	       
	        @Override
	        public boolean onDoubleTap(MotionEvent e) {
	        	// The reminder value is split on a space, and the first 5 characters of the second
	        	// part are shown, so a second part of 08:30:00 displays as 08:30. Nothing is shown
	        	// when the value is null or empty.
	        	String time = PerfHelper.getStringData("p_alarm_time_setting");
	    		if(time!=null&&!"".equals(time))
	    		Utils.showToast("提醒时间："+(time.split(" ")[1].substring(0, 5)+"\nUID: "+PerfHelper.getStringData("p_user_setting")+"\nAM: 1.0.0"));
	            return super.onDoubleTap(e);
	        }
	         
	    });
}
