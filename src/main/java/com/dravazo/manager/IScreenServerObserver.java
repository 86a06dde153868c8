/*
 * Binder contract with no methods, carrying only a binder identity. Stub answers the framework's
 * descriptor query and passes every other code to Binder. Proxy wraps a remote binder and gives it
 * back from asBinder. asInterface returns the local object when the binder lives in the same
 * process, and a Proxy otherwise. So a holder in either process gets an object whose asBinder
 * leads to the same binder.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback registered with the screen service (registerScreenServerCallback); no member of it is called.
 */
public interface IScreenServerObserver extends IInterface {

	public static abstract class Stub extends Binder implements IScreenServerObserver {

		private static final String DESCRIPTOR = "com.dravazo.manager.IScreenServerObserver";

		/**
		 * attachInterface makes this object findable through queryLocalInterface in its own
		 * process.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IScreenServerObserver asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A same-process binder is returned directly, not wrapped.
			if ((iin != null) && (iin instanceof IScreenServerObserver)) {
				return (IScreenServerObserver) iin;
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
			// The descriptor query is the only transaction handled here.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Every other code goes to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IScreenServerObserver {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}
		}
	}
}
