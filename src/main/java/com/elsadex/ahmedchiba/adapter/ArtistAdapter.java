/*
 * Binds a list of Artist objects to rows inflated from the layout id passed to the constructor,
 * putting each artist name in the row's artistName text view. The list goes to ArrayAdapter, and
 * getView reads it by position through getItem.
 */
package com.elsadex.ahmedchiba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elsadex.ahmedchiba.R;
import com.elsadex.ahmedchiba.models.Artist;

import java.util.ArrayList;

/**
 * Artist array adapter
 */
public class ArtistAdapter extends ArrayAdapter<Artist> {
    /**
     * Kept for looking up the layout inflater service when a new row has to be built.
     */
    private Context context;
    private int itemLayoutResource;

    /**
     * Class' constructor
     *
     * @param context
     * @param layoutResource
     * @param artists
     */
    public ArtistAdapter(Context context, int layoutResource, ArrayList<Artist> artists) {
        super(context, layoutResource, artists);
        this.context = context;
        this.itemLayoutResource = layoutResource;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // create a view for one item in the list
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; a reused row just has its
            // text replaced below.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(itemLayoutResource, null);
        }

        Artist artist = getItem(position);
        ((TextView) convertView.findViewById(R.id.artistName)).setText(artist.getArtist());


        return convertView;
    }
}
