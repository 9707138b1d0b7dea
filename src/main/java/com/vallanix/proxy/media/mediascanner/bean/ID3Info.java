/*
 * Tag fields read for one song, all fixed at construction and returned unchanged by the getters;
 * every field is text except the duration.
 */
package com.vallanix.proxy.media.mediascanner.bean;

/**
 * 歌曲ID3信息
 */
public class ID3Info {
    private final String title;
    private final String artist;
    private final String album;
    private final String composer;
    private final String genre;
    /**
     * Kept as text, not a number, so callers that sort or compare by track must parse it
     * themselves.
     */
    private final String trackNumber;
    private final long duration;    //毫秒

    /**
     * Five of the first six arguments are Strings, so swapping any of them still compiles; callers
     * must keep this exact order.
     */
    public ID3Info(String title, String artist, String album, String composer, String genre,
                   String trackNumber, long duration) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.composer = composer;
        this.genre = genre;
        this.trackNumber = trackNumber;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getComposer() {
        return composer;
    }

    public String getGenre() {
        return genre;
    }

    public String getTrackNumber() {
        return trackNumber;
    }

    public long getDuration() {
        return duration;
    }
}
