/*
 * Keeps playlists and their song links in a local SQLite database named playlists.db. Callers
 * construct it, call one or more methods and then close it; each method opens the database on
 * demand through the readable or writable getter. Songs are linked by MediaStore id in
 * playlist_track, which removePlayList clears before deleting the playlist row.
 */
package com.elsadex.ahmedchiba.dals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elsadex.ahmedchiba.models.Playlist;

import java.util.ArrayList;

/**
 * The app's SQLite store of playlists and of the songs in each
 */
public class PlaylistDal extends SQLiteOpenHelper {

    public PlaylistDal(Context context) {
        super(context, "playlists.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        // No key or unique rule here, so adding the same song to a playlist twice stores two rows.
        db.execSQL("CREATE TABLE playlist_track (playlist_id INTEGER NOT NULL, track_id INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * @return all playlists, in id order
     */
    public ArrayList<Playlist> getPlayLists() {
        ArrayList<Playlist> playlists = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("playlist", new String[]{"id", "name"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            playlists.add(new Playlist(cursor.getLong(0), cursor.getString(1)));
        }
        cursor.close();
        return playlists;
    }

    public long addPlayList(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Returns the new row id, which the AUTOINCREMENT key makes 1, 2 and so on, or -1 if the
        // insert fails.
        return getWritableDatabase().insert("playlist", null, values);
    }

    public int renamePlayList(long id, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Returns the number of rows changed, 0 when no playlist has that id.
        return getWritableDatabase().update("playlist", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * @return how many playlists were deleted; their songs go with them
     */
    public int removePlayList(long id) {
        String[] args = {String.valueOf(id)};
        // Link rows go first, so no songs stay tied to a deleted id.
        getWritableDatabase().delete("playlist_track", "playlist_id = ?", args);
        return getWritableDatabase().delete("playlist", "id = ?", args);
    }

    public long addTrackToPlayList(long playlistId, long trackId) {
        ContentValues values = new ContentValues();
        values.put("playlist_id", playlistId);
        values.put("track_id", trackId);
        return getWritableDatabase().insert("playlist_track", null, values);
    }
}
