/*
 * Callable that AccountManager.getLoginState runs on the executor. It reads the login state from
 * the remote service matching the device type. It returns -1 when that service is not bound or the
 * remote call throws, so callers cannot tell those two cases apart.
 */
package galritix;

import android.os.RemoteException;

import java.util.concurrent.Callable;

class LoginStateCallable implements Callable<Integer> {
    final AccountManager accountManager;
    
    LoginStateCallable(AccountManager manager) {
        accountManager = manager;
    }
    
    public Integer queryLoginState() {
        int state = -1;
        try {
            if(DeviceInfo.isTmallTv()){
                if (accountManager.accountService != null) {
                    state = accountManager.accountService.getLoginState();
                }
            }else{
                if(accountManager.accountInformation != null){
                    state = accountManager.accountInformation.getLoginState();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return state;
    }

    @Override
    public Integer call() {
        return queryLoginState();
    }
}
