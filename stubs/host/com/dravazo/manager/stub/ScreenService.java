package com.dravazo.manager.stub;

import com.dravazo.manager.IScreenServerObserver;
import com.dravazo.manager.IScreenService;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the TV box firmware's screen service ("screenservice" in ServiceManager): keeps the
 * home-key shield setting it is given and the callbacks registered with it.
 */
public class ScreenService extends IScreenService.Stub {

	public static final String NAME = "screenservice";

	private final Map<Integer, IScreenServerObserver> callbacks = new LinkedHashMap<Integer, IScreenServerObserver>();
	private int nextId;
	private int homeShield;

	/** Registers a new service under its name, as the box holds it. */
	public static ScreenService register() {
		ScreenService service = new ScreenService();
		ShadowServiceManager.addBinderService(NAME, IScreenService.class, service);
		return service;
	}

	/** The home-key shield setting the box keeps (0 off). */
	public synchronized int getHomeShield() {
		return homeShield;
	}

	@Override
	public synchronized int setHomeShield(int enable) {
		homeShield = enable;
		return 0;
	}

	@Override
	public synchronized int registerScreenServerCallback(IScreenServerObserver observer) {
		if (observer == null) {
			return -1;
		}
		callbacks.put(nextId, observer);
		return nextId++;
	}

	@Override
	public synchronized int unregisterScreenServerCallback(int id) {
		return callbacks.remove(id) != null ? 0 : -1;
	}
}
