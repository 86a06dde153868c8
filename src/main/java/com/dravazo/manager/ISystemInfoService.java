/*
 * Binder interface to the device information service, with nine queries that take no arguments and
 * each return one string. The Stub side checks the interface token of each incoming call, runs the
 * matching getter and writes the string after a no-exception header. The Proxy side turns each
 * getter into a blocking transaction through the shared callString helper. Its transaction codes
 * are numbered from FIRST_CALL_TRANSACTION in declaration order, and the remote service must use
 * the same numbering and descriptor for a call to reach the intended getter.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The firmware's device information service, registered in ServiceManager as "SystemInfoService".
 */
public interface ISystemInfoService extends IInterface {

	public String getMacInfo() throws RemoteException;

	public String getSnInfo() throws RemoteException;

	public String getProductModel() throws RemoteException;

	public String getFirmwareVersion() throws RemoteException;

	public String getBuildIncremental() throws RemoteException;

	public String getAndroidVersion() throws RemoteException;

	public String getScreenSize() throws RemoteException;

	public String getHWVersion() throws RemoteException;

	public String getWMacInfo() throws RemoteException;

	public static abstract class Stub extends Binder implements ISystemInfoService {

		/**
		 * Sent as the interface token by callString and checked by enforceInterface in onTransact;
		 * a different string on either side makes every call fail with SecurityException.
		 */
		private static final String DESCRIPTOR = "com.dravazo.manager.ISystemInfoService";

		/**
		 * Each code is its getter's position in the interface. For example getScreenSize is
		 * FIRST_CALL_TRANSACTION + 6, so inserting a method earlier would shift it and the calls
		 * that follow it.
		 */
		static final int TRANSACTION_getMacInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getSnInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getProductModel = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getFirmwareVersion = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getBuildIncremental = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_getAndroidVersion = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_getScreenSize = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_getHWVersion = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_getWMacInfo = IBinder.FIRST_CALL_TRANSACTION + 8;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns the local Stub when the binder lives in this process, a new Proxy around it
		 * otherwise, and null for a null binder.
		 */
		public static ISystemInfoService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof ISystemInfoService)) {
				return (ISystemInfoService) iin;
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
			// One String slot serves every case, since all nine getters share the same reply
			// shape.
			String _result;
			switch (code) {
			// The interface query returns only the descriptor, without a no-exception header.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getMacInfo:
				// No argument is read after the token check, because none of the getters takes
				// one.
				data.enforceInterface(DESCRIPTOR);
				_result = this.getMacInfo();
				break;
			case TRANSACTION_getSnInfo:
				data.enforceInterface(DESCRIPTOR);
				_result = this.getSnInfo();
				break;
			case TRANSACTION_getProductModel:
				data.enforceInterface(DESCRIPTOR);
				_result = this.getProductModel();
				break;
			case TRANSACTION_getFirmwareVersion:
				data.enforceInterface(DESCRIPTOR);
				_result = this.getFirmwareVersion();
				break;
			case TRANSACTION_getBuildIncremental:
				data.enforceInterface(DESCRIPTOR);
				_result = this.getBuildIncremental();
				break;
			case TRANSACTION_getAndroidVersion:
				data.enforceInterface(DESCRIPTOR);
				_result = this.getAndroidVersion();
				break;
			case TRANSACTION_getScreenSize:
				data.enforceInterface(DESCRIPTOR);
				_result = this.getScreenSize();
				break;
			case TRANSACTION_getHWVersion:
				data.enforceInterface(DESCRIPTOR);
				_result = this.getHWVersion();
				break;
			case TRANSACTION_getWMacInfo:
				data.enforceInterface(DESCRIPTOR);
				_result = this.getWMacInfo();
				break;
			default:
				// Unknown codes are handed to Binder's default handling, which returns false for
				// codes it does not know.
				return super.onTransact(code, data, reply, flags);
			}
			// Written in the order callString reads them: the exception header, then the string,
			// which may be null.
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}

		/**
		 * Client-side stub that holds the remote binder and forwards each getter as a transaction.
		 */
		private static class Proxy implements ISystemInfoService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public String getMacInfo() throws RemoteException {
				// Each getter only supplies its own transaction code; the parceling lives in
				// callString.
				return callString(TRANSACTION_getMacInfo);
			}

			@Override
			public String getSnInfo() throws RemoteException {
				return callString(TRANSACTION_getSnInfo);
			}

			@Override
			public String getProductModel() throws RemoteException {
				return callString(TRANSACTION_getProductModel);
			}

			@Override
			public String getFirmwareVersion() throws RemoteException {
				return callString(TRANSACTION_getFirmwareVersion);
			}

			@Override
			public String getBuildIncremental() throws RemoteException {
				return callString(TRANSACTION_getBuildIncremental);
			}

			@Override
			public String getAndroidVersion() throws RemoteException {
				return callString(TRANSACTION_getAndroidVersion);
			}

			@Override
			public String getScreenSize() throws RemoteException {
				return callString(TRANSACTION_getScreenSize);
			}

			@Override
			public String getHWVersion() throws RemoteException {
				return callString(TRANSACTION_getHWVersion);
			}

			@Override
			public String getWMacInfo() throws RemoteException {
				return callString(TRANSACTION_getWMacInfo);
			}

			/**
			 * Every call takes no argument and answers one string.
			 */
			private String callString(int code) throws RemoteException {
				// Both parcels are taken from the pool before the try, so the finally block can
				// always return them.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// The interface token is the only thing written, because the calls carry no
					// arguments.
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 make this a blocking two-way call.
					mRemote.transact(code, _data, _reply, 0);
					// An exception the service reported is rethrown here instead of a string being
					// read.
					_reply.readException();
					return _reply.readString();
				} finally {
					// Recycling in finally also covers the paths where transact or readException
					// throws.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
