/* Stand-in for the PiracyChecker ways of telling the user. */
package com.github.javiersantos.piracychecker.enums;

public enum Display {
    DIALOG, ACTIVITY
}
