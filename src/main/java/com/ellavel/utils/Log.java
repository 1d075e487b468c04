package com.ellavel.utils;

public class Log {
	public static final String tag = "xl";

	/**
	 * mLevel is never read; every method here always logs regardless of level.
	 */
	private final static int mLevel = 2;

	/**
	 * 得到打印日志所在的 线程名，文件名，行数，方法名
	 */
	private static String getFunctionName() {
		// Walks the current stack and returns the first frame that is not native, not in Thread
		// and not in this class, so the message starts with the caller of i/d/v/w/e.
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();
		if (sts == null) {
			return null;
		}
		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}
			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}
			if (st.getClassName().equals(Log.class.getName())) {
				continue;
			}
			// Produces text like "[ main :Foo.java:42 bar ]"; only the first qualifying frame is
			// used.
			return "[ " + Thread.currentThread().getName() + " :"
					+ st.getFileName() + ":" + st.getLineNumber() + " "
					+ st.getMethodName() + " ]";
		}

		// null when every frame was skipped, which sends callers to the plain-message branch.
		return null;
	}

	/*
	 * 无论何种状态都输出
	 */
	public static void i(Object msg) {
		String name = getFunctionName();
		if (name != null) {
			android.util.Log.i(tag, name + " - " + msg);
		} else {
			// Without a caller name the message is logged alone; a null msg throws here, while the
			// branch above would print "null".
			android.util.Log.i(tag, msg.toString());
		}
	}

	public static void d(Object msg) {
		String name = getFunctionName();
		if (name != null) {
			android.util.Log.d(tag, name + " - " + msg);
		} else {
			android.util.Log.d(tag, msg.toString());
		}
	}

	public static void v(Object msg) {
		String name = getFunctionName();
		if (name != null) {
			android.util.Log.v(tag, name + " - " + msg);
		} else {
			android.util.Log.v(tag, msg.toString());
		}
	}

	public static void w(Object msg) {
		String name = getFunctionName();
		if (name != null) {
			android.util.Log.w(tag, name + " - " + msg);
		} else {
			android.util.Log.w(tag, msg.toString());
		}
	}

	public static void e(Object msg) {
		String name = getFunctionName();
		if (name != null) {
			android.util.Log.e(tag, name + " - " + msg);
		} else {
			android.util.Log.e(tag, msg.toString());
		}

	}

	public static void e(Exception ex) {
		android.util.Log.e(tag, "Exception:", ex);
	}

	public static void e(String log, Throwable tr) {
		// Prefixes the thread name, e.g. "{Thread:main}load failed\n", before handing the
		// throwable to the platform logger.
		String line = "{Thread:" + Thread.currentThread().getName() + "}"
				+ log + "\n";
		android.util.Log.e(tag, line, tr);
	}
}
