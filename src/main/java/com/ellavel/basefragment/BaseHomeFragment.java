package com.ellavel.basefragment;

import com.ellavel.loadimage.AsyncTask;

import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;

/**
 * Base of the home list. Filled in by [lists].
 */
public abstract class BaseHomeFragment extends ListFragment<Listitem> {
	public Data parseHomeData(String json) throws Exception {
		return null;
	}

	@Override
	public Data parseJson(String str) throws Exception {
		return parseHomeData(str);
	}

	public class InitAD extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			return null;
		}
	}
}
