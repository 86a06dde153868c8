/*
 * Binder contract for a callback that receives one int status. Stub runs in the listener's
 * process. Its onTransact checks the interface token, reads the int and passes it to
 * onPingWanChanged. Proxy is the caller's side: it writes the token and the status, makes a call
 * with flags 0 so it waits for the reply, and then rethrows any exception reported back.
 * asInterface returns the local object when it is in the same process and a Proxy otherwise.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the ping service calls with each ping status it broadcasts.
 */
public interface IPingWanListener extends IInterface {

	public void onPingWanChanged(int status) throws RemoteException;

	public static abstract class Stub extends Binder implements IPingWanListener {

		private static final String DESCRIPTOR = "com.dravazo.manager.IPingWanListener";

		/**
		 * Proxy and onTransact must both use this code, so they agree on which method is meant.
		 */
		static final int TRANSACTION_onPingWanChanged = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPingWanListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A binder in the same process answers with itself, so calls skip parcels entirely.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof IPingWanListener)) {
				return (IPingWanListener) iin;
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
			// This answers the framework's descriptor query, which asks which interface the binder
			// implements.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onPingWanChanged:
				// This throws SecurityException if the caller wrote a different interface token.
				data.enforceInterface(DESCRIPTOR);
				this.onPingWanChanged(data.readInt());
				// This marks success, so the Proxy's readException returns normally.
				reply.writeNoException();
				return true;
			default:
				// Unknown codes go to Binder's default handling.
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IPingWanListener {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onPingWanChanged(int status) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				// try/finally returns both parcels to the pool even when transact or readException
				// throws.
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(TRANSACTION_onPingWanChanged, _data, _reply, 0);
					// This rethrows, in the caller, an exception that the stub wrote into the
					// reply.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
