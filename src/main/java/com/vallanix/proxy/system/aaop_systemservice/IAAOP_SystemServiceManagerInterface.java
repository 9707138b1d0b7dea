/*
 * Defines the binder contract of the AAOP system service, together with hand-written marshalling
 * for both ends. Stub runs in the service: it checks the interface token, picks the method by code
 * offset, reads the arguments and writes the result. Proxy runs in the client: it writes the token
 * and arguments, transacts with code FIRST_CALL_TRANSACTION plus the method's place, and reads the
 * reply. Parcels carry no names, so both ends must agree on offsets 0 to 12 and on the order of
 * every write and read. asInterface chooses between the local Stub and a Proxy.
 */
package com.vallanix.proxy.system.aaop_systemservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.vallanix.proxy.system.aaop_systemservice.bean.AAOP_ServiceInfoEntry;

import java.util.function.Consumer;
import java.util.function.Function;

public interface IAAOP_SystemServiceManagerInterface extends android.os.IInterface {

    boolean registerService(IAAOP_SystemServiceCallBack systemServiceBase, AAOP_ServiceInfoEntry info) throws android.os.RemoteException;

    int getSystemState() throws android.os.RemoteException;

    int getPowerState() throws android.os.RemoteException;

    String getSystmeConfigInfo(int code) throws android.os.RemoteException;

    int getOffLineConfigInfo(String config) throws android.os.RemoteException;

    boolean setScreenState(int screenState) throws android.os.RemoteException;

    boolean initFinish(int id) throws android.os.RemoteException;

    boolean sendErrorInfo(int id, String ErrorMsg) throws android.os.RemoteException;

    boolean unRegisterService(int id) throws android.os.RemoteException;

    boolean updataRelyList(AAOP_ServiceInfoEntry info) throws android.os.RemoteException;

    void setSystemState(int state, int systemState) throws android.os.RemoteException;

    void setPowerState(int state, int powerState) throws android.os.RemoteException;

    boolean setSystemConfigInfo(String config, int code) throws android.os.RemoteException;

    /**
     * Transaction code: FIRST_CALL_TRANSACTION + the method's place in the interface.
     */
    abstract class Stub extends android.os.Binder implements IAAOP_SystemServiceManagerInterface{
        /**
         * The Proxy writes this token first, Stub's enforceInterface checks it, and
         * queryLocalInterface uses it as its key.
         */
        public static final String DESCRIPTOR = "com.vallanix.proxy.system.aaop_systemservice.IAAOP_SystemServiceManagerInterface";

        public Stub(){
            // Registering this object under DESCRIPTOR lets asInterface hand in-process callers
            // the Stub itself, with no parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAAOP_SystemServiceManagerInterface asInterface(android.os.IBinder obj){
            if (obj == null) {
                return null;
            }
            android.os.IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In-process callers get the same object back; a remote binder gets a new Proxy on
            // each call.
            return local instanceof IAAOP_SystemServiceManagerInterface ? (IAAOP_SystemServiceManagerInterface) local : new Proxy(obj);
        }
        @Override
        public android.os.IBinder asBinder(){
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException{
            // Codes outside the 13 defined offsets are left to Binder's base handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 12) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws SecurityException when the caller's token differs from
            // DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            Object result = null;
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    IBinder binder = data.readStrongBinder();
                    // A callback from the same process arrives as the object itself. A remote one
                    // arrives as a plain binder and is wrapped in a lambda that hands back that
                    // binder.
                    IAAOP_SystemServiceCallBack callBack = binder == null || binder instanceof IAAOP_SystemServiceCallBack
                            ? (IAAOP_SystemServiceCallBack) binder : () -> binder;
                    result = registerService(callBack, data.readTypedObject(AAOP_ServiceInfoEntry.CREATOR));
                    break;
                case 1: result = getSystemState(); break;
                case 2: result = getPowerState(); break;
                case 3: result = getSystmeConfigInfo(data.readInt()); break;
                case 4: result = getOffLineConfigInfo(data.readString()); break;
                case 5: result = setScreenState(data.readInt()); break;
                case 6: result = initFinish(data.readInt()); break;
                case 7: result = sendErrorInfo(data.readInt(), data.readString()); break;
                case 8: result = unRegisterService(data.readInt()); break;
                case 9: result = updataRelyList(data.readTypedObject(AAOP_ServiceInfoEntry.CREATOR)); break;
                case 10: setSystemState(data.readInt(), data.readInt()); break;
                case 11: setPowerState(data.readInt(), data.readInt()); break;
                case 12: result = setSystemConfigInfo(data.readString(), data.readInt()); break;
            }
            // The result is written by its runtime type: boolean or int. The void methods 10 and
            // 11 write nothing after the exception header. Offset 3 is matched by code because a
            // null String fails every instanceof test. For example, getSystmeConfigInfo returning
            // null still writes a null string, which Proxy's readString reads back as null.
            reply.writeNoException();
            if (result instanceof Boolean) {
                reply.writeBoolean((Boolean) result);
            } else if (result instanceof Integer) {
                reply.writeInt((Integer) result);
            } else if (code == FIRST_CALL_TRANSACTION + 3) {
                reply.writeString((String) result);
            }
            return true;
        }

        private static class Proxy implements IAAOP_SystemServiceManagerInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * The reader runs inside the try, so the result is taken out before both parcels are
             * recycled in finally. The parcels are recycled even when transact or readException
             * throws. readException rethrows an exception sent by the remote side before any
             * result is read.
             */
            private <T> T call(int place, Consumer<Parcel> writer, Function<Parcel, T> reader) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writer.accept(data);
                    mRemote.transact(FIRST_CALL_TRANSACTION + place, data, reply, 0);
                    reply.readException();
                    return reader.apply(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean registerService(IAAOP_SystemServiceCallBack systemServiceBase, AAOP_ServiceInfoEntry info) throws RemoteException {
                return call(0, data -> {
                    // A null callback is written as a null binder, which Stub's case 0 passes on
                    // as null.
                    data.writeStrongBinder(systemServiceBase == null ? null : systemServiceBase.asBinder());
                    // writeTypedObject writes a presence marker and then the entry, matching
                    // readTypedObject in Stub case 0; a null info is allowed.
                    data.writeTypedObject(info, 0);
                }, Parcel::readBoolean);
            }

            public int getSystemState() throws RemoteException {
                // No arguments beyond the token; the int reply is the status ordinal that the
                // manager maps back with fromOrdinal.
                return call(1, data -> { }, Parcel::readInt);
            }

            public int getPowerState() throws RemoteException {
                return call(2, data -> { }, Parcel::readInt);
            }

            public String getSystmeConfigInfo(int code) throws RemoteException {
                // Offset 3 is the one case where Stub writes a string reply, null included.
                return call(3, data -> data.writeInt(code), Parcel::readString);
            }

            public int getOffLineConfigInfo(String config) throws RemoteException {
                return call(4, data -> data.writeString(config), Parcel::readInt);
            }

            public boolean setScreenState(int screenState) throws RemoteException {
                return call(5, data -> data.writeInt(screenState), Parcel::readBoolean);
            }

            public boolean initFinish(int id) throws RemoteException {
                return call(6, data -> data.writeInt(id), Parcel::readBoolean);
            }

            public boolean sendErrorInfo(int id, String ErrorMsg) throws RemoteException {
                return call(7, data -> {
                    data.writeInt(id);
                    data.writeString(ErrorMsg);
                }, Parcel::readBoolean);
            }

            public boolean unRegisterService(int id) throws RemoteException {
                return call(8, data -> data.writeInt(id), Parcel::readBoolean);
            }

            public boolean updataRelyList(AAOP_ServiceInfoEntry info) throws RemoteException {
                return call(9, data -> data.writeTypedObject(info, 0), Parcel::readBoolean);
            }

            public void setSystemState(int state, int systemState) throws RemoteException {
                // reply -> null reads nothing, but call still runs readException first, so remote
                // failures surface for void methods too.
                call(10, data -> {
                    data.writeInt(state);
                    data.writeInt(systemState);
                }, reply -> null);
            }

            public void setPowerState(int state, int powerState) throws RemoteException {
                call(11, data -> {
                    data.writeInt(state);
                    data.writeInt(powerState);
                }, reply -> null);
            }

            public boolean setSystemConfigInfo(String config, int code) throws RemoteException {
                // String first, then int, matching the read order in Stub case 12.
                return call(12, data -> {
                    data.writeString(config);
                    data.writeInt(code);
                }, Parcel::readBoolean);
            }
        }
    }
}
