/*
 * Checks the account binding manager. A uid and a sina binding are stored on the server and in the
 * settings. The list shows the three platforms, with sina marked bound and showing its nickname
 * and avatar. Unbinding goes through the server and turns the row back into a bind button, and an
 * unbound row opens the bind screen with its sname.
 */
package com.ellavel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellavel.AppTest;
import com.ellavel.ui.WeiboBangdingActivity;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Bindings;

public class ST_ShareManagerTest extends AppTest {
	/** A view of the i-th row (rows and dividers take turns). */
	static View row(ST_ShareManager m, int i, int id) {
		// Rows and dividers alternate, so for example row 3 is child 6.
		return ((ViewGroup) m.findViewById(R.id.manager_content)).getChildAt(2 * i).findViewById(id);
	}

	/**
	 * Gives the resource id the background drawable was made from, so the bind and bound buttons
	 * can be told apart.
	 */
	static int bg(View btn) {
		return shadowOf(btn.getBackground()).getCreatedFromResId();
	}

	@Test
	public void listsAccountsUnbindsThroughServerAndOpensBind() throws Exception {
		// A uid new to each run keeps bindings stored by other tests from mixing in.
		String uid = String.valueOf(System.nanoTime());
		PerfHelper.setInfo("p_user_setting", uid);
		Bindings.bind(uid, "sina", new JSONObject().put("id", "1900000001"));
		// The setting keys end in the platform name, here sina.
		PerfHelper.setInfo("p_share_state_settingsina", true);
		PerfHelper.setInfo("p_share_name_settingsina", "新浪读者");
		PerfHelper.setInfo("p_share_user_image_settingsina", "http://cms.newsapp.example/images/share_1");
		ST_ShareManager m = Robolectric.buildActivity(ST_ShareManager.class).setup().get();
		View list = m.findViewById(R.id.manager_content);
		// The nickname shows only on the bound sina row.
		assertEquals("腾讯微博\n人人网\n新浪微博\n新浪读者\n", texts(list));
		assertEquals(R.drawable.icon_qq, shadowOf(((ImageView) row(m, 1, R.id.manager_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.bind_bind, bg(row(m, 1, R.id.manager_btn)));
		assertEquals(R.drawable.bind_binded, bg(row(m, 3, R.id.manager_btn)));
		ImageView avatar = (ImageView) row(m, 3, R.id.manager_icon);
		// The avatar starts as the default sina icon and changes once the image from the stored
		// url has loaded.
		waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.icon_sina);

		// The bound button unbinds. Success is seen in the toast, in the row losing its nickname,
		// and in the binding being gone from the server.
		row(m, 3, R.id.manager_btn).performClick();
		waitFor(() -> "解除绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("腾讯微博\n人人网\n新浪微博\n", texts(list));
		assertEquals(R.drawable.bind_bind, bg(row(m, 3, R.id.manager_btn)));
		assertNull(Bindings.get(uid, "sina"));

		// qq is unbound, so its button starts the bind screen, and the intent is resolved through
		// the package manager.
		row(m, 1, R.id.manager_btn).performClick();
		Intent bind = shadowOf(m).getNextStartedActivity();
		assertEquals("qq", bind.getStringExtra("sname"));
		assertEquals(WeiboBangdingActivity.class.getName(), m.getPackageManager().resolveActivity(bind, 0).activityInfo.name);
	}
}
