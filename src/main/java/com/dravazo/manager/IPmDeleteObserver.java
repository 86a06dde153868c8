/*
 * Binder contract for a callback that reports the result of one uninstall: a package name and an
 * int code. Stub receives the call in the observer's process, checks the token, reads the string
 * and then the int, and calls packageDeleted. Proxy writes the token, the name and the code in
 * that same order, waits for the reply, and rethrows any reported exception. asInterface picks the
 * local object or a Proxy.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told the result of one silent uninstall: the package name and a PmInstallManager.PM_DELETE_* code.
 */
public interface IPmDeleteObserver extends IInterface {

	public void packageDeleted(String packageName, int returnCode) throws RemoteException;

	public static abstract class Stub extends Binder implements IPmDeleteObserver {

		private static final String DESCRIPTOR = "com.dravazo.manager.IPmDeleteObserver";

		/**
		 * The only call code, shared by Proxy and onTransact.
		 */
		static final int TRANSACTION_packageDeleted = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPmDeleteObserver asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A binder in the same process returns itself, so no parcels are used.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof IPmDeleteObserver)) {
				return (IPmDeleteObserver) iin;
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
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_packageDeleted:
				// This rejects a parcel whose interface token is not this descriptor.
				data.enforceInterface(DESCRIPTOR);
				// Reads follow the Proxy's write order, string then int. Swapping them would
				// misread both values.
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				this.packageDeleted(_arg0, _arg1);
				// This tells the Proxy that the call succeeded, so its readException does not
				// throw.
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IPmDeleteObserver {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void packageDeleted(String packageName, int returnCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The name goes before the code, matching the stub's reads.
					_data.writeString(packageName);
					_data.writeInt(returnCode);
					mRemote.transact(TRANSACTION_packageDeleted, _data, _reply, 0);
					// This rethrows in the caller any exception raised by packageDeleted in the
					// observer.
					_reply.readException();
				} finally {
					// Recycling in finally returns both parcels even when the call fails.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
