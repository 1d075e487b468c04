/*
 * Same tab-bar host as PartFragment, with the categories again read from part_list for the given
 * type. Scrolling is switched off when the view inflates, and this class never turns it back on,
 * whatever the tab count. Each tab opens a list fragment under a FAV_TAG type rather than under
 * the category's own type. The life cycle matches PartFragment: the inner view is built once and
 * rewrapped on each onCreateView, and parttype round-trips through the saved state.
 */
package com.ellavel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellavel.baseview.SecondScrollView;
import com.ellavel.dao.DBHelper;
import com.ellavel.entity.part;
import com.ellavel.wb.R;

import java.util.ArrayList;
import java.util.List;

public class ShouchangPartFragment extends Fragment{
	/**
	 * Type whose categories fill the bar. If it is null, onCreateView restores it from the saved
	 * state.
	 */
	String parttype;


	public static ShouchangPartFragment newInstance(String t) {
		final ShouchangPartFragment tf = new ShouchangPartFragment();
		tf.init(t);
	    return tf;
	}  
	
	public void init(String t) {
		parttype = t;
	}

    /**
     * Shares the key string with PartFragment; each fragment instance saves into its own Bundle.
     */
    private static final String KEY_CONTENT = "PartFragment:parttype";
	FavoritSecondView main_view;//主图
	LinearLayout containers;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (parttype==null&&savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
			parttype = savedInstanceState.getString(KEY_CONTENT);
	    }

		// main_view is built only once. Later calls reuse it so its tabs are not loaded again.
		if(main_view==null){
			main_view=new FavoritSecondView(getActivity());
			containers= new LinearLayout(getActivity());
			containers.addView(main_view);
		}else{
			if(containers!=null){
				// Detaches main_view from the previous container, because a view that already has
				// a parent cannot be added again.
				containers.removeAllViews();
			}
			containers= new LinearLayout(getActivity());
			containers.addView(main_view);
		}
		return containers;
	}
	
	    /**
	     * Save Instance State Here
	     */
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	    	super.onSaveInstanceState(outState);
	        // Save Instance State here
	        outState.putString(KEY_CONTENT, parttype);
	    }
	
	/////////////////////////////////////////////////////card fragment 框架
	public class FavoritSecondView extends SecondScrollView{
		public FavoritSecondView(Context context) {
			super(context);
		}
		@Override
		public void onFinishInflate() {
			setsecond_HasAnimation(true);
			// Scrolling is fixed off here, and getParts below does not change it.
			setsecond_Canscroll(false);
			super.onFinishInflate();
		}
		@Override
		public LinearLayout.LayoutParams getInit_Secondlayoutparam(int perwidth,int partnumber) {
			// Tab slots are perwidth wide and full height, without the gravity and margins
			// PartFragment adds.
			return new LinearLayout.LayoutParams(perwidth,LinearLayout.LayoutParams.MATCH_PARENT);
		}
		LinearLayout.LayoutParams vil;
		@Override
		public View getItem(int index,part p) {
			vil = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView vi=(TextView) LayoutInflater.from(getContext()).inflate(R.layout.second_text, null);
			vi.setText(p.part_name);
			// Side padding is 25 pixels, compared with 15 in PartFragment.
			vi.setPadding(25, 5, 25, 5);
			vi.setLayoutParams(vil);
			return vi;
		}
		@Override
		public View getItem_move(int index,part p) {
			ImageView iv=new ImageView(getContext());
			iv.setBackgroundResource(com.ellavel.xwb.R.drawable.second_banner_move);
			return iv;
		}
		@Override
		public void setScrollContentParam(RelativeLayout.LayoutParams params) {
			super.setScrollContentParam(params);
		}
		@Override
		public void changeStyle(View textview) {
			((TextView)textview).setTextColor(getResources().getColor(com.ellavel.xwb.R.color.secend_red));
			if(old_item!=null)
				((TextView)old_item).setTextColor(getResources().getColor(com.ellavel.xwb.R.color.secend_hui));
			if(old_item!=null&&textview.getTag().equals(old_item.getTag())){
			}
		}
		@Override
		public List<part> getParts() {
			List<part> list=new ArrayList<part>();
			try {
				// Reads up to 100 part_list rows matching parttype. An exception leaves the empty
				// list.
				list= DBHelper.getDBHelper().select("part_list",part.class,"part_type='"+parttype+"'", 0, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		@Override
		public Fragment initFragment(int item, String parttype) {
			// Category type "1" opens a picture list under FAV_TAG1, and any other type opens a
			// single list under FAV_TAG0. Both get FAV_TAG as the second argument. The parameter
			// parttype shadows the field.
			return parttype.equals("1") ?
					PicListFragment.newInstance("FAV_TAG1","FAV_TAG") : SinglerListFragment.newInstance("FAV_TAG0", "FAV_TAG");
		}
		
	}

}
