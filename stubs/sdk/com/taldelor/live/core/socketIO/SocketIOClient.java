// Stand-in for the Taldelor live/IM SDK class SocketIOClient.
package com.taldelor.live.core.socketIO;

import com.taldelor.live.core.socketIO.packet.BaseSocketNotify;

/**
 * The stand-in has no network: connect reports a failed connection and packets are answered as
 * failed (-102).
 */
public class SocketIOClient {
	private String url;
	private Listener listener;

	public interface Listener {
		void onConnected(SocketIOClient client);

		void onConnectFailed(SocketIOClient client);

		void onReconnecting(SocketIOClient client);

		void onReconnectError(SocketIOClient client, String errmsg);

		void onDisconnected(SocketIOClient client, String reason);

		void onForceLogout(SocketIOClient client);

		void onReceiveNotify(SocketIOClient client, BaseSocketNotify packet);
	}

	public interface SocketClientCallback {
		void onSuccess(SocketIOClient client, Object param);

		void onFailure(SocketIOClient client, int errcode, String errmsg);
	}

	public SocketIOClient(String url) {
		this.url = url;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void connect() {
		if (listener != null) {
			listener.onConnectFailed(this);
		}
	}

	public void disconnect() {
	}

	public void emitPacket(Object packet, SocketClientCallback callback) {
		if (callback != null) {
			callback.onFailure(this, -102, "not connected");
		}
	}
}
