/*
 * Binder contract for a service with four calls: register a listener, unregister by an int id,
 * read the current status, and send a status. Stub unpacks each call in the service's process.
 * Three calls answer with an int, and sendPingBraodStatus answers with nothing. Proxy packs the
 * same calls on the client's side. The three int calls share callInt, which sends the request,
 * reads the answer and recycles both parcels. The register call returns an int, and unregister
 * takes an int id. A caller has to keep that int to unregister later.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The firmware's ping service, registered in ServiceManager as "pingwanservice".
 */
public interface IPingWanService extends IInterface {

	public int registerPingWanListener(IPingWanListener listener) throws RemoteException;

	public int unregisterPingWanListener(int id) throws RemoteException;

	public int getPingWanStatus() throws RemoteException;

	public void sendPingBraodStatus(int status) throws RemoteException;

	public static abstract class Stub extends Binder implements IPingWanService {

		private static final String DESCRIPTOR = "com.dravazo.manager.IPingWanService";

		/**
		 * The codes count up from FIRST_CALL_TRANSACTION in declaration order. Both sides must use
		 * the same numbers, so a new method must not shift these.
		 */
		static final int TRANSACTION_registerPingWanListener = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_unregisterPingWanListener = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getPingWanStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_sendPingBraodStatus = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPingWanService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof IPingWanService)) {
				return (IPingWanService) iin;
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
			// Each int case assigns this before writing it into the reply.
			int _result;
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_registerPingWanListener:
				data.enforceInterface(DESCRIPTOR);
				_result = this.registerPingWanListener(
						IPingWanListener.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				// The int is written after writeNoException, the same order in which callInt reads
				// exception and then int.
				reply.writeInt(_result);
				return true;
			case TRANSACTION_unregisterPingWanListener:
				data.enforceInterface(DESCRIPTOR);
				// The id read here is passed straight to the service method.
				_result = this.unregisterPingWanListener(data.readInt());
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			case TRANSACTION_getPingWanStatus:
				data.enforceInterface(DESCRIPTOR);
				_result = this.getPingWanStatus();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			case TRANSACTION_sendPingBraodStatus:
				data.enforceInterface(DESCRIPTOR);
				// Nothing follows writeNoException here, and the Proxy reads only the exception.
				this.sendPingBraodStatus(data.readInt());
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IPingWanService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public int registerPingWanListener(IPingWanListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				// A null listener travels as a null binder and comes out as null on the stub side.
				_data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
				// callInt takes over _data and recycles it, so _data must not be touched after
				// this call.
				return callInt(TRANSACTION_registerPingWanListener, _data);
			}

			@Override
			public int unregisterPingWanListener(int id) throws RemoteException {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				_data.writeInt(id);
				return callInt(TRANSACTION_unregisterPingWanListener, _data);
			}

			@Override
			public int getPingWanStatus() throws RemoteException {
				Parcel _data = Parcel.obtain();
				_data.writeInterfaceToken(DESCRIPTOR);
				// Only the token is sent, because the status comes back as the answer.
				return callInt(TRANSACTION_getPingWanStatus, _data);
			}

			@Override
			public void sendPingBraodStatus(int status) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				// This call does not go through callInt because it has no int to read. It still
				// recycles both parcels itself.
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					// Flags 0 make the call wait until the service has handled it.
					mRemote.transact(TRANSACTION_sendPingBraodStatus, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends the filled request and reads the int answer; recycles both parcels.
			 */
			private int callInt(int code, Parcel _data) throws RemoteException {
				Parcel _reply = Parcel.obtain();
				try {
					// transact blocks until the reply parcel is filled.
					mRemote.transact(code, _data, _reply, 0);
					// readException comes before readInt. Reversing the order would read the
					// status word as the answer.
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
