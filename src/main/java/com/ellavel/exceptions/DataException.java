/*
 * JSONException for a reply that reports failure; CommentsFragment throws it when code is 0.
 */
package com.ellavel.exceptions;

import org.json.JSONException;

public class DataException extends JSONException {
	public DataException(String message) {
		super(message);
	}

	public final static String code1 = "100011";
}
