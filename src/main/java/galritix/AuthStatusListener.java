/*
 * Reacts to connection-state changes of the account auth service for one AuthManager. State 1
 * turns the binder into the service interface, stores it as the manager's alternateAccount and
 * passes it to the manager's service. States 2, 3 and 4 clear that interface. After the switch, a
 * bound service triggers fetchAuthCode. Otherwise, state 1 without an interface, or state 2 or 3,
 * clears the service's account and sends onInitError to the listener if there is one.
 */
package galritix;

import android.os.IBinder;

import com.account.auth.aidl.AccountAuthService;
import com.taobao.api.internal.util.a_2;

class AuthStatusListener
  implements AuthServiceConnector.ServiceStatusListener
{
  final AuthManager authManager;
  
  AuthStatusListener(AuthManager paramAuthManager)
  {
    this.authManager = paramAuthManager;
  }
  
  @Override
  public void onConnectionState(IBinder paramIBinder, int paramInt)
  {
    // nonzero when the auth service could not be obtained
    int i = 1;
    a_2.b("authmanager", "binder::" + paramIBinder + ",status::" + paramInt);
    switch (paramInt)
    {
    case 1: 
      // asInterface returns null for a null binder, and the error flag then stays set.
      this.authManager.alternateAccount = AccountAuthService.Stub.asInterface(paramIBinder);
      if (this.authManager.alternateAccount != null) {
        i = 0;
      }
      a_2.b("authmanager", "start 155 authrozied when service connected");
      this.authManager.service.setAccountService(this.authManager.alternateAccount);
      break;
    case 2: 
    case 3: 
      this.authManager.alternateAccount = null;
      break;
    case 4: 
      this.authManager.alternateAccount = null;
      i = 0;
      break;
    default: 
      i = 0;
      break;
    }
    // The bound check is made first, so even a failed state leads to fetchAuthCode when
    // isServiceBound is true.
    if (this.authManager.isServiceBound())
    {
      this.authManager.fetchAuthCode();
    }
    else if (i != 0)
    {
      this.authManager.service.setAccountService((AccountAuthService)null);
      if (this.authManager.listener != null) {
        this.authManager.listener.onInitError("初始化绑定账号授权服务失败");
      }
    }
  }
}
