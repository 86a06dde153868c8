/*
 * Binder interface to the screen service. The Stub side accepts calls from the remote service: it
 * checks each incoming parcel, unpacks the argument, calls the implementation and writes back an
 * int. The Proxy side does the reverse for a client: it packs the argument into a parcel, makes a
 * blocking transaction and reads the int reply. Both sides must agree on the descriptor and on the
 * transaction codes.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The firmware's screen service, registered in ServiceManager as "screenservice".
 */
public interface IScreenService extends IInterface {

	public int setHomeShield(int enable) throws RemoteException;

	public int registerScreenServerCallback(IScreenServerObserver observer) throws RemoteException;

	public int unregisterScreenServerCallback(int id) throws RemoteException;

	public static abstract class Stub extends Binder implements IScreenService {

		/**
		 * Proxy writes this as the interface token and Stub checks it with enforceInterface, which
		 * throws SecurityException if the token differs, so both ends need the identical string.
		 */
		private static final String DESCRIPTOR = "com.dravazo.manager.IScreenService";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, and the remote side
		 * must number them the same way; reordering these sends a call to the wrong method.
		 */
		static final int TRANSACTION_setHomeShield = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_registerScreenServerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_unregisterScreenServerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * In the same process queryLocalInterface finds the Stub itself and calls skip parceling;
		 * otherwise the binder is wrapped in a Proxy. A null binder gives null.
		 */
		public static IScreenService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof IScreenService)) {
				return (IScreenService) iin;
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
			int _result;
			switch (code) {
			// The interface query is answered with the descriptor alone, without the no-exception
			// header the other replies carry.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_setHomeShield:
				data.enforceInterface(DESCRIPTOR);
				_result = this.setHomeShield(data.readInt());
				break;
			case TRANSACTION_registerScreenServerCallback:
				data.enforceInterface(DESCRIPTOR);
				_result = this.registerScreenServerCallback(
						IScreenServerObserver.Stub.asInterface(data.readStrongBinder()));
				break;
			case TRANSACTION_unregisterScreenServerCallback:
				data.enforceInterface(DESCRIPTOR);
				_result = this.unregisterScreenServerCallback(data.readInt());
				break;
			default:
				// Codes not listed here fall back to Binder's default handling.
				return super.onTransact(code, data, reply, flags);
			}
			// The reply is the no-exception header followed by the int, the order callInt reads
			// them back.
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		private static class Proxy implements IScreenService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public int setHomeShield(int enable) throws RemoteException {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(enable);
				return callInt(TRANSACTION_setHomeShield, _data);
			}

			@Override
			public int registerScreenServerCallback(IScreenServerObserver observer)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				// A null observer is sent as a null binder.
				_data.writeStrongBinder((observer != null) ? observer.asBinder() : null);
				return callInt(TRANSACTION_registerScreenServerCallback, _data);
			}

			@Override
			public int unregisterScreenServerCallback(int id) throws RemoteException {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(id);
				return callInt(TRANSACTION_unregisterScreenServerCallback, _data);
			}

			/**
			 * Sends the filled request and reads the int answer; recycles both parcels.
			 */
			private int callInt(int code, Parcel _data) throws RemoteException {
				Parcel _reply = Parcel.obtain();
				try {
					// Flags 0 make this a two-way call that blocks until the service replies.
					mRemote.transact(code, _data, _reply, 0);
					// Rethrows here any exception the service wrote into the reply, before the int
					// is read.
					_reply.readException();
					return _reply.readInt();
				} finally {
					// Both parcels are recycled even when transact throws, so callers must not
					// touch _data after passing it in.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
