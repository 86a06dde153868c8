/*
 * Tests the account facade in Robolectric: login through the game-centre stub and its failure
 * codes, logout, the VIP check against a stub HTTP server, and picture ads shown in a dialog.
 * setUp clears the instance fields of AccountFacade and AccountStorage by reflection, starts a
 * fresh server and points the SDK at it through a system property, so each test begins
 * uninitialised. HostActivity forwards activity results to the facade, which is how the stub's
 * sign-in or refusal reaches the Recorder. Recorder turns every callback into one string in calls,
 * so a test can compare the whole sequence at once. tearDown destroys the image loader if it was
 * set up and stops the server.
 */
package com.letv.tvos.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.letv.tvos.sdk.account.dialog.AdDialog;
import com.letv.tvos.sdk.account.model.AccountInfo;
import com.letv.tvos.sdk.account.model.VipState;
import com.letv.tvos.sdk.account.storage.AccountStorage;
import com.letv.tvos.stub.GameCenterStub;
import com.letv.tvos.stub.GcServerStub;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountFacadeTest {

	/** Hands the login result to the SDK, as the app's MainActivity does. */
	public static class HostActivity extends Activity {
		/**
		 * Calls super first, then passes all three values on unchanged; without this the facade
		 * would never see the game centre's result.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			AccountFacade.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Records what the SDK reports. */
	static class Recorder implements LoginCallBackListener, BackCallBackListener {
		/**
		 * Each callback adds one entry. A failure adds "failed <code> <msg>"; for example, code 3
		 * with message cancelled gives "failed 3 cancelled".
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * The last object handed to onSuccess, replaced on every success: an AccountInfo after
		 * login, a VipState after isVip.
		 */
		Object result;

		@Override
		public void onSuccess(Object o) {
			result = o;
			calls.add("success");
		}

		@Override
		public void onFailed(int code, String msg) {
			calls.add("failed " + code + " " + msg);
		}

		@Override
		public void onLogout() {
			calls.add("logout");
		}

		@Override
		public void onBack() {
			calls.add("back");
		}

		/**
		 * Adapts the recorder to the VIP check's typed listener, so VIP results land in the same
		 * calls list and result field.
		 */
		CallBackListener<VipState> vip() {
			return new CallBackListener<VipState>() {
				@Override
				public void onSuccess(VipState state) {
					Recorder.this.onSuccess(state);
				}

				@Override
				public void onFailed(int code, String msg) {
					Recorder.this.onFailed(code, msg);
				}
			};
		}
	}

	private GcServerStub server;
	private Application app;
	private HostActivity activity;
	private AccountFacade facade;
	private final Recorder recorder = new Recorder();

	@Before
	public void setUp() throws Exception {
		// The SDK keeps its state in process-wide singletons; each test starts a fresh process's worth.
		reset(AccountFacade.class);
		// Like the facade, the storage singleton is cleared through its static field named
		// instance.
		reset(AccountStorage.class);
		server = GcServerStub.start();
		// Set before any facade call, so this test's requests go to this test's server.
		System.setProperty("letv.gc.url", server.url());
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(HostActivity.class, new Intent(app, HostActivity.class)).setup().get();
		facade = AccountFacade.getInstance();
	}

	@After
	public void tearDown() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		server.stop();
	}

	/**
	 * Writes null into the static field named instance. This throws NoSuchFieldException if the
	 * class has no field of that name.
	 */
	private static void reset(Class<?> singleton) throws Exception {
		Field field = singleton.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * Runs only the main-looper tasks that are already due; it does not move the clock forward, so
	 * delayed tasks need idleFor.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls every 10 ms for up to 30 seconds and idles the main looper each time, so results
	 * posted from background threads get delivered. fail throws an AssertionError, which ends the
	 * loop.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
			idle();
		}
	}

	private AccountInfo logIn() throws Exception {
		// Version 3014 is accepted, while 3013 is refused in missingOrOldGameCenterIsNotAsked.
		// login must return true, and the stub's sign-in is delivered on idle, leaving the
		// AccountInfo in recorder.result.
		GameCenterStub.install(3014);
		facade.init(activity);
		assertTrue(facade.login(activity, recorder));
		idle();
		GameCenterStub.signIn(activity);
		idle();
		return (AccountInfo) recorder.result;
	}

	private AdDialog showAd(PicAdType type) throws InterruptedException {
		facade.init(activity);
		facade.enterPicAd(activity, recorder, type);
		// The ad is loaded asynchronously, so the test waits until the latest dialog is an
		// AdDialog before using it.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
		AdDialog dialog = (AdDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void loginWithoutAppIdFailsWith21() throws Exception {
		// Removing the app-id meta-data makes login fail with code 21 even though init ran, and no
		// activity is started.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("LeOpen_AppId");
		GameCenterStub.install(3014);
		facade.init(activity);

		assertFalse(facade.login(activity, recorder));
		assertEquals("[failed 21 SDK未初始化，请先调用init()方法初始化]", recorder.calls.toString());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void loginThroughGameCenterSavesAccount() throws Exception {
		GameCenterStub.install(3014);
		facade.init(activity);
		// Before login, checkIsLogin returns false and shows a toast.
		assertFalse(facade.checkIsLogin());
		assertEquals("您尚未登录，请先登录！", ShadowToast.getTextOfLatestToast());

		assertTrue(facade.login(activity, recorder));
		Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
		// Login starts the game centre for a result with request code 56, passing the app id as
		// the appid extra.
		assertEquals(56, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
		assertEquals("songtv_le_appid", request.getStringExtra("appid"));
		assertTrue(request.hasCategory(Intent.CATEGORY_DEFAULT));
		assertEquals("正在登录系统账号", ShadowToast.getTextOfLatestToast());
		// signIn returns the token that the saved account must then carry.
		String token = GameCenterStub.signIn(activity);
		idle();

		assertEquals("[success]", recorder.calls.toString());
		AccountInfo account = (AccountInfo) recorder.result;
		assertEquals(token, account.access_token);
		assertEquals("letv_test", account.username);
		assertEquals(token, facade.getAccountInfo().access_token);
		assertTrue(facade.checkIsLogin());
	}

	@Test
	public void missingOrOldGameCenterIsNotAsked() throws Exception {
		facade.init(activity);
		// With no game centre installed, login is refused with a toast. Version 3013, one below
		// 3014, is refused with an upgrade toast. Neither case starts an activity or calls the
		// recorder.
		assertFalse(facade.login(activity, recorder));
		assertEquals("请安装超级游戏大厅", ShadowToast.getTextOfLatestToast());

		GameCenterStub.install(3013);
		assertFalse(facade.login(activity, recorder));
		assertEquals("您设备上安装的超级游戏大厅版本较低，请升级到最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(recorder.calls.isEmpty());
	}

	@Test
	public void failedLoginReachesOnFailed() throws Exception {
		GameCenterStub.install(3014);
		facade.init(activity);
		facade.login(activity, recorder);
		GameCenterStub.refuse(activity, 3, "cancelled");
		idle();
		// Result 10 without an account is a failure too.
		facade.login(activity, recorder);
		// Result code 10 is delivered with a JSON entity holding only a username. The expected
		// failure message is "unknow", exactly as written in the assert below.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 10,
				new Intent().putExtra("INTENT_EXTRA_KEY_RESULT_STRING", "{\"entity\":{\"username\":\"x\"}}"));
		idle();

		assertEquals("[failed 3 cancelled, failed 10 unknow]", recorder.calls.toString());
		assertNull(facade.getAccountInfo());
	}

	@Test
	public void copyrightRefusalQuitsAfterFiveSeconds() throws Exception {
		GameCenterStub.install(3014);
		facade.init(activity);
		facade.login(activity, recorder);
		// exits records each exit status. checkExit throws, so a System.exit call returns control
		// to the test. The checkPermission overrides allow everything else, and the finally block
		// restores the previous manager.
		final List<Integer> exits = new ArrayList<Integer>();
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit refused in test");
			}
		});
		try {
			GameCenterStub.refuse(activity, 401, "copyright");
			idle();
			assertEquals("[failed 401 copyright]", recorder.calls.toString());
			assertEquals("该游戏受版权保护, 正在退出...", ShadowToast.getTextOfLatestToast());
			// 4900 ms pass with no exit attempted. The next 100 ms reach 5000 ms, where the exit
			// with status 0 is attempted; its SecurityException escapes idleFor and is caught.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
			assertTrue(exits.isEmpty());
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			} catch (SecurityException expected) {
				// the app's System.exit, stopped
			}
		} finally {
			System.setSecurityManager(previous);
		}
		assertEquals("[0]", exits.toString());
	}

	@Test
	public void logoutByCallAndByBroadcast() throws Exception {
		logIn();
		// A direct logout reports logout at once and clears the saved account.
		facade.logout();
		assertEquals("[success, logout]", recorder.calls.toString());
		assertNull(facade.getAccountInfo());

		facade.login(activity, recorder);
		GameCenterStub.signIn(activity);
		idle();
		// The broadcast with this action also logs out, and afterwards isReady is false.
		app.sendBroadcast(new Intent("com.letv.action.logout_event"));
		idle();
		assertEquals("[success, logout, success, logout]", recorder.calls.toString());
		assertFalse(facade.isReady());
	}

	@Test
	public void vipCheckAsksServerWhenLoggedIn() throws Exception {
		facade.init(activity);
		facade.isVip("100001", "svc", recorder.vip());
		assertEquals("您尚未登录，请先登录！", ShadowToast.getTextOfLatestToast());
		// A null lastHeaders shows that no request was sent while not logged in; only the toast
		// appeared.
		assertNull(server.lastHeaders());

		AccountInfo account = logIn();
		recorder.calls.clear();
		facade.isVip(account.ssouid, "svc", recorder.vip());
		waitFor(() -> !recorder.calls.isEmpty());
		assertEquals("[success]", recorder.calls.toString());
		assertTrue(((VipState) recorder.result).vip);
		// The request carries the app id in the gc-appkey header.
		assertEquals("songtv_le_appid", server.lastHeaders().getFirst("gc-appkey"));

		// No user id: the server refuses and the code reaches onFailed.
		recorder.calls.clear();
		facade.isVip("", "svc", recorder.vip());
		waitFor(() -> !recorder.calls.isEmpty());
		// The message after code 400 comes from the server, so only the prefix is checked; the
		// entry itself is used as the assertion message.
		assertTrue(recorder.calls.get(0), recorder.calls.get(0).startsWith("failed 400 "));
	}

	@Test
	public void enterAdShowsPictureAndClosesAfterItsSeconds() throws Exception {
		AdDialog dialog = showAd(PicAdType.startApp);
		View content = dialog.findViewById(android.R.id.content);
		assertNotNull(content);
		ImageView image = findImage(content);
		assertNotNull(image.getDrawable());
		// While the picture shows, nothing has been reported yet; back is reported only when the
		// dialog closes.
		assertTrue(recorder.calls.isEmpty());

		// At 2900 ms the dialog still shows. After another 100 ms, 3000 ms in total, it closes and
		// back is reported once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertTrue(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(dialog.isShowing());
		assertEquals("[back]", recorder.calls.toString());
	}

	@Test
	public void quitAdClickOpensItsPage() throws Exception {
		AdDialog dialog = showAd(PicAdType.quitApp);
		// Clicking the picture opens the ad page with ACTION_VIEW, closes the dialog and reports
		// back.
		findImage(dialog.findViewById(android.R.id.content)).performClick();
		idle();

		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(server.url() + "/ad/quit.html", opened.getDataString());
		assertFalse(dialog.isShowing());
		assertEquals("[back]", recorder.calls.toString());
	}

	@Test
	public void backOnAdGoesBackOnce() throws Exception {
		AdDialog dialog = showAd(PicAdType.startApp);
		// Both the DOWN and the UP events are dispatched, and back must still be reported only
		// once.
		dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("[back]", recorder.calls.toString());
	}

	@Test
	public void noAdGoesBackAtOnce() throws Exception {
		facade.init(activity);
		// A package the server has no ad for.
		facade.enterPicAd(new Activity() {
			@Override
			public String getPackageName() {
				return "com.example.none";
			}

			// Forwarded to the real activity, because this anonymous activity is never attached to
			// a context of its own.
			@Override
			public Object getSystemService(String name) {
				return activity.getSystemService(name);
			}
		}, recorder, PicAdType.startApp);
		// Each of the three cases reports back. The third is asserted without waiting, so with no
		// network the report has to arrive during the call itself.
		waitFor(() -> !recorder.calls.isEmpty());
		// The server cannot be reached.
		server.stop();
		facade.enterPicAd(activity, recorder, PicAdType.startApp);
		waitFor(() -> recorder.calls.size() > 1);
		// No network.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		facade.enterPicAd(activity, recorder, PicAdType.startApp);
		assertEquals("[back, back, back]", recorder.calls.toString());
		// None of the three cases shows an ad dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof AdDialog);
	}

	/**
	 * Searches depth-first in child order and returns the first ImageView found, or null if there
	 * is none; the tests use it to reach the ad picture without knowing its id.
	 */
	private static ImageView findImage(View view) {
		if (view instanceof ImageView) {
			return (ImageView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ImageView found = findImage(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
