package com.synolix.erionix;

import android.app.Activity;

/**
 * Start screen whose dialog listener, Fillimi$1$6, opens a link and closes it.
 */
public class Fillimi extends Activity {
}
