/*
 * Startup screen that shows a full-screen ad through ShowFullAd and holds back the base class's
 * start of the next screen while that ad is shown or clicked. The first onResume starts the ad
 * task; a later resume after a click moves on directly. initNetPart asks the server whether the
 * menu changed and, if so, reloads the part lists of two types into "part_list". getinfos appends
 * the user and device query and fetches the reply with DefaultHttpClient.
 */
package com.ellavel.ui;

import android.os.Build;
import android.os.Bundle;

import com.ellavel.ad.ShowFullAd;
import com.ellavel.baseui.BaseInitAcitvity;
import com.ellavel.dao.DBHelper;
import com.ellavel.dao.JsonDao;
import com.ellavel.entity.part;
import com.ellavel.xwb.R;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class InitAcitvity extends BaseInitAcitvity {
	ShowFullAd fad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
	}
	@Override
	public void begin_StartActivity() {
		// Relies on fad, which the first onResume creates; while an ad is showing or was clicked,
		// nothing starts here.
		if(fad.hasFullAd||fad.isclick) return;//正在做广告的展示
		super.begin_StartActivity();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A resume after a click calls the base method directly, skipping the check in the
		// override above.
		if(fad==null){
			fad =new ShowFullAd(findViewById(com.ellavel.wb.R.id.mainroot));
			fad.execute(null);
		}else if(fad.isclick){
			super.begin_StartActivity();
		}
	}
	@Override
	public void initNetPart() {
		try {
			//二级菜单更新
			String json = JsonDao.getInfo(getResources().getString(com.ellavel.wb.R.string.main) + "/class.php?lastupdate="+("".equals(PerfHelper.getStringData("p_second_time_setting")) ? "1111111"
					: PerfHelper.getStringData("p_second_time_setting")));
			JSONObject jsonobj = new JSONObject(json);
			// Only code 1 triggers an update. The new lastupdate is stored only when getPartList
			// read the menu, so a failed update is tried again at the next start.
			if (jsonobj.has("code") && jsonobj.getInt("code") == 1) {
				if (getPartList(getResources().getString(com.ellavel.wb.R.string.main)+"/"+jsonobj.getString("class_file"),new String[]{"262","267"}))
					PerfHelper.setInfo("p_second_time_setting",jsonobj.getString("lastupdate"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 解析菜单列表
	 * @param url
	 * @return whether the menu was read and stored
	 */
	public static boolean getPartList(String url,String[] type) {
		try {
			String strs = getinfos(url);
			System.out.println("二级菜单更新    json1:"+strs);
			JSONObject json = new JSONObject(strs);
			System.out.println("二级菜单更新    json:"+json);
			DBHelper db = DBHelper.getDBHelper();
			for(String partType:type){
				// A missing key throws here and makes the method return false, though types
				// handled earlier have already been rewritten.
				JSONArray ja = json.getJSONArray(partType);
				int count = ja.length();
				// Old rows are deleted only when the new list is non-empty, so an empty array
				// keeps the stored menu of that type.
				if (count > 0) {
					db.delete("part_list", "part_type=?", new String[]{partType});
				}
				List<part> partList = new ArrayList<part>();
				for (int i = 0; i < count; i++) {
					JSONObject obj = ja.getJSONObject(i);
					part o = new part();
					o.part_sa = obj.getString("sa");
					o.part_name = obj.getString("name");
					o.part_type = partType;
					// part_index keeps the server's order within each type.
					o.part_index = i;
					partList.add(o);
				}
				db.insert(partList, "part_list", part.class);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * A "?" is appended, so url must not already carry a query. Any request failure is printed and
	 * "" is returned, which makes the JSON parse in getPartList throw and return false.
	 */
	public static String getinfos(String url) throws Exception {// 获取数据
		String json = "";
		 url=url+"?uid="+PerfHelper.getStringData("p_user_setting")+"&platform=a&mobile="+Build.MODEL+"&pid="+FinalVariable.pid+"&e="+JniUtils.getkey();
		HttpGet httpRequest = new HttpGet(url);
		HttpResponse httpResponse;
		try {
			DefaultHttpClient mydefaultHttpClient = new DefaultHttpClient();
			httpResponse = mydefaultHttpClient.execute(httpRequest);
			json = EntityUtils.toString(httpResponse.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
