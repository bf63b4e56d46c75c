/*
 * Shows a dialog that cannot be cancelled and whose message carries the given device identifier.
 * It offers two choices, and both end the calling activity, so the screen cannot carry on past
 * this dialog.
 */
package com.bradetia.servicebridge.ceoroadblock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.servicebridge.R;

public class CeoRoadBlockDialog {

    public static void show(final Activity activity, String deviceIdentifier){
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ceo_roadblock_title)
                .setMessage(activity.getString(R.string.ceo_roadblock_message_template, deviceIdentifier))
                .setCancelable(false)
                .setNegativeButton(R.string.ceo_roadblock_option_quit, (dialog, which) -> activity.finish())
                .setPositiveButton(R.string.ceo_roadblock_option_download,
                        (dialog, which) -> {
                            // Opens the store listing through an ACTION_VIEW intent first and then
                            // finishes the activity, so the user ends up on the store page rather
                            // than back in this screen.
                            activity.startActivity(
                                    new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.bradetia.ServiceBridgeSCEO"))
                            );

                            activity.finish();
                        }
                )
                .show();
    }
}
