/*
 * Drives the list fragments and list activities against the CatalogueServer that Backend starts,
 * checking row counts, row labels, which activity a tap starts and what the AppConfig statics hold
 * afterwards. host attaches a fragment to a bare FragmentActivity, loadedList polls until the
 * background load has set an adapter, row renders one row and reads its name, and tap clicks a
 * position and returns the intent it started. Tests set AppConfig statics before building a
 * screen, because the screen reads them while it starts. The error tests point the app at a
 * fixed-answer HttpServer from answering and stop it in finally; Backend's @Before points the app
 * back at the catalogue before the next test.
 */
package com.synolix.erionix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ShowSports.Tv.R;
import com.sun.net.httpserver.HttpServer;
import com.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


import static io.tables.ShortTable.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list screens against the stand-in backend, their taps and their shared error paths. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest extends Backend {
    /**
     * Asks the adapter for a new row view (no convertView), so the label can be read without the
     * list ever being laid out; the cast fails if R.id.txt_name is not a TextView.
     */
    static String row(AdapterView<?> list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txt_name)).getText().toString();
    }

    /**
     * The adapter is set only when the background load delivers its rows, so a null adapter means
     * the answer has not arrived yet.
     */
    static AdapterView<?> loadedList(Activity activity) throws InterruptedException {
        final AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.lsv_latest);
        // waitFor idles the main looper up to 400 times with 25 ms sleeps, about 10 seconds, then
        // fails with "timed out waiting".
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * setup() takes the host through create, start and resume, and commitNow() attaches the
     * fragment at once, so its load has begun by the time this returns.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * The position doubles as the item id and no row view is passed. getNextStartedActivity
     * removes the intent it returns, so each call sees only its own tap, and it gives null when
     * the tap started nothing.
     */
    private static Intent tap(Activity activity, AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Rows in this list take one of three routes: row 1 carries the marker that selects brkan, row
     * 2 goes to TvPlay2, and row 0 is the plain TvPlay case.
     */
    @Test
    public void liveListOpensThePlayerItsMarkerPicksOrTvPlay() throws Exception {
        FragmentActivity activity = host(new LiveCategoryFragment());
        AdapterView<?> list = loadedList(activity);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Hoops Live", row(list, 2));

        assertEquals(com.au.brkan.class.getName(), tap(activity, list, 1).getComponent().getClassName());
        assertEquals(TvPlay2.class.getName(), tap(activity, list, 2).getComponent().getClassName());
        // The plain row is tapped last on purpose: the AppConfig checks below then read the values
        // this tap stored (id 11, url "web"), not those of the earlier taps.
        Intent plain = tap(activity, list, 0);
        assertEquals(TvPlay.class.getName(), plain.getComponent().getClassName());
        assertEquals("http://127.0.0.1/streams/arena1.m3u8", plain.getStringExtra(decode(1084)));
        assertEquals(11, AppConfig.selectedChannelId);
        assertEquals("web", AppConfig.selectedChannelUrl);
    }

    /**
     * The three grids load the same catalogue, so one set of expectations covers them all; only
     * the started screen differs, paired by index with screens.
     */
    @Test
    public void categoryGridsStoreTheCategoryAndOpenTheirScreen() throws Exception {
        Fragment[] grids = {new CategoryFragment(), new CategoryFragment3(), new CategoryFragment5()};
        Class<?>[] screens = {CategoryItemActivity.class, CategoryItemActivity3.class, CategoryItemActivity5.class};
        for (int i = 0; i < grids.length; i++) {
            FragmentActivity activity = host(grids[i]);
            AdapterView<?> list = loadedList(activity);
            assertEquals(3, list.getAdapter().getCount());
            assertEquals("Basketball", row(list, 1));
            // Tapping row 2 stores category 3, "News", before its screen is started; the next two
            // asserts check those statics.
            assertEquals(screens[i].getName(), tap(activity, list, 2).getComponent().getClassName());
            assertEquals(3, AppConfig.selectedCategoryId);
            assertEquals("News", AppConfig.selectedCategoryName);
        }
    }

    /**
     * Row 2 carries a marker and opens JavaScript; row 4 has none and opens TvPlay5 with its
     * stream address as an extra.
     */
    @Test
    public void channelGridOpensTheWebPlayerOrJavaScript() throws Exception {
        FragmentActivity activity = host(new ChannelFragment());
        AdapterView<?> list = loadedList(activity);
        assertEquals("World News", row(list, 4));

        Intent marked = tap(activity, list, 2);
        assertEquals(JavaScript.class.getName(), marked.getComponent().getClassName());
        Intent web = tap(activity, list, 4);
        assertEquals(TvPlay5.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/streams/news.m3u8", web.getStringExtra(decode(609)));
        assertEquals(31, AppConfig.selectedChannelId);
    }

    /**
     * The home list shows four rows, one more than the category lists, and row 2 leads to channel
     * 13.
     */
    @Test
    public void homeListOpensTheChannelPage() throws Exception {
        FragmentActivity activity = host(new HomeFragment());
        AdapterView<?> list = loadedList(activity);
        assertEquals(4, list.getAdapter().getCount());

        Intent next = tap(activity, list, 2);
        assertEquals(SingleChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(13, AppConfig.selectedChannelId);
        assertEquals("http://127.0.0.1/streams/goal.m3u8", next.getStringExtra(decode(616)));
    }

    @Test
    public void categoryShowsAreTitledLoadedAndOpenTheChannelPage() throws Exception {
        // Set before building the activity: the screen reads the category id for its request and
        // the name for its toolbar title during setup.
        AppConfig.selectedCategoryId = 2;
        AppConfig.selectedCategoryName = "Basketball";
        CategoryItemActivity activity = Robolectric.buildActivity(CategoryItemActivity.class).setup().get();
        AdapterView<?> list = loadedList(activity);
        assertEquals("Basketball", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Hoops Live", row(list, 0));

        assertEquals(SingleChannelActivity.class.getName(), tap(activity, list, 0).getComponent().getClassName());
        assertEquals(21, AppConfig.selectedChannelId);
        assertEquals("http://127.0.0.1/streams/hoops.m3u8", AppConfig.selectedChannel);
    }

    @Test
    public void categoryChannelsShowTheCatalogueAndOpenTheChannel() throws Exception {
        AppConfig.selectedCategoryId = 1;
        AppConfig.selectedCategoryName = "Football";
        CategoryItemActivity5 activity = Robolectric.buildActivity(CategoryItemActivity5.class).setup().get();
        AdapterView<?> list = loadedList(activity);
        assertEquals("Football", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Goal TV", row(list, 2));

        assertEquals(SingleChannelActivityEe.class.getName(), tap(activity, list, 1).getComponent().getClassName());
        assertEquals(12, AppConfig.selectedChannelId);
        assertEquals("Arena Two", AppConfig.selectedChannelName);
    }

    /**
     * The screen loads the three Football channels into channels but then shows the refusal toast
     * instead of an adapter, so the list stays empty.
     */
    @Test
    public void licensedChannelGridEndsOnTheRefusal() throws Exception {
        AppConfig.selectedCategoryId = 1;
        AppConfig.selectedCategoryName = "Football";
        CategoryItemActivity3 activity = Robolectric.buildActivity(CategoryItemActivity3.class).setup().get();
        waitFor(() -> ShadowToast.showedToast(decode(309)));
        // The first dialog the screen showed is its progress dialog.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
        assertNull(((AdapterView<?>) activity.findViewById(R.id.lsv_latest)).getAdapter());
        assertEquals(3, activity.channels.size());
    }

    /**
     * "arena" matches two channels; adding "two" narrows the result to one, so the query is
     * matched as a whole and not word by word.
     */
    @Test
    public void searchListsMatchingChannelsAndOpensOne() throws Exception {
        AppConfig.searchQuery = "arena";
        Search activity = Robolectric.buildActivity(Search.class).setup().get();
        AdapterView<?> list = loadedList(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Arena Two", row(list, 1));

        assertEquals(SingleChannelActivity.class.getName(), tap(activity, list, 1).getComponent().getClassName());
        assertEquals(12, AppConfig.selectedChannelId);

        AppConfig.searchQuery = "arena two";
        list = loadedList(Robolectric.buildActivity(Search.class).setup().get());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Arena Two", row(list, 0));
    }

    /**
     * No waitFor here: with no active network the screen gives its toast and dialog at once,
     * without sending any request.
     */
    @Test
    public void withoutNetworkTheScreenToastsAndShowsTheDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FragmentActivity activity = host(new CategoryFragment());

        assertEquals(activity.getString(R.string.conn_msg3), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.conn_msg4), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.conn_msg2), shadowOf(dialog).getMessage());
    }

    @Test
    public void aFailedResponseGivesTheNoDataToastAndNoRows() throws Exception {
        // Only baseUrl2 is redirected; the connection to port 1 on loopback is expected to fail,
        // which must lead to the no-data toast, not the refusal toast.
        AppConfig.baseUrl2 = "http://127.0.0.1:1/";
        CategoryItemActivity3 activity = Robolectric.buildActivity(CategoryItemActivity3.class).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.channels.isEmpty());
        assertFalse(ShadowToast.showedToast(decode(309)));
    }

    /**
     * Builds new fragments on every call, because a fragment instance can be added to only one
     * host.
     */
    private static Fragment[] lists() {
        return new Fragment[]{new CategoryFragment(), new CategoryFragment3(), new CategoryFragment5(),
                new ChannelFragment(), new LiveCategoryFragment(), new HomeFragment()};
    }

    /**
     * The empty answer is sent with length -1, meaning no body. Running AsyncTask work inline
     * finishes the request inside host, while its result is still posted to the main looper;
     * removing the fragment before idling means the result reaches a list that has gone, and no
     * toast may follow.
     */
    @Test
    public void aListLeftBeforeItsAnswerArrivesIgnoresIt() throws Exception {
        HttpServer fixed = answering("");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            pointAt(fixed);
            for (Fragment list : lists()) {
                host(list).getSupportFragmentManager().beginTransaction().remove(list).commitNow();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            fixed.stop(0);
        }
    }

    /**
     * "{}" lacks the rows every list expects. Each list must give exactly one toast, and the reset
     * between lists keeps that count per list.
     */
    @Test
    public void aMalformedAnswerGivesEveryListTheNoDataMessage() throws Exception {
        HttpServer fixed = answering("{}");
        try {
            pointAt(fixed);
            for (Fragment list : lists()) {
                host(list);
                waitFor(() -> ShadowToast.shownToastCount() == 1);
                ShadowToast.reset();
            }
            // Search reads this query while it starts, so it has to be set before the loop builds
            // it.
            AppConfig.searchQuery = "arena";
            Class<?>[] screens = {CategoryItemActivity.class, CategoryItemActivity3.class, CategoryItemActivity5.class, Search.class};
            for (Class<?> screen : screens) {
                final Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
                waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.nodata)));
                ShadowToast.reset();
            }
        } finally {
            fixed.stop(0);
        }
    }

    @Test
    public void aMalformedEntryKeepsTheRowsParsedBeforeIt() throws Exception {
        // Keys come from the string table. The first entry is complete, the second has only the
        // picture key, and the third is complete again: parsing stops at the second, so only
        // "Kept" becomes a row, "After" is never reached, and the no-data toast still appears.
        final String answer = "{\"" + decode(237) + "\": [{\"" + decode(238) + "\": \"a.png\", \"" + decode(239)
                + "\": 7, \"" + decode(240) + "\": \"Kept\"}, {\"" + decode(238) + "\": \"b.png\"}, {\"" + decode(238)
                + "\": \"c.png\", \"" + decode(239) + "\": 9, \"" + decode(240) + "\": \"After\"}]}";
        HttpServer fixed = answering(answer);
        try {
            pointAt(fixed);
            FragmentActivity activity = host(new CategoryFragment5());
            AdapterView<?> list = loadedList(activity);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Kept", row(list, 0));
            assertEquals(activity.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
        } finally {
            fixed.stop(0);
        }
    }
}
