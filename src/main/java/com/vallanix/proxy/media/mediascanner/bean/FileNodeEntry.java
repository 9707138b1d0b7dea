/*
 * Immutable entry for one node in a file browser, holding a path, a display name and a folder flag
 * that are set once and then only read.
 */
package com.vallanix.proxy.media.mediascanner.bean;

/**
 * 浏览器中的一个文件或文件夹
 */
public class FileNodeEntry {
    private final String path;
    private final String name;
    private final boolean folder;

    public FileNodeEntry(String path, String name, boolean folder) {
        this.path = path;
        this.name = name;
        this.folder = folder;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean isFolder() {
        return folder;
    }
}
