package com.elsadex.ahmedchiba.business;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.elsadex.ahmedchiba.R;
import com.elsadex.ahmedchiba.models.Track;

/**
 * Song actions of the row menus
 */
public class Ultils {

    /**
     * Deletes the song from the device
     *
     * @return whether it was deleted
     */
    public static boolean removeTrack(Context context, Track track) {
        // Content URI of the song from its MediaStore id. Deleting no row gives false.
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.getId());
        return context.getContentResolver().delete(uri, null, null) > 0;
    }

    /**
     * Makes the song the default ringtone, or asks for the right to change settings first
     */
    public static void setRingtone(int index, Track track, Context context) {
        // Needs the special permission to write system settings. Without it the system settings
        // screen for this app opens, and the ringtone stays unchanged until the action is
        // repeated.
        if (Settings.System.canWrite(context)) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.getId());
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            String msg = track.getTitle() + " " + context.getResources().getString(R.string.ringtone_set_msg);
            // The toast duration comes from a string resource, which must hold an integer.
            Toast.makeText(context, msg, Integer.parseInt(context.getResources().getString(R.string.toast_time_out))).show();
        } else {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName())));
        }
    }
}
