package io.tables;

/**
 * The app's table of hidden strings. The encoded table is not part of this source, so an entry
 * decodes to a placeholder that names it, "s" + id, and never to its text.
 */
public final class ShortTable {

    private ShortTable() {
    }

    public static String decode(int id) {
        return "s" + id;
    }

    /** Rewrites a fetched address; with no table the address is used as given. */
    public static String infaUrlReplace(String url) {
        return url;
    }
}
