/*
 * Opens the three channel pages and the report screen against the catalogue backend and checks
 * their texts, the intents their handlers start, the favourite menu item and the reports the
 * server receives. open sets the selected channel in AppConfig, then lets the page run until a
 * NullPointerException whose message names ConnectivityManager stops it, and accepts that as the
 * normal end of startup. After that, handlers are called directly: clicks, onCreateOptionsMenu on
 * a new MenuBuilder, onOptionsItemSelected and showRelatedChannels. The report tests build
 * ReportChannelActivity from an intent of extras and compare server.reports() sizes before and
 * after a submit, because the server lives for the whole class.
 */
package com.synolix.erionix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ShowSports.Tv.R;
import com.sun.net.httpserver.HttpServer;
import com.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static io.tables.ShortTable.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The channel pages, their favourites and the report screen against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPagesTest extends Backend {
    /**
     * The pages that share the favourite, no-network and malformed-answer tests.
     */
    private static final Class<?>[] PAGES = {SingleChannelActivity.class, SingleChannelActivity3.class, SingleChannelActivityEe.class};

    /** Opens the page and runs it until it stops at the hidden system-service name (accepted). */
    private static <T extends Activity> T open(Class<T> page, int channelId, String title) throws Exception {
        // The page reads these while it starts, so they must be set before the activity is built.
        AppConfig.selectedChannelId = channelId;
        AppConfig.selectedChannelName = title;
        ActivityController<T> controller = Robolectric.buildActivity(page);
        try {
            controller.setup();
            // The condition never holds, so this keeps idling the main looper until the loaded
            // result reaches the throwing call; the exception can also come from setup itself. If
            // nothing throws, waitFor's timeout assertion fails the test.
            waitFor(() -> false);
            fail("the page did not reach the hidden service name");
        } catch (NullPointerException stop) {
            // The message check tells the expected stop apart from any other null dereference.
            assertTrue(stop.getMessage().contains("ConnectivityManager"));
        }
        // The controller still returns the activity even though its lifecycle was cut short.
        T activity = controller.get();
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Each call inflates a new menu, so an icon read from it shows the page's current favourite
     * state.
     */
    private static Menu menu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Reads only item 0, so the favourite item must come first in the inflated menu; the result is
     * the drawable's resource id.
     */
    private static int icon(Menu menu) {
        Drawable icon = menu.getItem(0).getIcon();
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void channelPageShowsTheChannelAndItsHandlersOpenTheNextScreens() throws Exception {
        // Loading channel 11 sets streamSuffix, and its name and details fill the page.
        SingleChannelActivity activity = open(SingleChannelActivity.class, 11, "Arena One");
        assertEquals("s1381?token=demo", AppConfig.streamSuffix);
        assertEquals("Arena One", text(activity, R.id.txt_channelname));
        assertEquals("Live football all day", text(activity, R.id.txt_details));

        Intent play = click(activity, R.id.img_play);
        assertEquals(TvPlay5.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/streams/arena1.m3u8", play.getStringExtra(decode(1366)));
        Intent report = click(activity, R.id.btn_report);
        assertEquals(ReportChannelActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("11", report.getStringExtra(decode(1367)));
        assertEquals("Arena One", report.getStringExtra(decode(1370)));

        // Called directly because startup stopped before the page reached it; the two related
        // channels become two child views.
        activity.showRelatedChannels();
        ViewGroup related = (ViewGroup) activity.findViewById(R.id.rel_c_content);
        assertEquals(2, related.getChildCount());
        // The container is measured and laid out by hand before its children are clicked.
        related.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        related.layout(0, 0, related.getMeasuredWidth(), related.getMeasuredHeight());
        // Looks up the view with id 1 among the related rows; tapping it selects channel 13, "Goal
        // TV", and opens its page.
        Intent next = click(activity, 1);
        assertEquals(SingleChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(13, AppConfig.selectedChannelId);
        assertEquals("Goal TV", AppConfig.selectedChannelName);

        activity.onOptionsItemSelected(menu(activity).findItem(R.id.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(decode(1414), share.getAction());
        assertEquals(activity.getString(R.string.share_msg), share.getStringExtra(decode(1415)));
    }

    /**
     * Channel 12 carries the marker that makes a tap on its picture open brkan, with the stream
     * address as an extra.
     */
    @Test
    public void detailsMarkerPicksThePlayer() throws Exception {
        SingleChannelActivity activity = open(SingleChannelActivity.class, 12, "Arena Two");
        Intent picture = click(activity, R.id.img_channel);
        assertEquals(com.au.brkan.class.getName(), picture.getComponent().getClassName());
        assertEquals("http://127.0.0.1/streams/arena2.m3u8", picture.getStringExtra(decode(1313)));
    }

    @Test
    public void secondChannelPageShowsTheChannelAndOpensTvPlay() throws Exception {
        SingleChannelActivity3 activity = open(SingleChannelActivity3.class, 21, "Hoops Live");
        assertEquals("s1493?token=demo", AppConfig.streamSuffix3);
        assertEquals("Hoops Live", text(activity, R.id.txt_channelname));
        assertEquals("Basketball games", text(activity, R.id.txt_details));
        Intent play = click(activity, R.id.img_play);
        assertEquals(TvPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/streams/hoops.m3u8", play.getStringExtra(decode(1478)));
    }

    @Test
    public void thirdChannelPageShowsTheChannelAndOpensTvPlay2() throws Exception {
        SingleChannelActivityEe activity = open(SingleChannelActivityEe.class, 31, "World News");
        assertEquals("s1629?token=demo", AppConfig.streamSuffixEe);
        assertEquals("World News", text(activity, R.id.txt_channelname));
        assertEquals("News around the clock", text(activity, R.id.txt_details));
        Intent play = click(activity, R.id.img_play);
        assertEquals(TvPlay2.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/streams/news.m3u8", play.getStringExtra(decode(1614)));
    }

    /**
     * Every page uses channel 11, and each round ends by removing the favourite, so the next page
     * again starts with the plain fav icon.
     */
    @Test
    public void favouriteItemAddsThenRemovesTheChannel() throws Exception {
        for (Class<?> page : PAGES) {
            Activity activity = open(page.asSubclass(Activity.class), 11, "Arena One");
            Menu menu = menu(activity);
            assertEquals(R.drawable.fav, icon(menu));
            activity.onOptionsItemSelected(menu.findItem(R.id.favorite));
            assertEquals(R.drawable.fav_hover, icon(menu));
            assertEquals(activity.getString(R.string.fav_msg_1), ShadowToast.getTextOfLatestToast());

            // A new menu still shows fav_hover, so the added favourite is remembered outside this
            // menu.
            menu = menu(activity);
            assertEquals(page.getName(), R.drawable.fav_hover, icon(menu));
            activity.onOptionsItemSelected(menu.findItem(R.id.favorite));
            assertEquals(R.drawable.fav, icon(menu));
            assertEquals(activity.getString(R.string.fav_msg_2), ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.fav, icon(menu(activity)));
        }
    }

    /**
     * Without a network no channel is loaded, so both taps must start nothing and click returns
     * null.
     */
    @Test
    public void beforeItsChannelLoadsAPageStartsNothingOnATap() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Class<?> page : PAGES) {
            Activity activity = Robolectric.buildActivity(page.asSubclass(Activity.class)).setup().get();
            assertNull(click(activity, R.id.img_channel));
            assertNull(click(activity, R.id.img_play));
        }
    }

    /**
     * Each page must show the no-data toast; the reset keeps an earlier page's toast from
     * satisfying the next wait.
     */
    @Test
    public void aMalformedChannelAnswerGivesTheNoDataMessage() throws Exception {
        HttpServer fixed = answering("{}");
        try {
            pointAt(fixed);
            for (Class<?> page : PAGES) {
                final Activity activity = Robolectric.buildActivity(page.asSubclass(Activity.class)).setup().get();
                waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.nodata)));
                ShadowToast.reset();
            }
        } finally {
            fixed.stop(0);
        }
    }

    /**
     * Supplies the nine extras the report screen reads, keyed by table entries; setup() runs the
     * full lifecycle, since this screen does not stop early.
     */
    private static ActivityController<ReportChannelActivity> report() {
        Intent intent = new Intent()
                .putExtra(decode(1283), "11").putExtra(decode(1284), "Arena One")
                .putExtra(decode(1285), "Live football all day, every day, with replays at night")
                .putExtra(decode(1286), "arena1.png").putExtra(decode(1287), "mail")
                .putExtra(decode(1288), "category").putExtra(decode(1289), "folder")
                .putExtra(decode(1290), "title").putExtra(decode(1291), "user");
        return Robolectric.buildActivity(ReportChannelActivity.class, intent).setup();
    }

    /**
     * The long description is shortened on screen, so the shown text differs from the extra.
     */
    @Test
    public void reportScreenShowsTheChannelAndSendsTheReport() throws Exception {
        final ReportChannelActivity activity = report().get();
        assertEquals("Arena One", text(activity, R.id.txt_channelname));
        assertEquals("Live football all day, every day, ws1296", text(activity, R.id.txt_channeldesc));
        final ImageView picture = (ImageView) activity.findViewById(R.id.img_channel);
        // The picture counts as loaded once its bitmap is 32 pixels wide.
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 32);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getString(decode(1280), "").isEmpty());

        // The server is shared by every test in the class, so the count is taken before the
        // submit.
        int before = server.reports().size();
        ((EditText) activity.findViewById(R.id.edt_comment)).setText("frozen");
        activity.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the screen, so isFinishing marks the end of the round trip.
        waitFor(activity::isFinishing);
        assertEquals("Report received for Arena One", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.reports().size());
        assertTrue(server.reports().get(before).contains("frozen"));
    }

    @Test
    public void aMalformedReportAnswerShowsTheNoDataMessageAfterTheProgressDialog() throws Exception {
        HttpServer fixed = answering("{}");
        try {
            pointAt(fixed);
            final ReportChannelActivity activity = report().get();
            ((EditText) activity.findViewById(R.id.edt_comment)).setText("frozen");
            activity.findViewById(R.id.btn_submit).performClick();
            // The progress dialog appears at once on the click, before any answer arrives.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.nodata)));
            // The failed answer must close the progress dialog and leave the screen open.
            assertFalse(progress.isShowing());
            assertFalse(activity.isFinishing());
        } finally {
            fixed.stop(0);
        }
    }

    @Test
    public void emptyCommentSetsTheErrorAndSendsNothing() throws Exception {
        ReportChannelActivity activity = report().get();
        int before = server.reports().size();
        activity.findViewById(R.id.btn_submit).performClick();
        // The sleep gives any background send time to arrive; waitFor with a true condition then
        // idles the main looper once before the checks.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals(decode(1272), ((EditText) activity.findViewById(R.id.edt_comment)).getError().toString());
        assertEquals(before, server.reports().size());
        assertFalse(activity.isFinishing());
    }
}
