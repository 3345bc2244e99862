/*
 * Stand-in for the PiracyChecker licence library (its obfuscated method names kept). No licence
 * server can be reached, so the check always refuses: f() reports a(PiracyCheckerError) to the
 * callback and never a() or a(error, app).
 */
package com.github.javiersantos.piracychecker;

import android.content.Context;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public class PiracyChecker {
    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
    }

    /** Sets the licence key to check against. */
    public PiracyChecker b(String licenseKey) {
        return this;
    }

    /** Asks for the licence-server check as well. */
    public PiracyChecker c() {
        return this;
    }

    public PiracyChecker a(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Runs the check. */
    public void f() {
        if (callback != null) {
            callback.a(PiracyCheckerError.NOT_LICENSED);
        }
    }
}
