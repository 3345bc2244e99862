/*
 * The main screen of the app. On creation it builds a tabbed pager of fragments and starts
 * push-notification setup. It then starts a background task that fetches a JSON settings document
 * and copies the fields of the document's first array entry into static AppConfig fields and into
 * preferences. It also blocks until a second background fetch returns a text body, which it stores
 * in preferences and in AppConfig.streamData. Around these it sets up an embedded WebView, a
 * piracy check, a stored notice dialog, a runtime-permission flow and an ad-blocker dialog, and
 * then hands off to StartupHelper. The options menu marks one of ten player items from a stored
 * integer, and choosing an item writes that item's index; onResume rebuilds the menu whenever one
 * exists.
 */
package com.synolix.erionix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.onesignal.OneSignal;

import com.ShowSports.Tv.R;
import io.tables.ShortTable;
import com.crypto.AesCipher;
import com.util.AdLoader;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.HttpHelper;
import com.startup.StartupHelper;
import com.prefs.PrefsEditorFactory;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * 7 * 24 * 60 * 60 is evaluated as an int (604,800) and then multiplied by the long 1000L,
     * giving 604,800,000 ms; saveSession adds this to the current time to set an expiry one week
     * ahead.
     */
    public static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    /**
     * These public keys are decoded once, when the class is initialised, so other classes read the
     * decoded text and never the table index.
     */
    public static final String PREFS_KEY_ONE = ShortTable.decode(1038);
    public static final String PREFS_KEY_TWO = ShortTable.decode(1039);
    public static final String PREFS_KEY_THREE = ShortTable.decode(1042);
    /**
     * DEFAULT_TAG is static but not final, so any class can reassign it and every later reader
     * sees the new value.
     */
    public static String DEFAULT_TAG = ShortTable.decode(1043);

    private static final String PREFS_NAME_SESSION = ShortTable.decode(1040);
    private static final String PREFS_KEY_EXPIRY = ShortTable.decode(1041);

    /**
     * Request codes passed with the permission request and the settings screen launch; any result
     * handler has to compare against these exact values to tell the two replies apart.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private static final int REQUEST_SETTINGS_CODE = 101;

    /**
     * userAgent is static, so the value assigned in onCreate is shared by every instance and by
     * any other class that reads MainActivity.userAgent.
     */
    public static String userAgent;

    GoogleCloudMessaging gcm;
    String tag;
    LinearLayout mainContainer;
    RelativeLayout bannerContainer;
    FrameLayout adContainer;

    private Context appContext;
    private SharedPreferences preferences;
    private AdView topAdView;
    private AdView WebbottomAdView;
    private InterstitialAd interstitial;
    private ViewPager viewPager;
    private WebView webView;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private Menu optionsMenu;
    private Display dialogDisplay = Display.DIALOG;
    /**
     * Icon sets for the two app variants; setupTabIcons reads only indices 0 and 1 of whichever
     * array it picks.
     */
    private int[] tabIconsDefault = {io.vov.vitamio.R.drawable.ic_launcher, R.drawable.webtv, R.drawable.filma, R.drawable.ace};
    private int[] tabIconsAlternate = {R.drawable.sportlive, io.vov.vitamio.R.drawable.ic_launcher, R.drawable.webtv, R.drawable.filma};
    private String[] tabTitles = {
            ShortTable.decode(925),
            ShortTable.decode(926),
            ShortTable.decode(927),
            ShortTable.decode(928),
            ShortTable.decode(929)
    };

    /**
     * helper decrypts the settings address in onCreate before LicenseCheckTask is started with it.
     */
    AesCipher helper = new AesCipher();
    private String stringOne = ShortTable.decode(930);
    private String stringTwo = ShortTable.decode(931);
    String stringThree = ShortTable.decode(932);
    /**
     * linkHelper shows the message, link and result dialogs both from the menu handler and from
     * LicenseCheckTask once the settings arrive.
     */
    DialogHelper linkHelper = new DialogHelper();
    /**
     * Set to true when the user chooses to open the app's settings page from the manual-permission
     * dialog.
     */
    private boolean permissionSettingsRequested = false;


    /**
     * Looks up the versionCode of the app's own package. The NameNotFoundException is rethrown as
     * a RuntimeException carrying the original text, so callers do not have to handle a checked
     * exception.
     */
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(ShortTable.decode(990) + e);
        }
    }

    /**
     * Records three values through AdLoader: the given name, the current version code and an
     * expiry time one week from now. For example, with the clock at 1,000,000 ms, the stored
     * expiry is 1,000,000 + 604,800,000 = 605,800,000; isSessionExpired compares the current time
     * against a stored long of this kind.
     */
    private void saveSession(Context context, String name) {
        int versionCode = getVersionCode(context);
        Log.v(stringThree, ShortTable.decode(992) + versionCode);
        AdLoader.putValue(appContext, ShortTable.decode(993), name);
        AdLoader.putValue(appContext, ShortTable.decode(994), versionCode);
        // The expiry is an absolute wall-clock time in milliseconds, so changing the device clock
        // moves the expiry along with it.
        long expiryTimestamp = System.currentTimeMillis() + ONE_WEEK_MILLIS;
        Log.v(stringThree, ShortTable.decode(995) + new Timestamp(expiryTimestamp));
        AdLoader.putValue(appContext, ShortTable.decode(996), expiryTimestamp);
    }

    /**
     * Fills a FragmentAdapter with the pages for the current app variant and attaches it to the
     * pager. The order of the addFragment calls fixes both the page positions and, through
     * getPageTitle, the tab titles that TabLayout builds later, so reordering these lines reorders
     * the tabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        MainActivity.FragmentAdapter adapter;
        int lastTitleIndex;
        // appVariant is lower-cased before it is compared, so any mix of upper and lower case in
        // the configured value selects the same branch.
        if (AppConfig.appVariant.toLowerCase().equals(ShortTable.decode(998))) {
            // In this variant the pager gets three pages, in the order they are added here.
            adapter = new MainActivity.FragmentAdapter(getSupportFragmentManager());
            adapter.addFragment(new CategoryFragment3(), ShortTable.decode(999));
            CategoryFragment5 categoryFragmentMain = new CategoryFragment5();
            adapter.addFragment(categoryFragmentMain, ShortTable.decode(1000));
            adapter.addFragment(new ChannelFragment(), ShortTable.decode(1001));
            lastTitleIndex = 1001;
        } else {
            // In this variant the pager gets four pages, in the order they are added here.
            adapter = new MainActivity.FragmentAdapter(getSupportFragmentManager());
            adapter.addFragment(new LiveCategoryFragment(), ShortTable.decode(1002));
            adapter.addFragment(new CategoryFragment3(), ShortTable.decode(1003));
            CategoryFragment5 categoryFragment5 = new CategoryFragment5();
            adapter.addFragment(categoryFragment5, ShortTable.decode(1004));
            adapter.addFragment(new ChannelFragment(), ShortTable.decode(1005));
            lastTitleIndex = 1005;
        }

        ShortTable.decode(lastTitleIndex);

        // Every page is added before setAdapter, so the pager reads a complete count on its first
        // layout.
        viewPager.setAdapter(adapter);

    }

    /**
     * Returns true when the current time is past the stored expiry. When nothing is stored, the
     * default -1 is used and any real clock value exceeds it, so a missing expiry counts as
     * expired. For example, a stored 605,800,000 and a clock of 700,000,000 give true.
     */
    private boolean isSessionExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        long expiryTimeMillis = AdLoader.getLong(appContext, ShortTable.decode(991), -1L);
        return currentTimeMillis > expiryTimeMillis;
    }

    /**
     * Sets icons on the first two tabs. The tabs exist only after tabLayout.setupWithViewPager has
     * run, which is why onCreate calls this afterwards. Both variants in setupViewPager add at
     * least three pages, so tabs 0 and 1 are present whichever branch runs here.
     */
    private void setupTabIcons() {

        // This branch compares appVariant with its own decoded value, separately from the check in
        // setupViewPager, so the icon choice and the page set are decided by two independent
        // comparisons.
        if (AppConfig.appVariant.toLowerCase().equals(ShortTable.decode(997))) {
            tabLayout.getTabAt(0).setIcon(tabIconsAlternate[0]);
            tabLayout.getTabAt(1).setIcon(tabIconsAlternate[1]);

        } else {
            tabLayout.getTabAt(0).setIcon(tabIconsDefault[0]);
            tabLayout.getTabAt(1).setIcon(tabIconsDefault[1]);

        }
    }

    /**
     * Shows a long toast; LicenseCheckTask uses it to report an empty settings response.
     */
    public void showToast(String t) {
        Toast.makeText(this, t, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // OneSignal is initialised before the layout is set. Notifications that arrive while the
        // app is in the foreground are shown as system notifications, and the prompt about missing
        // Google Play services is turned off.
        OneSignal
                .startInit(this)
                .disableGmsMissingPrompt(true)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();
        setContentView(R.layout.activity_main);
        // The toolbar becomes the support action bar, which is where the items inflated in
        // onCreateOptionsMenu appear.
        toolbar = (Toolbar) findViewById(com.onesignal.R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter must be attached before setupWithViewPager below, because the tabs are
        // created from the adapter's page count and titles.
        setupViewPager(viewPager);

        //for tab
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Icons are applied only after the tabs exist; calling this earlier would find no tab at
        // index 0.
        setupTabIcons();
        //Check Network
        if (HttpHelper.isNetworkConnected(this)) {
            try {
                // execute returns at once; the response is handled later in handleLicenseResponse
                // on the main thread, so the code below runs before AppConfig receives the remote
                // values.
                new LicenseCheckTask().execute(new String[]{new String(helper.decrypt(ShortTable.decode(933)))});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When the stored string equals the decoded comparison value, the ad popup is shown. The
        // default passed to getString decides what happens on a first run, when nothing has been
        // stored yet.
        SharedPreferences prefs = getSharedPreferences(ShortTable.decode(934), MODE_PRIVATE);
        String restoredText = prefs.getString(ShortTable.decode(935), ShortTable.decode(936));
        String rateapp = ShortTable.decode(937);
        if (restoredText.equals(rateapp)) {
            AdPopupHelper.showAdPopup(this);
        }

        try {
            // userAgent holds the URL-encoded form of a decoded string. An
            // UnsupportedEncodingException is thrown only if the decoded charset name is unknown,
            // and in that case userAgent keeps its earlier value.
            userAgent = URLEncoder.encode(ShortTable.decode(938), ShortTable.decode(939));
            System.out.println(ShortTable.decode(940) + URLDecoder.decode(AppConfig.encodedUserAgent, ShortTable.decode(941)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // This check is independent of the preference check above, so when both match the ad popup
        // is requested twice during one onCreate.
        if (AppConfig.popupFlag.equals(ShortTable.decode(942))) {
            AdPopupHelper.showAdPopup(this);

        }

        // The interstitial is created only when the flag matches. Otherwise the field stays null,
        // and code that uses it has to allow for that.
        if (AppConfig.interstitialFlag.equals(ShortTable.decode(943))) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
            // The request is built but no ad is loaded
            new AdRequest.Builder().build();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The pager is made clickable when the interstitial reports a loaded ad.
                    viewPager.setClickable(true);

                    super.onAdLoaded();
                    if (interstitial.isLoaded()) {
                        // nothing is shown once the ad has loaded
                    }
                }
            });
        }

        topAdView = (AdView) findViewById(R.id.adView);
        // The request is built but no ad is loaded
        new AdRequest.Builder().build();
        // The WebView runs with the app cache off and JavaScript on.
        String url = ShortTable.decode(944);
        webView = (WebView) findViewById(R.id.webView2);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);

        // The returned service object is cast to ConnectivityManager, so the decoded service name
        // has to resolve to the connectivity service or the cast throws ClassCastException.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(ShortTable.decode(945));
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and that case is treated the same
        // as a disconnected network.
        if (networkInfo != null && networkInfo.isConnected()) {
            Log.e(ShortTable.decode(948),
                    ShortTable.decode(949));
        } else {
            Log.e(ShortTable.decode(946),
                    ShortTable.decode(947));
            // Without a connection the WebView is hidden. loadUrl below still runs in both cases,
            // so the page begins loading even when it is not visible.
            webView.setVisibility(View.GONE);
        }
        // Two entries are sent as extra HTTP request headers with the page load.
        Map<String, String> tokens = new HashMap<>(2);
        tokens.put(ShortTable.decode(950), ShortTable.decode(951));
        tokens.put(ShortTable.decode(952), ShortTable.decode(953));
        // loadUrl with a header map applies these headers to this request.
        webView.loadUrl(url, tokens);

        // The callback below reacts to the checker's outcome through three overloads of a; only
        // their bodies here are part of this class.
        new PiracyChecker(this)
                .b(ShortTable.decode(954))
                .c()
                .a(new PiracyCheckerCallback() {
                    @Override
                    public void a() {
                        // The no-argument callback records a custom Answers event and shows
                        // nothing to the user.
                        Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(708)));
                    }

                    @Override
                    public void a(@NonNull PiracyCheckerError error) {
                        // The single-error callback records a different custom event and shows a
                        // short toast.
                        Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(725)));
                        Toast.makeText(MainActivity.this, ShortTable.decode(726), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void a(PiracyCheckerError error, PirateApp app) {
                        // The two-argument callback delegates to the no-argument a() of this same
                        // anonymous class, so it logs the same event and shows no toast.
                        a();
                    }
                })
                .f();

        // get() makes the main thread wait until the background fetch returns, so everything after
        // this point sees the final response or the fallback text. An InterruptedException or
        // ExecutionException leaves data as null.
        StreamFetchTask task = new StreamFetchTask();
        SharedPreferences.Editor urlEditor = getSharedPreferences(ShortTable.decode(955), MODE_PRIVATE).edit();
        String data = null;

        try {
            // The String[] is passed as the whole varargs array, which is why doInBackground can
            // cast its Object[] parameter back to String[].
            data = (String) task.execute(new String[]{AppConfig.streamSourceUrl}).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // The fetched text is saved to preferences and also kept in the static
        // AppConfig.streamData, so other screens can read it from either place.
        urlEditor.putString(ShortTable.decode(956), data);
        // apply writes to disk asynchronously; the in-memory preferences already hold the new
        // value when it returns.
        urlEditor.apply();
        Log.e(ShortTable.decode(957), data);
        AppConfig.streamData = data;
        Log.i(ShortTable.decode(958), data);
        SharedPreferences sharedPreferences1 = getSharedPreferences(ShortTable.decode(959),
                MODE_PRIVATE);
        // The notice fields are read from preferences with decoded defaults; the block below uses
        // only these local copies.
        String type = sharedPreferences1.getString(ShortTable.decode(960), ShortTable.decode(961));
        String showNotice = sharedPreferences1.getString(ShortTable.decode(962), ShortTable.decode(963));
        String title = sharedPreferences1.getString(ShortTable.decode(964), ShortTable.decode(965));
        String message = sharedPreferences1.getString(ShortTable.decode(966), ShortTable.decode(967));
        String button = sharedPreferences1.getString(ShortTable.decode(968), ShortTable.decode(969));
        // The notice dialog appears only when showNotice matches and the type matches the third
        // value after failing the first two. The default values read above decide what happens on
        // a first run.
        if (showNotice.toLowerCase().equals(ShortTable.decode(970))) {
            if (!type.toLowerCase().equals(ShortTable.decode(971))) {
                if (!type.toLowerCase().equals(ShortTable.decode(972))) {
                    if (type.toLowerCase().equals(ShortTable.decode(973))) {
                        // The notice cannot be dismissed by back or an outside tap; its single
                        // button closes the activity through FinishOnClickListener.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(title);
                        builder.setCancelable(false);
                        builder.setIcon(io.vov.vitamio.R.drawable.ic_launcher);
                        builder.setMessage(message);
                        builder.setPositiveButton(button,
                                new FinishOnClickListener(this));
                        builder.show();
                    }
                }
            }
        }
        // The same preferences file holds the flag that is read in the permission branch and the
        // flag that is set to true after the request.
        preferences = getSharedPreferences(ShortTable.decode(974), Context.MODE_PRIVATE);

        // There are three paths. If the system advises showing a rationale, an explanation dialog
        // requests the permission when confirmed. If the flag read below is false, the permission
        // is requested directly. Otherwise a dialog offers the app's system settings page. None of
        // these runs when the permission is already granted.
        int permissionCheck = ActivityCompat.checkSelfPermission(this,
                ShortTable.decode(975));

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, ShortTable.decode(976))) {
                // Show my dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(ShortTable.decode(977));
                builder.setMessage(ShortTable.decode(978));
                builder.setPositiveButton(ShortTable.decode(979), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is closed before the request, so the system
                                // permission prompt appears on its own.
                                dialog.cancel();
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{ShortTable.decode(727)},
                                        REQUEST_PERMISSIONS_CODE);
                            }
                        }
                );
                builder.setNegativeButton(ShortTable.decode(980), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }
                );
                builder.show();
            } else {
                // The default false makes a first launch request the permission directly without
                // showing a dialog.
                if (!preferences.getBoolean(ShortTable.decode(981), false)) {

                    // The reply arrives asynchronously with REQUEST_PERMISSIONS_CODE; onCreate
                    // continues straight away.
                    ActivityCompat.requestPermissions(this,
                            new String[]{ShortTable.decode(986)},
                            REQUEST_PERMISSIONS_CODE);
                } else {
                    // Manual permission granting procedure
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(ShortTable.decode(982));
                    builder.setMessage(ShortTable.decode(983));
                    builder.setPositiveButton(ShortTable.decode(984), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // The flag is set before the settings screen opens, so it is
                                    // already true when the activity comes back to the foreground.
                                    permissionSettingsRequested = true;
                                    Intent intent = new Intent(ShortTable.decode(728));
                                    // Uri.fromParts builds a URI from a decoded scheme and this
                                    // app's package name, with no fragment, and the URI is set as
                                    // the intent's data.
                                    Uri uri = Uri.fromParts(ShortTable.decode(729), getPackageName(), null);
                                    intent.setData(uri);
                                    // The settings screen is started for a result under
                                    // REQUEST_SETTINGS_CODE.
                                    startActivityForResult(intent, REQUEST_SETTINGS_CODE);
                                    // The two long toasts are queued, so the second appears after
                                    // the first has finished.
                                    Toast.makeText(getBaseContext(), ShortTable.decode(730), Toast.LENGTH_LONG).show();
                                    Toast.makeText(getBaseContext(), ShortTable.decode(731), Toast.LENGTH_LONG).show();
                                }
                            }
                    );
                    builder.setNegativeButton(ShortTable.decode(985), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }
                    );
                    builder.show();

                }
            }
            // Whenever the permission is missing, a boolean is written as true after whichever
            // branch ran. This happens even when only a dialog was shown and no request was made.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(ShortTable.decode(987), true);
            editor.apply();
        }
        // The ad-blocker dialog is configured through the library's own calls before its check
        // result is read.
        final AdBlockerAdviseDialog adsDialog = new AdBlockerAdviseDialog(this);
        adsDialog.a(ShortTable.decode(988));
        adsDialog.b(ShortTable.decode(989));
        adsDialog.a(false);
        adsDialog.b();
        boolean condition = AdBlockerAdvise.a();
        // StartupHelper is prepared and then launched, in that order, as the last step of
        // onCreate, after every dialog above has been queued.
        StartupHelper.prepare(this);
        StartupHelper.launch(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // The reference is kept so that onResume can clear the same menu and inflate it again.
        optionsMenu = menu;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int defaultPlayer = prefs.getInt(ShortTable.decode(1006), 0);
        int playerItemId = 0;
        if (defaultPlayer == 0) {
            playerItemId = R.id.action_erionix;
        } else if (defaultPlayer == 1) {
            playerItemId = R.id.action_android;
        } else if (defaultPlayer == 2) {
            playerItemId = R.id.action_xyz;
        } else if (defaultPlayer == 3) {
            playerItemId = R.id.action_wuffy;
        } else if (defaultPlayer == 4) {
            playerItemId = R.id.action_mx;
        } else if (defaultPlayer == 5) {
            playerItemId = R.id.action_xmtv;
        } else if (defaultPlayer == 6) {
            playerItemId = R.id.action_321;
        } else if (defaultPlayer == 7) {
            playerItemId = R.id.action_videoplayer;
        } else if (defaultPlayer == 8) {
            playerItemId = R.id.action_webvideocast;
        } else if (defaultPlayer == 9) {
            playerItemId = R.id.action_localcast;
        }

        // 0 is never a generated resource id, so it serves as the "no match" marker here.
        if (playerItemId != 0) {
            menu.findItem(playerItemId).setChecked(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.app_name));
            builder.setIcon(io.vov.vitamio.R.drawable.ic_launcher);
            builder.setMessage(ShortTable.decode(1035));
            builder.setPositiveButton(ShortTable.decode(1036), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();

                }
            });

            builder.setNegativeButton(ShortTable.decode(1037), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
            // The dialog decides; the default back handling would close the screen behind it.
            return true;
        }
        // Any key other than back keeps its normal behaviour.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // setChecked runs before the switch, so the chosen item is marked whichever branch
        // follows, including entries that only open a dialog.
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.menu_cr:
                // crNotice is the value LicenseCheckTask copies from the remote settings. Before
                // that task finishes, the dialog shows whatever AppConfig held at that moment.
                linkHelper.showMessageDialog(this, ShortTable.decode(1026), AppConfig.crNotice);
                return true;
            case R.id.menu_feed:
                AlertDialog alertDialog = null;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(ShortTable.decode(1030));
                // The feedback address is placed between two decoded text pieces to form the
                // message, and the dialog cannot be dismissed without pressing one of its buttons.
                dialogBuilder.setMessage(ShortTable.decode(1031) + AppConfig.feedbackEmail + ShortTable.decode(1032))
                        .setCancelable(false)
                        .setPositiveButton(ShortTable.decode(1033), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The intent carries a MIME type, the address as a one-element
                                // String array extra and a subject extra. It is wrapped in a
                                // chooser, so the user picks the app that handles it.
                                Intent intent = new Intent(ShortTable.decode(732));
                                intent.setType(ShortTable.decode(733));
                                intent.putExtra(ShortTable.decode(734), new String[]{AppConfig.feedbackEmail});
                                intent.putExtra(ShortTable.decode(735), ShortTable.decode(736));
                                startActivity(Intent.createChooser(intent, ShortTable.decode(737)));
                            }
                        })
                        .setNegativeButton(ShortTable.decode(1034), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                alertDialog = dialogBuilder.create();
                alertDialog.show();
                return true;
            case R.id.menu_about:
                linkHelper.showMessageDialog(this, ShortTable.decode(1025), AppConfig.aboutNotice);
                return true;
            case R.id.menu_fb:
                // Both link entries open an intent for the address taken from the remote settings,
                // so the target changes whenever new settings are applied.
                startActivity(new Intent(ShortTable.decode(1027), Uri.parse(AppConfig.facebookUrl)));
                return true;
            case R.id.menu_web:
                startActivity(new Intent(ShortTable.decode(1028), Uri.parse(AppConfig.websiteUrl)));
                return true;
            case R.id.menu_developed:
                linkHelper.showMessageDialog(this, ShortTable.decode(1029), AppConfig.developerNotice);
                return true;
            case R.id.action_erionix:
                // commit writes synchronously and returns a success flag that is ignored here.
                // Each player entry stores its own fixed index, from 0 for action_erionix up to 9
                // for action_localcast, matching the order that onCreateOptionsMenu maps back to
                // items.
                prefs.edit().putInt(ShortTable.decode(1011), 0).commit();
                return true;
            case R.id.action_android:
                prefs.edit().putInt(ShortTable.decode(1012), 1).commit();
                return true;
            case R.id.action_xyz:
                prefs.edit().putInt(ShortTable.decode(1013), 2).commit();
                return true;
            case R.id.action_wuffy:
                prefs.edit().putInt(ShortTable.decode(1014), 3).commit();
                return true;
            case R.id.action_mx:
                prefs.edit().putInt(ShortTable.decode(1015), 4).commit();
                return true;
            case R.id.action_xmtv:
                prefs.edit().putInt(ShortTable.decode(1016), 5).commit();
                return true;
            case R.id.action_321:
                prefs.edit().putInt(ShortTable.decode(1017), 6).commit();
                return true;
            case R.id.action_videoplayer:
                prefs.edit().putInt(ShortTable.decode(1018), 7).commit();
                return true;
            case R.id.action_webvideocast:
                prefs.edit().putInt(ShortTable.decode(1019), 8).commit();
                return true;
            case R.id.action_localcast:
                prefs.edit().putInt(ShortTable.decode(1020), 9).commit();
                return true;
            case R.id.share:
                // The share intent is built with a decoded action, a text extra taken from the
                // share_msg string resource and a decoded MIME type.
                Intent i = new Intent();
                i.setAction(ShortTable.decode(1008));
                i.putExtra(ShortTable.decode(1009), getResources().getString(R.string.share_msg));
                i.setType(ShortTable.decode(1010));
                startActivity(i);
                return true;
            case R.id.menu_rateapp:
                // The first intent uses one decoded URI prefix plus the package name. If no app
                // can handle it, ActivityNotFoundException switches to a second decoded prefix
                // with the same package name.
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(ShortTable.decode(1021), Uri.parse(ShortTable.decode(1022) + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(ShortTable.decode(1023), Uri.parse(ShortTable.decode(1024) + appPackageName)));
                }
                return true;
            case R.id.epg:
                // Opens TvPlay5 and passes AppConfig.epgUrl as an extra under a decoded key.
                Intent epgIntent = new Intent(this, TvPlay5.class);
                epgIntent.putExtra(ShortTable.decode(1007), AppConfig.epgUrl);
                startActivity(epgIntent);

                return true;
            case R.id.menu_overflow:
                // The overflow entry is consumed with no action, so its submenu opens without the
                // superclass handling it.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (optionsMenu != null) {
            optionsMenu.clear();
            onCreateOptionsMenu(optionsMenu);
        }
    }


    /**
     * Finishes the activity it was given when any dialog button is pressed. Holding the activity
     * explicitly lets the notice dialog in onCreate close the screen from its only button.
     */
    class FinishOnClickListener implements
            DialogInterface.OnClickListener {
        final MainActivity activity;

        FinishOnClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }

    // Classes
    @SuppressLint("StaticFieldLeak")
    public class StreamFetchTask extends AsyncTask {

        // Reads the whole response of the given address into a string
        protected String fetchUrlContent(String... url) {
            HttpURLConnection myURLConnection = null;
            try {

                URL myURL = new URL(ShortTable.infaUrlReplace(url[0]));
                myURLConnection = (HttpURLConnection) myURL.openConnection();
                // The reader uses the platform default charset and reads one character at a time
                // until read returns -1 at the end of the stream.
                InputStreamReader in = new InputStreamReader(myURLConnection.getInputStream());
                int data = in.read();
                String c = ShortTable.decode(738);
                while (data != -1) {
                    c += (char) data;
                    data = in.read();
                }
                in.close();
                return c;
            } catch (Exception e1) {
                e1.printStackTrace();
                return ShortTable.decode(739);
            } finally {
                // The connection is null only when the exception came before openConnection
                // returned, so there is nothing to disconnect in that case.
                if (myURLConnection != null) {
                    myURLConnection.disconnect();
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchUrlContent((String[]) objects);
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class LicenseCheckTask extends AsyncTask {
        ProgressDialog progressDialog;

        protected String fetchLicenseContent(String... urls) {
            return HttpHelper.fetchText(urls[0]);
        }

        /**
         * Handles the fetched text in a fixed order. First it dismisses the progress dialog. Then,
         * for a non-empty response, it runs a PermissionChecker test that can stop all further
         * work, parses the first entry of a JSON array into AppConfig and preferences, compares
         * versions, shows the notice, and finally runs a chain of PermissionChecker tests. A null
         * or empty response shows a toast and a result dialog instead.
         */
        protected void handleLicenseResponse(String content) {
            super.onPostExecute(content);
            // dismiss progress dialog
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (content != null && content.length() != 0) {

                // When this check passes, a dialog that cannot be cancelled is shown and the
                // method returns before any parsing. Its button opens a decoded address and
                // finishes the activity, so none of the remote settings are applied on this path.
                if (PermissionChecker.check(MainActivity.this, ShortTable.decode(767))) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                    alertDialogBuilder.setTitle(ShortTable.decode(768)).setMessage(ShortTable.decode(769)).setCancelable(false)
                            .setPositiveButton(ShortTable.decode(770), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(ShortTable.decode(740), Uri.parse(ShortTable.decode(741))));
                                    finish();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.show();
                    return;
                }
                try {
                    //extract data from returned json object
                    JSONObject jsonResp = new JSONObject(content);
                    // getJSONArray throws JSONException when the key is missing or does not hold
                    // an array, which sends control to the catch below.
                    JSONArray firestoreArray = jsonResp.getJSONArray(ShortTable.decode(771));
                    // An empty array applies nothing and shows no further dialogs.
                    if (firestoreArray != null && firestoreArray.length() > 0) {

                        // Only index 0 of the array is read. Each getString throws JSONException
                        // for a missing key, so the fields assigned before the failing key keep
                        // their new values, the rest keep their old ones, and the preferences
                        // below are not written at all.
                        AppConfig.remoteSetting1 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(772));
                        AppConfig.remoteSetting2 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(773));
                        AppConfig.remoteSetting3 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(774));
                        AppConfig.remoteSetting4 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(775));
                        AppConfig.remoteSetting5 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(776));
                        AppConfig.remoteSetting6 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(777));
                        AppConfig.remoteSetting7 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(778));
                        AppConfig.remoteSetting8 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(779));
                        AppConfig.remoteSetting9 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(780));
                        AppConfig.remoteSetting10 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(781));
                        AppConfig.latestVersionName = firestoreArray.getJSONObject(0).getString(ShortTable.decode(782));
                        AppConfig.rateUrl = firestoreArray.getJSONObject(0).getString(ShortTable.decode(783));
                        AppConfig.remoteSetting11 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(784));
                        AppConfig.updateMessage = firestoreArray.getJSONObject(0).getString(ShortTable.decode(785));
                        AppConfig.remoteSetting12 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(786));
                        AppConfig.remoteSetting13 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(787));
                        AppConfig.remoteSetting14 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(788));
                        AppConfig.remoteSetting15 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(789));
                        AppConfig.remoteSetting16 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(790));
                        AppConfig.remoteSetting17 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(791));
                        AppConfig.remoteSetting18 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(792));
                        AppConfig.crNotice = firestoreArray.getJSONObject(0).getString(ShortTable.decode(793));
                        AppConfig.remoteSetting19 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(794));
                        AppConfig.remoteSetting20 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(795));
                        AppConfig.remoteSetting21 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(796));
                        AppConfig.remoteSetting22 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(797));
                        AppConfig.remoteSetting23 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(798));
                        AppConfig.remoteSetting24 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(799));
                        AppConfig.remoteSetting25 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(800));
                        AppConfig.remoteSetting26 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(801));
                        AppConfig.remoteSetting27 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(802));
                        AppConfig.remoteSetting28 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(803));
                        AppConfig.remoteSetting29 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(804));
                        AppConfig.remoteSetting30 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(805));
                        AppConfig.remoteSetting31 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(806));
                        AppConfig.remoteSetting32 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(807));
                        AppConfig.remoteSetting33 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(808));
                        AppConfig.remoteSetting34 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(809));
                        AppConfig.remoteSetting35 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(810));
                        AppConfig.remoteSetting36 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(811));
                        AppConfig.remoteSetting37 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(812));
                        AppConfig.remoteSetting38 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(813));
                        AppConfig.remoteSetting39 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(814));
                        AppConfig.remoteSetting40 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(815));
                        AppConfig.remoteSetting41 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(816));
                        AppConfig.remoteSetting42 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(817));
                        AppConfig.aboutNotice = firestoreArray.getJSONObject(0).getString(ShortTable.decode(818));
                        AppConfig.facebookUrl = firestoreArray.getJSONObject(0).getString(ShortTable.decode(819));
                        AppConfig.websiteUrl = firestoreArray.getJSONObject(0).getString(ShortTable.decode(820));
                        AppConfig.feedbackEmail = firestoreArray.getJSONObject(0).getString(ShortTable.decode(821));
                        AppConfig.flaggedPackage1 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(822));
                        AppConfig.flaggedPackage2 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(823));
                        AppConfig.flaggedPackage3 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(824));
                        AppConfig.flaggedPackage4 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(825));
                        AppConfig.flaggedPackage5 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(826));
                        AppConfig.flaggedPackage6 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(827));
                        AppConfig.flaggedPackage7 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(828));
                        AppConfig.flaggedPackage8 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(829));
                        AppConfig.flaggedPackage9 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(830));
                        AppConfig.flaggedPackage10 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(831));
                        AppConfig.remoteSetting43 = firestoreArray.getJSONObject(0).getString(ShortTable.decode(832));

                        // Not every field assigned above is saved: latestVersionName, rateUrl,
                        // remoteSetting11, updateMessage, remoteSetting12, crNotice and
                        // remoteSetting25 live only in AppConfig and are not written by this
                        // editor.
                        SharedPreferences.Editor prefsEditor = new PrefsEditorFactory(MainActivity.this).getEditor();
                        prefsEditor.putString(ShortTable.decode(833), AppConfig.remoteSetting1);
                        prefsEditor.putString(ShortTable.decode(834), AppConfig.remoteSetting2);
                        prefsEditor.putString(ShortTable.decode(835), AppConfig.remoteSetting3);
                        prefsEditor.putString(ShortTable.decode(836), AppConfig.remoteSetting4);
                        prefsEditor.putString(ShortTable.decode(837), AppConfig.remoteSetting5);
                        prefsEditor.putString(ShortTable.decode(838), AppConfig.remoteSetting6);
                        prefsEditor.putString(ShortTable.decode(839), AppConfig.remoteSetting7);
                        prefsEditor.putString(ShortTable.decode(840), AppConfig.remoteSetting8);
                        prefsEditor.putString(ShortTable.decode(841), AppConfig.remoteSetting9);
                        prefsEditor.putString(ShortTable.decode(842), AppConfig.remoteSetting10);
                        // The keys are written in table order, but the settings are not in numeric
                        // order here: remoteSetting19 follows remoteSetting10, so the saved keys
                        // and the setting numbers do not line up one for one.
                        prefsEditor.putString(ShortTable.decode(843), AppConfig.remoteSetting19);
                        prefsEditor.putString(ShortTable.decode(844), AppConfig.remoteSetting13);
                        prefsEditor.putString(ShortTable.decode(845), AppConfig.remoteSetting14);
                        prefsEditor.putString(ShortTable.decode(846), AppConfig.remoteSetting15);
                        prefsEditor.putString(ShortTable.decode(847), AppConfig.remoteSetting16);
                        prefsEditor.putString(ShortTable.decode(848), AppConfig.remoteSetting17);
                        prefsEditor.putString(ShortTable.decode(849), AppConfig.remoteSetting18);
                        prefsEditor.putString(ShortTable.decode(850), AppConfig.remoteSetting20);
                        prefsEditor.putString(ShortTable.decode(851), AppConfig.remoteSetting21);
                        prefsEditor.putString(ShortTable.decode(852), AppConfig.remoteSetting22);
                        prefsEditor.putString(ShortTable.decode(853), AppConfig.remoteSetting23);
                        prefsEditor.putString(ShortTable.decode(854), AppConfig.remoteSetting24);
                        prefsEditor.putString(ShortTable.decode(855), AppConfig.remoteSetting26);
                        prefsEditor.putString(ShortTable.decode(856), AppConfig.remoteSetting27);
                        prefsEditor.putString(ShortTable.decode(857), AppConfig.remoteSetting28);
                        prefsEditor.putString(ShortTable.decode(858), AppConfig.remoteSetting29);
                        prefsEditor.putString(ShortTable.decode(859), AppConfig.remoteSetting30);
                        prefsEditor.putString(ShortTable.decode(860), AppConfig.remoteSetting31);
                        prefsEditor.putString(ShortTable.decode(861), AppConfig.remoteSetting32);
                        prefsEditor.putString(ShortTable.decode(862), AppConfig.remoteSetting33);
                        prefsEditor.putString(ShortTable.decode(863), AppConfig.remoteSetting34);
                        prefsEditor.putString(ShortTable.decode(864), AppConfig.remoteSetting35);
                        prefsEditor.putString(ShortTable.decode(865), AppConfig.remoteSetting36);
                        prefsEditor.putString(ShortTable.decode(866), AppConfig.remoteSetting37);
                        prefsEditor.putString(ShortTable.decode(867), AppConfig.remoteSetting38);
                        prefsEditor.putString(ShortTable.decode(868), AppConfig.remoteSetting39);
                        prefsEditor.putString(ShortTable.decode(869), AppConfig.remoteSetting40);
                        prefsEditor.putString(ShortTable.decode(870), AppConfig.remoteSetting41);
                        prefsEditor.putString(ShortTable.decode(871), AppConfig.remoteSetting42);
                        prefsEditor.putString(ShortTable.decode(872), AppConfig.aboutNotice);
                        prefsEditor.putString(ShortTable.decode(873), AppConfig.facebookUrl);
                        prefsEditor.putString(ShortTable.decode(874), AppConfig.websiteUrl);
                        prefsEditor.putString(ShortTable.decode(875), AppConfig.feedbackEmail);
                        prefsEditor.putString(ShortTable.decode(876), AppConfig.flaggedPackage1);
                        prefsEditor.putString(ShortTable.decode(877), AppConfig.flaggedPackage2);
                        prefsEditor.putString(ShortTable.decode(878), AppConfig.flaggedPackage3);
                        prefsEditor.putString(ShortTable.decode(879), AppConfig.flaggedPackage4);
                        prefsEditor.putString(ShortTable.decode(880), AppConfig.flaggedPackage5);
                        prefsEditor.putString(ShortTable.decode(881), AppConfig.flaggedPackage6);
                        prefsEditor.putString(ShortTable.decode(882), AppConfig.flaggedPackage7);
                        prefsEditor.putString(ShortTable.decode(883), AppConfig.flaggedPackage8);
                        prefsEditor.putString(ShortTable.decode(884), AppConfig.flaggedPackage9);
                        prefsEditor.putString(ShortTable.decode(885), AppConfig.flaggedPackage10);
                        prefsEditor.putString(ShortTable.decode(886), AppConfig.remoteSetting43);
                        // apply commits the whole batch as one edit on a background write, without
                        // blocking the main thread.
                        prefsEditor.apply();


                        try {
                            // The update dialog shows whenever the remote and installed version
                            // names differ, ignoring case. For example, remote "2.1" against
                            // installed "2.0" shows it, "2.0" against "2.0" does not, and an older
                            // remote name also shows it because only inequality is tested.
                            String versionName = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionName;
                            Log.e(ShortTable.decode(887),
                                    ShortTable.decode(888) +
                                            AppConfig.latestVersionName + ShortTable.decode(889) + versionName);
                            if (!AppConfig.latestVersionName.equalsIgnoreCase(versionName)) {
                                linkHelper.showLinkDialog(MainActivity.this, AppConfig.updateMessage, AppConfig.rateUrl);
                            }
                        } catch (PackageManager.NameNotFoundException e1) {
                            e1.printStackTrace();
                        }
                        // The notice shows while the boolean under AppConfig.crPrefKey is false
                        // (its default) and crNotice is not empty.
                        boolean israteapp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean(AppConfig.crPrefKey, false);

                        if (!israteapp) {
                            if (!TextUtils.isEmpty(AppConfig.crNotice)) {
                                linkHelper.showMessageDialog(MainActivity.this, ShortTable.decode(890), AppConfig.crNotice);
                            }

                        }
                        // The checks run in order from flaggedPackage1 to flaggedPackage10, then
                        // against one decoded name, and stop at the first one that passes. At most
                        // one dialog is shown. Each dialog cannot be cancelled, and its button
                        // opens an intent built from a decoded prefix plus the matched name and
                        // then finishes the activity.
                        if (PermissionChecker.check(MainActivity.this, AppConfig.flaggedPackage1)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(891)).
                                    setMessage(ShortTable.decode(892)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(893), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(748), Uri.parse(ShortTable.decode(749) + AppConfig.flaggedPackage1)));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else if (PermissionChecker.check(MainActivity.this, AppConfig.flaggedPackage2)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(894)).
                                    setMessage(ShortTable.decode(895)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(896), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(750), Uri.parse(ShortTable.decode(751) + AppConfig.flaggedPackage2)));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else if (PermissionChecker.check(MainActivity.this, AppConfig.flaggedPackage3)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(897)).
                                    setMessage(ShortTable.decode(898)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(899), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(752), Uri.parse(ShortTable.decode(753) + AppConfig.flaggedPackage3)));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else if (PermissionChecker.check(MainActivity.this, AppConfig.flaggedPackage4)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(900)).
                                    setMessage(ShortTable.decode(901)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(902), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(754), Uri.parse(ShortTable.decode(755) + AppConfig.flaggedPackage4)));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else if (PermissionChecker.check(MainActivity.this, AppConfig.flaggedPackage5)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(903)).
                                    setMessage(ShortTable.decode(904)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(905), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(756), Uri.parse(ShortTable.decode(757) + AppConfig.flaggedPackage5)));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else if (PermissionChecker.check(MainActivity.this, AppConfig.flaggedPackage6)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(906)).
                                    setMessage(ShortTable.decode(907)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(908), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(758), Uri.parse(ShortTable.decode(759) + AppConfig.flaggedPackage6)));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else if (PermissionChecker.check(MainActivity.this, AppConfig.flaggedPackage7)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(909)).
                                    setMessage(ShortTable.decode(910)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(911), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(760), Uri.parse(ShortTable.decode(761) + AppConfig.flaggedPackage7)));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else if (PermissionChecker.check(MainActivity.this, AppConfig.flaggedPackage8)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(912)).
                                    setMessage(ShortTable.decode(913)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(914), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(762), Uri.parse(ShortTable.decode(763) + AppConfig.flaggedPackage8)));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else if (PermissionChecker.check(MainActivity.this, AppConfig.flaggedPackage9)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(915)).
                                    setMessage(ShortTable.decode(916)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(917), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(742), Uri.parse(ShortTable.decode(743) + AppConfig.flaggedPackage9)));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else if (PermissionChecker.check(MainActivity.this, AppConfig.flaggedPackage10)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(918)).
                                    setMessage(ShortTable.decode(919)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(920), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(744), Uri.parse(ShortTable.decode(745) + AppConfig.flaggedPackage10)));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else if (PermissionChecker.check(MainActivity.this, ShortTable.decode(921))) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                            alertDialogBuilder.setTitle(ShortTable.decode(922)).
                                    setMessage(ShortTable.decode(923)).
                                    setCancelable(false).
                                    setPositiveButton(ShortTable.decode(924), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(ShortTable.decode(746), Uri.parse(ShortTable.decode(747))));
                                                    finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = alertDialogBuilder.show();
                        } else {
                            return;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // Reached when the fetch produced null or an empty string. The user gets a toast
                // from the nodata resource and a result dialog called with false.
                showToast(getString(R.string.nodata));
                linkHelper.showResultDialog(MainActivity.this, ShortTable.decode(765), ShortTable.decode(766), false);
            }
        }


        @Override
        protected Object doInBackground(Object[] strings) {
            return fetchLicenseContent((String[]) strings);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleLicenseResponse((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // initialize progress dialog
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage(ShortTable.decode(764));
            progressDialog.setCancelable(false);
        }
    }

    // Using FragmentPagerAdapter to get fragments
    class FragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> pageTitles = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance for the position. FragmentPagerAdapter calls getItem
            // only when no fragment for that position is already held by the FragmentManager, so
            // after a restore the pager can show a re-created fragment instead of this one.
            return fragments.get(position);
        }

        /**
         * Appends the fragment and its title together, which keeps the two lists the same length.
         */
        public void addFragment(Fragment fragment, String pageTitle) {
            fragments.add(fragment);
            pageTitles.add(pageTitle);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the same index as the page; a position outside the list throws
            // IndexOutOfBoundsException.
            return pageTitles.get(position);
        }
    }
}
