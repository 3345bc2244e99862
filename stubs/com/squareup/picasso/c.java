/* Stand-in for Picasso's internal load task: a numbered job with a priority, run by y. */
package com.squareup.picasso;

abstract class c implements Runnable {
    final int a;
    private final w.e priority;

    c(int sequence, w.e priority) {
        this.a = sequence;
        this.priority = priority;
    }

    w.e n() {
        return priority;
    }
}
