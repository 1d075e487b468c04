package com.ellavel.utils;

/**
 * A file part of a multipart post: its file name, bytes, form field and content type.
 */
public class FormFile {
	final String filename, field, contentType;
	final byte[] data;

	/**
	 * The fields are only assigned: data is kept as given and written out as is.
	 */
	public FormFile(String filename, byte[] data, String field, String contentType) {
		this.filename = filename;
		this.data = data;
		this.field = field;
		this.contentType = contentType;
	}
}
