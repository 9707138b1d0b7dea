package com.vallanix.proxy.system.aaop_systemservice;

/**
 * 注册到AAOP系统服务的回调，以其binder传递
 */
public interface IAAOP_SystemServiceCallBack extends android.os.IInterface {
}
