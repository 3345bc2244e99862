/*
 * Tests MainActivity, whose onCreate stops with a NullPointerException naming ConnectivityManager;
 * @Before accepts that stop and keeps the half-created activity. Each test then calls a menu, key
 * or dialog handler on it directly and checks the started intent, the shown dialog, stored
 * preferences or toasts. The class does not extend Backend, so no server runs; tests set AppConfig
 * addresses themselves. Dialog button clicks are followed by idling the main looper, because the
 * button listeners run from a posted message.
 */
package com.synolix.erionix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ShowSports.Tv.R;
import com.util.AppConfig;
import com.util.DialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static io.tables.ShortTable.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home screen up to its stop at the hidden service name, then its menu, keys and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A fresh activity for each test, set by start().
     */
    private MainActivity activity;

    /**
     * Only create() runs; start and resume are never reached.
     */
    private static MainActivity startUntilStop() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            controller.create();
            fail("onCreate did not reach the hidden service name");
        } catch (NullPointerException stop) {
            assertTrue(stop.getMessage().contains("ConnectivityManager"));
        }
        return controller.get();
    }

    @Before
    public void start() {
        activity = startUntilStop();
    }

    /**
     * A RoboMenuItem stands in for a menu the activity never built; the handler must report the
     * item handled and check it.
     */
    private Intent select(int id) {
        MenuItem item = new RoboMenuItem(id);
        assertTrue(activity.onOptionsItemSelected(item));
        assertTrue(item.isChecked());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fails unless the most recent dialog is still showing.
     */
    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Titles of the four pages are table entries 1002 to 1005; only the first two tabs are checked
     * for icons.
     */
    @Test
    public void startBuildsTheToolbarEveryPageAndTheFirstTabIcons() {
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(decode(1002 + i), pager.getAdapter().getPageTitle(i));
        }
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());
    }

    /**
     * The flag is stored before a second start, which must show the ad popup, recognised by
     * R.id.admainrelative.
     */
    @Test
    public void storedRateFlagShowsTheAdPopupAtStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences(decode(934), Context.MODE_PRIVATE)
                .edit().putString(decode(935), decode(937)).commit();
        startUntilStop();
        assertNotNull(latestDialog().findViewById(R.id.admainrelative));
    }

    /**
     * The positive button of the about dialog stores crPrefKey as true once the looper runs its
     * click.
     */
    @Test
    public void infoItemsShowTheirDialogAndTheButtonStoresTheNoticeFlag() {
        AppConfig.aboutNotice = "About this app";
        select(R.id.menu_about);
        AlertDialog about = (AlertDialog) latestDialog();
        assertEquals(decode(1025), shadowOf(about).getTitle());
        assertEquals("About this app", shadowOf(about).getMessage());
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(AppConfig.crPrefKey, false));

        select(R.id.menu_developed);
        assertEquals(decode(1029), shadowOf((AlertDialog) latestDialog()).getTitle());
    }

    /**
     * The dialog's button starts a chooser wrapping a mail intent addressed to feedbackEmail.
     */
    @Test
    public void feedbackShowsItsDialogWhoseButtonStartsTheMailChooser() {
        AppConfig.feedbackEmail = "team@example.org";
        select(R.id.menu_feed);
        AlertDialog feedback = (AlertDialog) latestDialog();
        assertEquals(decode(1030), shadowOf(feedback).getTitle());
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(decode(732), mail.getAction());
        assertEquals("team@example.org", mail.getStringArrayExtra(decode(734))[0]);
    }

    /**
     * Link items open the configured addresses, share starts a text share, and the EPG item opens
     * TvPlay5 with epgUrl.
     */
    @Test
    public void linkShareAndEpgItemsOpenTheirTargets() {
        AppConfig.facebookUrl = "http://127.0.0.1/fb";
        AppConfig.websiteUrl = "http://127.0.0.1/site";
        assertEquals("http://127.0.0.1/fb", select(R.id.menu_fb).getDataString());
        assertEquals("http://127.0.0.1/site", select(R.id.menu_web).getDataString());
        Intent share = select(R.id.share);
        assertEquals(decode(1008), share.getAction());
        assertEquals(activity.getString(R.string.share_msg), share.getStringExtra(decode(1009)));
        Intent epg = select(R.id.epg);
        assertEquals(TvPlay5.class.getName(), epg.getComponent().getClassName());
        assertEquals(AppConfig.epgUrl, epg.getStringExtra(decode(1007)));
    }

    /**
     * First the store page opens. With checkActivities(true), starting an intent that no activity
     * handles fails, so the second select expects the fallback address, which is made resolvable
     * by registering a browser for it.
     */
    @Test
    public void rateOpensTheStorePageOrItsFallback() {
        assertEquals(decode(1022) + activity.getPackageName(), select(R.id.menu_rateapp).getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        Intent fallback = new Intent(decode(1023), Uri.parse(decode(1024) + activity.getPackageName()));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(fallback, browser);
        assertEquals(fallback.getDataString(), select(R.id.menu_rateapp).getDataString());
    }

    /**
     * Choosing the player item stores 4 as the default player.
     */
    @Test
    public void playerItemStoresTheChosenDefaultPlayer() {
        select(R.id.action_mx);
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(activity).getInt(decode(1015), -1));
    }

    /**
     * The exit dialog's negative button keeps the activity open and the positive button finishes
     * it.
     */
    @Test
    public void backKeyAsksBeforeClosing() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        android.support.v7.app.AlertDialog exit = (android.support.v7.app.AlertDialog) latestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((android.support.v7.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * The close icon starts invisible and the countdown text starts with a table entry; advancing
     * the clock a second past adCloseDelayMillis must end the countdown and show the icon.
     */
    @Test
    public void adPopupCountsDownThenItsCloseIconClosesIt() {
        AdPopupHelper.showAdPopup(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = latestDialog();
        View close = popup.findViewById(R.id.mbyllads);
        TextView countdown = (TextView) popup.findViewById(R.id.textklkads);
        assertEquals(View.INVISIBLE, close.getVisibility());
        assertTrue(countdown.getText().toString().startsWith(decode(209)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.adCloseDelayMillis + 1000));
        assertEquals(decode(211), countdown.getText().toString());
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * The positive button opens rateUrl without dismissing the dialog.
     */
    @Test
    public void linkDialogOpensTheAddressAndStaysOpen() {
        AppConfig.rateUrl = "http://127.0.0.1/update";
        new DialogHelper().showLinkDialog(activity, "Update", "A new version is out");
        AlertDialog dialog = (AlertDialog) latestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("http://127.0.0.1/update", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
    }

    /**
     * The positive button opens the store page built from this app's package name.
     */
    @Test
    public void rateDialogOpensTheStorePageOfThisApp() {
        Dialog dialog = new DialogHelper().createRateDialog(activity, "Rate", "Rate this app");
        dialog.show();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(decode(2105), store.getAction());
        assertEquals(decode(2106) + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void showToastShowsTheMessage() {
        activity.showToast("Loading channels");
        assertEquals("Loading channels", ShadowToast.getTextOfLatestToast());
    }
}
