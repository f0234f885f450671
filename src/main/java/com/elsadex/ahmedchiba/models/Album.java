package com.elsadex.ahmedchiba.models;

/**
 * Album model
 */
public class Album {
    /**
     * Set only by the constructor. albumArt is null when the song row had no album id.
     */
    private String title;
    private String artist;
    private String albumArt;

    /**
     * @param title
     * @param artist
     * @param albumArt URI string of the album's art, or null
     */
    public Album(String title, String artist, String albumArt) {
        this.title = title;
        this.artist = artist;
        this.albumArt = albumArt;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbumArt() {
        return albumArt;
    }
}
