/*
 * A Binder that is itself the callback interface, so asBinder hands back this object for passing
 * over IPC.
 */
package com.vallanix.proxy.system.aaop_systemservice;

/**
 * 服务端注册到AAOP系统服务时所用的回调binder
 */
public class AAOP_SystemServiceBase extends android.os.Binder implements IAAOP_SystemServiceCallBack {
    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
