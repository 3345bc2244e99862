/*
 * Robolectric tests that build the app's player screens, pass them a stream or page address as an
 * intent extra, and then read what each screen did through Robolectric shadows: started intents,
 * toasts, dialogs, view visibility and the web view's last loaded URL. Extra keys and expected
 * texts are not written out but fetched from ShortTable.decode by index, so each assertion holds
 * only while the screens read the same indexes. The static helpers start, handle and headers are
 * shared by the tests. handle registers resolvable intents on the application's package manager,
 * and toasts and dialogs are read from Robolectric's per-test trackers, so several checks look at
 * everything shown earlier in the same test.
 */
package com.synolix.erionix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ShowSports.Tv.R;
import com.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import static io.tables.ShortTable.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app player, the external-player hand-offs, the web player and PlayerLauncher. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * The stream extra in most tests; expected data strings are built from it, so a change here
     * carries into those assertions.
     */
    private static final String STREAM = "http://127.0.0.1/streams/arena1.m3u8";

    /**
     * setup() takes the activity through create, start, resume and visible, so any hand-off a
     * screen makes at startup has already happened when this returns.
     */
    private static <T extends Activity> T start(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
    }

    /** Lets the given intent resolve, so that checked starts of it succeed. */
    private static void handle(String action, String data) {
        // The match is by action and parsed data URI, so callers must pass exactly the action and
        // data the screen puts on its intent; the registration stays for the rest of the test,
        // including later loop rounds.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Page";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(action, Uri.parse(data)), info);
    }

    /** The request headers the video view was given (a header equal to its marker is left out). */
    private static Object headers(VideoView video) throws Exception {
        // VideoView has no getter for the headers it was given, so the private field is read by
        // reflection; this depends on the field name in the framework classes Robolectric loads.
        Field headers = VideoView.class.getDeclaredField("mHeaders");
        headers.setAccessible(true);
        return headers.get(video);
    }

    @Test
    public void inAppPlayerPlaysTheStreamAndClosesOnError() throws Exception {
        // One intent object is reused for every class in the loop below: the stream, a header
        // value, and a third extra whose value is itself a decoded string.
        Intent intent = new Intent().putExtra(decode(214), STREAM).putExtra(decode(215), "Referer-value")
                .putExtra(decode(216), decode(219));
        // The raw Class array is unchecked, so a listed class that is not an AndroidPlayer fails
        // at runtime with a ClassCastException on the assignment below, not at compile time.
        for (Class<? extends AndroidPlayer> player : new Class[]{AndroidPlayer.class, JavaScript.class, com.au.brkan.class, TvPlay.class}) {
            AndroidPlayer activity = Robolectric.buildActivity(player, intent).setup().get();
            VideoView video = (VideoView) activity.findViewById(R.id.videoview);
            View spinner = activity.findViewById(R.id.load);
            // Nothing has reported prepared yet, so the loading view must still show.
            assertEquals(View.VISIBLE, spinner.getVisibility());
            // The headers must be exactly one entry, keyed by decode(218), holding the value sent
            // under decode(215).
            assertEquals(Collections.singletonMap(decode(218), "Referer-value"), headers(video));

            // Robolectric plays no media, so the listener the screen registered is called by hand;
            // the null MediaPlayer means that listener must not use its argument.
            shadowOf(video).getOnPreparedListener().onPrepared(null);
            assertEquals(View.GONE, spinner.getVisibility());
            // Error code 1 with extra 0; the screen must then show the empty message with its text
            // and call finish.
            shadowOf(video).getOnErrorListener().onError(null, 1, 0);
            TextView message = (TextView) activity.findViewById(R.id.empty);
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals(decode(226), message.getText().toString());
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * One screen is checked from launch to close: the hand-off intent it starts for a result, then
     * the close when that result comes back.
     */
    @Test
    public void handOffStartsTheExternalPlayerAndClosesOnItsResult() {
        // A static field; this test does not reset it afterwards.
        AppConfig.streamSuffixEe = "?token=demo";
        TvPlay2 activity = start(TvPlay2.class, decode(1867), STREAM);
        // The screen must start the player with startActivityForResult during setup; a plain start
        // leaves this queue empty and the dereference throws.
        Intent player = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(decode(1870), player.getAction());
        // The address is the stream with the suffix appended: with "?token=demo" it is
        // ".../arena1.m3u8?token=demo".
        assertEquals(STREAM + "?token=demo", player.getDataString());
        assertEquals(decode(1871), player.getType());
        assertEquals(decode(1878), player.getPackage());
        assertEquals(decode(1880), player.getComponent().getClassName());
        // The defaults -1 and 0 differ from the expected 0 and 2, so a missing extra fails the
        // check instead of passing by default.
        assertEquals(0, player.getIntExtra(decode(1872), -1));
        assertEquals(2, player.getByteExtra(decode(1873), (byte) 0));
        assertEquals(AppConfig.playerExtra, player.getStringExtra(decode(1876)));
        assertFalse(activity.isFinishing());

        // The captured intent is fed back as RESULT_CANCELED with no data, which reaches the
        // screen's onActivityResult and must make it finish.
        shadowOf(activity).receiveResult(player, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlayerReturningOkWithoutAnIntentClosesTheScreen() {
        // Each row pairs a screen with the decode index of the extra key under which it reads the
        // stream.
        Object[][] cases = {{TvPlay2.class, 1867}, {TvPlay3.class, 1923}, {TvPlayTi.class, 2060}, {AceStream.class, 181}};
        for (Object[] c : cases) {
            Activity activity = start(((Class<?>) c[0]).asSubclass(Activity.class), decode((Integer) c[1]), STREAM);
            // RESULT_OK with null data must still close the screen, so result handling cannot
            // require an Intent.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void absentPlayerOpensTheInstallPageAndShowsBothMessages() {
        // With activity checking on, starting an intent no registered activity resolves throws
        // ActivityNotFoundException, which is what sends each screen down its install path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Each row holds the screen, its extra-key index, a base index whose +2 and +3 give the
        // install intent's action and data, and the first of two toast indexes; for TvPlay2 that
        // is decode(1884), decode(1885), then toasts decode(1886) and decode(1887).
        Object[][] cases = {
                {TvPlay2.class, 1867, 1882, 1886},
                {TvPlay3.class, 1923, 1946, 1950},
                {TvPlayTi.class, 2060, 2081, 2085},
                {AceStream.class, 181, 196, 200}};
        for (Object[] c : cases) {
            int market = (Integer) c[2], toast = (Integer) c[3];
            // Only the install intent is made resolvable, so the player start still fails while
            // the install page opens.
            handle(decode(market + 2), decode(market + 3));
            Activity activity = start(((Class<?>) c[0]).asSubclass(Activity.class), decode((Integer) c[1]), STREAM);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(decode(market + 2), page.getAction());
            assertEquals(decode(market + 3), page.getDataString());
            // showedToast searches every toast shown so far in this test, not only this screen's.
            assertTrue(ShadowToast.showedToast(decode(toast)));
            assertTrue(ShadowToast.showedToast(decode(toast + 1)));
        }
    }

    @Test
    public void webPlayerLoadsThePageAndBlocksMatchingResourcesOnce() {
        // decode(2025) is the key under which TvPlay5 reads its page address.
        TvPlay5 activity = start(TvPlay5.class, decode(2025), "http://127.0.0.1/page");
        WebView web = (WebView) activity.findViewById(R.id.webView1);
        assertEquals("http://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
        // performClick gives true only when a click listener is set, so this checks the info view
        // has one; what the click does is not checked.
        assertTrue(activity.findViewById(R.id.infowebview).performClick());

        // The client's onLoadResource is called directly with two URLs, one holding decode(1961)
        // and one decode(1962); a dialog count of 1 after both shows the block dialog appears once
        // for two matching loads.
        shadowOf(web).getWebViewClient().onLoadResource(web, "http://127.0.0.1/" + decode(1961) + "/video");
        shadowOf(web).getWebViewClient().onLoadResource(web, "http://127.0.0.1/" + decode(1962));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The support-library AlertDialog, not android.app.AlertDialog; the cast fails if TvPlay5
        // builds the other kind.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(decode(2030), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper, so the install intent and toasts exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(decode(2003), install.getAction());
        assertEquals(decode(2004), install.getDataString());
        assertTrue(ShadowToast.showedToast(decode(2005)));
        assertTrue(ShadowToast.showedToast(decode(2006)));
    }

    @Test
    public void webPlayerKeepsItsPageWhenRecreated() {
        Intent intent = new Intent().putExtra(decode(2025), "http://127.0.0.1/page");
        // recreate() destroys the activity and builds a new one from the same intent and its saved
        // state; the new web view must load the same page.
        TvPlay5 activity = Robolectric.buildActivity(TvPlay5.class, intent).setup().recreate().get();
        assertEquals("http://127.0.0.1/page", shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void blockDialogCloseButtonClosesThePlayer() {
        TvPlay5 activity = start(TvPlay5.class, decode(2025), "http://127.0.0.1/page");
        // Called directly, so the method must stay reachable from this package.
        activity.showBlockedUrlDialog("http://127.0.0.1/ad");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button's handler runs once the looper is idled, and it must call finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStepsBackThenClosesOnASecondPressWithinTwoSeconds() {
        TvPlay5 activity = start(TvPlay5.class, decode(2025), "http://127.0.0.1/page");
        // The first press only shows the toast decode(2034) and leaves the screen open.
        activity.onBackPressed();
        assertEquals(decode(2034), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Moves the main looper's clock 2100 ms ahead, past the two-second window, so the next
        // press counts as a first press again; only the press right after that one closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherOpensExternalAndInAppPlayers() {
        // A plain Activity hosts the static launcher calls, so only the intents PlayerLauncher
        // starts from it are checked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This call must start an intent with action decode(1210), the stream as data and package
        // decode(1212).
        PlayerLauncher.openStreamInApp(activity, "sports", STREAM);
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(decode(1210), external.getAction());
        assertEquals(STREAM, external.getDataString());
        assertEquals(decode(1212), external.getPackage());

        // The title and logo arguments are passed but not checked; only the target class and two
        // string extras are.
        PlayerLauncher.openAndroidPlayer(activity, "sports", STREAM, "Arena One", "logo.png");
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(AndroidPlayer.class.getName(), inApp.getComponent().getClassName());
        assertEquals(STREAM, inApp.getStringExtra(decode(1239)));
        assertEquals(AppConfig.playerOption, inApp.getStringExtra(decode(1242)));
    }

    @Test
    public void launcherTellsWhetherAPlayerIsInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No package named decode(1179) is known to Robolectric's package manager yet, so the
        // check must give false.
        assertFalse(PlayerLauncher.isPlayerTwoInstalled(activity));
        PackageInfo player = new PackageInfo();
        player.packageName = decode(1179);
        // The launcher's check must see this registration with Robolectric's package manager.
        shadowOf(activity.getPackageManager()).installPackage(player);
        assertTrue(PlayerLauncher.isPlayerTwoInstalled(activity));
    }

    @Test
    public void launcherPromptOpensTheDownloadPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerLauncher.showMarketDialog(activity);
        // A framework android.app.AlertDialog here, unlike TvPlay5's support-library one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(decode(1213), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's effect runs only after the looper is idled; the started intent's
        // action must be decode(1113).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(decode(1113), shadowOf(activity).getNextStartedActivity().getAction());
    }
}
