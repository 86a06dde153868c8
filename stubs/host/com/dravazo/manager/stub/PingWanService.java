package com.dravazo.manager.stub;

import android.os.RemoteException;

import com.dravazo.manager.IPingWanListener;
import com.dravazo.manager.IPingWanService;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TV box firmware's ping service ("pingwanservice" in ServiceManager): keeps the
 * last ping status it is sent and broadcasts it to every registered listener.
 */
public class PingWanService extends IPingWanService.Stub {

	public static final String NAME = "pingwanservice";

	private final Map<Integer, IPingWanListener> listeners = new LinkedHashMap<Integer, IPingWanListener>();
	private int nextId;
	private int status;

	/** Registers a new service under its name, as the box holds it. */
	public static PingWanService register() {
		PingWanService service = new PingWanService();
		ShadowServiceManager.addBinderService(NAME, IPingWanService.class, service);
		return service;
	}

	@Override
	public synchronized int registerPingWanListener(IPingWanListener listener) {
		if (listener == null) {
			return -1;
		}
		listeners.put(nextId, listener);
		return nextId++;
	}

	@Override
	public synchronized int unregisterPingWanListener(int id) {
		return listeners.remove(id) != null ? 0 : -1;
	}

	@Override
	public synchronized int getPingWanStatus() {
		return status;
	}

	@Override
	public void sendPingBraodStatus(int status) throws RemoteException {
		List<IPingWanListener> targets;
		synchronized (this) {
			this.status = status;
			targets = new ArrayList<IPingWanListener>(listeners.values());
		}
		for (IPingWanListener listener : targets) {
			listener.onPingWanChanged(status);
		}
	}
}
