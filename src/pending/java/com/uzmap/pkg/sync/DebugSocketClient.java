package com.uzmap.pkg.sync;

import java.net.URI;

public class DebugSocketClient extends com.uzmap.pkg.uzsocket.a.c_2 {

	public DebugSocketClient(URI serverUri) {
		// The no-argument handshake leaves cusLoader false and appId null, so the cookie built is
		// "cusloader=false; appid=null".
		super(serverUri, new CookieHandshake());
	}

	private SocketListener listener;

	static class CookieHandshake extends com.uzmap.pkg.uzsocket.b.c_2 {

		private boolean cusLoader;

		private String appId;

		public CookieHandshake(boolean cusLoader, String appId) {
			this.cusLoader = cusLoader;
			this.appId = appId;
		}

		public CookieHandshake() {
		}

		@Override
		public com.uzmap.pkg.uzsocket.e.b_2 a(
				com.uzmap.pkg.uzsocket.e.b_2 handshakedata) {
			super.a(handshakedata);
			handshakedata.a("Cookie", buildCookie());
			return handshakedata;
		}

		/**
		 * Builds "cusloader=<flag>; appid=<id>". For example, true and "A1" give "cusloader=true;
		 * appid=A1".
		 */
		private String buildCookie() {
			final String kEQ = "=";
			final String kCOMMA = "; ";
			final String cusloader = "cusloader";
			final String appid = "appid";
			StringBuffer result = new StringBuffer();
			result.append(cusloader).append(kEQ).append(cusLoader).append(kCOMMA);
			result.append(appid).append(kEQ).append(appId);
			return result.toString();
		}

		@Override
		public com.uzmap.pkg.uzsocket.b.a_2 b() {
			return copy();
		}

		/**
		 * Returns a new instance carrying the same two fields rather than this object.
		 */
		public CookieHandshake copy() {
			CookieHandshake copy = new CookieHandshake(cusLoader, appId);
			return copy;
		}

	}

	public static interface SocketListener {

		void onOpen();

		void onClose(int code, String reason, boolean remote);

		void onError(Exception ex);

		void onMessage(String message);

	}

	private void notifyMessage(String message) {
		// The field is read once, so a concurrent setListener(null) between the check and the call
		// cannot cause a NullPointerException.
		SocketListener listener = this.listener;
		if (listener != null) {
			listener.onMessage(message);
		}
	}

	@Override
	public String toString() {
		if (b() != null) {
			return b().toString();
		}
		return super.toString();
	}

	public void setListener(SocketListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(com.uzmap.pkg.uzsocket.e.h_2 handshakedata) {
		SyncUtils.log(" @@@@@@@@@@@@@ DebugSocketClient ------ onOpen");
		SocketListener listener = this.listener;
		if (null != listener) {
			listener.onOpen();
		}
	}

	@Override
	public void a(String message) {
		SyncUtils.log(" @@@@@@@@@@@@@ DebugSocketClient ------ onMessage: " + message);
		notifyMessage(message);
	}

	@Override
	public void a(int code, String reason, boolean remote) {
	    SyncUtils.log(" @@@@@@@@@@@@@ DebugSocketClient onClose");
		SocketListener listener = this.listener;
		if (null != listener) {
			listener.onClose(code, reason, remote);
		}
	}

	@Override
	public void a(Exception ex) {
		SyncUtils.log(" @@@@@@@@@@@@@ DebugSocketClient ------ onError\n" + ex);
		SocketListener listener = this.listener;
		if (null != listener) {
			listener.onError(ex);
		}
	}

	@Override
	public void a(com.uzmap.pkg.uzsocket.a.a_2 socket, com.uzmap.pkg.uzsocket.d.d_2 frame) {
		((com.uzmap.pkg.uzsocket.d.c_2) frame).b(true);
		a(frame);
	}
}
