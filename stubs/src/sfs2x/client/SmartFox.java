// Stand-in for the SmartFox 2X client (sfs2x.client), not the real SDK: only the members the app calls.
// No network: connect() and login always succeed, an extension request is kept as the client's subscription,
// and the stub server or a test hands the connected client an extension response with deliverExtensionResponse(),
// which reaches it only when it subscribed to the command and logged in with the given user name or subscribed with
// the given param. Events reach the listeners on the main looper.
package sfs2x.client;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.data.ISFSObject;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;

public class SmartFox {
	/** The client that connected last; the one the "server" talks to. */
	private static volatile SmartFox current;

	private final Map<String, List<IEventListener>> listeners = new HashMap<String, List<IEventListener>>();
	/** The params of the last extension request for each command. */
	private final Map<String, ISFSObject> subscriptions = new ConcurrentHashMap<String, ISFSObject>();
	private volatile boolean connected;
	private volatile String userName;

	/**
	 * The debug flag is ignored here, while the SmartFox client turns on its debug logging with
	 * it.
	 */
	public SmartFox(boolean debug) {
	}

	public synchronized void addEventListener(String type, IEventListener listener) {
		List<IEventListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<IEventListener>();
			listeners.put(type, list);
		}
		list.add(listener);
	}

	/**
	 * Here the connection is made at once, with no socket, and is always reported as a success.
	 * The SmartFox client connects asynchronously and reports success as false when the server
	 * cannot be reached.
	 */
	public void connect(String host, int port) {
		connected = true;
		current = this;
		fire(SFSEvent.CONNECTION, "success", Boolean.TRUE);
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		if (connected) {
			connected = false;
			fire(SFSEvent.CONNECTION_LOST, "reason", "manual");
		}
	}

	/**
	 * Any name logs in here without a server answer, and "user" carries only the name string. The
	 * SmartFox client waits for the server, which may answer with a login error, and its login
	 * event carries a User object under "user".
	 */
	public void send(LoginRequest request) {
		if (connected) {
			userName = request.getUserName();
			Map<String, Object> args = new HashMap<String, Object>();
			args.put("user", request.getUserName());
			args.put("zone", request.getZoneName());
			fire(SFSEvent.LOGIN, args);
		}
	}

	/** Subscribes to the command with the request's params; no extension answers it. */
	public void send(ExtensionRequest request) {
		if (connected) {
			subscriptions.put(request.getCmd(), request.getParams());
		}
	}

	private void fire(String type, String key, Object value) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put(key, value);
		fire(type, args);
	}

	private void fire(String type, Map<String, Object> args) {
		final SFSEvent event = new SFSEvent(type, args);
		final List<IEventListener> targets;
		synchronized (this) {
			List<IEventListener> list = listeners.get(type);
			targets = list == null ? new ArrayList<IEventListener>() : new ArrayList<IEventListener>(list);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (IEventListener listener : targets) {
					listener.dispatch(event);
				}
			}
		});
	}

	// ---- hooks for the stub server and tests ----

	/**
	 * Sends the connected client an "extensionResponse" event when it subscribed to cmd and either logged in as user or
	 * has key = value in its params (a null value matches none); false otherwise.
	 */
	public static boolean deliverExtensionResponse(String cmd, ISFSObject params, String user, String key, String value) {
		SmartFox client = current;
		ISFSObject subscribed = client == null ? null : client.subscriptions.get(cmd);
		if (subscribed == null || !client.connected
				|| !user.equals(client.userName) && (value == null || !value.equals(subscribed.getUtfString(key)))) {
			return false;
		}
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("cmd", cmd);
		args.put("params", params);
		client.fire(SFSEvent.EXTENSION_RESPONSE, args);
		return true;
	}
}
