/* Stand-in for the PiracyChecker callback: allowed a(), refused a(error), pirate app found a(error, app). */
package com.github.javiersantos.piracychecker.enums;

public abstract class PiracyCheckerCallback {
    public abstract void a();

    public abstract void a(PiracyCheckerError error);

    public void a(PiracyCheckerError error, PirateApp app) {
    }
}
