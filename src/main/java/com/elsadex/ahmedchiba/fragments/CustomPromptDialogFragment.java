/*
 * Builds an alert dialog around a single text field whose mode depends on its arguments. Null
 * arguments, or no Playlist under the key, give an empty field and an add. A Playlist given there
 * fills the field and turns OK into a rename of that id. After a successful store the empty result
 * lets the host refresh, and MainActivity reloads its playlists on it.
 */
package com.elsadex.ahmedchiba.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elsadex.ahmedchiba.R;
import com.elsadex.ahmedchiba.conf.constants;
import com.elsadex.ahmedchiba.dals.PlaylistDal;
import com.elsadex.ahmedchiba.models.Playlist;

/**
 * Prompt for a playlist's name: renames the Playlist under constants.COMMON_KEY, or adds a new one
 * when there is none. Sets the fragment result constants.COMMON_KEY after a store.
 */
public class CustomPromptDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Playlist playlist = getArguments() == null ? null : getArguments().getParcelable(constants.COMMON_KEY);
        final EditText input = new EditText(getActivity());
        if (playlist != null) {
            input.setText(playlist.getName());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(input);
        builder.setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Surrounding spaces are trimmed, so a name of only spaces is empty and nothing is
                // stored or signalled.
                String name = input.getText().toString().trim();
                if (name.isEmpty()) {
                    return;
                }
                PlaylistDal playlistDal = new PlaylistDal(getActivity());
                if (playlist != null) {
                    playlistDal.renamePlayList(playlist.getId(), name);
                } else {
                    playlistDal.addPlayList(name);
                }
                playlistDal.close();
                // Sent only after the store and close, so a listener that reloads reads the new
                // name.
                getParentFragmentManager().setFragmentResult(constants.COMMON_KEY, new Bundle());
            }
        });
        builder.setNegativeButton(R.string.cancel_label, null);
        return builder.create();
    }
}
