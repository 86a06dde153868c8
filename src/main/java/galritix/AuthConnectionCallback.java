/*
 * Reacts to status changes of a bound account service on behalf of an AuthManager. It stores or
 * clears the manager's account-information interface and passes it to the manager's service. Then
 * it either fetches an auth code when the manager reports itself bound, or, after a failing
 * status, clears the service's account info and sends an init error to the listener.
 */
package galritix;

import android.os.IBinder;

import com.taobao.api.internal.util.a_2;
import com.yunos.account.callback.IAccountInformation;

class AuthConnectionCallback implements AuthServiceConnector.ServiceStatusListener {
	final AuthManager connection;

	AuthConnectionCallback(AuthManager manager) {
		this.connection = manager;
	}

	@Override
	public void onConnectionState(IBinder service, int status) {
		boolean needCheckService = false;
		a_2.b("authmanager", "binder::" + service + ",status::" + status);
		switch (status) {
			case 1:
				this.connection.accountInfo = IAccountInformation.Stub.asInterface(service);
				// Status 1 still counts as a failure when asInterface yields null for the given
				// binder.
				needCheckService = this.connection.accountInfo == null;
				a_2.b("authmanager", "start authrozied when service connected");
				this.connection.service.setAccountInformation(this.connection.accountInfo);
				break;
			case 2:
			case 3:
				this.connection.accountInfo = null;
				needCheckService = true;
				break;
			case 4:
				this.connection.accountInfo = null;
				break;
		}
		if (this.connection.isServiceBound()) {
			this.connection.fetchAuthCode();
		} else {
			if (needCheckService) {
				this.connection.service.setAccountInformation((IAccountInformation) null);
				if (this.connection.listener != null) {
					this.connection.listener.onInitError("初始化绑定账号授权服务失败");
				}
			}

		}
	}
}
