/*
 * Checks whether a given service component is installed, and holds a lazily created singleton with
 * a settable context.
 */
package galritix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ServiceChecker {
    private static ServiceChecker instance = null;
    private Context context = null;

    private ServiceChecker() {
    }

    public static ServiceChecker getInstance() {
        if (instance == null) {
            synchronized (ServiceChecker.class) {
                if (instance == null) {
                    instance = new ServiceChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Builds an explicit intent for appId and serviceName, so queryIntentServices matches only
     * when that exact component is declared and resolvable; no service is started or bound.
     */
    public static boolean isServiceAvailable(Context context, String appId, String serviceName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setClassName(appId, serviceName);
        if (pm.queryIntentServices(intent, 0).size() > 0) {
            return true;
        }
        return false;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
