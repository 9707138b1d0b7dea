package com.vallanix.proxy.system.aaop_systemservice;

import com.vallanix.proxy.system.aaop_systemservice.bean.AAOP_ServiceInfoEntry;

/**
 * Enum-typed values used by AAOP_SystemServiceManager appear in this contract as plain ints,
 * including the status, power state, config id and service id.
 */
public interface IAAOP_SystemServiceManagerInterface extends android.os.IInterface {

    boolean registerService(IAAOP_SystemServiceCallBack systemServiceBase, AAOP_ServiceInfoEntry info) throws android.os.RemoteException;

    int getSystemState() throws android.os.RemoteException;

    int getPowerState() throws android.os.RemoteException;

    /**
     * The method is spelled getSystmeConfigInfo. Implementers and callers must match that spelling
     * exactly.
     */
    String getSystmeConfigInfo(int code) throws android.os.RemoteException;

    int getOffLineConfigInfo(String msg) throws android.os.RemoteException;

    boolean setScreenState(int msg) throws android.os.RemoteException;

    boolean initFinish(int id) throws android.os.RemoteException;

    boolean sendErrorInfo(int id, String ErrorMsg) throws android.os.RemoteException;

    boolean unRegisterService(int id) throws android.os.RemoteException;

    boolean updataRelyList(AAOP_ServiceInfoEntry info) throws android.os.RemoteException;

    void setSystemState(int state, int systemState) throws android.os.RemoteException;

    void setPowerState(int state, int powerState) throws android.os.RemoteException;

    /**
     * Every Stub member throws RuntimeException, so asInterface, asBinder and onTransact cannot be
     * used as written.
     */
    abstract class Stub extends android.os.Binder implements IAAOP_SystemServiceManagerInterface{

        public Stub(){
            throw new RuntimeException("Stub!");
        }

        public static IAAOP_SystemServiceManagerInterface asInterface(android.os.IBinder obj){
            throw new RuntimeException("Stub!");
        }
        @Override
        public android.os.IBinder asBinder(){
            throw new RuntimeException("Stub!");
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException{
            throw new RuntimeException("Stub!");
        }
    }
}
