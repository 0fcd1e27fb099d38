/*
 * A plain mutable holder for a song, with no constructor arguments. Every field starts as null,
 * zero or 0L and stays so until its setter is called. It defines no equals or hashCode, so two
 * objects for the same track compare by identity only.
 */
package com.calderio.colorful.beans;

/**
 * One song of the music list: a local track found by MusicScanUtil in the media store.
 */
public class Music {

    /**
     * Where the song comes from.
     */
    public enum Type {
        LOCAL,
        ONLINE
    }

    /**
     * Nothing here checks this value, so 0 is both the default and a possible set id.
     */
    private long id;
    /**
     * Stays null until setType is called; no default of LOCAL is applied.
     */
    private Type type;
    private String title;
    private String artist;
    private String album;
    /**
     * Length in milliseconds.
     */
    private long duration;
    /**
     * File path, given to MediaPlayer.setDataSource.
     */
    private String path;
    /**
     * Kept separately from path, so the class does not ensure that the two agree.
     */
    private String fileName;
    /**
     * Stored as given; no unit conversion happens here.
     */
    private long fileSize;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
