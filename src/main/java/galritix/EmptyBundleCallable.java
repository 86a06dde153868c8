/*
 * Placeholder callable that AuthorizeTask gives to the FutureTask constructor, which rejects null.
 * AuthorizeTask overrides run, so call is never reached, and if it were it would throw
 * IllegalStateException.
 */
package galritix;

import android.os.Bundle;

import java.util.concurrent.Callable;

class EmptyBundleCallable implements Callable<Bundle> {
    final AccountManager accountManager;
    
    EmptyBundleCallable(AccountManager manager){
        this.accountManager = manager;
    }
    
    public Bundle unsupportedCall(){
        throw new IllegalStateException("this should never be called");
    }
    
    @Override
    public Bundle call() {
        return unsupportedCall();
    }
}
