/*
 * Receives each scan state change together with a Bundle of details, such as the current total
 * count of scanned files.
 */
package com.vallanix.proxy.media.mediascanner.interfaces;

import android.os.Bundle;

import com.vallanix.proxy.media.mediascanner.interfaces.IMediaScannerInterface.SCAN_STATE;

/**
 * 扫描状态变化回调
 */
public interface IFilesStateChanged {
    void onFilesStateChanged(SCAN_STATE state, Bundle info);
}
