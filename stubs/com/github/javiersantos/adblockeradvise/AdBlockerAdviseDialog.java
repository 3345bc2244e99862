/*
 * Stand-in for the AdBlockerAdvise library's dialog (its obfuscated method names kept): a(title),
 * b(message), a(cancelable), then b() shows it when an ad blocker is found.
 */
package com.github.javiersantos.adblockeradvise;

import android.app.AlertDialog;
import android.content.Context;

public class AdBlockerAdviseDialog {
    private final Context context;
    private String title;
    private String message;
    private boolean cancelable = true;

    public AdBlockerAdviseDialog(Context context) {
        this.context = context;
    }

    public AdBlockerAdviseDialog a(String title) {
        this.title = title;
        return this;
    }

    public AdBlockerAdviseDialog b(String message) {
        this.message = message;
        return this;
    }

    public AdBlockerAdviseDialog a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void b() {
        if (AdBlockerAdvise.a()) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setCancelable(cancelable).show();
        }
    }
}
