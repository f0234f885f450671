/*
 * Holds a single artist name, one per distinct name in the media store.
 */
package com.elsadex.ahmedchiba.models;

/**
 * Artist model
 */
public class Artist {
    private String artist;

    public Artist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }
}
