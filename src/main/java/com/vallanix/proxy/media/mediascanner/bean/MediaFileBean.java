/*
 * Immutable result row for media listings: a path, a display name and the MEDIA_TYPE saying what
 * kind of entry it is, all set once.
 */
package com.vallanix.proxy.media.mediascanner.bean;

import com.vallanix.proxy.media.mediascanner.interfaces.IMediaScannerInterface.MEDIA_TYPE;

/**
 * 媒体文件或文件夹；艺术家、专辑只有名称，路径为null
 */
public class MediaFileBean {
    private final String path;
    private final String name;
    private final MEDIA_TYPE type;

    public MediaFileBean(String path, String name, MEDIA_TYPE type) {
        this.path = path;
        this.name = name;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public MEDIA_TYPE getType() {
        return type;
    }
}
