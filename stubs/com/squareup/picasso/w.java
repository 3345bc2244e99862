/*
 * Stand-in for the Picasso internals x.java and y.java use: where a bitmap was loaded from (with
 * its debug marker colour) and a request's priority.
 */
package com.squareup.picasso;

import android.graphics.Color;

final class w {
    enum d {
        MEMORY(Color.GREEN), DISK(Color.BLUE), NETWORK(Color.RED);

        final int d;

        d(int debugColor) {
            this.d = debugColor;
        }
    }

    enum e {
        LOW, NORMAL, HIGH
    }
}
