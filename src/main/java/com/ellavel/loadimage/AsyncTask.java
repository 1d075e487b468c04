package com.ellavel.loadimage;

/**
 * A task whose work runs on its own thread and whose result is handed back on the main thread.
 * Unlike android.os.AsyncTask it has one execute, so execute(null) is not ambiguous.
 */
public abstract class AsyncTask<Params, Progress, Result> {
	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
		// Runs on the calling thread before the work starts.
		onPreExecute();
		new Thread() {
			@Override
			public void run() {
				// An exception thrown here ends the thread, and onPostExecute is never called.
				final Result result = doInBackground(params);
				Utils.h.post(new Runnable() {
					public void run() {
						onPostExecute(result);
					}
				});
			}
		}.start();
		return this;
	}
}
