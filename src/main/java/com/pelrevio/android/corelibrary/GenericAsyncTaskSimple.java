package com.pelrevio.android.corelibrary;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Abstract parameterized AsyncTask class that provides a function definition
 * for all children.
 * 
 */
public abstract class GenericAsyncTaskSimple extends AsyncTask<String, Void, Void> {

	/**
	 * Kept for subclasses and held for as long as the task object lives.
	 */
	protected final Context mAsyncTaskContext;

	protected GenericAsyncTaskSimple(Context context) {
		super();
		mAsyncTaskContext = context;
	}

	@Override
	protected void onPreExecute() {
		//If want something before executing the background thread	do some here
	}

	@Override
	protected Void doInBackground(String... params) {
		// The default does nothing. Subclasses take String params and return no result.
		return null;
	}

	@Override
	protected void onPostExecute(Void value) {
	}
}
