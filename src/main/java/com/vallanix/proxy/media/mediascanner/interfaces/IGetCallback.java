/*
 * Receives a list result whose element type is unchecked, so callers cast each entry.
 */
package com.vallanix.proxy.media.mediascanner.interfaces;

import java.util.ArrayList;

/**
 * 列表查询结果回调
 */
public interface IGetCallback {
    void onResult(ArrayList<?> result);
}
