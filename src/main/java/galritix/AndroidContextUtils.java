/*
 * Static helpers that find the Activity or Application behind a Context, build an Intent aimed at
 * the account package, and turn a binder into a typed AIDL interface. The finders walk
 * ContextWrapper chains by recursing on getBaseContext, one level per wrapper.
 */
package galritix;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AndroidContextUtils {

    /**
     * Returns null when the chain ends in a context that is neither an Activity nor a wrapper.
     * This includes a null context, since instanceof is false for null.
     */
    public static Activity findActivity(Context context){

        if(context instanceof Activity){
            return (Activity) context;
        }
        else if(context instanceof ContextWrapper){
            return findActivity(((ContextWrapper)context).getBaseContext());
        }
        return null;
    }


    public static Intent createServiceIntent(Context context, Class<?> serviceClass, String action) {
        // The intent carries only the action and a target package. The package comes from
        // AuthSupportUtil, with a fixed default name when that lookup gives null or an empty
        // string.
        final Intent intent =  new Intent(action);
        String accountPackage = AuthSupportUtil.getAccountPackage(context);
        intent.setPackage(TextUtils.isEmpty(accountPackage) ? "com.yunos.account" : accountPackage);
        return intent;
    }



    @SuppressWarnings("unchecked")
    public static <T extends IInterface> T queryInterface(IBinder binder, Class<T> interfaceClazz)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        IInterface localInterface = null;
        if (binder != null) {
            // A binder in this process returns its own implementation here. A remote binder
            // returns null, so the nested Stub class is loaded without initialising it and its
            // static asInterface builds the proxy. A null binder skips both and yields null.
            localInterface = binder.queryLocalInterface(interfaceClazz.getName());
            if (localInterface == null) {
                Class<?> stubClazz = Class.forName(interfaceClazz.getName() + "$Stub", false,
                        interfaceClazz.getClassLoader());
                Method asInterfaceMethod = stubClazz.getMethod("asInterface", IBinder.class);
                localInterface = (IInterface) asInterfaceMethod.invoke(null, binder);
            }
        }
        return (T) localInterface;
    }

    /**
     * Finds the <code>Application</code>
     *
     * @param context any {@link Context}
     * @return {@link Application} instance
     * @throws IllegalArgumentException
     */
    public static Application findApplication(final Context context) {
        // The application context is tried first. If it is not an Application, the method falls
        // back on the Activity or Service getter, then on the wrapped base context, and otherwise
        // throws.
        Context ctx = context.getApplicationContext();
        Application application;
        if (ctx instanceof Application) {
            application = (Application) ctx;
        } else if (context instanceof Activity) {
            application = ((Activity) context).getApplication();
        } else if (context instanceof Service) {
            application = ((Service) context).getApplication();
        } else if (context instanceof ContextWrapper) {
            application = findApplication(((ContextWrapper) context).getBaseContext());
        } else {
            throw new IllegalArgumentException("Failed to find application from context: " + context);
        }
        return application;
    }


}
