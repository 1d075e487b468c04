package com.ellavel.datasource;

import android.os.Handler;
import android.os.Message;

import com.ellavel.entity.DataTransport;
import com.utils.FileUtils;

import java.io.File;

/**
 * Image downloads for the weibo image viewer.
 */
public class ImageLoadUtils {
	/**
	 * Downloads url into FileUtils.sdPath/image as type + its name, on the caller's thread, and
	 * answers the handler with a DataTransport of the image, or a null obj when that failed.
	 */
	public static void downloadFile(String url, String type, Handler handler) {
		// The message is always sent, even after a failure, so the handler must accept a null obj.
		Message msg = handler.obtainMessage();
		String name = type + FileUtils.converPathToName(url);
		File f = new File(FileUtils.sdPath + "/image/" + name);
		try {
			if (FileUtils.download(url, f)) {
				DataTransport dt = new DataTransport();
				dt.url = url;
				dt.bit = FileUtils.getImageSd(name);
				msg.obj = dt;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A half-written file is removed, so it is not left in the image folder.
			f.delete();
		}
		handler.sendMessage(msg);
	}
}
