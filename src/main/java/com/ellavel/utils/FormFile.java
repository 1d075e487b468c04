package com.ellavel.utils;

/**
 * A file part of a multipart post. Filled in by [settings].
 */
public class FormFile {
	public FormFile(String filename, byte[] data, String field, String contentType) {
	}
}
