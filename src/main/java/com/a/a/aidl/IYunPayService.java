/*
 * Defines the Binder contract for a remote payment service: a caller registers an IPayCallback
 * listener, requests a payment that returns a status string, can ask the service to invoke an
 * action, and later removes the listener. Stub runs on the service side and decodes each incoming
 * transaction by its code, then dispatches it to the implementing methods. Proxy runs on the
 * client side and packs each call into a Parcel that it sends over the remote binder. Both sides
 * must write and read the same descriptor, the same codes and the same argument order: strings
 * first, then an int flag of 1 or 0 that tells whether a Bundle follows.
 */
package com.a.a.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pay.remote.aidl.IPayCallback;

public interface IYunPayService extends IInterface {

	public String pay(String type, String orderStr, String signType, Bundle extInfo) throws RemoteException;

	public abstract void invokeAction(String nextActivity, String nextAction,
			Bundle toServerViewExtras) throws RemoteException;

	public void addListener(IPayCallback listener) throws RemoteException;

	public void removeListener(IPayCallback listener) throws RemoteException;

	public static abstract class Stub extends Binder implements
			IYunPayService {

		/**
		 * Proxy writes this string as the interface token and Stub checks it with
		 * enforceInterface, which throws a SecurityException if the two sides use different
		 * strings.
		 */
		private static final String DESCRIPTOR = "com.aliyun.pay.backgoundservice.IYunPay";

		/**
		 * Codes 1 to 4 form the wire contract with the remote side, so renumbering any of them
		 * breaks calls against a service built with the old values.
		 */
		private static final int TRANSACTION_pay = 3;

		private static final int TRANSACTION_invokeAction = 4;

		private static final int TRANSACTION_addListener = 1;

		private static final int TRANSACTION_removeListener = 2;

		/**
		 * Cast an IBinder object into an IYunPayService interface,
		 * generating a proxy if needed.
		 */
		public static IYunPayService asInterface(IBinder obj) {
			// A null binder yields null, so callers must check the result before use.
			if ((obj == null)) {
				return null;
			}
			// When the binder lives in this process under the same descriptor, the local object is
			// returned and calls skip parceling entirely.
			IInterface iin = (IInterface) obj
					.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IYunPayService))) {
				return ((IYunPayService) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			String _result = null;
			// Handled codes set this to true; unknown codes are passed on to Binder.onTransact.
			boolean _status = false;

			switch (code) {
			// Answers a descriptor query from the framework with the interface name.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				_status = true;
				break;
			case TRANSACTION_addListener:
				data.enforceInterface(DESCRIPTOR);
				// A listener that Proxy sent as a null binder arrives here as null and is passed
				// on as null.
				IPayCallback _arg0 = IPayCallback.Stub
						.asInterface(data.readStrongBinder());
				this.addListener(_arg0);
				reply.writeNoException();
				_status = true;
				break;
			case TRANSACTION_removeListener:
				data.enforceInterface(DESCRIPTOR);
				IPayCallback _arg00 = IPayCallback.Stub
						.asInterface(data.readStrongBinder());
				this.removeListener(_arg00);
				reply.writeNoException();
				_status = true;
				break;
			case TRANSACTION_pay:
				data.enforceInterface(DESCRIPTOR);
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				Bundle _arg4;
				// A flag of 1 means Bundle contents follow in the parcel; this order must mirror
				// Proxy.pay exactly.
				if ((0 != data.readInt())) {
					_arg4 = android.os.Bundle.CREATOR.createFromParcel(data);
				} else {
					_arg4 = null;
				}
				_result = this.pay(_arg1, _arg2, _arg3, _arg4);
				// The no-exception header must come before the result, because Proxy calls
				// readException before it reads the string.
				reply.writeNoException();
				reply.writeString(_result);
				_status = true;
				break;
			case TRANSACTION_invokeAction:
				data.enforceInterface(DESCRIPTOR);
				String _arg11 = data.readString();
				String _arg22 = data.readString();
				Bundle _arg33;
				if ((0 != data.readInt())) {
					_arg33 = android.os.Bundle.CREATOR.createFromParcel(data);
				} else {
					_arg33 = null;
				}
				this.invokeAction(_arg11, _arg22, _arg33);
				reply.writeNoException();
				_status = true;
				break;
			default:
				_status = super.onTransact(code, data, reply, flags);
			}
			return _status;
		}

		private static class Proxy implements IYunPayService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void addListener(IPayCallback listener)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((((listener != null)) ? (listener
							.asBinder()) : (null)));
					// A flag of 0 makes the call synchronous: transact blocks until the remote
					// side has replied.
					mRemote.transact(TRANSACTION_addListener, _data, _reply, 0);
					// Rethrows in this process any exception that the remote side wrote into the
					// reply.
					_reply.readException();
				} finally {
					// The finally block returns both parcels to the pool even when transact
					// throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void removeListener(IPayCallback listener)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((((listener != null)) ? (listener
							.asBinder()) : (null)));
					mRemote.transact(TRANSACTION_removeListener, _data, _reply,
							0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String pay(String type, String orderStr, String signType, Bundle extInfo) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(type);
					_data.writeString(orderStr);
					_data.writeString(signType);
					// A null extInfo is sent as the flag 0 with no Bundle data, and Stub turns it
					// back into null.
					if (extInfo != null) {
						_data.writeInt(1);
						extInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_pay, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void invokeAction(String nextActivity, String nextAction,
					Bundle openExtras) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(nextActivity);
					_data.writeString(nextAction);
					if (openExtras != null) {
						_data.writeInt(1);
						openExtras.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_invokeAction, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
