/* Stand-in for a Crashlytics Answers custom event: a named event. */
package com.crashlytics.android.answers;

public class CustomEvent {
    private final String name;

    public CustomEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
