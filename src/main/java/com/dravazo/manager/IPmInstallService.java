/*
 * Binder contract for a service that installs from a path, uninstalls by name, and registers or
 * unregisters a callback. Each of the four calls returns an int. Stub unpacks each call, and every
 * handled case falls to one shared tail that writes success and the result. Proxy packs each call
 * and hands it to callInt, which sends it, reads exception then int, and recycles both parcels.
 * Results for install and uninstall come back twice: as this int, and later through the observer
 * passed with the call.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The firmware's silent install service, registered in ServiceManager as "PmInstallService".
 */
public interface IPmInstallService extends IInterface {

	public int pmInstall(String packagePath, IPmInstallObserver observer, String packageName)
			throws RemoteException;

	public int pmUninstall(String packageName, IPmDeleteObserver observer) throws RemoteException;

	public int registerPmServerCallback(IPmServerObserver observer) throws RemoteException;

	public int unregisterPmServerCallback(int id) throws RemoteException;

	public static abstract class Stub extends Binder implements IPmInstallService {

		private static final String DESCRIPTOR = "com.dravazo.manager.IPmInstallService";

		/**
		 * The codes follow declaration order from FIRST_CALL_TRANSACTION, and both sides must keep
		 * the same numbers.
		 */
		static final int TRANSACTION_pmInstall = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_pmUninstall = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_registerPmServerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_unregisterPmServerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPmInstallService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof IPmInstallService)) {
				return (IPmInstallService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Every non-default case assigns this before its break, so the shared tail always has
			// a value.
			int _result;
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			// The braces scope _arg0 and _arg1, so the next case can reuse those names.
			case TRANSACTION_pmInstall: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				// The observer comes in as a binder and is wrapped. A null binder gives a null
				// observer.
				IPmInstallObserver _arg1 = IPmInstallObserver.Stub.asInterface(data.readStrongBinder());
				// The reads follow the Proxy's order: path, observer, package name.
				String _arg2 = data.readString();
				_result = this.pmInstall(_arg0, _arg1, _arg2);
				break;
			}
			case TRANSACTION_pmUninstall: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				IPmDeleteObserver _arg1 = IPmDeleteObserver.Stub.asInterface(data.readStrongBinder());
				_result = this.pmUninstall(_arg0, _arg1);
				break;
			}
			case TRANSACTION_registerPmServerCallback:
				data.enforceInterface(DESCRIPTOR);
				_result = this.registerPmServerCallback(
						IPmServerObserver.Stub.asInterface(data.readStrongBinder()));
				break;
			case TRANSACTION_unregisterPmServerCallback:
				data.enforceInterface(DESCRIPTOR);
				// The id read here is passed straight through to the service method.
				_result = this.unregisterPmServerCallback(data.readInt());
				break;
			default:
				return super.onTransact(code, data, reply, flags);
			}
			// This is the shared tail for all four handled cases. The default case has already
			// returned, so unknown codes never reach it.
			reply.writeNoException();
			// The int comes after the success marker, the order in which callInt reads them.
			reply.writeInt(_result);
			return true;
		}

		private static class Proxy implements IPmInstallService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public int pmInstall(String packagePath, IPmInstallObserver observer, String packageName)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeString(packagePath);
				// A null observer is sent as a null binder.
				_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
				_data.writeString(packageName);
				// callInt recycles _data from here on, so it must not be reused.
				return callInt(TRANSACTION_pmInstall, _data);
			}

			@Override
			public int pmUninstall(String packageName, IPmDeleteObserver observer)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				// The name is written before the observer, matching the stub's reads.
				_data.writeString(packageName);
				_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
				return callInt(TRANSACTION_pmUninstall, _data);
			}

			@Override
			public int registerPmServerCallback(IPmServerObserver observer) throws RemoteException {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
				return callInt(TRANSACTION_registerPmServerCallback, _data);
			}

			@Override
			public int unregisterPmServerCallback(int id) throws RemoteException {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				// The id is the int that an earlier registerPmServerCallback call returned, passed
				// back as is.
				_data.writeInt(id);
				return callInt(TRANSACTION_unregisterPmServerCallback, _data);
			}

			/**
			 * Sends the filled request and reads the int answer; recycles both parcels.
			 */
			private int callInt(int code, Parcel _data) throws RemoteException {
				Parcel _reply = Parcel.obtain();
				try {
					// Flags 0 make the caller wait for the service's reply.
					mRemote.transact(code, _data, _reply, 0);
					// This rethrows any exception that the service reported, before the int is
					// read.
					_reply.readException();
					return _reply.readInt();
				} finally {
					// The finally block recycles both parcels even when the call fails.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
