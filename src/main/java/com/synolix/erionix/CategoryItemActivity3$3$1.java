package com.synolix.erionix;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import io.tables.ShortTable;

/**
 * Dialog button handler that opens a URI in another app and then closes the activity.
 */
class CategoryItemActivity3$3$1 implements DialogInterface.OnClickListener {
    final CategoryItemActivity3$3 owner;

    CategoryItemActivity3$3$1(CategoryItemActivity3$3 outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Intent browserIntent = new Intent(ShortTable.decode(290));
        browserIntent.setData(Uri.parse(ShortTable.decode(291)));
        // The intent is started before finish, while the activity can still launch it.
        this.owner.activity.startActivity(browserIntent);
        CategoryItemActivity3 activity = this.owner.activity;
        activity.finish();
    }
}
