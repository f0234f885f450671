/*
 * Backs the row menu spinners with a string array whose collapsed view shows no text and whose
 * first entry is left out of the dropdown. Entry 0 therefore serves as a resting placeholder, and
 * only later entries can be picked.
 */
package com.elsadex.ahmedchiba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dropdown menu list adapter
 */
public class DropdownMenuAdapter extends ArrayAdapter<String> {


    private Context context;


    /**
     * The constructor
     *
     * @param context
     * @param textViewResourceId
     * @param objects
     */
    public DropdownMenuAdapter(@NonNull Context context, int textViewResourceId, @NonNull String[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);
        TextView defaultText = view.findViewById(android.R.id.text1);

        // Blanking the label keeps the closed spinner from showing whichever entry is selected.
        defaultText.setText("");
        return view;
    }


    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;

        if (position == 0) {
            // hide the first entry, it only serves as the spinner's placeholder
            TextView hiddenView = new TextView(getContext());
            view = hiddenView;
            hiddenView.setHeight(0);
            hiddenView.setVisibility(View.GONE);
        } else {
            // Passing null instead of convertView forces a fresh view, so the zero-height
            // placeholder built for position 0 is never reused to show a real entry.
            view = super.getDropDownView(position, null, parent);
        }

        parent.setVerticalScrollBarEnabled(false);
        return view;
    }


}
