/*
 * Notified by MediaScannerProxy whenever its scanner service binding connects or drops.
 */
package com.vallanix.proxy.infrastructure.service;

/**
 * 服务连接状态监听
 */
public interface ServiceConnectListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
