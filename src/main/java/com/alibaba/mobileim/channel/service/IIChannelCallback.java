/*
 * Defines a Binder interface that reports a command's success or failure back across processes,
 * with a Stub for receivers to extend and a Proxy for senders. asInterface returns the local
 * object when the binder lives in this process, and otherwise wraps it in a Proxy. Proxy writes
 * the interface token, the command, the error code for failures, and the byte array in a fixed
 * order, and Stub.onTransact reads them back in the same order, so both sides must change
 * together. Both calls are one-way, so the sender never waits for a reply.
 */
package com.alibaba.mobileim.channel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIChannelCallback extends IInterface
{
  public abstract void ResponseFail(int cmd, int errCode, byte[] data) throws RemoteException;

  public abstract void ResponseSuccess(int cmd, byte[] data) throws RemoteException;

  public static abstract class Stub extends Binder
    implements IIChannelCallback
  {
    /**
     * Both ends must use the same string, because enforceInterface checks the token that each
     * Proxy writes.
     */
    public static final String DESCRIPTOR = "com.alibaba.mobileim.channel.service.IIChannelCallback";
    /**
     * These codes identify each method on the wire, and Stub and Proxy both rely on them.
     */
    public static final int TRANSACTION_ResponseFail = 2;
    public static final int TRANSACTION_ResponseSuccess = 1;

    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface can
      // return it directly within the same process.
      attachInterface(this, DESCRIPTOR);
    }

    public static IIChannelCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof IIChannelCallback)))
        return (IIChannelCallback)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // Answers the framework's query for the interface descriptor.
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_ResponseSuccess:
        data.enforceInterface(DESCRIPTOR);
        int successCmd = data.readInt();
        byte[] successData = data.createByteArray();
        ResponseSuccess(successCmd, successData);
        return true;
      // This case has no body and falls through to the code after the switch, which decodes the
      // failure call.
      case TRANSACTION_ResponseFail:
      }
      data.enforceInterface(DESCRIPTOR);
      int failCmd = data.readInt();
      int errCode = data.readInt();
      byte[] failData = data.createByteArray();
      ResponseFail(failCmd, errCode, failData);
      return true;
    }

    private static class Proxy
      implements IIChannelCallback
    {
      public IBinder mRemote;

      public Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public void ResponseFail(int cmd, int errCode, byte[] data)
        throws RemoteException
      {
        Parcel parcel = Parcel.obtain();
        try
        {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(cmd);
          parcel.writeInt(errCode);
          parcel.writeByteArray(data);
          // FLAG_ONEWAY with a null reply returns without waiting for the receiver, and the
          // finally block recycles the parcel even if transact throws.
          this.mRemote.transact(TRANSACTION_ResponseFail, parcel, null, IBinder.FLAG_ONEWAY);
          return;
        }
        finally
        {
          parcel.recycle();
        }
      }

      public void ResponseSuccess(int cmd, byte[] data)
        throws RemoteException
      {
        Parcel parcel = Parcel.obtain();
        try
        {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(cmd);
          parcel.writeByteArray(data);
          this.mRemote.transact(TRANSACTION_ResponseSuccess, parcel, null, IBinder.FLAG_ONEWAY);
          return;
        }
        finally
        {
          parcel.recycle();
        }
      }

      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
    }
  }
}
