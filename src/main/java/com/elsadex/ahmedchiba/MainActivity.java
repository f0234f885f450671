/*
 * Lists the device's music as tracks, a queue, albums and artists, plus the app's stored
 * playlists, all on one screen. Music is read only once storage access is granted, either at once
 * in onCreate or later in the permission callback; load then fills every list and ends by calling
 * loadPlaylists. The playlists field and its adapter share one list, so loadPlaylists refills it
 * in place. The prompt dialog's fragment result under constants.COMMON_KEY triggers that refill
 * after a playlist is added or renamed.
 */
package com.elsadex.ahmedchiba;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import com.elsadex.ahmedchiba.adapter.AlbumAdapter;
import com.elsadex.ahmedchiba.adapter.ArtistAdapter;
import com.elsadex.ahmedchiba.adapter.PlaylistAdapter;
import com.elsadex.ahmedchiba.adapter.TrackAdapter;
import com.elsadex.ahmedchiba.adapter.TrackInQueueAdapter;
import com.elsadex.ahmedchiba.conf.constants;
import com.elsadex.ahmedchiba.dals.PlaylistDal;
import com.elsadex.ahmedchiba.fragments.CustomPromptDialogFragment;
import com.elsadex.ahmedchiba.models.Album;
import com.elsadex.ahmedchiba.models.Artist;
import com.elsadex.ahmedchiba.models.Playlist;
import com.elsadex.ahmedchiba.models.Track;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The one screen: tracks, queue, albums, artists and playlists
 */
public class MainActivity extends FragmentActivity {

    /**
     * Backing list of playlistAdapter; it is cleared and refilled, never replaced, so the adapter
     * keeps seeing the same instance.
     */
    private ArrayList<Playlist> playlists = new ArrayList<>();
    private PlaylistAdapter playlistAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set by CustomPromptDialogFragment after it stores a playlist
        getSupportFragmentManager().setFragmentResultListener(constants.COMMON_KEY, this, new FragmentResultListener() {
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                loadPlaylists();
            }
        });
        findViewById(R.id.new_playlist).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new CustomPromptDialogFragment().show(getSupportFragmentManager(), "dialog");
            }
        });

        // With access already granted the lists fill now; otherwise they stay without adapters
        // until onRequestPermissionsResult reports a grant.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and requestCode is not looked at; a denial leaves every
        // list without an adapter.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    private void load() {
        ArrayList<Track> tracks = new ArrayList<>();
        ArrayList<Album> albums = new ArrayList<>();
        ArrayList<Artist> artists = new ArrayList<>();
        HashSet<String> albumNames = new HashSet<>();
        HashSet<String> artistNames = new HashSet<>();

        // Only rows flagged as music are read, in the provider's default order, and that order
        // carries into every list built below.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
            String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            int albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);

            tracks.add(new Track(id, title, artist));
            // HashSet.add returns false for a name already seen, so each album name yields one
            // Album built from its first track: songs One and Two on album First by Ann and Three
            // on Second by Bob give three tracks but two albums.
            if (albumNames.add(album)) {
                // A null album id gives a null art URI; otherwise the id is appended to the album
                // art content path.
                String albumArt = cursor.isNull(albumIdColumn) ? null : "content://media/external/audio/albumart/" + cursor.getLong(albumIdColumn);
                albums.add(new Album(album, artist, albumArt));
            }
            // Artists are deduplicated the same way, by exact name.
            if (artistNames.add(artist)) {
                artists.add(new Artist(artist));
            }
        }
        cursor.close();

        ((ListView) findViewById(R.id.tracks)).setAdapter(new TrackAdapter(this, R.layout.track_item, tracks, getSupportFragmentManager()));
        // A shallow copy: the queue can shrink on its own while its Track objects, and their
        // selected flags, are shared with the tracks list.
        final ArrayList<Track> queue = new ArrayList<>(tracks);
        final TrackInQueueAdapter queueAdapter = new TrackInQueueAdapter(this, R.layout.track_item, queue, getSupportFragmentManager());
        ListView queueView = findViewById(R.id.queue);
        queueView.setAdapter(queueAdapter);
        queueView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Compares by identity so exactly one track, the tapped one, ends up selected and
                // all others are cleared; the redraw then shows the change.
                for (Track track : queue) {
                    track.setSelected(track == queue.get(position));
                }
                queueAdapter.notifyDataSetChanged();
            }
        });
        ((ListView) findViewById(R.id.albums)).setAdapter(new AlbumAdapter(this, R.layout.album_item, albums));
        ((ListView) findViewById(R.id.artists)).setAdapter(new ArtistAdapter(this, R.layout.artist_item, artists));
        playlistAdapter = new PlaylistAdapter(this, R.layout.playlist_item, playlists, getSupportFragmentManager());
        ((ListView) findViewById(R.id.playlists)).setAdapter(playlistAdapter);
        // Runs after playlistAdapter exists, so the refresh has an adapter to notify.
        loadPlaylists();
    }

    private void loadPlaylists() {
        PlaylistDal playlistDal = new PlaylistDal(this);
        // Reuses the list instance the adapter holds, then notifies it so the rows redraw.
        playlists.clear();
        playlists.addAll(playlistDal.getPlayLists());
        playlistDal.close();
        playlistAdapter.notifyDataSetChanged();
    }
}
