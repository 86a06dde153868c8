/*
 * Implements ComponentCallbacks for one Application: configuration changes are ignored, and low
 * memory calls Services.a with the Application given at construction.
 */
package galritix;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.yunos.account.services.Services;

/**
 *  Forwards low-memory notifications to {@link Services}.
 */
public final class ApplicationCallbacks implements ComponentCallbacks {

    final Application application;

    public ApplicationCallbacks(Application application){
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        Services.a(application);
    }
}
