/*
 * On connection, only a success argument equal to Boolean true sends a login. The login uses the
 * device id as the user name, an empty password and the fixed zone. A missing or non-Boolean value
 * counts as failure and is only logged.
 */
package unnamed;

import android.util.Log;

import cn.aldedor.androidApp.app.AldedorApplication;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.requests.LoginRequest;

/**
 * 连接成功后以设备号登录，服务器据此推送本设备订单的状态
 */
public class SmartFoxConnectionListener implements IEventListener {
	static final String ZONE = "aldedor";

	final AldedorApplication app;

	public SmartFoxConnectionListener(AldedorApplication app) {
		this.app = app;
	}

	@Override
	public void dispatch(BaseEvent event) {
		if (Boolean.TRUE.equals(event.getArguments().get("success"))) {
			AldedorApplication.smartFox.send(new LoginRequest(DeviceIdUtil.getDeviceId(app), "", ZONE));
		} else {
			Log.d("Mytag", "SmartFox连接失败");
		}
	}
}
