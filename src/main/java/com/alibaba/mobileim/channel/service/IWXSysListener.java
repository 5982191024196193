/*
 * Defines a Binder callback interface carrying three one-way events, and the code that moves those
 * events across processes. On the sending side, Proxy writes the interface token and then each
 * argument in a fixed order, and transacts with FLAG_ONEWAY. On the receiving side,
 * Stub.onTransact maps each transaction code back to the matching method and reads the arguments
 * in that same order. asInterface hands back the local object when the listener lives in the same
 * process, and otherwise wraps the binder in a Proxy.
 */
package com.alibaba.mobileim.channel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWXSysListener extends IInterface {
	public void onWXAccountChangeListener(String account, String type) throws RemoteException;
	public void onWXInfoSysListener(int event, String info) throws RemoteException;
	public void onWXSysListener(int event, int subevent) throws RemoteException;
	
	
	public static abstract class Stub extends Binder implements
	IWXSysListener {
		public Stub() {
			// Registering the descriptor here is what lets queryLocalInterface in asInterface find
			// this object when it is used in its own process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.alibaba.mobileim.channel.service.IWXSysListener
		 * interface, generating a proxy if needed.
		 */
		public static IWXSysListener asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A same-process listener is called directly, so its events skip parceling altogether.
			if (((iin != null) && (iin instanceof IWXSysListener))) {
				return ((IWXSysListener) iin);
			}
			// For a remote binder, each call goes through a new Proxy.
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Answers the framework's descriptor query, so a caller can check which interface
				// the binder implements.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onWXSysListener: {
				// enforceInterface rejects a parcel whose token is not DESCRIPTOR; the two reads
				// must follow the order in which Proxy wrote the values.
				data.enforceInterface(DESCRIPTOR);
				onWXSysListener(data.readInt(), data.readInt());
				return true;
			}
			case TRANSACTION_onWXInfoSysListener:{
				data.enforceInterface(DESCRIPTOR);
				onWXInfoSysListener(data.readInt(), data.readString());
				return true;
			}
			case TRANSACTION_onWXAccountChangeListener:{
				data.enforceInterface(DESCRIPTOR);
				onWXAccountChangeListener(data.readString(), data.readString());
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IWXSysListener {
			public IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onWXSysListener(int event, int subevent) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(event);
					data.writeInt(subevent);
					// Passing a null reply with FLAG_ONEWAY makes transact return without waiting,
					// so failures inside the remote listener are not reported to this caller.
					mRemote.transact(Stub.TRANSACTION_onWXSysListener, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					// Recycling in finally returns the parcel to the pool even when transact
					// throws.
					data.recycle();
				}
			}
			@Override
			public void onWXInfoSysListener(int event, String info) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(event);
					data.writeString(info);
					mRemote.transact(Stub.TRANSACTION_onWXInfoSysListener, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
				
			}
			@Override
			public void onWXAccountChangeListener(String account, String type)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(account);
					data.writeString(type);
					mRemote.transact(Stub.TRANSACTION_onWXAccountChangeListener, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}

		/**
		 * Both sides must use identical codes, so a new method gets the next offset and existing
		 * offsets stay unchanged.
		 */
		public static final int TRANSACTION_onWXSysListener = (IBinder.FIRST_CALL_TRANSACTION+0);
		public static final int TRANSACTION_onWXInfoSysListener = (IBinder.FIRST_CALL_TRANSACTION+1);
		public static final int TRANSACTION_onWXAccountChangeListener = (IBinder.FIRST_CALL_TRANSACTION+2);
		public static final String DESCRIPTOR = "com.alibaba.mobileim.channel.service.IWXSysListener";
	}
}
