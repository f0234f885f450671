/*
 * Shows playlists as rows with a name, an optional checkbox that mirrors each playlist's checked
 * flag, and an optional spinner menu per row. getView tags each spinner with its row position and
 * makes this adapter its listener. onItemSelected reads that tag back to find the playlist. Menu
 * entry 1 opens a CustomPromptDialogFragment carrying the playlist, and entry 2 asks for
 * confirmation before deleting. A confirmed delete goes through PlaylistDal and, only when that
 * returns non-zero, drops the playlist from the shared list and refreshes the rows. The spinner is
 * reset to its placeholder entry after each choice.
 */
package com.elsadex.ahmedchiba.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.elsadex.ahmedchiba.R;
import com.elsadex.ahmedchiba.conf.constants;
import com.elsadex.ahmedchiba.dals.PlaylistDal;
import com.elsadex.ahmedchiba.fragments.CustomPromptDialogFragment;
import com.elsadex.ahmedchiba.models.Playlist;

import java.util.ArrayList;

/**
 * Playlist array adapter
 */
public class PlaylistAdapter extends ArrayAdapter<Playlist> implements AdapterView.OnItemSelectedListener {
    Typeface myTypeface;
    TextView thank;
    private Context context;
    private int itemLayoutResource;
    /**
     * Holds only the spinner of the most recently bound row; menu actions find their row through
     * each spinner's tag instead.
     */
    private Spinner spinner;
    /**
     * Same list object given to ArrayAdapter, so removing from it here changes what getItem and
     * getCount return after notifyDataSetChanged.
     */
    private ArrayList<Playlist> playlists;
    private FragmentManager fragmentManager;


    /**
     * The constructor
     *
     * @param context
     * @param layoutResource
     * @param playlists
     * @param fm
     */
    public PlaylistAdapter(Context context, int layoutResource, ArrayList<Playlist> playlists, FragmentManager fm) {
        super(context, layoutResource, playlists);
        this.itemLayoutResource = layoutResource;
        this.context = context;
        this.playlists = playlists;
        this.fragmentManager = fm;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // create a view for one item in the list
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(itemLayoutResource, null);
        }

        Playlist playlist = getItem(position);

        ((TextView) convertView.findViewById(R.id.name)).setText(playlist.getName());

        spinner = convertView.findViewById(R.id.menu_spinner);

        if (null != spinner) {

            // The position tag lets onItemSelected find the playlist; a reused row gets its new
            // position here, replacing the old one.
            spinner.setTag(position);

            String[] values = context.getResources().getStringArray(R.array.playlist_menu);
            // Entry 0 of playlist_menu is hidden by DropdownMenuAdapter as a placeholder, so the
            // actions handled below start at entry 1.
            DropdownMenuAdapter adapter = new DropdownMenuAdapter(context, android.R.layout.simple_list_item_1, values);
            adapter.setDropDownViewResource(R.layout.dropdown_menu_item_layout);

            spinner.setAdapter(adapter);
            // Binding alone runs no action: a selection callback at position 0 falls through to
            // the default branch.
            spinner.setOnItemSelectedListener(this);
        }

        CheckBox checkBox = convertView.findViewById(R.id.cbox);

        if (null != checkBox) {
            // Both branches set the box, so a reused row never keeps the previous playlist's
            // checked state.
            if (playlist.getChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }


        return convertView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

        // Reads back the boxed position set in getView; for example, the spinner in the third row
        // carries 2 and acts on playlists.get(2).
        final int index = (int) adapterView.getTag();

        switch (pos) {
            case 1:
                Bundle args = new Bundle();
                args.putParcelable(constants.COMMON_KEY, playlists.get(index));
                CustomPromptDialogFragment editNameDialog = new CustomPromptDialogFragment();
                editNameDialog.setArguments(args);
                editNameDialog.show(fragmentManager, "dialog");
                break;
            case 2:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getResources().getString(R.string.confirm_delete_playlist_msg));
                builder.setPositiveButton(context.getResources().getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        PlaylistDal playlistDal = new PlaylistDal(context);
                        Playlist playlist = playlists.get(index);

                        long res = playlistDal.removePlayList(playlist.getId());
                        // A result of 0 from removePlayList counts as failure: no toast is shown,
                        // and the list and rows stay as they were.
                        if (res != 0) {
                            // The toast duration is parsed from a string resource, so that
                            // resource must hold an integer.
                            Toast.makeText(context, playlist.getName() + " " + context.getResources().getString(R.string.file_deleted_result_msg), Integer.parseInt(context.getResources().getString(R.string.toast_time_out))).show();
                            playlists.remove(index);
                            notifyDataSetChanged();
                        }
                        // The DAL is closed whether or not the delete worked.
                        playlistDal.close();
                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

                break;
            default:
                break;


        }
        // Going back to the hidden entry 0 lets the same action be chosen again on this row; that
        // selection lands in the default branch and does nothing.
        adapterView.setSelection(0);
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
