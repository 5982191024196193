/*
 * Stores and reads typed key-value pairs in Android's system settings. Each typed put goes through
 * the synchronized putObject into writeSetting, which calls the matching Settings.System setter.
 * Each typed get goes through getObject, which reads the matching Settings.System value. If that
 * setting is missing, getObject reads the text of the file named by the key under the external
 * storage "ALIPUSH_CACHE" folder and parses it. All callers share the single static instance.
 */
package com.alibaba.tcms;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.alibaba.tcms.utils.PushLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class PersistManager {
	public static final int STRING_TYPE = 0;
	public static final int INTEGER_TYPE = 1;
	public static final int LONG_TYPE = 2;
	public static final int FLOAT_TYPE = 3;
	
	public final static PersistManager instance = new PersistManager();

	public static PersistManager getInstance() {
		return instance;
	}
	
	public Float getFloat(Context context, String key, Float defaultValue) {
		Object value = getObject(context, FLOAT_TYPE, key);
		return value == null ? defaultValue : (Float) value;
	}

	/**
	 * When no value is found, the default is returned, and a stored Integer is unboxed into the
	 * int result.
	 */
	public int getInteger(Context context, String key, int defaultValue) {
		Object value = getObject(context, INTEGER_TYPE, key);
		return value == null ? defaultValue : (Integer) value;
	}

	public Long getLong(Context context, String key, long defaultValue) {
		Object value = getObject(context, LONG_TYPE, key);
		return value == null ? defaultValue : (Long) value;
	}

	public String getString(Context context, String key, String defaultValue) {
		Object value = getObject(context, STRING_TYPE, key);
		return value == null ? defaultValue : (String) value;
	}

	public void putFloat(Context context, String key, float value) {
		putObject(context, key, FLOAT_TYPE, value);
	}

	public void putInt(Context context, String key, int value) {
		putObject(context, key, INTEGER_TYPE, value);
	}

	public void putLong(Context context, String key, long value) {
		putObject(context, key, LONG_TYPE, value);
	}

	public void putString(Context context, String key, String value) {
		putObject(context, key, STRING_TYPE, value);
	}

	/**
	 * Synchronizing on the shared instance lets only one settings write run at a time; reads are
	 * not synchronized.
	 */
	private synchronized void putObject(Context context, String key, int type, Object value) {
		writeSetting(context, key, type, value);
	}

	/**
	 * Returns null when the value is absent or cannot be read, so each typed getter falls back to
	 * its default. Settings.System.getString returns null for a missing key rather than throwing,
	 * so only the numeric types reach the file fallback.
	 */
	private Object getObject(Context context, int type, String key) {
		Object ret = null;
		try {
			if (type == STRING_TYPE) {
				ret = Settings.System.getString(context.getContentResolver(), key);
			} else if (type == INTEGER_TYPE) {
				ret = Settings.System.getInt(context.getContentResolver(), key);
			} else if (type == LONG_TYPE) {
				ret = Settings.System.getLong(context.getContentResolver(), key);
			} else if (type == FLOAT_TYPE) {
				ret = Settings.System.getFloat(context.getContentResolver(), key);
			}
		} catch (Settings.SettingNotFoundException e) {
			// Not in system settings: fall back to the cache file on external storage
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				return null;
			}
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() 
					+ "/ALIPUSH_CACHE", key);
			if (!f.exists()) {
				return null;
			}

			FileInputStream is = null;
			ByteArrayOutputStream out = null;
			try {
				out = new ByteArrayOutputStream();
				is = new FileInputStream(f);
				byte[] buf = new byte[512];
				// Reads the whole file in 512-byte chunks until read returns -1.
				while (true) {
					int len = is.read(buf);
					if (len == -1) {
						break;
					}
					out.write(buf, 0, len);
				}
				// Parses the file text by the requested type; for example, the text "42" with
				// INTEGER_TYPE gives Integer 42. Non-numeric text throws NumberFormatException,
				// which is caught and logged, so ret stays null.
				if (type == STRING_TYPE) {
					ret = new String(out.toByteArray());
				} else if (type == INTEGER_TYPE) {
					ret = Integer.parseInt(new String(out.toByteArray()));
				} else if (type == LONG_TYPE) {
					ret = Long.parseLong(new String(out.toByteArray()));
				} else if (type == FLOAT_TYPE) {
					ret = Float.parseFloat(new String(out.toByteArray()));
				}

			} catch (Exception e2) {
				PushLog.e(TAG, e2);
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e1) {
				}
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e1) {
				}
			}
		} catch (Throwable e) {
			return null;
		}
		return ret;
	}

	/**
	 * Casts value to the boxed type named by type; the typed put methods autobox to that same
	 * type. The boolean result from Settings.System is ignored by putObject.
	 */
	private boolean writeSetting(Context context, String key, int type,
			Object value) {
		boolean ret = false;
		if (type == STRING_TYPE) {
			ret = Settings.System.putString(context.getContentResolver(), key,
					(String) value);
		} else if (type == INTEGER_TYPE) {
			ret = Settings.System.putInt(context.getContentResolver(), key,
					(Integer) value);
		} else if (type == FLOAT_TYPE) {
			ret = Settings.System.putFloat(context.getContentResolver(), key,
					(Float) value);
		} else if (type == LONG_TYPE) {
			ret = Settings.System.putLong(context.getContentResolver(), key,
					(Long) value);
		}
		return ret;

	}

	/**
	 * Writes value.toString() as bytes to the cache file that getObject reads, creating the folder
	 * and file first if needed.
	 */
	private void writeSdcard(String key, Object value) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}

		File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() 
				+ "/ALIPUSH_CACHE", key);
		File parent = f.getParentFile();
		if (!parent.exists()) {
			parent.mkdir();
		}

		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				PushLog.e(TAG, e);
				return;
			}
		}

		RandomAccessFile raf = null;
		FileLock lock = null;
		try {
			raf = new RandomAccessFile(f, "rw");
			FileChannel channel = raf.getChannel();
			// Takes a shared lock over the whole file; the finally block releases it before
			// closing the file.
			lock = channel.lock(0, Long.MAX_VALUE, true);

			raf.write(value.toString().getBytes());

		} catch (Exception e) {
			PushLog.e(TAG, e);
		} finally {
			try {
				if (lock != null) {
					lock.release();
				}
			} catch (IOException e) {
			}
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public static final String TAG = PersistManager.class.getSimpleName();
}
