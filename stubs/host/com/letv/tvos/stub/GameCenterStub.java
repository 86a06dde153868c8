package com.letv.tvos.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the LeTv Game Center app (package com.letv.tvos.gamecenter), whose login Activity
 * (action com.letv.gamecenter.login) signs the user in for an app. {@link #install} puts it on
 * Robolectric's package manager at a version; {@link #signIn} and {@link #refuse} answer the
 * login request a caller Activity started, through Robolectric's receiveResult. A sign-in answers
 * result 10 with the plain test account of stubs/host-data/letv/gamecenter-account.json and a new
 * token for the app id the request names; a refusal answers the code a test asks for.
 */
public final class GameCenterStub {

	public static final String PACKAGE = "com.letv.tvos.gamecenter";
	public static final String ACTION_LOGIN = "com.letv.gamecenter.login";

	private GameCenterStub() {
	}

	public static void install(int versionCode) throws PackageManager.NameNotFoundException {
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PACKAGE;
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.installPackage(info);
		ComponentName login = new ComponentName(PACKAGE, PACKAGE + ".LoginActivity");
		packageManager.addActivityIfNotPresent(login);
		IntentFilter filter = new IntentFilter(ACTION_LOGIN);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packageManager.addIntentFilterForActivity(login, filter);
	}

	/** Signs the test account in for the caller's login request; returns the token it issued. */
	public static String signIn(Activity caller) throws IOException {
		Intent request = takeLoginRequest(caller);
		String appId = request.getStringExtra("appid");
		JsonObject account = GcServerStub.data("gamecenter-account.json");
		account.remove("_about");
		String token = appId + "-" + UUID.randomUUID();
		account.addProperty("access_token", token);
		JsonObject response = new JsonObject();
		response.add("entity", account);
		Intent result = new Intent().putExtra("INTENT_EXTRA_KEY_RESULT_STRING", response.toString());
		shadowOf(caller).receiveResult(request, 10, result);
		return token;
	}

	/** Answers the caller's login request with a failure code and message. */
	public static void refuse(Activity caller, int resultCode, String message) {
		Intent request = takeLoginRequest(caller);
		Intent result = new Intent().putExtra("INTENT_EXTRA_KEY_FAILED_MSG", message);
		shadowOf(caller).receiveResult(request, resultCode, result);
	}

	private static Intent takeLoginRequest(Activity caller) {
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		if (started == null || !ACTION_LOGIN.equals(started.intent.getAction())
				|| !PACKAGE.equals(started.intent.getPackage())) {
			throw new IllegalStateException("no login request was sent to " + PACKAGE);
		}
		return started.intent;
	}
}
