/*
 * Shows one channel's details screen and the channel it links to. onCreate first waits for
 * FetchTextTask to download a text value, which it keeps in preferences and in
 * AppConfig.streamSuffix3. Then, when online, it starts ChannelLoadTask with
 * AppConfig.selectedChannelId. That task parses the JSON reply into channels and relatedArray, and
 * populateChannel fills the views from the first channel. The fields set by populateChannel (id,
 * name, description, info, chli) are the state that the play, report and favorite handlers read
 * later. Related thumbnails and the favorite toggle both work through the static AppConfig
 * selection, so a related tap changes the selection and then starts a fresh instance of this
 * activity.
 */
package com.synolix.erionix;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ShowSports.Tv.R;
import com.au.brkan;
import com.core.data.model.CategoryItem2;
import com.core.data.model.ThreeStringHolder;
import com.crypto.FavoritesDatabase;
import com.images.ImageLoader;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.HttpHelper;
import io.tables.ShortTable;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleChannelActivity3 extends AppCompatActivity {

    DialogHelper alertHelper = new DialogHelper();
    ProgressBar progressBar;
    LinearLayout contentLayout;
    TextView txt_channelname, txt_details;
    ImageView img_channel, img_play;
    /**
     * Set by populateChannel from the first loaded channel. id is its count as text, description
     * its code (shown in txt_details and loaded as the WebView URL), info its detail and chli its
     * label, which is the play link. All stay null until loading finishes, which is why the play
     * listeners return early on a null chli.
     */
    String id, name, description, info, chli;
    Button btn_report;
    /**
     * Filled by ChannelLoadTask in JSON order; only element 0 is ever displayed.
     */
    List<CategoryItem2> channels;
    CategoryItem2 channel;
    ImageLoader imageLoader;
    /**
     * Related entries from every channel in the response, appended in order. An entry's index also
     * becomes the view id of its thumbnail, so clicks can find it again.
     */
    List<ThreeStringHolder> relatedArray;
    /**
     * Scratch holder reused by the thumbnail loop and the click handlers; each click looks its
     * entry up again instead of trusting the value left by the loop.
     */
    ThreeStringHolder rel_c_item;
    LinearLayout rel_c_content;
    TimePicker timePicker;
    Button button;
    TextView label;
    TimePickerDialog timePickerDialog;
    /**
     * Side length in pixels of each square related thumbnail, read from R.dimen.photo_size in
     * onCreate.
     */
    int photoSize;
    /**
     * Captured in onCreateOptionsMenu so the favorite handlers can change the icon of item 0; it
     * is null until the menu has been created.
     */
    private Menu menu;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private WebView webView;
    static final int ONE = 1;
    /**
     * Static, so the count carries over between instances of this activity rather than restarting
     * with each one.
     */
    public static int backPressCount = 0;

    /**
     * Returns true when the package manager can find the package name and false when the lookup
     * throws NameNotFoundException; flags 0 asks for no extra package data.
     */
    private boolean isPackageInstalled(String str) {
        try {
            getPackageManager().getPackageInfo(str, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs on the main thread after ChannelLoadTask has added at least one channel, and it reads
     * only element 0. It copies that channel into the shared fields, shows it, loads the WebView
     * and builds the related row.
     */
    public void populateChannel() {
        channel = channels.get(0);
        // The count is stored as text because the report button sends it as a string extra.
        id = String.valueOf(channel.getCount());
        name = channel.getName();
        description = channel.getCode();
        info = channel.getDetail();
        chli = channel.getLabel();
        txt_channelname.setText(name);
        txt_details.setText(description);
        // The channel code does double duty: it is the details text and the address the WebView
        // opens.
        String url = description;
        webView.getSettings().setJavaScriptEnabled(true);
        // The connectivity check only logs and hides the WebView when offline; loadUrl below still
        // runs in both cases.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(ShortTable.decode(1523))).getActiveNetworkInfo(); //Checks network
        if (networkInfo != null && networkInfo.isConnected()) {
            Log.e(ShortTable.decode(1526), ShortTable.decode(1527));
        } else {
            Log.e(ShortTable.decode(1524), ShortTable.decode(1525));
            webView.setVisibility(View.GONE);
        }
        // Initial capacity 2 matches the two headers put just below.
        Map<String, String> extraHeaders = new HashMap<String, String>(2);
        extraHeaders.put(ShortTable.decode(1528), ShortTable.decode(1529));
        extraHeaders.put(ShortTable.decode(1530), ShortTable.decode(1531));
        // The extra headers go with this load request only; later navigations inside the page do
        // not carry them.
        webView.loadUrl(url, extraHeaders);
        // With no related entries, a single text placeholder replaces whatever the container held;
        // otherwise the thumbnail row is rebuilt.
        if (relatedArray.size() == 0) {
            rel_c_content.removeAllViews();
            TextView textView = new TextView(this);
            textView.setText(ShortTable.decode(1532));
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(16);
            rel_c_content.addView(textView);
        } else {
            showRelatedChannels();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Saves the current channel under AppConfig.selectedChannelId with name, info and description,
     * then switches the first menu item to the filled icon. It depends on menu having been set by
     * onCreateOptionsMenu.
     */
    public void addToFavorites() {
        favoritesDb.addFavorite(new CategoryItem2(
                AppConfig.selectedChannelId,
                name,
                info,
                description
        ));
        favoritesDb.close();
        Toast.makeText(getApplicationContext(), getString(R.string.fav_msg_1), Toast.LENGTH_SHORT).show();
        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
    }

    /**
     * Removes by the selected id alone, since the single-argument CategoryItem2 carries only the
     * id, then restores the outline icon on menu item 0.
     */
    public void removeFromFavorites() {
        favoritesDb.removeFavorite(new CategoryItem2(
                AppConfig.selectedChannelId
        ));
        favoritesDb.close();
        Toast.makeText(getApplicationContext(), getString(R.string.fav_msg_2), Toast.LENGTH_SHORT).show();
        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
    }

    /**
     * Rebuilds the related row with one inflated view per entry, giving each image a view id equal
     * to its index. For example, three entries give image ids 0, 1 and 2, and tapping id 1 reads
     * relatedArray.get(1).
     */
    public void showRelatedChannels() {
        rel_c_content.removeAllViews();
        for (int i = 0; i < relatedArray.size(); ++i) {
            View view = getLayoutInflater().inflate(R.layout.related_content, null);
            final ImageView img_c = (ImageView) view.findViewById(R.id.img_c);
            img_c.setId(i);
            img_c.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Square thumbnails of photoSize by photoSize pixels, with center crop filling the
            // square.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(photoSize, photoSize);
            img_c.setLayoutParams(layoutParams);
            rel_c_content.addView(view);
            rel_c_item = relatedArray.get(i);
            img_c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    // By click time, rel_c_item holds whatever the loop or an earlier click left
                    // in it, so the clicked entry is fetched by the image's view id.
                    rel_c_item = relatedArray.get(img_c.getId());
                    Intent intent = new Intent(SingleChannelActivity3.this, SingleChannelActivity3.class);
                    // The first string must parse as an int. The new instance reads these statics
                    // in onCreate to set its title and pick the channel URL.
                    AppConfig.selectedChannelId = Integer.parseInt(rel_c_item.getFirst());
                    AppConfig.selectedChannelName = rel_c_item.getSecond();
                    // CLEAR_TOP removes activities above an existing instance of this class; with
                    // the default launch mode that instance is recreated, so onCreate loads the
                    // newly selected id.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Log.i(ShortTable.decode(1538), ShortTable.decode(1539) + data.getData() + ShortTable.decode(1540)
                    + data.getByteExtra(ShortTable.decode(1541), (byte) 0 /* default */)
                    + ShortTable.decode(1542) + data.getIntExtra(ShortTable.decode(1543), 10));
        } else {
            Log.d(ShortTable.decode(1536), ShortTable.decode(1537));
        }

    }

    public static final String KEY = ShortTable.decode(1544);

    @Override
    public void onBackPressed() {
        if (backPressCount == 4 || backPressCount == 0) {
            if (interstitialAd.isLoaded()) {
                InterstitialAd ad = interstitialAd;
            }
            backPressCount = 1;
        }
        backPressCount++;
        finish();
    }

    /**
     * Created in onCreate with the application context; its query results decide both the favorite
     * icon and which way the toggle goes.
     */
    public FavoritesDatabase favoritesDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.singlechannel_activity);
        favoritesDb = new FavoritesDatabase(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(com.onesignal.R.id.toolbar);
        toolbar.setTitle(AppConfig.selectedChannelName);
        setSupportActionBar(toolbar);
        // The up arrow reports android.R.id.home, which onOptionsItemSelected sends to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SharedPreferences prefs = getSharedPreferences(ShortTable.decode(1505), Context.MODE_PRIVATE);
        prefs.getString(ShortTable.decode(1506), ShortTable.decode(1507));
        prefs.getString(ShortTable.decode(1508), ShortTable.decode(1509));
        prefs.getString(ShortTable.decode(1510), ShortTable.decode(1511));
        webView = (WebView) findViewById(R.id.webView2);
        // App cache is turned off so page content is fetched fresh instead of being served from
        // the WebView's app cache.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        SharedPreferences popupPrefs = getSharedPreferences(ShortTable.decode(1512), Context.MODE_PRIVATE);
        String popupSetting = popupPrefs.getString(ShortTable.decode(1513), ShortTable.decode(1514));
        // The popup appears only when the stored setting exactly equals the fixed value; a missing
        // key falls back to the default given on the line above.
        if (popupSetting.equals(ShortTable.decode(1515))) {
            AdPopupHelper.showAdPopup(this);
        }
        FetchTextTask task = new FetchTextTask(this);
        SharedPreferences.Editor prefeditor = getSharedPreferences(ShortTable.decode(1516), Context.MODE_PRIVATE).edit();
        String responseText = null;

        try {
            // get() makes onCreate wait for FetchTextTask to finish, so the suffix is in place
            // before the play listeners can use it. After an interruption or execution failure the
            // stack trace is printed and responseText stays null.
            responseText = (String) task.execute(new String[]{AppConfig.streamSuffixUrl3}).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // The same fetched text is saved to preferences and copied into AppConfig.streamSuffix3,
        // which the play handlers append to chli.
        prefeditor.putString(ShortTable.decode(1517), responseText);
        prefeditor.apply();
        Log.e(ShortTable.decode(1518), responseText);
        AppConfig.streamSuffix3 = responseText;
        Log.i(ShortTable.decode(1519), responseText);
        final AdBlockerAdviseDialog dialog = new AdBlockerAdviseDialog(this);
        dialog.a(ShortTable.decode(1520));
        dialog.b(ShortTable.decode(1521));
        dialog.a(false);
        dialog.b();
        Boolean result = AdBlockerAdvise.a();
        result.booleanValue();
        // The interstitial is set up with the configured ad unit id, and its listener is attached
        // before any load.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.isLoaded();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        txt_channelname = (TextView) findViewById(R.id.txt_channelname);
        txt_details = (TextView) findViewById(R.id.txt_details);
        img_channel = (ImageView) findViewById(R.id.img_channel);
        img_play = (ImageView) findViewById(R.id.img_play);
        btn_report = (Button) findViewById(R.id.btn_report);
        channels = new ArrayList<CategoryItem2>();
        imageLoader = new ImageLoader(this);
        relatedArray = new ArrayList<ThreeStringHolder>();
        rel_c_content = (LinearLayout) findViewById(R.id.rel_c_content);
        // Converts the dimension resource to whole pixels for the current screen density.
        photoSize = (int) getResources().getDimensionPixelSize(R.dimen.photo_size);

        // The channel URL is plain concatenation of baseUrl2, channelPath2 and the selected id, so
        // id 42 adds the text 42 at the end. When offline, a toast and a result dialog are shown
        // and no load starts.
        if (HttpHelper.isNetworkConnected(this)) {
            new ChannelLoadTask().execute(new String[]{AppConfig.baseUrl2 + AppConfig.channelPath2 + AppConfig.selectedChannelId});
        } else {
            showToast(getString(R.string.conn_msg3));
            alertHelper.showResultDialog(SingleChannelActivity3.this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }

        // The timestamp is captured once, when the activity is created; the report button sends
        // this value, not the time of the tap.
        SimpleDateFormat dateFormat = new SimpleDateFormat(ShortTable.decode(1522));
        Calendar cal = Calendar.getInstance();
        String currentdatetime = dateFormat.format(cal.getTime()).toString();

        // Picks a type from the first substring of chli that matches, checked in a fixed order, so
        // a link containing several markers gets the earliest one. It then routes on the
        // lowercased details text: three exact values start brkan, JavaScript or AceStream with
        // chli, type and the link, and any other value starts TvPlay with chli only.
        img_channel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing to play until the channel has loaded.
                if (chli == null) {
                    return;
                }
                // Default type, kept when none of the three substrings occurs in chli.
                String type = ShortTable.decode(1417);
                String linkToPlay = chli;
                if (chli.contains(ShortTable.decode(1418))) {
                    type = ShortTable.decode(1419);
                } else if (chli.contains(ShortTable.decode(1420))) {
                    type = ShortTable.decode(1421);
                } else if (chli.contains(ShortTable.decode(1422))) {
                    type = ShortTable.decode(1423);
                }
                // The text is lowercased first, so the match ignores case in the channel code
                // shown in txt_details.
                if (txt_details.getText().toString().toLowerCase().equals(ShortTable.decode(1424))) {
                    Intent intent = new Intent(SingleChannelActivity3.this, brkan.class);
                    intent.putExtra(ShortTable.decode(1425), chli);
                    intent.putExtra(ShortTable.decode(1426), type);
                    intent.putExtra(ShortTable.decode(1427), linkToPlay);
                    startActivity(intent);
                } else if (txt_details.getText().toString().toLowerCase().equals(ShortTable.decode(1428))) {
                    Intent intent = new Intent(SingleChannelActivity3.this, JavaScript.class);
                    intent.putExtra(ShortTable.decode(1429), chli);
                    intent.putExtra(ShortTable.decode(1430), type);
                    intent.putExtra(ShortTable.decode(1431), linkToPlay);
                    startActivity(intent);
                } else if (txt_details.getText().toString().toLowerCase().equals(ShortTable.decode(1432))) {
                    Intent intent = new Intent(SingleChannelActivity3.this, AceStream.class);
                    intent.putExtra(ShortTable.decode(1433), chli);
                    intent.putExtra(ShortTable.decode(1434), type);
                    intent.putExtra(ShortTable.decode(1435), linkToPlay);
                    startActivity(intent);
                } else {
                    // The preference b1 decides the URI. When it equals the fixed value, the URI
                    // is chli with streamSuffix3 joined directly on with no separator; otherwise
                    // it is the stored b2 value.
                    SharedPreferences prefs2 = getSharedPreferences(ShortTable.decode(1436), Context.MODE_PRIVATE);
                    String b1 = prefs2.getString(ShortTable.decode(1437), ShortTable.decode(1438));
                    String b2 = prefs2.getString(ShortTable.decode(1439), ShortTable.decode(1440));
                    Uri myUri;
                    Intent vlcIntent = new Intent(ShortTable.decode(1441));
                    if (b1.equals(ShortTable.decode(1442))) {
                        myUri = Uri.parse(chli + AppConfig.streamSuffix3);
                        vlcIntent.setDataAndType(myUri, ShortTable.decode(1443));
                        vlcIntent.putExtra(ShortTable.decode(1444), (byte) 2);
                    } else {
                        myUri = Uri.parse(b2);
                        vlcIntent.setDataAndType(myUri, ShortTable.decode(1445));
                        vlcIntent.putExtra(ShortTable.decode(1446), (byte) 3);
                    }
                    Intent intent = new Intent(SingleChannelActivity3.this, TvPlay.class);
                    intent.putExtra(ShortTable.decode(1447), chli);
                    startActivity(intent);
                }
            }

        });

        // Same routing as the channel image listener, with its own string entries and preference
        // keys, so both views behave alike only while those entries match.
        img_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing to play until the channel has loaded.
                if (chli == null) {
                    return;
                }
                String type = ShortTable.decode(1448);
                String linkToPlay = chli;
                if (chli.contains(ShortTable.decode(1449))) {
                    type = ShortTable.decode(1450);
                } else if (chli.contains(ShortTable.decode(1451))) {
                    type = ShortTable.decode(1452);
                } else if (chli.contains(ShortTable.decode(1453))) {
                    type = ShortTable.decode(1454);
                }
                if (txt_details.getText().toString().toLowerCase().equals(ShortTable.decode(1455))) {
                    Intent intent = new Intent(SingleChannelActivity3.this, brkan.class);
                    intent.putExtra(ShortTable.decode(1456), chli);
                    intent.putExtra(ShortTable.decode(1457), type);
                    intent.putExtra(ShortTable.decode(1458), linkToPlay);
                    startActivity(intent);
                } else if (txt_details.getText().toString().toLowerCase().equals(ShortTable.decode(1459))) {
                    Intent intent = new Intent(SingleChannelActivity3.this, JavaScript.class);
                    intent.putExtra(ShortTable.decode(1460), chli);
                    intent.putExtra(ShortTable.decode(1461), type);
                    intent.putExtra(ShortTable.decode(1462), linkToPlay);
                    startActivity(intent);
                } else if (txt_details.getText().toString().toLowerCase().equals(ShortTable.decode(1463))) {
                    Intent intent = new Intent(SingleChannelActivity3.this, AceStream.class);
                    intent.putExtra(ShortTable.decode(1464), chli);
                    intent.putExtra(ShortTable.decode(1465), type);
                    intent.putExtra(ShortTable.decode(1466), linkToPlay);
                    startActivity(intent);
                } else {
                    // Same choice as the image listener: a1 matching the fixed value gives chli
                    // plus the fetched suffix, and anything else gives the stored a2 value.
                    SharedPreferences prefs3 = getSharedPreferences(ShortTable.decode(1467), Context.MODE_PRIVATE);
                    String a1 = prefs3.getString(ShortTable.decode(1468), ShortTable.decode(1469));
                    String a2 = prefs3.getString(ShortTable.decode(1470), ShortTable.decode(1471));
                    Uri myUri;
                    Intent vlcIntent = new Intent(ShortTable.decode(1472));
                    if (a1.equals(ShortTable.decode(1473))) {
                        myUri = Uri.parse(chli + AppConfig.streamSuffix3);
                        vlcIntent.setDataAndType(myUri, ShortTable.decode(1474));
                        vlcIntent.putExtra(ShortTable.decode(1475), (byte) 2);
                    } else {
                        myUri = Uri.parse(a2);
                        vlcIntent.setDataAndType(myUri, ShortTable.decode(1476));
                        vlcIntent.putExtra(ShortTable.decode(1477), (byte) 3);
                    }
                    Intent intent = new Intent(SingleChannelActivity3.this, TvPlay.class);
                    intent.putExtra(ShortTable.decode(1478), chli);
                    startActivity(intent);
                }
            }

        });

        // Sends the report screen the raw id, description, info and name, plus labelled copies of
        // the details text, the name and the creation-time timestamp. Before the channel loads,
        // the raw fields are still null.
        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SingleChannelActivity3.this, ReportChannelActivity.class);
                intent.putExtra(ShortTable.decode(1479), id);
                intent.putExtra(ShortTable.decode(1480), description);
                intent.putExtra(ShortTable.decode(1481), info);
                intent.putExtra(ShortTable.decode(1482), name);
                intent.putExtra(ShortTable.decode(1483), ShortTable.decode(1484));
                intent.putExtra(ShortTable.decode(1485), ShortTable.decode(1486));
                intent.putExtra(ShortTable.decode(1487), ShortTable.decode(1488) + txt_details.getText().toString());
                intent.putExtra(ShortTable.decode(1489), ShortTable.decode(1490) + name);
                intent.putExtra(ShortTable.decode(1491), ShortTable.decode(1492) + currentdatetime);
                startActivity(intent);
            }
        });

    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        this.menu = menu;
        if (!favoritesDb.query(String.valueOf(AppConfig.selectedChannelId)).isEmpty()) {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.favorite:
                if (favoritesDb.query(String.valueOf(AppConfig.selectedChannelId)).isEmpty()) {
                    addToFavorites();
                } else {
                    removeFromFavorites();
                }
                break;
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(ShortTable.decode(1533));
                sendIntent.putExtra(ShortTable.decode(1534), getResources().getString(R.string.share_msg));
                sendIntent.setType(ShortTable.decode(1535));
                startActivity(sendIntent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Returning true from shouldOverrideUrlLoading tells the WebView not to load navigations
     * itself, so links followed inside the page are dropped; it keeps a reference to the activity
     * for as long as the client exists.
     */
    private class UrlBlockingWebClient extends WebViewClient {
        final SingleChannelActivity3 activity;

        private UrlBlockingWebClient(SingleChannelActivity3 activity) { //constructor
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }

    /**
     * Raw AsyncTask: doInBackground casts its params to String[] and downloads from the first URL,
     * and onPostExecute casts the result to String and parses it on the main thread.
     */
    private class ChannelLoadTask extends AsyncTask {
        protected String downloadJson(String... params) {
            return HttpHelper.fetchTextWithRetry(params[0]);
        }

        /**
         * Reveals the content area and then, for each channel object, reads five fields and its
         * related array. Related entries from all channels go into one shared list.
         */
        protected void parseChannelJson(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            // A null or empty reply only shows the no-data toast, and the screen stays empty.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    JSONArray jsonChannels = jObject.getJSONArray(ShortTable.decode(1495));
                    for (int index = 0; index < jsonChannels.length(); index++) {
                        JSONObject temp = jsonChannels.getJSONObject(index);
                        CategoryItem2 channel = new CategoryItem2();
                        channel.setCount(temp.getInt(ShortTable.decode(1496)));
                        channel.setName(temp.getString(ShortTable.decode(1497)));
                        channel.setLabel(temp.getString(ShortTable.decode(1498)));
                        channel.setCode(temp.getString(ShortTable.decode(1499)));
                        channel.setDetail(temp.getString(ShortTable.decode(1500)));
                        channels.add(channel);
                        JSONArray jsonRelated = temp.getJSONArray(ShortTable.decode(1501));
                        if (jsonRelated.length() != 0) {
                            for (int i = 0; i < jsonRelated.length(); i++) {
                                JSONObject tmp = jsonRelated.getJSONObject(i);
                                ThreeStringHolder rel = new ThreeStringHolder();
                                rel.setFirst(tmp.getString(ShortTable.decode(1502)));
                                rel.setSecond(tmp.getString(ShortTable.decode(1503)));
                                rel.setThird(tmp.getString(ShortTable.decode(1504)));
                                relatedArray.add(rel);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.nodata));
                }
                if (!channels.isEmpty()) {
                    populateChannel();
                }
            } else {
                showToast(getString(R.string.nodata));
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadJson((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            parseChannelJson((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Downloads a text body for onCreate, which calls get() on it and waits for the result. The
     * body is added onto a fixed starting string, and any exception returns a fixed fallback
     * string instead.
     */
    public class FetchTextTask extends AsyncTask {
        final SingleChannelActivity3 activity;

        public FetchTextTask(SingleChannelActivity3 activity) {
            this.activity = activity;
        }

        protected String fetchText(String... urlStrings) {
            String responseText = ShortTable.decode(1493);
            HttpURLConnection connection = null;
            try {
                // The URL string goes through ShortTable.infaUrlReplace before the connection is
                // opened.
                URL url = new URL(ShortTable.infaUrlReplace(urlStrings[0]));
                connection = (HttpURLConnection) url.openConnection();
                // InputStreamReader without a charset decodes with the platform default.
                InputStreamReader reader = new InputStreamReader(connection.getInputStream());
                int data = reader.read();
                // read returns one char code at a time and -1 at the end. Each step appends that
                // char to the text, building a new String every time.
                while (data != -1) {
                    char current = (char) data;
                    data = reader.read();
                    responseText += current;
                }
                reader.close();
                return responseText;
            } catch (Exception e) {
                e.printStackTrace();
                return ShortTable.decode(1494);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchText((String[]) params);
        }
    }

}
