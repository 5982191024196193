/*
 * Opens a WebSocket whose handshake sends a Cookie header with cusloader and appid values. It logs
 * open, close, error and text events and passes each one to a single optional SocketListener. A
 * message split across frames is joined in onWebsocketMessageFragment and then goes through
 * onMessage like any other text. The listener can be replaced at any time; while it is null,
 * events are only logged.
 */
package com.uzmap.pkg.sync;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.FramedataImpl1;
import org.java_websocket.handshake.ClientHandshakeBuilder;
import org.java_websocket.handshake.ServerHandshake;

public class DebugSocketClient extends WebSocketClient {

	public DebugSocketClient(URI serverUri) {
		// The no-argument draft leaves cusLoader false and appId null, so the cookie carries those
		// default values.
		super(serverUri, new CookieHandshake());
	}

	private SocketListener listener;

	private ByteArrayOutputStream fragments;

	private boolean fragmentsText;

	static class CookieHandshake extends Draft_17 {

		private boolean cusLoader;

		private String appId;

		public CookieHandshake(boolean cusLoader, String appId) {
			this.cusLoader = cusLoader;
			this.appId = appId;
		}

		public CookieHandshake() {
		}

		@Override
		public ClientHandshakeBuilder postProcessHandshakeRequestAsClient(
				ClientHandshakeBuilder handshakedata) {
			// The base call runs first so the standard upgrade headers exist before the cookie is
			// added.
			super.postProcessHandshakeRequestAsClient(handshakedata);
			handshakedata.put("Cookie", buildCookie());
			return handshakedata;
		}

		/**
		 * Produces "cusloader=<flag>; appid=<id>"; for example, (true, "A1") gives
		 * "cusloader=true; appid=A1".
		 */
		private String buildCookie() {
			final String kEQ = "=";
			final String SEPARATOR = "; ";
			final String cusloader = "cusloader";
			final String appid = "appid";
			StringBuffer result = new StringBuffer();
			result.append(cusloader).append(kEQ).append(cusLoader).append(SEPARATOR);
			result.append(appid).append(kEQ).append(appId);
			return result.toString();
		}

		/**
		 * Returns a new draft with the same two values, so a copied draft still sends the same
		 * cookie.
		 */
		@Override
		public Draft copyInstance() {
			return copy();
		}

		public CookieHandshake copy() {
			return new CookieHandshake(cusLoader, appId);
		}

	}

	public static interface SocketListener {

		void onOpen();

		void onClose(int code, String reason, boolean remote);

		void onError(Exception ex);

		void onMessage(String message);

	}

	private void notifyMessage(String message) {
		// The field is read once into a local, so the null check and the call use the same
		// listener even if setListener runs between them.
		SocketListener listener = this.listener;
		if (listener != null) {
			listener.onMessage(message);
		}
	}

	@Override
	public String toString() {
		if (getConnection() != null) {
			return getConnection().toString();
		}
		return super.toString();
	}

	public void setListener(SocketListener listener) {
		this.listener = listener;
	}

	@Override
	public void onOpen(ServerHandshake handshakedata) {
		SyncUtils.log(" @@@@@@@@@@@@@ DebugSocketClient ------ onOpen");
		SocketListener listener = this.listener;
		if (null != listener) {
			listener.onOpen();
		}
	}

	@Override
	public void onMessage(String message) {
		SyncUtils.log(" @@@@@@@@@@@@@ DebugSocketClient ------ onMessage: " + message);
		notifyMessage(message);
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
	    SyncUtils.log(" @@@@@@@@@@@@@ DebugSocketClient onClose");
		SocketListener listener = this.listener;
		if (null != listener) {
			listener.onClose(code, reason, remote);
		}
	}

	@Override
	public void onError(Exception ex) {
		SyncUtils.log(" @@@@@@@@@@@@@ DebugSocketClient ------ onError\n" + ex);
		SocketListener listener = this.listener;
		if (null != listener) {
			listener.onError(ex);
		}
	}

	@Override
	public void onWebsocketMessageFragment(WebSocket socket, Framedata frame) {
		// Any frame that is not a continuation starts a new buffer and records whether the message
		// is text. A continuation with no open buffer is dropped.
		if (frame.getOpcode() != Framedata.Opcode.CONTINUOUS) {
			fragments = new ByteArrayOutputStream();
			fragmentsText = frame.getOpcode() == Framedata.Opcode.TEXT;
		}
		if (fragments == null) {
			return;
		}
		// Reading from a duplicate leaves the frame's own buffer position untouched.
		ByteBuffer payload = frame.getPayloadData().duplicate();
		byte[] bytes = new byte[payload.remaining()];
		payload.get(bytes);
		fragments.write(bytes, 0, bytes.length);
		// On the final frame the buffer is released and only text is decoded as UTF-8. For
		// example, TEXT "he" followed by a final CONTINUOUS "llo" yields onMessage("hello"), while
		// binary data is discarded.
		if (frame.isFin()) {
			byte[] data = fragments.toByteArray();
			fragments = null;
			if (fragmentsText) {
				onMessage(new String(data, Charset.forName("UTF-8")));
			}
		}
	}
}
