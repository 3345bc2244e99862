/*
 * Stand-in for the AdBlockerAdvise library's detector. No ad service is reached here, so there is
 * no ad to block: it reports no ad blocker.
 */
package com.github.javiersantos.adblockeradvise;

public class AdBlockerAdvise {

    /** Whether an ad blocker was found. */
    public static Boolean a() {
        return Boolean.FALSE;
    }
}
