/*
 * Holds the start screen's dialog listener, which takes its intent action and address from
 * ShortTable and launches them through the stored activity.
 */
package com.synolix.erionix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import io.tables.ShortTable;

/**
 * Start screen whose dialog listener, OpenLinkOnClickListener, opens a link and closes it.
 */
public class Fillimi extends Activity {

    class OpenLinkOnClickListener implements DialogInterface.OnClickListener {
        final Fillimi activity;

        OpenLinkOnClickListener(Fillimi activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent browserIntent = new Intent(ShortTable.decode(375));
            browserIntent.setData(Uri.parse(ShortTable.decode(376)));
            activity.startActivity(browserIntent);
            // Finishing after starting drops this screen, so Back does not return to it.
            activity.finish();
        }
    }
}
