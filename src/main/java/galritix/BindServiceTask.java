/*
 * Runnable that AccountManager.bindAuthService starts on its own thread. For the current device
 * type it passes the manager's context, the matching service interface, that type's package name
 * and the connection listener to Services.a.
 */
package galritix;

import com.box.account.aidl.IBoxAccountService;
import com.yunos.account.callback.IAccountInformation;
import com.yunos.account.services.Services;

class BindServiceTask implements Runnable{
    final AccountManager accountManager;
    BindServiceTask(AccountManager manager){
        this.accountManager = manager;
    }
    
    @Override
    public void run() {
        if(DeviceInfo.isTmallTv()){
            Services.a(accountManager.context, IBoxAccountService.class, "com.tmalltv.tv.accountservice", accountManager.callback);
        }else{
            Services.a(accountManager.context, IAccountInformation.class, "com.yunos.tv.accountservice", accountManager.callback);
        }
    }
}
