package com.synolix.erionix;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import io.tables.ShortTable;

/**
 * Dialog button handler that opens a URI through an intent and then closes the owning activity.
 */
class Fillimi$1$6 implements DialogInterface.OnClickListener {
    final Fillimi$1 owner;

    Fillimi$1$6(Fillimi$1 outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Intent browserIntent = new Intent(ShortTable.decode(375));
        browserIntent.setData(Uri.parse(ShortTable.decode(376)));
        // The intent is dispatched first, then finish closes the owning activity.
        owner.activity.startActivity(browserIntent);
        owner.activity.finish();
    }
}
