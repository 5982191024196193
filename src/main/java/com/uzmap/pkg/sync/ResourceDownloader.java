/*
 * Downloads a list of relative paths one after another on its own thread, appending each to
 * baseUrl and saving the body at the local path SyncUtils maps it to. Start, per-file progress and
 * finish events go to an optional DownloadListener2 through the SyncHandler, posted with 0, 16 and
 * 500 ms delays. This means callbacks run on whatever thread that handler serves, in posting
 * order. The configured delay is handed to the handler's finish after the finish event is queued.
 */
package com.uzmap.pkg.sync;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ResourceDownloader extends Thread {
	
	private String baseUrl;
	private List<String> urls;
	private long delay;
	
	private final SyncHandler handler;
	
	private DownloadListener2 listener;
	
	
	/**
	 * A null handler is rejected at once because every notification is posted through it.
	 */
	public ResourceDownloader(SyncHandler handler) {
		if (handler == null) {
			throw new RuntimeException("param can not be null or empty!");
		}
		this.handler = handler;
	}
	
	/**
	 * Returns the saved size from saveStream for HTTP 200, and -1 for any other status or if
	 * connecting, reading or writing throws. The connection is disconnected in every case, and
	 * connect and read each time out after 5 seconds.
	 */
	private long download(String url){
		URL resourceURL = null;
		long size = -1;
		long st = System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			resourceURL = new URL(baseUrl + url);
			conn = (HttpURLConnection) resourceURL.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(5 * 1000);
			conn.setDoInput(true);
			
			if (conn.getResponseCode() == 200) {
				
				InputStream is = conn.getInputStream();
				int contentLength = conn.getContentLength();
				
				size = saveStream(is, contentLength, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally{
			if (conn != null) {
				conn.disconnect();
			}
		}
		long et = System.currentTimeMillis() - st;
		SyncUtils.trace(" download: "+url+", size: "+size+", time: "+et);
		return size;
	}
	
	@Override
	public void run() {
		// Progress is reported after every path whether or not its download succeeded. For
		// example, three paths give onStart(3), then onProgress with 1/3, 2/3 and 3/3, then
		// onFinish.
		int size = 0;
		if (urls != null) {
			size = urls.size();
		}
		notifyStart(size);
		for (int i = 0; i < size; i++){
			String url = urls.get(i);
			download(url);
			notifyProgress(url, i+1, size);
		}
		notifyFinish();
	}
	
	public void setUrls(List<String> urls) {
		this.urls = urls;
	}
	
	public void setDelay(long delay) {
		this.delay = delay;
	}
	
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	
	public void setListener(DownloadListener2 listener) {
		this.listener = listener;
	}
	
	/**
	 * 从HTTP连接流读取数据并保存到本地文件
	 * @return 响应头中的内容长度
	 */
	private long saveStream(InputStream is, long contentLength, String urlPath) throws IllegalStateException, IOException {
		if (contentLength > Integer.MAX_VALUE) {
			throw new IOException("HTTP entity too large to be buffered in memory");
		}
		// A missing Content-Length reads as -1 and is reported as 0, so the result is the header's
		// length rather than the number of bytes written.
		if (contentLength < 0) {
			contentLength = 0;
		}
		
		// Paths with a ".." segment are refused before any directory or file is created.
		if (hasParentSegment(urlPath)) {
			throw new IOException("invalid resource path: " + urlPath);
		}
		File f = new File(SyncUtils.getLocalPath(urlPath));
		File fp = f.getParentFile();
		if (!fp.exists()) {
			fp.mkdirs();
		}
		// The file is opened without append, so an existing file is overwritten; bytes are then
		// copied in 8 KB chunks until the stream ends.
		OutputStream os = new FileOutputStream(f, false);
		
		try {
			byte[] bs = new byte[1024 * 8];
			int len = -1;
			
			while ((len = is.read(bs)) != -1) {
				os.write(bs, 0, len);
			}
			os.flush();
			return contentLength;
		} finally {
			try {
				os.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Splits on both forward and back slashes and trims each segment, so "a/ ../b" and "a\..\b"
	 * match while "a..b/c" does not; a null path counts as having no parent segment.
	 */
	private static boolean hasParentSegment(String path) {
		if (path == null) {
			return false;
		}
		for (String segment : path.split("[/\\\\]")) {
			if ("..".equals(segment.trim())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 通知下载开始
	 */
	private void notifyStart(final int count) {
		if (listener == null) {
			return;
		}
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				listener.onStart(count);
			}
		}, 0);
	}
	
	/**
	 * 通知下载进度
	 */
	private void notifyProgress(final String url, final int completed, final int total) {
		if (listener == null) {
			return;
		}
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				listener.onProgress(url, completed, total);
			}
		}, 16);
	}
	
	/**
	 * 通知下载完成
	 */
	private void notifyFinish() {
		if (listener == null) {
			return;
		}
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				listener.onFinish();
			}
		}, 500);
		// Called right after the finish callback is queued, passing the delay given to setDelay.
		handler.finish(delay);
	}
	
	public static interface DownloadListener2{
		
		public void onStart(int total);
		
		public void onProgress(String path, int completed, int total);
		
		public void onFinish();
	}

}
