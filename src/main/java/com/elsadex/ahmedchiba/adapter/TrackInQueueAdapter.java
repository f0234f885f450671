/*
 * Shows tracks as rows with title and artist and an optional spinner menu per row. A row whose
 * track reports itself selected gets yellow text and a selected-item background. getView tags each
 * spinner with its row position and registers this adapter as listener, and onItemSelected reads
 * the tag to pick the track. Entry 1 confirms and then deletes via Ultils.removeTrack, entry 2
 * calls Ultils.setRingtone, and entry 3 opens CustomSelectPlaylistDialogFragment with the track.
 * Deleting edits the list ArrayAdapter reads, so the row disappears after notifyDataSetChanged.
 * The spinner returns to its placeholder after each choice.
 */
package com.elsadex.ahmedchiba.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.elsadex.ahmedchiba.R;
import com.elsadex.ahmedchiba.business.Ultils;
import com.elsadex.ahmedchiba.conf.constants;
import com.elsadex.ahmedchiba.fragments.CustomSelectPlaylistDialogFragment;
import com.elsadex.ahmedchiba.models.Track;

import java.util.ArrayList;

/**
 * Track In Queue Adapter
 */
public class TrackInQueueAdapter extends ArrayAdapter<Track> implements AdapterView.OnItemSelectedListener {

    String[] menus;
    Spinner spinner;
    FragmentManager fragmentManager;
    private Context context;
    private int itemLayoutResource;
    /**
     * Same list object passed to ArrayAdapter, so removals done in the menu handler change what
     * getItem and getCount return.
     */
    private ArrayList<Track> tracks;

    /**
     * @param context
     * @param layoutResource
     * @param tracks
     * @param fm
     */
    public TrackInQueueAdapter(Context context, int layoutResource, ArrayList<Track> tracks, FragmentManager fm) {
        super(context, layoutResource, tracks);
        this.itemLayoutResource = layoutResource;
        this.context = context;
        this.tracks = tracks;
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

        Track track = getItem(position);

        // The title and artist views are kept in locals because the highlight step below recolors
        // them.
        TextView titleView = convertView.findViewById(R.id.title);
        titleView.setText(track.getTitle());
        TextView artistView = convertView.findViewById(R.id.artist);
        artistView.setText(track.getArtist());

        spinner = convertView.findViewById(R.id.menu_spinner);
        if (null != spinner) {
            // Tagging with the current position lets onItemSelected map this spinner back to its
            // track, even after the row is reused.
            spinner.setTag(position);
            menus = context.getResources().getStringArray(R.array.track_menu);
            DropdownMenuAdapter adapter = new DropdownMenuAdapter(context, android.R.layout.simple_list_item_1, menus);
            adapter.setDropDownViewResource(R.layout.dropdown_menu_item_layout);
            spinner.setAdapter(adapter);
            // A selection callback for position 0 hits the default branch, so binding the menu
            // never triggers an action by itself.
            spinner.setOnItemSelectedListener(this);
        }

        // Both branches set text colors and background, so a reused row never keeps another
        // track's highlight; when a selected row's view is reused for an unselected track, the
        // else branch restores item colors and a transparent background.
        if (track.getSelected()) {
            titleView.setTextColor(convertView.getResources().getColor(R.color.yellow));
            artistView.setTextColor(convertView.getResources().getColor(R.color.yellow));
            convertView.setBackgroundColor(convertView.getResources().getColor(R.color.selected_item));
        } else {
            titleView.setTextColor(convertView.getResources().getColor(R.color.title_item));
            artistView.setTextColor(convertView.getResources().getColor(R.color.artist_title_item));
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }


        return convertView;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

        // The boxed position stored in getView; for example, a spinner tagged 0 acts on the first
        // track in the list.
        final int index = (int) adapterView.getTag();


        switch (pos) {
            case 1:
                String msgDelete = context.getResources().getString(R.string.confirm_delete_audio_msg);
                String positiveLabel = context.getResources().getString(R.string.ok_label);
                String negativeLabel = context.getResources().getString(R.string.cancel_label);
                String timeOut = context.getResources().getString(R.string.toast_time_out);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(msgDelete);
                builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only a true result from removeTrack lets the row be removed; on false,
                        // the list and screen stay unchanged.
                        boolean result = Ultils.removeTrack(context, tracks.get(index));
                        if (result) {
                            // The title must be read before tracks.remove below, since afterwards
                            // index would point at a different track or past the end.
                            String msg = tracks.get(index).getTitle() + " " + context.getResources().getString(R.string.file_deleted_result_msg);
                            // The toast duration is parsed from a string resource, which must
                            // therefore hold an integer.
                            Toast.makeText(context, msg, Integer.parseInt(timeOut)).show();
                            tracks.remove(index);
                            notifyDataSetChanged();
                        }
                    }
                });
                builder.setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case 2:
                // The row index is passed along with the track itself.
                Ultils.setRingtone(index, tracks.get(index), context);
                break;
            case 3:
                CustomSelectPlaylistDialogFragment addTrackDialog = CustomSelectPlaylistDialogFragment.newInstance();
                Bundle args = new Bundle();
                // The Track object itself is placed in the dialog's arguments as a Parcelable.
                args.putParcelable(constants.TRACK_INDEX_KEY, tracks.get(index));
                addTrackDialog.setArguments(args);

                addTrackDialog.show(fragmentManager, "dialog");
                break;
            default:
                break;

        }

        // Returning to the hidden entry 0 allows the same action to be chosen again; that
        // selection falls into the default branch and does nothing.
        adapterView.setSelection(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
