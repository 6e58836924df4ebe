/*
 * Each start runs one connection attempt on its own thread. The isConnected check skips the
 * attempt when the shared client is already connected.
 */
package unnamed;

import cn.aldedor.androidApp.app.AldedorApplication;

/**
 * 在后台线程连接SmartFox服务器；连接结果由SmartFoxConnectionListener处理
 */
public class SmartFoxConnector extends Thread {
	static final String HOST = "www.app-host.example";
	static final int PORT = 9933;

	public SmartFoxConnector(AldedorApplication app) {
	}

	@Override
	public void run() {
		if (!AldedorApplication.smartFox.isConnected()) {
			AldedorApplication.smartFox.connect(HOST, PORT);
		}
	}
}
