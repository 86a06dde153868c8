package com.pay.remote.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stands in for the OS pay service's callback interface (AIDL com.pay.remote.aidl.IPayCallback),
 * which no registry serves: the service reports a pay result, or asks its client to start an
 * Activity, through it. Written from its callers in com.a.a (PayClient, IYunPayService).
 */
public interface IPayCallback extends IInterface {

	public void onPayResult(String resultStatus, String memo, Bundle bundle) throws RemoteException;

	public void onStartActivity(String nextActivity, Bundle openExtras) throws RemoteException;

	public static abstract class Stub extends Binder implements IPayCallback {

		private static final String DESCRIPTOR = "com.pay.remote.aidl.IPayCallback";

		static final int TRANSACTION_onPayResult = IBinder.FIRST_CALL_TRANSACTION + 0;

		static final int TRANSACTION_onStartActivity = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPayCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof IPayCallback)) {
				return (IPayCallback) iin;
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
			case TRANSACTION_onPayResult: {
				data.enforceInterface(DESCRIPTOR);
				String status = data.readString();
				String memo = data.readString();
				Bundle bundle = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
				this.onPayResult(status, memo, bundle);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onStartActivity: {
				data.enforceInterface(DESCRIPTOR);
				String nextActivity = data.readString();
				Bundle openExtras = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
				this.onStartActivity(nextActivity, openExtras);
				reply.writeNoException();
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IPayCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onPayResult(String resultStatus, String memo, Bundle bundle)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(resultStatus);
					_data.writeString(memo);
					writeBundle(_data, bundle);
					mRemote.transact(TRANSACTION_onPayResult, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onStartActivity(String nextActivity, Bundle openExtras)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(nextActivity);
					writeBundle(_data, openExtras);
					mRemote.transact(TRANSACTION_onStartActivity, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			private static void writeBundle(Parcel data, Bundle bundle) {
				if (bundle != null) {
					data.writeInt(1);
					bundle.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
			}
		}
	}
}
