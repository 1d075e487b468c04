/*
 * Subclasses call initType before the view is made, since onCreateView runs load(0) with oldtype
 * and parttype. load gets a page on its own thread and posts it to the main thread's loaded.
 * loaded keeps it in mPage, hasmore and mData, and update moves the rows into ListAdapter.
 * isloading and hasmore decide when scrolling may start the next load. onSaveInstanceState and
 * onCreate carry the list's settings across recreation.
 */
package com.ellavel.basefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.ad.AdAdapter;
import com.ellavel.dao.Urls;
import com.ellavel.entity.Data;
import com.ellavel.exceptions.DataException;
import com.ellavel.loadimage.Utils;
import com.ellavel.xwb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list. Each page comes from the network when there is one, else (or when the network
 * gives nothing) from the database; reaching the end of the list loads the next page. An empty
 * first page shows nodata_tip, a failed one its error.
 */
public abstract class ListFragment<T> extends Fragment {
	/**
	 * A page with fewer rows than this ends paging: 20 rows leave hasmore true, 12 make it false.
	 */
	public static final int PAGE_SIZE = 20;
	public Data mData;
	public Context mContext;
	/**
	 * The last page that arrived; a page that brings no data does not change it.
	 */
	public int mPage = 0;
	public boolean isShowAD = true;
	public boolean isasload = false;
	public ListView mListview;
	public ListAdapter mlistAdapter = new ListAdapter();
	public int nodata_tip = R.string.no_data;
	public int layout_id = R.layout.list_singlerlist;
	public String oldtype, parttype;
	public View mView, mFooter;
	/**
	 * isloading holds from load until loaded runs, so the many onScroll calls at the end of the
	 * list start one load only.
	 */
	public boolean isloading, hasmore = true;
	AdAdapter mAdAdapter = new AdAdapter();

	/** Favourite lists (types FAV_TAG...) say that there are no favourites when empty. */
	public void initType(String type, String parttype) {
		this.oldtype = type;
		this.parttype = parttype;
		if (type.startsWith("FAV_TAG")) {
			nodata_tip = R.string.no_data_fav;
		}
	}

	/**
	 * Runs off the main thread. A DataException's message becomes the error shown; any other
	 * exception shows network_error. Returning null or throwing makes load try getDataFromDB.
	 */
	public abstract Data getDataFromNet(String url, String oldtype, int page, int count,
			boolean isfirst, String parttype) throws Exception;

	/**
	 * Also runs off the main thread; what it throws is only printed, and the page is then taken as
	 * empty.
	 */
	public abstract Data getDataFromDB(String oldtype, int page, int count, String parttype) throws Exception;

	public abstract Data parseJson(String str) throws Exception;

	/**
	 * position is the list position, headers included, not the index into the rows.
	 */
	public abstract boolean dealClick(T info, int position);

	public abstract View getListItemview(View convertView, T info, int position);

	public void fillAd(AdAdapter adAdapter) {
	}

	/** A list that the system recreates shows the same list: its type, kind, layout and empty tip. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a recreated fragment has saved state; otherwise the fields keep what initType or
		// the subclass set.
		if (savedInstanceState != null) {
			oldtype = savedInstanceState.getString("oldtype");
			parttype = savedInstanceState.getString("parttype");
			layout_id = savedInstanceState.getInt("layout_id", layout_id);
			nodata_tip = savedInstanceState.getInt("nodata_tip", nodata_tip);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("oldtype", oldtype);
		outState.putString("parttype", parttype);
		outState.putInt("layout_id", layout_id);
		outState.putInt("nodata_tip", nodata_tip);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mView = inflater.inflate(layout_id, container, false);
		findView();
		load(0);
		return mView;
	}

	public void findView() {
		mListview = (ListView) mView.findViewById(R.id.list_id_list);
		mFooter = LayoutInflater.from(mContext).inflate(R.layout.footer, null);
		// Passing false makes the footer not selectable. It is added before setAdapter, which
		// older ListView versions require.
		mListview.addFooterView(mFooter, null, false);
		mListview.setAdapter(mlistAdapter);
		mFooter.setVisibility(View.GONE);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With one header, position 3 is row 2; the bounds check drops taps on headers and
				// the footer.
				int index = position - mListview.getHeaderViewsCount();
				if (index >= 0 && index < mlistAdapter.datas.size()) {
					dealClick(mlistAdapter.datas.get(index), position);
				}
			}
		});
		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// total counts the footer: with 20 rows and a footer, total is 21, and first 12
				// plus 9 visible reaches it, so page mPage + 1 is loaded. An empty list does not
				// page.
				if (total > 0 && first + visible >= total && hasmore && !isloading && !mlistAdapter.datas.isEmpty()) {
					load(mPage + 1);
				}
			}
		});
	}

	/** Loads a page off the main thread; page 0 starts the list anew. */
	public void load(final int page) {
		// Set on the main thread before the worker starts, so the next onScroll already sees it.
		isloading = true;
		if (page > 0) {
			mFooter.setVisibility(View.VISIBLE);
		}
		// Checked once, on the calling thread; offline, the page comes straight from the database
		// and error stays null.
		final boolean online = Utils.isNetworkAvailable(mContext);
		new Thread() {
			@Override
			public void run() {
				Data data = null;
				String error = null;
				try {
					if (online) {
						data = getDataFromNet(Urls.app_api, oldtype, page, PAGE_SIZE, page == 0, parttype);
					}
				} catch (DataException e) {
					error = e.getMessage();
				} catch (Exception e) {
					e.printStackTrace();
					error = mContext.getString(R.string.network_error);
				}
				try {
					// The database is tried after a failure too; when it gives rows, the network
					// error is not shown.
					if (data == null) {
						data = getDataFromDB(oldtype, page, PAGE_SIZE, parttype);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Data result = data;
				final String message = error;
				// loaded touches views, so it runs on the main thread's handler.
				Utils.h.post(new Runnable() {
					@Override
					public void run() {
						loaded(page, result, message);
					}
				});
			}
		}.start();
	}

	void loaded(int page, Data data, String error) {
		isloading = false;
		mFooter.setVisibility(View.GONE);
		// A fragment that left its screen while loading drops the result; the loading state is
		// still cleared above.
		if (getActivity() == null) {
			return;
		}
		// A later page without data only stops paging, with no message.
		if (data == null) {
			hasmore = false;
			if (page == 0) {
				showTip(error != null ? error : getString(nodata_tip));
			}
			return;
		}
		mPage = page;
		hasmore = data.list.size() >= PAGE_SIZE;
		mData = data;
		update();
		// Ads are filled once per fresh list, after the rows are shown.
		if (page == 0) {
			fillAd(mAdAdapter);
		}
	}

	void showTip(String text) {
		View loading = mView.findViewById(R.id.loading);
		// The loading view also shows messages: the progress bar is hidden and the text replaced.
		loading.setVisibility(View.VISIBLE);
		loading.findViewById(R.id.processbar).setVisibility(View.GONE);
		((TextView) loading.findViewById(R.id.loading_text)).setText(text);
	}

	/** Shows mData: a first page replaces the rows, a later one adds to them. */
	public void update() {
		// mPage is set by loaded before this runs, so a fresh page 0 clears the old rows.
		if (mPage == 0) {
			mlistAdapter.datas.clear();
		}
		mlistAdapter.datas.addAll(mData.list);
		mlistAdapter.notifyDataSetChanged();
		if (mlistAdapter.datas.isEmpty()) {
			showTip(getString(nodata_tip));
		} else {
			mView.findViewById(R.id.loading).setVisibility(View.GONE);
		}
	}

	public class ListAdapter extends BaseAdapter {
		public List<T> datas = new ArrayList<T>();

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are built by the subclass, which may reuse convertView.
			return getListItemview(convertView, datas.get(position), position);
		}
	}
}
