/*
 * Binder interface for asking a remote service for a device identifier string. asInterface returns
 * the local implementation when the binder lives in the same process, and otherwise wraps it in a
 * Proxy, which marshals getDeviceId into a transaction and reads the string reply.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;

    abstract class Stub extends Binder implements DeviceIdService {
        public static DeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // This descriptor must match the one the Proxy writes as its interface token.
            IInterface iin = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (iin != null && iin instanceof DeviceIdService) {
                return (DeviceIdService) iin;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements DeviceIdService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Uses the first transaction code with no flags, so the call waits for the
                    // reply.
                    remote.transact(Binder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows any exception the remote side wrote, before the result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled even when the transaction or reading the reply
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
