/*
 * Shows the comment list for one article through the generic ListFragment machinery. newInstance
 * stores the article id; onSaveInstanceState saves it, and onCreateView restores it only when the
 * field is empty. getDataFromNet builds the commentlist request from that id, and parseJson turns
 * the reply into Items rows. Nothing is cached, because getDataFromDB returns null. On each update
 * the OnReflashTotal listener receives the current Data before the base class refreshes, so
 * mOnReflashTotal must be set before any load finishes.
 */
package com.ellavel.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavel.basefragment.ListFragment;
import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.dao.Urls;
import com.ellavel.entity.Data;
import com.ellavel.entity.Items;
import com.ellavel.exceptions.DataException;
import com.ellavel.xwb.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论列表
 *
 */
public class CommentsFragment extends ListFragment<Items> {
	public static final String ARTICLE_ID = "article_id";
	public String mArticlid;
	public OnReflashTotal mOnReflashTotal;
	/**
	 * Total comment count from the last reply, kept as text. It stays "0" until a reply carries a
	 * count field.
	 */
	public String how = "0";

	public interface OnReflashTotal {
		void onReflash(Data data);
	}

	public static CommentsFragment newInstance(String t) {
		final CommentsFragment tf = new CommentsFragment();
		tf.init(t);
	    return tf;  
	}  
	
	public void init(String t) {
		mArticlid = t;
		isShowAD=false;
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(ARTICLE_ID, mArticlid);
        super.onSaveInstanceState(outState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vgroup, Bundle savedInstanceState) {
		if (mArticlid==null&&savedInstanceState != null && savedInstanceState.containsKey(ARTICLE_ID)) {
			mArticlid = savedInstanceState.getString(ARTICLE_ID);
	    }
		return super.onCreateView(inflater,vgroup, savedInstanceState);

	}

	@Override
    public Data getDataFromNet(String url, String oldtype, int page, int count,
			boolean isfirst, String parttype) throws Exception {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// Offset is page times count, so page 2 with count 20 asks for rows from 40 onward. Every
		// argument travels in the query string, and the param list stays empty.
		return parseJson(MySSLSocketFactory.getinfo(Urls.app_api
				+ "?action=commentlist"+ "&id=" + mArticlid + "&offset=" + page * count + "&count="
						+ count,param));
	}

	@Override
	public boolean dealClick(Items info, int position) {
		return true;
	}

	@Override
	public Data parseJson(String str) throws Exception {
		Data d = new Data();
		JSONObject json_main = new JSONObject(str);
		if (json_main.has("code")) {
			// Here a code of 0 means failure. Its msg becomes a DataException, which stops parsing
			// before list is read. A reply with no code field goes straight on.
			if (json_main.getInt("code") == 0) throw new DataException(json_main.getString("msg"));
		}
		// list is required; if the key is missing, JSONException is thrown.
		JSONArray json = json_main.getJSONArray("list");
		if(json_main.has("count")){
			how=json_main.getString("count");
		}
		ArrayList<Items> al = new ArrayList<Items>();
		int size = json.length();
		for (int i = 0; i < size; i++) {
		    JSONObject json_one = json.getJSONObject(i);
		    Items m = new Items();
		    m.title = json_one.getString("name");
			m.des = json_one.getString("content");
			m.other = json_one.getString("adddate");
		    al.add(m);
		}
		d.list = al;
		// date carries the row count as text, for example "15", not a date.
		d.date = size + "";
		return d;
	}

	
	@Override
	public Data getDataFromDB(String oldtype, int page, int count,
			String parttype) throws Exception {
		return null;
	}

	@Override
	public View getListItemview(View view, Items info, int position) {
		if (view == null) {
		   view = LayoutInflater.from(getActivity()).inflate(
				   R.layout.listitem_comment, null);
		}
		TextView title = (TextView) view.findViewById(R.id.article_comment_title);
		TextView content = (TextView) view
				.findViewById(R.id.article_comment_des);
		TextView time = (TextView) view.findViewById(R.id.article_comment_time);

		String des = info.des;
		// A missing value and the literal text "null" both show as blank.
		if(des==null||"null".equals(des)) des="";

		// Even rows get the d_two colour and odd rows get white. Both branches set a colour, so a
		// recycled view never keeps the stripe colour of its previous row.
		if(position%2==0){
			view.setBackgroundColor(mContext.getResources().getColor(com.ellavel.wb.R.color.d_two));
		}else{
			view.setBackgroundColor(Color.WHITE);
		}

		content.setText(des);
		title.setText(info.title);
		time.setText(info.other);
		return view;
	}

	@Override
	public void update(){
		// The listener sees the new Data before the base class redraws. A null listener throws
		// here.
		mOnReflashTotal.onReflash(mData);
		super.update();
	}

}
