/*
 * Singleton wrapper around android.util.Log that writes every message under one tag. Each message
 * is prefixed with the calling thread's name and id and the caller's file and line, found by
 * walking the current stack trace. The static debug switch silences i, v, d, w and error, while e
 * always logs.
 */
package com.garsavel.schultegrid;

import android.util.Log;

public class Logger {

	private static Logger instance = new Logger();

	private String tag = "debug";//标签

	/**
	 * Static, so setDebug affects every use of the logger at once.
	 */
	private static boolean debug = true;

	private Logger() {
	}

	public static Logger getLogger() {
		return instance;
	}

	/**
	 * Returns the first stack frame that is not native, not in Thread and not in Logger, which is
	 * the code that called the public logging method. It is formatted like [main(1):
	 * PlayActivity.java:42], and null is returned if no such frame exists.
	 */
	private String getFunctionName() {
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
			if (st.getClassName().equals(this.getClass().getName())) {
				continue;
			}
			return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId()
					+ "): " + st.getFileName() + ":" + st.getLineNumber() + "]";
		}

		return null;
	}

	private String createMessage(String msg) {
		String functionName = getFunctionName();
		return (functionName == null) ? msg : (functionName + " - " + msg);
	}

	public void i(String msg) {
		if (debug) {
			Log.i(tag, createMessage(msg));
		}
	}

	public void v(String msg) {
		if (debug) {
			Log.v(tag, createMessage(msg));
		}
	}

	public void d(String msg) {
		if (debug) {
			Log.d(tag, createMessage(msg));
		}
	}

	public void e(String msg) {
		Log.e(tag, createMessage(msg));
	}

	/**
	 * Logs the exception's toString followed by one [ File:line ] entry per stack frame, each
	 * ended by CRLF, in a single Log.e call; unlike e it is skipped when debug is off.
	 */
	public void error(Exception ex) {
		if (debug) {
			StringBuffer sb = new StringBuffer();
			String functionName = getFunctionName();
			StackTraceElement[] sts = ex.getStackTrace();

			if (functionName != null) {
				sb.append(functionName + " - " + ex + "\r\n");
			} else {
				sb.append(ex + "\r\n");
			}
			if (sts != null && sts.length > 0) {
				for (StackTraceElement st : sts) {
					if (st != null) {
						sb.append("[ " + st.getFileName() + ":" + st.getLineNumber() + " ]\r\n");
					}
				}
			}
			Log.e(tag, sb.toString());
		}
	}

	public void w(String msg) {
		if (debug) {
			Log.w(tag, createMessage(msg));
		}
	}

	/**
	 * Set tag of debug
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Set the switch on debugging
	 */
	public static void setDebug(boolean debug) {
		Logger.debug = debug;
	}

	public static boolean isDebug() {
		return debug;
	}

}
