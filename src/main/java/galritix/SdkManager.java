/*
 * Runs the SDK start-up in one fixed order on the application context. App state comes first, then
 * device info, the TOP environment, config and gateway client, tracking, component callbacks and
 * auth packages, then sign-in and a config refresh. Later steps read what earlier ones set. For
 * example, the gateway client takes env's gateway URL, and tracking takes the device id and SDK
 * version from DeviceInfo.
 */
package galritix;

import android.app.Application;
import android.content.Context;

import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.api.PayCallbacks;
import com.de.aligame.core.mc.runtime.AppState;
import com.de.aligame.core.tv.appconfig.ConfigManager;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.a_2;

/**
 * Starts the SDK: app state, device info, the TOP environment and client, tracking, then the
 * sign-in (LoginManager), whose listeners get the init and auth results, and the app config.
 */
public class SdkManager {

    /**
     * An eager singleton created at class load; the private constructor keeps it the only
     * instance.
     */
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    private SdkManager() {
    }

    public void init(Context context, String appKey, String appSecret, PayCallbacks.ResultListener initListener,
            PayCallbacks.AwardListener authListener, boolean callSourceSystem) {
        // Every later step receives this application context rather than the caller's, so nothing
        // stored keeps a reference to an activity.
        Context app = context.getApplicationContext();
        a_2.c("init", "init sdk, appKey = " + appKey);
        AppState.setContext(app);
        AppState.setAppId(appKey);
        DeviceInfo.init(app, appKey, appSecret, McConstants.getClientVersion(true), callSourceSystem);
        TopEnv env = TopEnv.fromContext(app);
        AppState.setEngine(env);
        // Passes the config's current token back into init, so a token it already holds is kept.
        SdkConfig.getInstance().init(appKey, appSecret, env, SdkConfig.getInstance().getToken());
        TopServiceAccessor.getInstance().initialize(env.getGatewayUrl(), appKey, appSecret);
        UtTracker.initTracker(app, appKey, DeviceInfo.getDeviceIdOrDefault(), DeviceInfo.getSdkVersion());
        // Component callbacks are registered only when the context really is an Application.
        if (app instanceof Application) {
            app.registerComponentCallbacks(new ApplicationCallbacks((Application) app));
        }
        AuthSupportUtil.initPackages(app);
        // Both listeners are wrapped together, so LoginManager reports the init result and the
        // auth result through one callback object.
        LoginManager.getInstance().init(app, new UserManager.AuthCallbackWrapper(initListener, authListener));
        ConfigManager.getInstance().refresh(false);
    }
}
