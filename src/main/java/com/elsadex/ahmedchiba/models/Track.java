/*
 * Holds a MediaStore song's id, title and artist; the id is what deletion, ringtone and playlist
 * links use. It is parcelable so dialogs can take it in their arguments, while its two flags stay
 * in memory only.
 */
package com.elsadex.ahmedchiba.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Track model: a song of the device's MediaStore
 */
public class Track implements Parcelable {
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        public Track createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: id, title, artist.
            return new Track(in.readLong(), in.readString(), in.readString());
        }

        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
    private long id;
    private String title;
    private String artist;
    private boolean checked;
    /**
     * True for the one queue track last tapped; like checked, it is lost in a parcel.
     */
    private boolean selected;

    /**
     * @param id     MediaStore id
     * @param title
     * @param artist
     */
    public Track(long id, String title, String artist) {
        this.id = id;
        this.title = title;
        this.artist = artist;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public boolean getChecked() {
        return checked;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
    }
}
