/*
 * Loads one channel over HTTP and shows it, then handles playback, related channels, favourites,
 * sharing and reports from that data. onCreate first waits on UrlTextTask for a text that it
 * stores in preferences and in AppConfig.streamSuffix. It then starts ChannelDataTask, whose
 * onPostExecute parses the JSON into the channels and relatedChannels lists and calls showChannel.
 * showChannel copies the first channel into the channel* fields, which the image, play and report
 * click handlers read later. The favourite helpers change item 0 of optionsMenu, so they need
 * onCreateOptionsMenu to have run first.
 */
package com.synolix.erionix;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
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

/**
 * Shows one channel: its name, details and related channels, a web view, and buttons that open a
 * player chosen from the details text. The channel to load comes from the static
 * AppConfig.selectedChannelId and the toolbar title from AppConfig.selectedChannelName, so both must be set before
 * this activity starts.
 */
public class SingleChannelActivity extends AppCompatActivity {

    /**
     * onBackPressed resets clickCount to this value before incrementing it.
     */
    static final int defaultFlag = 1;

    Button reportButton;

    /**
     * Filled by ChannelDataTask.onPostExecute, and showChannel only ever reads index 0.
     */
    List<CategoryItem2> channels;

    TextView nameText, detailsText, playText;

    ImageView channelImage, playButton;

    ImageLoader dataStore;

    private Menu optionsMenu;

    ProgressBar progressBar;

    /**
     * Related entries of every parsed channel go into this one list. first is parsed as a channel
     * id and second is used as a title when a thumbnail is clicked.
     */
    List<ThreeStringHolder> relatedChannels;

    /**
     * These stay null until showChannel runs. channelDetails holds the item's code, not its
     * detail.
     */
    String channelId, channelName, channelDetails;

    /**
     * channelLogo holds the item's detail and channelUrl holds its label. channelUrl stays null
     * until data loads, and the play handlers use that to return early.
     */
    String channelLogo, channelUrl;

    /**
     * The loop in showRelatedChannels overwrites this, and so does each thumbnail click.
     */
    ThreeStringHolder selectedRelated;

    CategoryItem2 currentChannel;

    public FavoritesDatabase favoritesDatabase;

    LinearLayout contentLayout, relatedLayout;

    private WebView webView;

    TimePickerDialog timePicker;

    TimePicker mTimePicker;

    Button btnReport;

    DialogHelper dialogHelper = new DialogHelper();

    private InterstitialAd interstitialAd;

    private AdView adView;

    /**
     * Pixel width and height of each related thumbnail, read from R.dimen.photo_size in onCreate.
     */
    private int photoSize;

    /**
     * Static, so the count survives across instances of this activity, including ones opened from
     * related thumbnails.
     */
    public static int clickCount;

    /**
     * execute() runs onPreExecute on the calling thread, so progressBar and contentLayout must be
     * bound before the task starts. onPostExecute appends to channels and relatedChannels, so both
     * lists must exist by then.
     */
    private class ChannelDataTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String result;
            // The result can be null or empty, and onPostExecute handles both with the no-data
            // toast.
            result = HttpHelper.fetchTextWithRetry(url);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is hidden and the content shown whatever the outcome, including a failed
            // parse.
            progressBar.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            if (result != null && result.length() != 0) {
                try {
                    // A JSONException at any point ends the loop early with the no-data message, and
                    // showChannel still runs with whatever channels were added before it.
                    JSONObject jsonObject = new JSONObject(result);
                    // The top-level object holds one array. Each element gives a count, four
                    // strings and a nested array of related entries with three strings each.
                    JSONArray array = jsonObject.getJSONArray(ShortTable.decode(1383));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonChannel = array.getJSONObject(i);
                        CategoryItem2 channel = new CategoryItem2();
                        channel.setCount(jsonChannel.getInt(ShortTable.decode(1384)));
                        channel.setName(jsonChannel.getString(ShortTable.decode(1385)));
                        channel.setLabel(jsonChannel.getString(ShortTable.decode(1386)));
                        channel.setCode(jsonChannel.getString(ShortTable.decode(1387)));
                        channel.setDetail(jsonChannel.getString(ShortTable.decode(1388)));
                        // The channel is added before its related array is read, so a failure in
                        // that array still leaves the channel in the list.
                        channels.add(channel);
                        JSONArray relatedArray = jsonChannel.getJSONArray(ShortTable.decode(1389));
                        if (relatedArray.length() != 0) {
                            for (int j = 0; j < relatedArray.length(); j++) {
                                JSONObject relatedChannel = relatedArray.getJSONObject(j);
                                ThreeStringHolder related = new ThreeStringHolder();
                                related.setFirst(relatedChannel.getString(ShortTable.decode(1390)));
                                related.setSecond(relatedChannel.getString(ShortTable.decode(1391)));
                                related.setThird(relatedChannel.getString(ShortTable.decode(1392)));
                                relatedChannels.add(related);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.nodata));
                }
                //load view
                if (!channels.isEmpty()) {
                    showChannel();
                }
            } else {
                showToast(getString(R.string.nodata));
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first parsed channel is displayed. Calling this before channels has an entry throws
     * from get(0).
     */
    public void showChannel() {
        currentChannel = channels.get(0);
        // The numeric count becomes the string id later sent to the report screen.
        channelId = String.valueOf(currentChannel.getCount());
        channelName = currentChannel.getName();
        channelDetails = currentChannel.getCode();
        channelLogo = currentChannel.getDetail();
        channelUrl = currentChannel.getLabel();
        nameText.setText(channelName);
        detailsText.setText(channelDetails);
        // The web view always loads AppConfig.channelPageUrl, which does not depend on the
        // selected channel.
        String url = AppConfig.channelPageUrl;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // When offline, the connectivity check only logs and hides the web view. loadUrl below
        // still runs in both cases.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(ShortTable.decode(1404));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            Log.e(ShortTable.decode(1407), ShortTable.decode(1408));
        } else {
            Log.e(ShortTable.decode(1405), ShortTable.decode(1406));
            webView.setVisibility(View.GONE);
        }

        // Two extra request headers go with the page load.
        Map<String, String> extraHeaders = new HashMap<String, String>(2);
        extraHeaders.put(ShortTable.decode(1409), ShortTable.decode(1410));
        extraHeaders.put(ShortTable.decode(1411), ShortTable.decode(1412));
        webView.loadUrl(url, extraHeaders);
        // With no related entries, a single black 16sp placeholder text replaces whatever the
        // related layout held.
        if (relatedChannels.size() == 0) {
            //display text no related contents
            relatedLayout.removeAllViews();
            TextView textView = new TextView(this);
            textView.setText(ShortTable.decode(1413));
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(16f);
            relatedLayout.addView(textView);
        } else {
            showRelatedChannels();
        }

    }

    public void showToast(String message) {
        Toast.makeText(SingleChannelActivity.this, message, Toast.LENGTH_LONG).show();
    }

    public void addFavorite() {
        // Favourites are keyed by AppConfig.selectedChannelId. The database is closed after each insert or
        // remove.
        favoritesDatabase.addFavorite((new CategoryItem2(AppConfig.selectedChannelId, channelName, channelLogo, channelDetails)));
        favoritesDatabase.close();
        Toast.makeText(getApplicationContext(), getString(R.string.fav_msg_1), Toast.LENGTH_SHORT).show();
        // Item 0 of the inflated menu is taken to be the favourite item.
        MenuItem item = optionsMenu.getItem(0);
        item.setIcon(getResources().getDrawable(R.drawable.fav_hover));
    }

    public void removeFavorite() {
        favoritesDatabase.removeFavorite(new CategoryItem2(AppConfig.selectedChannelId));
        favoritesDatabase.close();
        Toast.makeText(getApplicationContext(), getString(R.string.fav_msg_2), Toast.LENGTH_SHORT).show();
        MenuItem item = optionsMenu.getItem(0);
        item.setIcon(getResources().getDrawable(R.drawable.fav));
    }

    public void updateFavoriteIcon() {
        // The lookup uses selectedChannelId as a string, the same key addFavorite and
        // removeFavorite use.
        List<CategoryItem2> list = favoritesDatabase.query(String.valueOf(AppConfig.selectedChannelId));
        if (list.size() == 0) {
            MenuItem item = optionsMenu.getItem(0);
            item.setIcon(getResources().getDrawable(R.drawable.fav));
        } else {
            // The filled icon is set only when the first row's count equals selectedChannelId. A
            // non-matching row leaves the icon as inflated.
            if (list.get(0).getCount() == AppConfig.selectedChannelId) {
                MenuItem item = optionsMenu.getItem(0);
                item.setIcon(getResources().getDrawable(R.drawable.fav_hover));
            }
        }
    }

    /**
     * Inflates one related_content view per entry in relatedChannels. Views already in
     * relatedLayout are cleared first, so a second call does not duplicate thumbnails.
     */
    public void showRelatedChannels() {
        relatedLayout.removeAllViews();
        for (int i = 0; i < relatedChannels.size(); i++) {
            View relatedView = getLayoutInflater()
                    .inflate(R.layout.related_content, null);
            ImageView imageView = (ImageView) relatedView.findViewById(R.id.img_c);
            // The view id is replaced by the list index so the click handler can find its entry.
            // For example, the third thumbnail gets id 2 and opens relatedChannels.get(2).
            imageView.setId(i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(photoSize, photoSize));
            relatedLayout.addView(relatedView);
            // After the loop this holds the last entry. The click handler looks its own entry up
            // again.
            selectedRelated = relatedChannels.get(i);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedRelated = relatedChannels.get(imageView.getId());
                    Intent detailIntent = new Intent(SingleChannelActivity.this, SingleChannelActivity.class);
                    // The static selection is updated before the new activity starts, because
                    // onCreate reads AppConfig rather than intent extras. parseInt throws
                    // NumberFormatException if first is not an integer.
                    AppConfig.selectedChannelId = Integer.parseInt(selectedRelated.getFirst());
                    AppConfig.selectedChannelName = selectedRelated.getSecond();
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(detailIntent);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Starting from 0, the sequence of values is 2, 3, 4, and then 4 resets to 1 and
        // increments back to 2, so the counter cycles through 2 to 4. The activity finishes on
        // every press.
        if (clickCount == 4 || clickCount == 0) {
            if (interstitialAd.isLoaded()) {
            }
            clickCount = defaultFlag;
        }
        clickCount++;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlechannel_activity);
        // Opened here because the menu code queries it as soon as the options menu is created.
        favoritesDatabase = new FavoritesDatabase(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(com.onesignal.R.id.toolbar);
        // The title comes from the static name set by the caller, before any channel data loads.
        toolbar.setTitle(AppConfig.selectedChannelName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        webView = (WebView) findViewById(R.id.webView2);

        webView.getSettings().setAppCacheEnabled(false);
        // The popup is shown only when the stored preference equals one fixed value. When the key
        // is unset, the default from the getString call is compared instead.
        SharedPreferences savedPrefs = this.getSharedPreferences(ShortTable.decode(1393), Context.MODE_PRIVATE);
        String value = savedPrefs.getString(ShortTable.decode(1394), ShortTable.decode(1395));
        if (value.equals(ShortTable.decode(1396))) {
            AdPopupHelper.showAdPopup(SingleChannelActivity.this);
        }

        String result = null;
        UrlTextTask task = new UrlTextTask(SingleChannelActivity.this);
        SharedPreferences.Editor editor = getSharedPreferences(ShortTable.decode(1397), MODE_PRIVATE).edit();
        try {
            // get() makes onCreate wait for the download, so AppConfig.streamSuffix is set before any
            // click handler can read it. If get() throws, result stays null and null is what gets
            // stored.
            result = task.execute(AppConfig.streamSuffixUrl).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // The downloaded text is kept in two places: in preferences and in the static
        // AppConfig.streamSuffix.
        editor.putString(ShortTable.decode(1398), result);
        // apply() writes the preference asynchronously, but AppConfig.streamSuffix is set in
        // memory right after.
        editor.apply();
        Log.e(ShortTable.decode(1399), result);

        AppConfig.streamSuffix = result;
        Log.i(ShortTable.decode(1400), result);

        AdBlockerAdviseDialog advise = new AdBlockerAdviseDialog(this);
        advise.a(ShortTable.decode(1401));
        advise.b(ShortTable.decode(1402));
        advise.a(false);
        advise.b();

        AdBlockerAdvise.a().booleanValue();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener((new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) { }
            }
        }) );

        // Views are bound only after the blocking download above, and before ChannelDataTask
        // starts, because its onPreExecute and onPostExecute use them.
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        nameText = (TextView) findViewById(R.id.txt_channelname);
        detailsText = (TextView) findViewById(R.id.txt_details);
        channelImage = (ImageView) findViewById(R.id.img_channel);
        playButton = (ImageView) findViewById(R.id.img_play);
        reportButton = (Button) findViewById(R.id.btn_report);
        // Both lists are created before the task starts, because onPostExecute appends to them.
        channels = new ArrayList<>();
        dataStore = new ImageLoader(SingleChannelActivity.this);
        relatedChannels = new ArrayList<>();
        relatedLayout = (LinearLayout) findViewById(R.id.rel_c_content);
        photoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);
        // With no network, a toast and a result dialog are shown and no request is made.
        // channelUrl stays null, so both play handlers then do nothing.
        if (HttpHelper.isNetworkConnected(SingleChannelActivity.this)) {
            ChannelDataTask task1 = new ChannelDataTask();
            // The request URL is baseUrl, then channelPath, then the channel id from selectedChannelId.
            task1.execute(AppConfig.baseUrl + AppConfig.channelPath + AppConfig.selectedChannelId);
        } else {
            showToast(getString(R.string.conn_msg3));
            dialogHelper.showResultDialog(SingleChannelActivity.this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }

        // Formatted once when the activity is created and captured by the report handler. A report
        // therefore carries the creation time, not the click time.
        String currentDate = new SimpleDateFormat(ShortTable.decode(1403)).format(Calendar.getInstance().getTime());
        currentDate.toString();
        channelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to play until the channel has loaded.
                if (channelUrl == null) {
                    return;
                }
                String sourceUrl;
                String urlTag;
                // urlTag starts at a default and is replaced by the first substring that matches,
                // checked in order. sourceUrl always equals channelUrl here.
                urlTag = ShortTable.decode(1305);
                sourceUrl = channelUrl;
                if (channelUrl.contains(ShortTable.decode(1306))) {
                    urlTag = ShortTable.decode(1307);
                } else if (channelUrl.contains(ShortTable.decode(1308))) {
                    urlTag = ShortTable.decode(1309);
                } else if (channelUrl.contains(ShortTable.decode(1310))) {
                    urlTag = ShortTable.decode(1311);
                }

                // The choice of player comes from the displayed details text, lowercased and
                // compared against three values. The first match starts its activity with the URL,
                // tag and source, then returns.
                if (detailsText.getText().toString().toLowerCase().equals(ShortTable.decode(1312))) {
                    Intent intent = new Intent(SingleChannelActivity.this, brkan.class);
                    intent.putExtra(ShortTable.decode(1313), channelUrl);
                    intent.putExtra(ShortTable.decode(1314), urlTag);
                    intent.putExtra(ShortTable.decode(1315), sourceUrl);
                    startActivity(intent);
                    return;
                }

                if (detailsText.getText().toString().toLowerCase().equals(ShortTable.decode(1316))) {
                    Intent intent = new Intent(SingleChannelActivity.this, JavaScript.class);
                    intent.putExtra(ShortTable.decode(1317), channelUrl);
                    intent.putExtra(ShortTable.decode(1318), urlTag);
                    intent.putExtra(ShortTable.decode(1319), sourceUrl);
                    startActivity(intent);
                    return;
                }

                if (detailsText.getText().toString().toLowerCase().equals(ShortTable.decode(1320))) {
                    Intent intent = new Intent(SingleChannelActivity.this, AceStream.class);
                    intent.putExtra(ShortTable.decode(1321), channelUrl);
                    intent.putExtra(ShortTable.decode(1322), urlTag);
                    intent.putExtra(ShortTable.decode(1323), sourceUrl);
                    startActivity(intent);
                    return;
                }

                // Reached only when no details value matched. Two preference strings are read,
                // each with its own default.
                SharedPreferences savedPrefs = getSharedPreferences(ShortTable.decode(1324), Context.MODE_PRIVATE);
                String value = savedPrefs.getString(ShortTable.decode(1325), ShortTable.decode(1326));
                String fileUrl = savedPrefs.getString(ShortTable.decode(1327), ShortTable.decode(1328));
                Uri file1 = Uri.parse(channelUrl);
                Uri file2 = Uri.parse(fileUrl);
                Intent intent = new Intent(ShortTable.decode(1329));

                // When the stored value matches, file1 (the channel URL) is used with byte extra
                // 2. Otherwise file2 (the stored file URL) is used with byte extra 3.
                if (value.equals(ShortTable.decode(1330))) {
                    intent.setDataAndType(file1, ShortTable.decode(1331));
                    intent.putExtra(ShortTable.decode(1332), (byte) 2);
                } else {
                    intent.setDataAndType(file2, ShortTable.decode(1333));
                    intent.putExtra(ShortTable.decode(1334), (byte) 3);
                }

                // This path always ends by starting TvPlay5 with channelUrl as its single extra.
                Intent ip = new Intent(SingleChannelActivity.this, TvPlay5.class);
                ip.putExtra(ShortTable.decode(1335), channelUrl);
                startActivity(ip);
            }
        });
        // Uses the same selection as the image click above. Only file1 differs, because streamSuffix
        // is appended to the URL.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to play until the channel has loaded.
                if (channelUrl == null) {
                    return;
                }
                String sourceUrl;
                String urlTag;
                urlTag = ShortTable.decode(1336);
                sourceUrl = channelUrl;
                if (channelUrl.contains(ShortTable.decode(1337))) {
                    urlTag = ShortTable.decode(1338);
                } else if (channelUrl.contains(ShortTable.decode(1339))) {
                    urlTag = ShortTable.decode(1340);
                } else if (channelUrl.contains(ShortTable.decode(1341))) {
                    urlTag = ShortTable.decode(1342);
                }

                if (detailsText.getText().toString().toLowerCase().equals(ShortTable.decode(1343))) {
                    Intent intent = new Intent(SingleChannelActivity.this, brkan.class);
                    intent.putExtra(ShortTable.decode(1344), channelUrl);
                    intent.putExtra(ShortTable.decode(1345), urlTag);
                    intent.putExtra(ShortTable.decode(1346), sourceUrl);
                    startActivity(intent);
                    return;
                }

                if (detailsText.getText().toString().toLowerCase().equals(ShortTable.decode(1347))) {
                    Intent intent = new Intent(SingleChannelActivity.this, JavaScript.class);
                    intent.putExtra(ShortTable.decode(1348), channelUrl);
                    intent.putExtra(ShortTable.decode(1349), urlTag);
                    intent.putExtra(ShortTable.decode(1350), sourceUrl);
                    startActivity(intent);
                    return;
                }

                if (detailsText.getText().toString().toLowerCase().equals(ShortTable.decode(1351))) {
                    Intent intent = new Intent(SingleChannelActivity.this, AceStream.class);
                    intent.putExtra(ShortTable.decode(1352), channelUrl);
                    intent.putExtra(ShortTable.decode(1353), urlTag);
                    intent.putExtra(ShortTable.decode(1354), sourceUrl);
                    startActivity(intent);
                    return;
                }

                SharedPreferences savedPrefs = getSharedPreferences(ShortTable.decode(1355), Context.MODE_PRIVATE);
                String value = savedPrefs.getString(ShortTable.decode(1356), ShortTable.decode(1357));
                String fileUrl = savedPrefs.getString(ShortTable.decode(1358), ShortTable.decode(1359));
                // The suffix is appended by plain string concatenation. For example, channelUrl
                // "a/b" and streamSuffix "c" give "a/bc", and a null suffix appends the text
                // "null".
                Uri file1 = Uri.parse(channelUrl + AppConfig.streamSuffix);
                Uri file2 = Uri.parse(fileUrl);
                Intent intent = new Intent(ShortTable.decode(1360));

                if (value.equals(ShortTable.decode(1361))) {
                    intent.setDataAndType(file1, ShortTable.decode(1362));
                    intent.putExtra(ShortTable.decode(1363), (byte) 2);
                } else {
                    intent.setDataAndType(file2, ShortTable.decode(1364));
                    intent.putExtra(ShortTable.decode(1365), (byte) 3);
                }

                Intent ip = new Intent(SingleChannelActivity.this, TvPlay5.class);
                ip.putExtra(ShortTable.decode(1366), channelUrl);
                startActivity(ip);
            }
        });

        // Passes the channel fields set by showChannel. They are null if the channel never loaded.
        reportButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SingleChannelActivity.this, ReportChannelActivity.class);
                intent.putExtra(ShortTable.decode(1367), channelId);
                intent.putExtra(ShortTable.decode(1368), channelDetails);
                intent.putExtra(ShortTable.decode(1369), channelLogo);
                intent.putExtra(ShortTable.decode(1370), channelName);
                intent.putExtra(ShortTable.decode(1371), ShortTable.decode(1372));
                intent.putExtra(ShortTable.decode(1373), ShortTable.decode(1374));
                // The last three extras are fixed prefixes joined to the current details text, the
                // channel name and the date captured in onCreate.
                intent.putExtra(ShortTable.decode(1375), ShortTable.decode(1376) + detailsText.getText().toString());
                intent.putExtra(ShortTable.decode(1377), ShortTable.decode(1378) + channelName);
                intent.putExtra(ShortTable.decode(1379), ShortTable.decode(1380) + currentDate);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main, menu);
        // The menu is stored before updateFavoriteIcon runs, because that method reads item 0 from
        // it.
        optionsMenu = menu;
        updateFavoriteIcon();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.favorite:
                // Toggles the favourite. No row for the current id means add, and any row means
                // remove.
                if (favoritesDatabase.query(String.valueOf(AppConfig.selectedChannelId)).isEmpty()) {
                    addFavorite();
                } else {
                    removeFavorite();
                }
                break;
            case R.id.share:
                Intent intent = new Intent();
                // The share intent's action, extra key and MIME type come from ShortTable, and the
                // shared text is R.string.share_msg.
                intent.setAction(ShortTable.decode(1414));
                intent.putExtra(ShortTable.decode(1415), getResources().getString(R.string.share_msg));
                intent.setType(ShortTable.decode(1416));
                startActivity(intent);
                break;
            case android.R.id.home:
                // The home arrow goes through onBackPressed, so it also advances clickCount and
                // finishes the activity.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Downloads a URL's whole response body as text. onCreate runs it and blocks on get(), so its
     * result is ready before the rest of onCreate.
     */
    public class UrlTextTask extends AsyncTask<String, Integer, String> {

        final SingleChannelActivity activity;

        public UrlTextTask(SingleChannelActivity activity) {
            this.activity = activity;
        }

        protected String downloadText(String... url) {

            // The text starts from a fixed initial value, and every character read is appended to
            // it.
            String text = ShortTable.decode(1381);
            InputStreamReader isr;
            HttpURLConnection urlConnection = null;
            try {
                // The URL passes through ShortTable.infaUrlReplace before a connection is opened.
                URL requestUrl = new URL(ShortTable.infaUrlReplace(url[0]));
                urlConnection = (HttpURLConnection) requestUrl.openConnection();
                isr = new InputStreamReader(urlConnection.getInputStream());
                // Reads one character at a time with the platform default charset until read()
                // returns -1.
                int data = isr.read();
                while (data != -1) {
                    char current = (char) data;
                    data = isr.read();
                    text += current;
                }
                isr.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including one partway through reading, discards the partial text
                // and returns a fixed fallback value.
                text = ShortTable.decode(1382);
            } finally {
                // The connection is disconnected on success and on failure alike.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return text;
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is used; any other URLs are ignored.
            return downloadText(params[0]);
        }
    }
}
