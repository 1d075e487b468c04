package com.ellavel.basefragment;

import com.ellavel.loadimage.AsyncTask;

import com.ellavel.datasource.DNDataSource;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;

/**
 * Base of the home list: rows as the server sends them, and the list ads of the first page.
 */
public abstract class BaseHomeFragment extends ListFragment<Listitem> {
	/**
	 * The home rows are parsed by DNDataSource.list_FromJson; parseJson sends every page here.
	 */
	public Data parseHomeData(String json) throws Exception {
		return DNDataSource.list_FromJson(json);
	}

	@Override
	public Data parseJson(String str) throws Exception {
		return parseHomeData(str);
	}

	/**
	 * Loads the list ads; isasload holds while it runs. There are no list ads to fetch, so
	 * nothing is added to the rows.
	 */
	public class InitAD extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			// isasload holds from just before the task runs until its result reaches the main
			// thread.
			isasload = true;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			isasload = false;
		}
	}
}
