package com.dravazo.manager.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.dravazo.manager.IPmDeleteObserver;
import com.dravazo.manager.IPmInstallObserver;
import com.dravazo.manager.IPmInstallService;
import com.dravazo.manager.IPmServerObserver;
import com.dravazo.manager.PmInstallManager;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the TV box firmware's silent install service ("PmInstallService" in ServiceManager):
 * installs the archive found at the given path into the Robolectric device's package manager,
 * removes installed packages, and tells each call's observer the PmInstallManager result code.
 */
public class PmInstallService extends IPmInstallService.Stub {

	public static final String NAME = "PmInstallService";

	private final PackageManager pm;
	private final Map<Integer, IPmServerObserver> callbacks = new LinkedHashMap<Integer, IPmServerObserver>();
	private int nextId;

	public PmInstallService(Context context) {
		pm = context.getPackageManager();
	}

	/** Registers a new service under its name, as the box holds it. */
	public static PmInstallService register(Context context) {
		PmInstallService service = new PmInstallService(context);
		ShadowServiceManager.addBinderService(NAME, IPmInstallService.class, service);
		return service;
	}

	@Override
	public synchronized int pmInstall(String packagePath, IPmInstallObserver observer, String packageName)
			throws RemoteException {
		PackageInfo archive = packagePath == null ? null : pm.getPackageArchiveInfo(packagePath, 0);
		int code = PmInstallManager.PM_INSTALL_FAILD;
		if (archive != null && archive.packageName.equals(packageName)) {
			shadowOf(pm).installPackage(archive);
			code = PmInstallManager.PM_INSTALL_SUCCEEDED;
		}
		if (observer != null) {
			observer.packageInstalled(packageName, code);
		}
		return code == PmInstallManager.PM_INSTALL_SUCCEEDED ? 0 : -1;
	}

	@Override
	public synchronized int pmUninstall(String packageName, IPmDeleteObserver observer)
			throws RemoteException {
		int code;
		try {
			pm.getPackageInfo(packageName, 0);
			shadowOf(pm).deletePackage(packageName);
			code = PmInstallManager.PM_DELETE_SUCCEEDED;
		} catch (PackageManager.NameNotFoundException e) {
			code = PmInstallManager.PM_DELETE_FAILD;
		}
		if (observer != null) {
			observer.packageDeleted(packageName, code);
		}
		return code == PmInstallManager.PM_DELETE_SUCCEEDED ? 0 : -1;
	}

	@Override
	public synchronized int registerPmServerCallback(IPmServerObserver observer) {
		if (observer == null) {
			return -1;
		}
		callbacks.put(nextId, observer);
		return nextId++;
	}

	@Override
	public synchronized int unregisterPmServerCallback(int id) {
		return callbacks.remove(id) != null ? 0 : -1;
	}
}
