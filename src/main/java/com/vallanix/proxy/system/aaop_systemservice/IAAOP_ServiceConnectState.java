/*
 * Told true on connection, false when connecting fails or the service dies.
 */
package com.vallanix.proxy.system.aaop_systemservice;

/**
 * AAOP系统服务连接状态回调
 */
public interface IAAOP_ServiceConnectState {
    void onServiceConnectState(boolean connected);
}
