/*
 * Runs the app's features end to end under Robolectric, with songs in the shadow media provider
 * and playlists in the real SQLite helper. song and start prepare data before the activity exists,
 * since load reads everything once. The helpers then drive the UI by choosing spinner entries and
 * pressing dialog buttons, idling the main looper so posted clicks, dialogs and fragment results
 * run. Assertions check visible rows, toasts, the latest dialog and row counts in the provider or
 * the database.
 */
package com.elsadex.ahmedchiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsadex.ahmedchiba.dals.PlaylistDal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's jobs, run from MainActivity over Robolectric's media provider and SQLite
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {

    /**
     * Set by start, or directly when a test needs the permission request path.
     */
    private MainActivity activity;

    /**
     * IS_MUSIC is 1 so load's filter keeps the row; the returned URI ends in the MediaStore id a
     * Track carries.
     */
    private Uri song(String title, String artist, String album) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Playlists are stored before the activity starts so load shows them; tests count on the first
     * name getting id 1 and the second id 2.
     */
    private void start(String... playlists) {
        PlaylistDal playlistDal = new PlaylistDal(RuntimeEnvironment.getApplication());
        for (String name : playlists) {
            playlistDal.addPlayList(name);
        }
        playlistDal.close();
        // Granting first makes onCreate call load directly instead of requesting access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
    }

    private ListView list(int id) {
        return activity.findViewById(id);
    }

    /**
     * Reads a visible row's text; the tall h2000dp screen lets every row be laid out, so
     * getChildAt reaches them all.
     */
    private String text(int listId, int row, int viewId) {
        return ((TextView) list(listId).getChildAt(row).findViewById(viewId)).getText().toString();
    }

    /**
     * Picks a row menu entry and returns the dialog it opens, if any
     */
    private AlertDialog menu(int listId, int row, int entry) {
        ((Spinner) list(listId).getChildAt(row).findViewById(R.id.menu_spinner)).setSelection(entry);
        // The selection listener runs from posted work, so idling lets it open any dialog.
        ShadowLooper.idleMainLooper();
        // If the entry opens no dialog, this may be an earlier one or null.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types into the dialog's single EditText, then confirms.
     */
    private void prompt(AlertDialog dialog, String name) {
        ((EditText) shadowOf(dialog).getView()).setText(name);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private AlertDialog newPlaylist() {
        activity.findViewById(R.id.new_playlist).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * A non-null uri counts provider rows matching selection; a null uri treats selection as raw
     * SQL on playlists.db.
     */
    private int count(Uri uri, String selection, String... args) {
        PlaylistDal playlistDal = new PlaylistDal(activity);
        Cursor cursor = uri != null ? activity.getContentResolver().query(uri, null, selection, args, null)
                : playlistDal.getReadableDatabase().rawQuery(selection, args);
        int count = cursor.getCount();
        cursor.close();
        playlistDal.close();
        return count;
    }

    /**
     * Without a grant the first start requests storage and sets no adapter; after the grant the
     * three songs give three track and queue rows but two albums and two artists, as First and Ann
     * repeat.
     */
    @Test
    public void startAsksForStorageThenShowsSongsAlbumsAndArtists() {
        song("One", "Ann", "First");
        song("Two", "Ann", "First");
        song("Three", "Bob", "Second");
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(list(R.id.tracks).getAdapter());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        assertEquals(3, list(R.id.tracks).getChildCount());
        assertEquals("Three", text(R.id.tracks, 2, R.id.title));
        assertEquals("Bob", text(R.id.tracks, 2, R.id.artist));
        assertEquals("Two", text(R.id.queue, 1, R.id.title));
        assertEquals(2, list(R.id.albums).getChildCount());
        assertEquals("Second", text(R.id.albums, 1, R.id.title));
        assertEquals("Bob", text(R.id.albums, 1, R.id.artistName));
        ImageView art = list(R.id.albums).getChildAt(0).findViewById(R.id.albumArt);
        assertEquals(R.drawable.ic_album, shadowOf(art.getDrawable()).getCreatedFromResId());
        assertEquals(2, list(R.id.artists).getChildCount());
        assertEquals("Bob", text(R.id.artists, 1, R.id.artistName));
    }

    @Test
    public void tappingQueueRowHighlightsOnlyIt() {
        song("One", "Ann", "First");
        song("Two", "Ann", "First");
        start();
        ListView queue = list(R.id.queue);
        // Tapping queue row 1 colours its title yellow while row 0 keeps the title_item colour.
        queue.performItemClick(queue.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();

        TextView selected = queue.getChildAt(1).findViewById(R.id.title);
        TextView other = queue.getChildAt(0).findViewById(R.id.title);
        assertEquals(activity.getColor(R.color.yellow), selected.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.title_item), other.getCurrentTextColor());
    }

    @Test
    public void rowMenuHidesPlaceholderAndLabel() {
        song("One", "Ann", "First");
        start();
        Spinner spinner = list(R.id.tracks).getChildAt(0).findViewById(R.id.menu_spinner);

        // Entry 0 is a placeholder: blank when selected and GONE in the dropdown, so entry 1,
        // Delete, is the first real choice.
        assertEquals("", ((TextView) spinner.getSelectedView()).getText().toString());
        assertEquals(View.GONE, spinner.getAdapter().getDropDownView(0, null, spinner).getVisibility());
        assertEquals("Delete", ((TextView) spinner.getAdapter().getDropDownView(1, null, spinner)).getText().toString());
    }

    @Test
    public void newPlaylistIsStoredAndShownButNotWithAnEmptyName() {
        start();
        // A name of spaces is trimmed to nothing and stores no playlist; Road is then stored and
        // shown after the fragment result reloads the list.
        prompt(newPlaylist(), "  ");
        assertEquals(0, list(R.id.playlists).getAdapter().getCount());

        prompt(newPlaylist(), "Road");
        assertEquals("Road", text(R.id.playlists, 0, R.id.name));
        assertEquals(1, count(null, "SELECT * FROM playlist WHERE name = ?", "Road"));
    }

    @Test
    public void renamePlaylistFromRowMenu() {
        start("Old");
        // Entry 1 of a playlist row opens the prompt filled with the current name.
        AlertDialog dialog = menu(R.id.playlists, 0, 1);
        assertEquals("Old", ((EditText) shadowOf(dialog).getView()).getText().toString());
        prompt(dialog, "New");

        assertEquals("New", text(R.id.playlists, 0, R.id.name));
        assertEquals(1, count(null, "SELECT * FROM playlist WHERE name = ?", "New"));
    }

    @Test
    public void deletePlaylistFromRowMenu() {
        song("One", "Ann", "First");
        start("Road", "Home");
        // Links track id 1 to Road, id 1, so the delete must also clear playlist_track.
        new PlaylistDal(activity).addTrackToPlayList(1, 1);
        // Entry 2 asks for confirmation; OK removes Road from the list and the database and toasts
        // its name.
        press(menu(R.id.playlists, 0, 2), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, list(R.id.playlists).getAdapter().getCount());
        assertEquals("Home", text(R.id.playlists, 0, R.id.name));
        assertEquals("Road deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(null, "SELECT * FROM playlist_track"));
    }

    @Test
    public void deleteSongFromQueueOnlyWhenConfirmed() {
        song("One", "Ann", "First");
        Uri two = song("Two", "Bob", "Second");
        start();
        // Cancel on the delete confirmation leaves both the queue row and the provider row; OK
        // removes both and toasts.
        press(menu(R.id.queue, 1, 1), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list(R.id.queue).getAdapter().getCount());
        assertEquals(1, count(two, null));

        press(menu(R.id.queue, 1, 1), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list(R.id.queue).getAdapter().getCount());
        assertEquals(0, count(two, null));
        assertEquals("Two deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setRingtoneFromTrackMenuOnceSettingsMayBeWritten() {
        song("One", "Ann", "First");
        Uri two = song("Two", "Bob", "Second");
        start();
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // MODE_ERRORED makes Settings.System.canWrite false, so entry 2 opens the write-settings
        // screen and leaves the ringtone unset; once allowed, the same entry sets it to the song's
        // URI.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        menu(R.id.tracks, 1, 2);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        menu(R.id.tracks, 1, 2);
        assertEquals(two, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void addSongToCheckedPlaylistsOnly() {
        song("One", "Ann", "First");
        Uri two = song("Two", "Bob", "Second");
        start("Road", "Home");
        AlertDialog dialog = menu(R.id.tracks, 1, 3);
        ListView playlists = (ListView) shadowOf(dialog).getView();
        // Ticks only row 1, Home with id 2, so exactly one link row results.
        playlists.performItemClick(playlists.getChildAt(1), 1, 2);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // The track id is the last segment of the inserted song's URI.
        String id = String.valueOf(ContentUris.parseId(two));
        assertEquals(1, count(null, "SELECT * FROM playlist_track WHERE playlist_id = 2 AND track_id = ?", id));
        // Counting all links confirms Road got none.
        assertEquals(1, count(null, "SELECT * FROM playlist_track"));
    }
}
