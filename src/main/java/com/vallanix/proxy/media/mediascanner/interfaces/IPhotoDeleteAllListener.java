/*
 * Reports progress of deleting all images, moving from IDLE through DELETING to FINISH.
 */
package com.vallanix.proxy.media.mediascanner.interfaces;

/**
 * 删除全部图片的状态监听
 */
public interface IPhotoDeleteAllListener {
    enum STATE {
        IDLE,
        DELETING,
        FINISH
    }

    void onDeleteStateChanged(STATE state);
}
