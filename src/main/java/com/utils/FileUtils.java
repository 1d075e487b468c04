package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * The app's files on the sd card: cached and saved images.
 */
public class FileUtils {
	/**
	 * Read once, when the class loads.
	 */
	public static String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xwb";

	/** 1536 gives "1.5kb", 0 gives "0kb", sizes from 1mb up are given in mb. */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.##");
		if (size < 1024 * 1024) {
			// Just under 1mb, 1048575 shows as "1024kb". DecimalFormat uses the default locale's
			// decimal separator.
			return df.format(size / 1024.0) + "kb";
		}
		return df.format(size / 1024.0 / 1024.0) + "mb";
	}

	/** name is relative to sdPath, as "image/a.jpg". */
	public static boolean isFileExist(String name) {
		return new File(sdPath, name).exists();
	}

	/** Reads an image saved under sdPath/image. */
	public static Drawable getImageSd(String name) throws IOException {
		File f = new File(sdPath + "/image", name);
		Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
		// decodeFile gives null both for a missing file and for one it cannot decode.
		if (bitmap == null) {
			throw new FileNotFoundException(f.getAbsolutePath());
		}
		return new BitmapDrawable(ShareApplication.share.getResources(), bitmap);
	}

	/** The file name that an url is kept under: its last path segment. */
	public static String converPathToName(String path) {
		// Without a slash the whole string is the name. With a trailing slash it is "". A query
		// string stays in the name.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Downloads url into f, through a temporary file so that f never holds half a download;
	 * false when the server has no such file.
	 */
	public static boolean download(String url, File f) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			// f is left untouched.
			return false;
		}
		// f must have a parent directory.
		f.getParentFile().mkdirs();
		File tmp = new File(f.getPath() + ".tmp");
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
			in.transferTo(out);
		}
		// false also when the rename fails; the .tmp file then stays.
		return tmp.renameTo(f);
	}

	/** Saves the image of an url under sdPath/download, then closes the progress dialog and says where. */
	public static void writeToFile(Bitmap bitmap, String url) {
		File dir = new File(sdPath, "download");
		dir.mkdirs();
		File f = new File(dir, converPathToName(url));
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Always JPEG at quality 100, whatever the url's extension. A file of the same name is
			// overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			Utils.showToast("图片已保存到" + f.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			Utils.showToast("图片保存失败");
		}
		// Dismissed on success and failure alike.
		Utils.dismissProcessDialog();
	}
}
