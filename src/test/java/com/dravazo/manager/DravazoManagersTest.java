package com.dravazo.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dravazo.manager.stub.PingWanService;
import com.dravazo.manager.stub.PmInstallService;
import com.dravazo.manager.stub.ScreenService;
import com.dravazo.manager.stub.SystemInfoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DravazoManagersTest {

	private Application app;

	@Before
	public void setUp() {
		// The application serves as the context for the managers and as the source of the shadowed
		// package manager.
		app = RuntimeEnvironment.getApplication();
		// The managers keep their service from their first use; each test starts them afresh.
		ReflectionHelpers.setStaticField(PingManager.class, "sPingManager", null);
		// The static field names differ per class and must match each manager's field exactly, or
		// setUp fails before the test runs.
		ReflectionHelpers.setStaticField(PmInstallManager.class, "pManager", null);
		ReflectionHelpers.setStaticField(ScreenManager.class, "sManager", null);
		ReflectionHelpers.setStaticField(SystemInfoManager.class, "sManager", null);
	}

	@Test
	public void pingStatusSentReachesListenerAndIsKept() throws Exception {
		PingWanService.register();
		final List<Integer> seen = new ArrayList<Integer>();
		final CountDownLatch done = new CountDownLatch(1);
		PingListener listener = new PingListener() {
			@Override
			public void onPingChanged(int status) {
				seen.add(status);
				done.countDown();
			}
		};

		// The first registration returns 0 and a second registration of the same listener returns
		// -1, so a duplicate is refused.
		assertEquals(0, PingManager.regCallBackListener(listener));
		assertEquals(-1, PingManager.regCallBackListener(listener));
		PingManager.sendPingStatus(PingManager.EQ_UPDATE_CMD);

		// The latch lets the status arrive on any thread; the test fails if it does not come
		// within 5 seconds.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(PingManager.EQ_UPDATE_CMD, (int) seen.get(0));
		// After the send, getPingStatus returns the status last sent.
		assertEquals(PingManager.EQ_UPDATE_CMD, PingManager.getPingStatus());
	}

	@Test
	public void silentInstallIsReportedToObserver() throws Exception {
		PmInstallService.register(app);
		// The file need not exist, because the shadow package manager answers the archive lookup
		// for this path.
		String apk = app.getCacheDir() + "/songs-update.apk";
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, archive("com.example.songs"));
		final List<String> reports = new ArrayList<String>();

		int ret = PmInstallManager.getPmInstallManager(app).pmInstall(apk, new IPmInstallObserver.Stub() {
			@Override
			public void packageInstalled(String packageName, int returnCode) {
				reports.add(packageName + ":" + returnCode);
			}
		});
		// Observer reports are read only after the main looper has run its pending work.
		shadowOf(Looper.getMainLooper()).idle();

		// A return of 0 means the request was accepted, and the outcome arrives through the
		// observer.
		assertEquals(0, ret);
		assertEquals("com.example.songs:" + PmInstallManager.PM_INSTALL_SUCCEEDED, reports.get(0));
		assertEquals("com.example.songs", app.getPackageManager().getPackageInfo("com.example.songs", 0).packageName);
	}

	@Test
	public void silentUninstallIsReportedToObserver() throws Exception {
		PmInstallService.register(app);
		// The package is installed first so the uninstall has something to remove.
		shadowOf(app.getPackageManager()).installPackage(archive("com.example.songs"));
		final List<String> reports = new ArrayList<String>();
		IPmDeleteObserver observer = new IPmDeleteObserver.Stub() {
			@Override
			public void packageDeleted(String packageName, int returnCode) {
				reports.add(packageName + ":" + returnCode);
			}
		};
		PmInstallManager manager = PmInstallManager.getPmInstallManager(app);

		assertEquals(0, manager.pmUninstall("com.example.songs", observer));
		// The package is already gone, so this call returns -1, yet its observer still receives
		// PM_DELETE_FAILD after the first call's success report.
		assertEquals(-1, manager.pmUninstall("com.example.songs", observer));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("com.example.songs:" + PmInstallManager.PM_DELETE_SUCCEEDED, reports.get(0));
		assertEquals("com.example.songs:" + PmInstallManager.PM_DELETE_FAILD, reports.get(1));
		assertTrue(app.getPackageManager().getInstalledPackages(0).stream()
				.noneMatch(p -> p.packageName.equals("com.example.songs")));
	}

	@Test
	public void installOfUnreadableArchiveFailsBeforeTheService() throws Exception {
		PmInstallService.register(app);
		String apk = app.getCacheDir() + "/broken.apk";
		// A null archive info makes the archive unreadable to the manager.
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, null);
		final List<String> reports = new ArrayList<String>();
		IPmInstallObserver observer = new IPmInstallObserver.Stub() {
			@Override
			public void packageInstalled(String packageName, int returnCode) {
				reports.add(packageName + ":" + returnCode);
			}
		};

		// Both an unreadable archive and a null path return -1 without calling the observer.
		assertEquals(-1, PmInstallManager.getPmInstallManager(app).pmInstall(apk, observer));
		assertEquals(-1, PmInstallManager.getPmInstallManager(null).pmInstall(null, observer));
		assertTrue(reports.isEmpty());
	}

	@Test
	public void homeShieldIsKeptAndLastFrameModeNeedsPlayer() {
		// register returns the service so the test can read the value the manager stored in it.
		ScreenService service = ScreenService.register();
		ScreenManager manager = ScreenManager.getScreenManager();

		assertEquals(0, manager.setHomeShield(1));
		assertEquals(1, service.getHomeShield());
		// setLastFrameMode returns 0 with a player and -2 when the player is null.
		assertEquals(0, manager.setLastFrameMode(new MediaPlayer(), 1));
		assertEquals(-2, manager.setLastFrameMode(null, 1));
		// The returned id is non-negative and is the handle that unregister takes back, returning
		// 0.
		int id = manager.registerScreenServerCallback(new IScreenServerObserver.Stub() {});
		assertTrue(id >= 0);
		assertEquals(0, manager.unregisterScreenServerCallback(id));
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp-mdpi")
	public void systemInfoComesFromTheDevice() throws Exception {
		SystemInfoService.register(app);
		// The wired MAC comes from ro.boot.mac and the Wi-Fi MAC from the connection info; the two
		// values differ so each getter can be told apart.
		ShadowSystemProperties.override("ro.boot.mac", "00:11:22:33:44:55");
		ShadowSystemProperties.override("ro.build.display.id", "PB.2.03.1.0");
		ShadowBuild.setSerial("SN0042");
		ShadowBuild.setModel("DV-Box 2");
		shadowOf(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo())
				.setMacAddress("66:77:88:99:aa:bb");
		SystemInfoManager manager = SystemInfoManager.getSystemInfoManager();

		assertEquals("00:11:22:33:44:55", manager.getMacInfo());
		assertEquals("66:77:88:99:aa:bb", manager.getWMacInfo());
		assertEquals("SN0042", manager.getSnInfo());
		assertEquals("DV-Box 2", manager.getProductModel());
		assertEquals("PB.2.03.1.0", manager.getFirmwareVersion());
		assertEquals("1920x1080", manager.getScreenSize());
		assertEquals(1, manager.getSofewareInfo());
	}

	@Test
	public void managersAnswerErrorWhenServiceIsAbsent() throws Exception {
		for (String name : new String[] {PingWanService.NAME, PmInstallService.NAME,
				ScreenService.NAME, SystemInfoService.NAME}) {
			// With each name marked unavailable, lookups of these services find nothing.
			ShadowServiceManager.setServiceAvailability(name, false);
		}

		assertEquals(-1, PingManager.getPingStatus());
		PmInstallManager pm = PmInstallManager.getPmInstallManager(app);
		// Even a readable path, the app's own code path, gives -1 when the service is absent.
		assertEquals(-1, pm.pmInstall(app.getPackageCodePath(), null));
		assertEquals(-1, pm.pmUninstall("com.example.songs", null));
		assertEquals(-1, pm.registerPmServerCallback(new IPmServerObserver.Stub() {}));
		assertEquals(-1, ScreenManager.getScreenManager().setHomeShield(1));
		assertEquals(-1, ScreenManager.getScreenManager().registerScreenServerCallback(null));
		assertNull(SystemInfoManager.getSystemInfoManager().getMacInfo());
		assertNull(SystemInfoManager.getSystemInfoManager().getFirmwareVersion());
	}

	/**
	 * Builds a minimal package record with the name set on both PackageInfo and its
	 * ApplicationInfo, used both as archive info and as an installed package.
	 */
	private static PackageInfo archive(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		return info;
	}
}
