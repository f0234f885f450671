/*
 * Lets the user tick playlists and links one song to each ticked one. It reads the Track from its
 * arguments and loads all playlists into a PlaylistAdapter over the select_playlist_item layout.
 * Row taps toggle checked flags, and on OK one playlist_track row is written per ticked playlist
 * before a toast is shown.
 */
package com.elsadex.ahmedchiba.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elsadex.ahmedchiba.R;
import com.elsadex.ahmedchiba.adapter.PlaylistAdapter;
import com.elsadex.ahmedchiba.conf.constants;
import com.elsadex.ahmedchiba.dals.PlaylistDal;
import com.elsadex.ahmedchiba.models.Playlist;
import com.elsadex.ahmedchiba.models.Track;

import java.util.ArrayList;

/**
 * Adds the Track under constants.TRACK_INDEX_KEY to the playlists checked in the list
 */
public class CustomSelectPlaylistDialogFragment extends DialogFragment {

    /**
     * Sets no arguments; the caller must add the Track under constants.TRACK_INDEX_KEY before
     * showing, as onCreateDialog reads them without a null check.
     */
    public static CustomSelectPlaylistDialogFragment newInstance() {
        return new CustomSelectPlaylistDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Track track = getArguments().getParcelable(constants.TRACK_INDEX_KEY);
        // The helper is closed right after loading and used again on OK; SQLiteOpenHelper opens
        // the database anew on the next getter call.
        final PlaylistDal playlistDal = new PlaylistDal(getActivity());
        // Loaded fresh for each dialog, so every playlist starts unchecked.
        final ArrayList<Playlist> playlists = playlistDal.getPlayLists();
        playlistDal.close();

        final PlaylistAdapter adapter = new PlaylistAdapter(getActivity(), R.layout.select_playlist_item, playlists, getParentFragmentManager());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Flips the flag on the shared list entry, then redraws so the row shows it.
                playlists.get(position).setChecked(!playlists.get(position).getChecked());
                adapter.notifyDataSetChanged();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(listView);
        builder.setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // With nothing ticked no row is written, yet the toast below still appears.
                for (Playlist playlist : playlists) {
                    if (playlist.getChecked()) {
                        playlistDal.addTrackToPlayList(playlist.getId(), track.getId());
                    }
                }
                playlistDal.close();
                String msg = track.getTitle() + " " + getResources().getString(R.string.track_added_msg);
                Toast.makeText(getActivity(), msg, Integer.parseInt(getResources().getString(R.string.toast_time_out))).show();
            }
        });
        builder.setNegativeButton(R.string.cancel_label, null);
        return builder.create();
    }
}
