/*
 * Shows one cover entry: a WQInfoListFragment for the item's nid with "wangqiinfo" fills the
 * content area, and a header shows date, title, description and cover image. The "item" extra is
 * required and supplies all of these. The image is sized from the stored phone width, and the back
 * key and title back button both finish the screen.
 */
package com.ellavel.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.baseui.BaseActivity;
import com.ellavel.dao.Urls;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.WQInfoListFragment;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

public class FMInfoActivity extends BaseActivity {
	Fragment m_list_frag_1=null;
	Fragment frag=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wqinfo);
		initFragment();
	}
	public void initFragment() {
		Listitem item=(Listitem)getIntent().getSerializableExtra("item");
		// The tag is the decimal text of R.id.radio_0, the same one given in the add below, so a
		// restored fragment is found and not added twice.
		Fragment findresult = getSupportFragmentManager().findFragmentByTag(R.id.radio_0 + "");
		// 得到事务
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if(findresult!=null) {
			m_list_frag_1=(WQInfoListFragment) findresult;
		}
		if (m_list_frag_1 == null) {
			m_list_frag_1 = WQInfoListFragment.newInstance(item.nid,"wangqiinfo");
		}
		if(frag!=null)fragmentTransaction.remove(frag);
		frag = m_list_frag_1;
		if (findresult == null) fragmentTransaction.add(R.id.part_content, frag, R.id.radio_0 + "");
		fragmentTransaction.commit();
		
		TextView date=(TextView)findViewById(R.id.wq_date);
		TextView title=(TextView)findViewById(R.id.wq_title);
		TextView des=(TextView)findViewById(R.id.wq_des);
		// other, other1 and other2 come before the year, month and day characters; month and day
		// are drawn twice enlarged, and u_date follows after six non-breaking spaces.
		String html=item.other+ "年<font color='#000000'><big><big>"
				+ item.other1 + "</big></big></font>月<big><big> <font color='#000000'>"
				+ item.other2 + "</font></big></big>日&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#878787'>"+ item.u_date+"</font>";
		date.setText(Html.fromHtml(html));
		title.setText(item.title);
		des.setText(item.des);
		
		ImageView image=(ImageView)findViewById(R.id.wq_head);
		// Integer division truncates: a width of 1080 gives w = 1080*108/440 = 265 and h =
		// 1080*157/440 = 385.
		int w=PerfHelper.getIntData(PerfHelper.P_PHONE_W)*108/440;
		int h=PerfHelper.getIntData(PerfHelper.P_PHONE_W)*157/440;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
		params.setMargins(0, 0, 20, 0);
		image.setLayoutParams(params);
		// The cover url is Urls.main followed by the item's icon path.
		ShareApplication.mImageWorker.loadImage(Urls.main+item.icon, image);
		TextView title_title=(TextView)findViewById(R.id.title_title);
		// Resource 0 clears the title background.
		title_title.setText("封面");
		title_title.setBackgroundResource(0);
	}

	@Override
	public void things(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the key; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
			this.finish();
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
