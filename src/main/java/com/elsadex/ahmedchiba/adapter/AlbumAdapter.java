/*
 * Binds a list of Album objects to rows inflated from the layout id passed to the constructor,
 * filling each row's title, artist name and album art. The list goes to ArrayAdapter, whose
 * getItem getView reads by position. Rows handed back as convertView are reused, so every field is
 * rewritten on each call.
 */
package com.elsadex.ahmedchiba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsadex.ahmedchiba.R;
import com.elsadex.ahmedchiba.models.Album;

import java.util.ArrayList;

/**
 * Album list adapter
 */
public class AlbumAdapter extends ArrayAdapter<Album> {

    private Context context;
    private int itemLayoutResource;

    /**
     * AlbumAdapter constructor
     *
     * @param context
     * @param layoutResource
     * @param albums
     */
    public AlbumAdapter(Context context, int layoutResource, ArrayList<Album> albums) {
        super(context, layoutResource, albums);
        this.context = context;
        this.itemLayoutResource = layoutResource;
    }

    /**
     * Lint warnings for skipping a view holder and for inflating with a null parent are silenced
     * here.
     */
    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // create a view for one item in the list
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(itemLayoutResource, null);
        }

        Album album = getItem(position);

        ((TextView) convertView.findViewById(R.id.title)).setText(album.getTitle());
        ((TextView) convertView.findViewById(R.id.artistName)).setText(album.getArtist());

        ImageView imageView = convertView.findViewById(R.id.albumArt);
        String albumArtUri = album.getAlbumArt();

        // Both branches set the image, so a reused row never keeps the previous album's art; a
        // null art URI falls back to the bundled album icon.
        if (albumArtUri != null) {
            imageView.setImageURI(Uri.parse(albumArtUri));
        } else {
            imageView.setImageResource(R.drawable.ic_album);
        }


        return convertView;
    }
}
