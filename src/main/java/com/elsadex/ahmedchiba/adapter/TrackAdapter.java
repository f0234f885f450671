/*
 * Shows tracks as rows with title, artist, an optional checkbox that mirrors each track's checked
 * flag, and an optional spinner menu per row. getView tags each spinner with its row position and
 * registers this adapter as its listener. onItemSelected uses the tag to pick the track. Entry 1
 * confirms and then deletes through Ultils.removeTrack, entry 2 calls Ultils.setRingtone, and
 * entry 3 opens CustomSelectPlaylistDialogFragment with the track as its argument. Because
 * ArrayAdapter reads the same tracks list, a successful delete shows up once notifyDataSetChanged
 * runs. The spinner returns to its placeholder after every choice.
 */
package com.elsadex.ahmedchiba.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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
import com.elsadex.ahmedchiba.business.Ultils;
import com.elsadex.ahmedchiba.conf.constants;
import com.elsadex.ahmedchiba.fragments.CustomSelectPlaylistDialogFragment;
import com.elsadex.ahmedchiba.models.Track;

import java.util.ArrayList;

/**
 * Track list array adapter
 */
public class TrackAdapter extends ArrayAdapter<Track> implements AdapterView.OnItemSelectedListener {

    /**
     * Reloaded from the track_menu array on every bind; only the most recent load is kept.
     */
    String[] menus;
    Typeface myTypeface;
    /**
     * Points at the spinner of whichever row was bound last; menu actions locate their track
     * through the spinner tag, not this field.
     */
    Spinner spinner;
    TextView thank;
    FragmentManager fragmentManager;
    private Context context;
    private int itemLayoutResource;
    /**
     * Same list object handed to ArrayAdapter, so tracks.remove here changes what getItem and
     * getCount return.
     */
    private ArrayList<Track> tracks;

    /**
     * The list passed here is the one getItem reads and the menu handler edits.
     *
     * @param context
     * @param layoutResource
     * @param tracks
     * @param fm
     */
    public TrackAdapter(Context context, int layoutResource, ArrayList<Track> tracks, FragmentManager fm) {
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
        ((TextView) convertView.findViewById(R.id.title)).setText(track.getTitle());
        ((TextView) convertView.findViewById(R.id.artist)).setText(track.getArtist());

        spinner = convertView.findViewById(R.id.menu_spinner);
        if (null != spinner) {
            // The row position stored as the tag is what onItemSelected later reads to find the
            // track; reused rows get their new position here.
            spinner.setTag(position);
            menus = context.getResources().getStringArray(R.array.track_menu);
            DropdownMenuAdapter adapter = new DropdownMenuAdapter(context, android.R.layout.simple_list_item_1, menus);
            adapter.setDropDownViewResource(R.layout.dropdown_menu_item_layout);
            spinner.setAdapter(adapter);
            // Binding alone runs no action: a selection callback at position 0 falls through to
            // the default branch.
            spinner.setOnItemSelectedListener(this);
        }

        CheckBox checkBox = convertView.findViewById(R.id.cbox);

        if (null != checkBox) {
            // Both branches set the box, so a reused row never carries over another track's
            // checked state.
            if (track.getChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }


        return convertView;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

        // The boxed position from getView; for example, the spinner in row five carries 4 and acts
        // on tracks.get(4).
        final int index = (int) adapterView.getTag();

        Log.i("POS", "" + index);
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
                        // The boolean from removeTrack decides whether the row goes away; on
                        // false, nothing else changes.
                        boolean result = Ultils.removeTrack(context, tracks.get(index));
                        if (result) {
                            // The title is read before tracks.remove below; after removal, index
                            // would name the next track, or lie past the end if the last row was
                            // deleted.
                            String msg = tracks.get(index).getTitle() + " " + context.getResources().getString(R.string.file_deleted_result_msg);
                            // The toast duration comes from a string resource parsed as an int, so
                            // that resource must be numeric.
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
                Ultils.setRingtone(index, tracks.get(index), context);
                break;
            case 3:
                CustomSelectPlaylistDialogFragment addTrackDialog = CustomSelectPlaylistDialogFragment.newInstance();
                Bundle args = new Bundle();
                args.putParcelable(constants.TRACK_INDEX_KEY, tracks.get(index));
                addTrackDialog.setArguments(args);

                addTrackDialog.show(fragmentManager, "dialog");
                break;
            default:
                break;

        }

        // Resetting to the hidden entry 0 lets the same action be picked again; that selection
        // hits the default branch and does nothing.
        adapterView.setSelection(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
