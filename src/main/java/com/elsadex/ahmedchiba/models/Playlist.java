/*
 * Carries a stored playlist's id and name; it is parcelable so dialogs can receive it in their
 * arguments.
 */
package com.elsadex.ahmedchiba.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Playlist model
 */
public class Playlist implements Parcelable {
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        public Playlist createFromParcel(Parcel in) {
            // Reads id then name, the order writeToParcel writes them.
            return new Playlist(in.readLong(), in.readString());
        }

        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
    private long id;
    private String name;
    /**
     * A tick in the select dialog; it is not parcelled, so a Playlist read back from a parcel
     * starts unchecked.
     */
    private boolean checked;

    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }
}
