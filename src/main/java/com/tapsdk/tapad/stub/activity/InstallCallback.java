/*
 * Carries one boolean install result across a Binder boundary as a one-method callback. The proxy
 * writes the interface token and the flag as an int into a parcel and sends it with the first call
 * code. The stub checks that token, turns the int back into a boolean and passes it to the
 * callback held by its InstallCallbackImpl subclass. Both sides must use the same descriptor
 * string and call code.
 */
package com.tapsdk.tapad.stub.activity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallCallback extends IInterface {

    void notifyResult(boolean isInstalled) throws RemoteException;

    abstract class InstallCallbackStub extends Binder implements InstallCallback {

        public static final int VERSION = 0;

        public InstallCallbackStub() {
            attachInterface(this, "com.tapsdk.tapad.stub.activity.IInstallCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            boolean installed = false;
            // Only the call codes, FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, must carry the
            // proxy's interface token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.tapsdk.tapad.stub.activity.IInstallCallback");
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // INTERFACE_TRANSACTION asks for the descriptor, and it is answered without
                    // the token check above.
                    reply.writeString("com.tapsdk.tapad.stub.activity.IInstallCallback");
                    return true;
                }
                // Handling this code requires the stub object to be an InstallCallbackImpl, whose
                // callback field receives the result.
                case FIRST_CALL_TRANSACTION: {
                    // Any nonzero int counts as true, so the proxy's 1 maps to true and its 0 to
                    // false.
                    if (data.readInt() != 0) {
                        installed = true;
                    }

                    ((InstallCallbackImpl) this).callback.onResult(installed);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static final class InstallCallbackProxy implements InstallCallback {

            public final IBinder remote;

            public InstallCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void notifyResult(boolean result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.tapsdk.tapad.stub.activity.IInstallCallback");
                    data.writeInt(result ? 1 : 0);
                    // Flags 0 make the call synchronous, so reply holds the stub's outcome once
                    // transact returns.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows an exception the stub wrote; after the stub's writeNoException this
                    // returns normally.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
