package com.elsadex.ahmedchiba.conf;

/**
 * Keys shared by the adapters and the dialogs
 */
public class constants {
    /**
     * Used both as the fragment result key and as the argument key for the Playlist in the prompt
     * dialog.
     */
    public static final String COMMON_KEY = "common";
    /**
     * Holds a Track parcelable.
     */
    public static final String TRACK_INDEX_KEY = "track_index";
}
