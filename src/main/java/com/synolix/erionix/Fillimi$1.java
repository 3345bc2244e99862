package com.synolix.erionix;

/**
 * Holds the Fillimi screen for the dialog listeners it creates.
 */
class Fillimi$1 {
    final Fillimi activity;

    Fillimi$1(Fillimi activity) {
        this.activity = activity;
    }
}
