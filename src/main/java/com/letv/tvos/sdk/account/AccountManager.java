/*
 * Keeps the account-side state: the context set by a successful init, the listener from the latest
 * login, and whether the logout receiver is registered; the signed-in account itself lives in
 * AccountStorage. Login requires init and launches an external sign-in activity for result. It
 * completes when the host forwards onActivityResult, which parses the result, stores the account
 * and notifies the listener. Logout clears storage, unregisters the receiver and calls onLogout,
 * and the logout broadcast goes down the same path. The ad display and VIP check are network
 * requests whose callbacks report through the listeners passed in.
 */
package com.letv.tvos.sdk.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.letv.commons.net.IResponse;
import com.letv.commons.net.NetManager;
import com.letv.commons.net.Url;
import com.letv.commons.net.dowload.DownLoadManager;
import com.letv.commons.utils.AppUtil;
import com.letv.commons.utils.LetvLog;
import com.letv.tvos.sdk.account.constant.ConstValues;
import com.letv.tvos.sdk.account.constant.UrlSet;
import com.letv.tvos.sdk.account.model.AccountInfo;
import com.letv.tvos.sdk.account.model.VipState;
import com.letv.tvos.sdk.account.storage.AccountStorage;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

final class AccountManager implements LetvAccountInterface, ConstValues {

	/**
	 * Stays null until init passes all its checks, and the other methods read null as "not
	 * initialised".
	 */
	Context context;
	private LoginCallBackListener loginListener;
	private boolean receiverRegistered;

	/**
	 * One receiver object for the manager's lifetime, so the unregister call in logout matches the
	 * register call in login.
	 */
	private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

	public final boolean hasLoggedInAccount() {
		return context != null
				&& AccountStorage.getInstance(context).getAccountInfo() != null;
	}

	@Override
	public final boolean checkIsLogin() {
		// result starts true, so with context still null this returns true and shows nothing. Only
		// an initialised manager with no stored account returns false and shows the toast.
		boolean result = true;
		if (!hasLoggedInAccount() && context != null) {
			result = false;
			Toast.makeText(context, "您尚未登录，请先登录！", Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	/**
	 * 显示进入或退出应用时的图片广告
	 */
	@Override
	public final void enterPicAd(final Activity activity,
			final BackCallBackListener listener, PicAdType picAdType) {
		// Any picAdType other than startApp selects the quit-ad URL.
		boolean isEnter = picAdType == PicAdType.startApp;

		// The ad is requested only when an active network reports itself available. Otherwise
		// onBack is called at once, so the caller is not left waiting.
		if (activity != null
				&& ((ConnectivityManager) activity
						.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo() != null
				&& ((ConnectivityManager) activity
						.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo().isAvailable()) {
			String pkg = activity.getPackageName();
			Url url;
			if (isEnter) {
				url = UrlSet.getEnterAdUrl(pkg);
			} else {
				url = UrlSet.getQuitAdUrl(pkg);
			}
			// The body is parsed as EnterQuitAd. EnterQuitAdCallback then either loads the picture
			// or calls onBack.
			NetManager.getInstance().doRequest(
					url,
					new EnterQuitAdCallback(this, new EnterQuitAdType(this)
							.getType(), listener, activity));
		} else {
			if (listener != null) {
				listener.onBack();
			}
		}

	}

	@Override
	public final AccountInfo getAccountInfo() {
		return AccountStorage.getInstance(context).getAccountInfo();
	}

	@Override
	public final void init(Context context){
		// Once this manager has a context and a non-empty stored app key, later calls return here.
		// That keeps the header and image-loader setup from running again.
		boolean hasInit = this.context != null
				&& !TextUtils.isEmpty(AccountStorage.getInstance(this.context)
						.getAppKey());
		if (hasInit) {
			System.out.println("app  has init!");
			return ;
		}
		if (context == null) {
			System.out.println("application is not null!");
			return;
		}
		// The app key comes from the manifest meta-data LeOpen_AppId. If it is missing or empty,
		// context stays null, and a later login fails with code 21.
		String appid = AppUtil.getMetaData(context, "LeOpen_AppId");
		LetvLog.d("appId:" + appid);
		if (TextUtils.isEmpty(appid)) {
			System.out.println("appKey is not null!");
			return;
		}
		// context is set only after every check has passed, because hasInit and the null checks
		// elsewhere rely on it.
		this.context = context;
		AccountStorage.getInstance(context).setAppKey(appid);

		DownLoadManager.getInstance().init();
		// The headers built from this context are registered before the first request this manager
		// makes.
		Url.addRequestHeaders(UrlSet.getRequestHeader(context));

		// Image loader setup: 3 threads at priority 3, and a weak-reference memory cache of 2 *
		// 1024 * 1024 = 2,097,152 bytes. The disk cache is 50 * 1024 * 1024 = 52,428,800 bytes.
		ImageLoader instance = ImageLoader.getInstance();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		builder.threadPoolSize(3);
		builder.threadPriority(3);
		builder.memoryCache(new WeakMemoryCache());
		builder.memoryCacheSize(2 * 1024 * 1024);
		builder.memoryCacheSizePercentage(13);
		builder.diskCacheSize(50 * 1024 * 1024);
		builder.denyCacheImageMultipleSizesInMemory();
		instance.init(builder.build());
	}

	@Override
	public final void isVip(final String userId, String serviceId,
			final CallBackListener<VipState> callBackListener) {
		// The request is made only for a signed-in user. Otherwise checkIsLogin may show its toast
		// and the listener gets no callback.
		if (checkIsLogin()) {
			NetManager.getInstance().doRequest(
					UrlSet.checkUserIsVip(userId, serviceId),
					new VipStateCallback(this, new VipStateResponseType(this)
							.getType(), callBackListener));
		}
	}

	/**
	 * Launches sign-in only if the game-center package is installed with a version code of at
	 * least 3014; 3013, for example, shows an upgrade toast and returns false. Request code 56 is
	 * what onActivityResult later matches, and the manifest app id travels as the "appid" extra.
	 */
	private boolean startGameCenterLogin(Activity activity) {
		boolean flag = false;
		if (AppUtil.isInstallApp(context, "com.letv.tvos.gamecenter")) {
			int versionCode = AppUtil.getVersionCode(activity, "com.letv.tvos.gamecenter");
			LetvLog.d("gamecenter-version：" + versionCode);
			if (versionCode >= 3014) {
				Intent intent = new Intent("com.letv.gamecenter.login");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setPackage("com.letv.tvos.gamecenter");
				String appId = AppUtil.getMetaData(activity, "LeOpen_AppId");
				intent.putExtra("appid", appId);
				try {
					activity.startActivityForResult(intent, 56);
					flag = true;
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(context, "您设备上安装的超级游戏大厅版本较低，请升级到最新版本",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, "请安装超级游戏大厅", Toast.LENGTH_LONG).show();
		}
		return flag;
	}

	@Override
	public boolean login(Activity activity, LoginCallBackListener loginListener) {
		// loginListener must not be null, since it is called directly with code 21 when init has
		// not completed.
		boolean hasInit = context != null
				&& !TextUtils.isEmpty(AccountStorage.getInstance(context)
						.getAppKey());
		if (!hasInit) {
			loginListener.onFailed(21, "SDK未初始化，请先调用init()方法初始化");
			return false;
		}
		// Stored before launching, so that onActivityResult and logout can reach it. A later login
		// replaces it.
		this.loginListener = loginListener;
		// receiverRegistered stops repeat logins from registering twice and lets logout unregister
		// exactly once.
		if (context != null && !receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.letv.action.logout_event");
			context.registerReceiver(logoutReceiver, filter);
			receiverRegistered = true;
		}
		Toast.makeText(context, "正在登录系统账号", Toast.LENGTH_SHORT).show();
		return startGameCenterLogin(activity);
	}

	@Override
	public void logout() {
		// Does nothing when no account is stored, so a second logout or a late broadcast does not
		// call onLogout again.
		if (context != null
				&& AccountStorage.getInstance(context).getAccountInfo() != null) {
			AccountStorage.getInstance(context).setAccountInfo(null);
			if (context != null && receiverRegistered) {
				context.unregisterReceiver(logoutReceiver);
				receiverRegistered = false;
			}
			if (loginListener != null) {
				loginListener.onLogout();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AccountInfo accountInfo = null;
		// Other request codes are ignored, so the host can forward every result. Result code 10 is
		// the success path; anything else is a failure.
		if (requestCode == 56 && data != null) {
			if (resultCode == 10) {
				String userInfoStr = data
						.getStringExtra("INTENT_EXTRA_KEY_RESULT_STRING");
				LetvLog.e("userInfoStr：" + (TextUtils.isEmpty(userInfoStr) ? "empty" : "received"));
				if (!TextUtils.isEmpty(userInfoStr)) {
					Gson gson = new Gson();
					// The JSON is read as IResponse<AccountInfo>, and only its entity is kept.
					IResponse<AccountInfo> response = gson.fromJson(
							userInfoStr, new AccountInfoResponseType(this)
									.getType());
					accountInfo = response == null ? null : response
							.getEntity();
				}
				// The account is stored and onSuccess fires only when access_token is non-empty.
				// Otherwise onFailed gets code 10 with "unknow".
				boolean hasToken = false;
				if (accountInfo != null) {
					String token = accountInfo.access_token;
					LetvLog.e("LetvGCClient-token:" + (TextUtils.isEmpty(token) ? "empty" : "***"));
					hasToken = !TextUtils.isEmpty(token);
					if (hasToken) {
						AccountStorage.getInstance(context).setAccountInfo(
								accountInfo);
					}
				}
				if (hasToken) {
					if (loginListener != null) {
						loginListener.onSuccess(accountInfo);
					}
				} else {
					if (loginListener != null) {
						loginListener.onFailed(resultCode, "unknow");
					}
				}
			} else {
				// For any result code other than 10, the sign-in app's failure message is passed
				// through with that code.
				String msg = data
						.getStringExtra("INTENT_EXTRA_KEY_FAILED_MSG");
				if (loginListener != null) {
					loginListener.onFailed(resultCode, msg);
				}

				// For 401 the listener hears first. Then a toast shows, and ExitTask is posted to
				// run 5000 ms later on the calling thread's Looper.
				if (resultCode == 401) {
					if (context != null) {
						Toast.makeText(context, "该游戏受版权保护, 正在退出...",
								Toast.LENGTH_LONG).show();
						new Handler().postDelayed(new ExitTask(this), 5000);
					}
				}
			}
		}
	}

	@Override
	public void setDebug(boolean debug) {
		// Stored only in static AccountConfig.debugMode, so the setting is process-wide.
		AccountConfig.debugMode = debug;
	}

}
