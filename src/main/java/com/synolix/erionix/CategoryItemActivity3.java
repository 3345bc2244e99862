/*
 * Shows the channels of the category selected in AppConfig as a grid and sends taps to player
 * screens. onCreate sets up the toolbar, a banner ad and empty lists, then, when a network is up,
 * starts LoadChannelsTask on a URL built from AppConfig. The task's onPostExecute parses the JSON
 * reply into channels, copies each channel's fields into parallel lists and arrays, and calls
 * verifyLicense, whose success callback is what attaches the adapter and fills the header texts.
 * The tap and long-press handlers index those arrays by grid position, so they depend on the task
 * having filled them in channel order.
 */
package com.synolix.erionix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ShowSports.Tv.R;
import com.au.brkan;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.adapter.DetailAdapter;
import com.app.data.model.CategoryItem;
import com.core.data.model.CategoryItem2;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.HttpHelper;
import com.util.InterstitialAdLoader;
import com.util.SecondInterstitialAdLoader;
import io.tables.ShortTable;

public class CategoryItemActivity3 extends AppCompatActivity {
    DialogHelper dialogHelper = new DialogHelper();
    GridView gridView;
    List<CategoryItem2> channels;
    DetailAdapter channelAdapter;
    CategoryItem2 selectedChannel;
    String selectedId, selectedSubtitle, selectedTitle;
    String details;
    String channelName;
    TextView detailsView;
    TextView channelNameView;

    Button button;
    ProgressBar progressBar;
    ProgressBar loadingProgress;
    GridView latestGridView;
    Intent intent;

    /**
     * Each array is kept as the toArray copy of its matching list, so after the task every one has
     * channels.size() entries, and index i in any of them refers to channels.get(i) and to grid
     * position i.
     */
    String[] nameArray;
    String[] titleArray;
    String[] categoryIdArray;
    String[] channelIdArray;
    String[] streamIdArray;
    String[] urlArray;
    String[] descriptionArray;
    private RewardedVideoAd rewardedVideoAd;
    private boolean rewardGranted = false;
    private int retryCount = 0;
    private boolean adsLoaded = false;
    private boolean adLoadFailed = false;
    ArrayList<String> nameList;
    ArrayList<String> titleList;
    ArrayList<String> channelIdList;
    ArrayList<String> categoryIdList;
    ArrayList<String> urlList;
    ArrayList<String> streamIdList;
    ArrayList<String> descriptionList;

    Snackbar snackbar;
    CoordinatorLayout coordinatorLayout;
    LinearLayout adContainer;
    private AdView bannerAdView;
    HttpHelper connectionHelper;
    List<CategoryItem> extraList;
    int clickCount = 0;
    private AdView adView;
    private int adCounter = 0;

    /**
     * Downloads the category's JSON on a background thread, then on the UI thread fills channels
     * and the parallel arrays and hands off to verifyLicense. The lists are never cleared, so a
     * second run would append to them.
     */
    private class LoadChannelsTask extends AsyncTask<String, Integer, String> {

        ProgressDialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it;
            // it is held in a field so that method can reach it.
            loadingDialog = new ProgressDialog(CategoryItemActivity3.this);
            loadingDialog.setMessage(ShortTable.decode(310));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }


        protected String doInBackground(String... paramArgs) {
            // paramArgs[0] is the single URL passed to execute in onCreate; onPostExecute treats a
            // null or empty result as no data.
            return HttpHelper.fetchTextWithRetry(paramArgs[0]);
        }

        protected void onPostExecute(String paramString) {
            super.onPostExecute(paramString);
            // Dismiss the dialog
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Returning here skips verifyLicense, so no adapter is attached and the grid stays
            // empty.
            if (paramString == null || paramString.length() == 0) {
                showToast(getString(R.string.nodata));
                return;
            }
            try {

                // The reply must be an object holding an array under the table key, and each
                // element needs an int and four string fields; a missing or mistyped field throws
                // and lands in the catch below.
                JSONObject obj = new JSONObject(paramString);

                JSONArray jArray = obj.getJSONArray(ShortTable.decode(311));
                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject json_data = jArray.getJSONObject(i);
                    CategoryItem2 channel = new CategoryItem2();
                    channel.setCount(json_data.getInt(ShortTable.decode(312)));
                    channel.setName(json_data.getString(ShortTable.decode(313)));
                    channel.setDetail(json_data.getString(ShortTable.decode(314)));
                    channel.setCode(json_data.getString(ShortTable.decode(315)));
                    channel.setLabel(json_data.getString(ShortTable.decode(316)));
                    //Add your values in your `ArrayList` as below:
                    channels.add(channel);
                }
            } catch (JSONException e) {
                // Entries parsed before a malformed one stay in channels. That entry and the ones
                // after it are dropped, and the no-data message is shown.
                e.printStackTrace();
                showToast(getString(R.string.nodata));
            }
            // Copies each channel into the parallel lists and refreshes every array from its list.
            // toArray fills the passed array only if it is big enough, so each call returns a new
            // array one entry longer; with three channels each array ends at length 3. nameArray
            // holds the detail, titleArray and urlArray both hold the name, categoryIdArray and
            // channelIdArray both hold the count as text, streamIdArray holds the label and
            // descriptionArray the code.
            int i;
            for (i = 0; i < channels.size(); i++) {
                // When the loop ends, selectedChannel points at the last channel, and the success
                // callback in verifyLicense reads it.
                selectedChannel = channels.get(i);
                nameList.add(selectedChannel.getDetail());
                nameArray = nameList.toArray(nameArray);

                titleList.add(selectedChannel.getName());
                titleArray = titleList.toArray(titleArray);

                categoryIdList.add(String.valueOf(selectedChannel.getCount()));
                categoryIdArray = categoryIdList.toArray(categoryIdArray);

                channelIdList.add(String.valueOf(selectedChannel.getCount()));
                channelIdArray = channelIdList.toArray(channelIdArray);

                streamIdList.add(String.valueOf(selectedChannel.getLabel()));
                streamIdArray = streamIdList.toArray(streamIdArray);

                urlList.add(String.valueOf(selectedChannel.getName()));
                urlArray = urlList.toArray(urlArray);

                descriptionList.add(selectedChannel.getCode());
                descriptionArray = descriptionList.toArray(descriptionArray);

            }
            // Called only after the arrays are complete, so the adapter attached in the callback
            // lines up with the arrays that the click handlers index.
            verifyLicense();
        }
    }

    /**
     * Builds a PiracyChecker for this activity with a value from the table and a callback that
     * does the remaining UI work; the grid adapter and the header texts are set only inside that
     * callback.
     */
    public void verifyLicense() {
        PiracyChecker checker = new PiracyChecker(this);
        checker.b(ShortTable.decode(330))
                .c()
                .a(new PiracyCheckerCallback() {
                    @Override
                    public void a() {
                        // Attaches the adapter over channels, the same list the arrays were built
                        // from, then shows the last loaded channel's code and name in the header
                        // views.
                        channelAdapter = new DetailAdapter(CategoryItemActivity3.this, R.layout.list_row, channels);
                        latestGridView.setAdapter(channelAdapter);
                        details = selectedChannel.getCode();
                        detailsView.setText(details);
                        channelName = selectedChannel.getName();
                        channelNameView.setText(channelName);
                    }

                    // This variant logs an Answers custom event and shows a short toast; it
                    // attaches no adapter, so the grid stays empty.
                    @Override
                    public void a(@NonNull PiracyCheckerError error) {
                        Answers.getInstance().logCustom(new CustomEvent(ShortTable.decode(308)));
                        Toast.makeText(CategoryItemActivity3.this, ShortTable.decode(309), Toast.LENGTH_SHORT).show();
                    }

                    // Runs the same code as the no-argument callback, so the grid is filled in
                    // this case too.
                    @Override
                    public void a(PiracyCheckerError error, PirateApp pirateApp) {
                        a();
                    }
                })
                .f();
    }

    public void showToast(String message) {

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryitem);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.selectedCategoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adContainer = (LinearLayout) findViewById(R.id.adViewLnr);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // The banner is created in code and becomes the only child of the ad container, because
        // removeAllViews clears whatever the layout held there before the view is added and
        // loaded.
        bannerAdView = new AdView(this);
        Log.e(ShortTable.decode(317), ShortTable.decode(318) + AppConfig.bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        bannerAdView.setAdUnitId(AppConfig.bannerAdUnitId);
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd(adRequest);
        loadingProgress = (ProgressBar) findViewById(R.id.loadingProgress);
        gridView = (GridView) findViewById(R.id.gv_cat_item);
        // The lists start empty and each array starts at length zero, so each toArray call in the
        // copy loop allocates an array of exactly the list's size.
        channels = new ArrayList<CategoryItem2>();
        nameList = new ArrayList<String>();
        titleList = new ArrayList<String>();
        channelIdList = new ArrayList<String>();
        categoryIdList = new ArrayList<String>();
        urlList = new ArrayList<String>();
        streamIdList = new ArrayList<String>();
        descriptionList = new ArrayList<String>();
        nameArray = new String[nameList.size()];
        titleArray = new String[titleList.size()];
        categoryIdArray = new String[categoryIdList.size()];
        channelIdArray = new String[channelIdList.size()];
        streamIdArray = new String[streamIdList.size()];
        urlArray = new String[urlList.size()];
        descriptionArray = new String[descriptionList.size()];
        connectionHelper = new HttpHelper(getApplicationContext());

        detailsView = (TextView) findViewById(R.id.txt_details);
        channelNameView = (TextView) findViewById(R.id.txt_channelname);
        AdBlockerAdviseDialog dialog = new AdBlockerAdviseDialog(this);
        dialog.a(ShortTable.decode(319));
        dialog.b(ShortTable.decode(320));
        dialog.a(false);
        dialog.b();
        AdBlockerAdvise.a().booleanValue();
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        latestGridView = (GridView) findViewById(R.id.lsv_latest);


        // channels is replaced with a fresh empty list just before the task starts; the task fills
        // this instance and the adapter later wraps it.
        channels = new ArrayList<CategoryItem2>();
        // The date is formatted once here, with the pattern from the table, and captured by the
        // long-press handler, so a report carries the time the screen opened, not the time of the
        // press.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(ShortTable.decode(321));
        String formattedDate = df.format(c.getTime());
        formattedDate.toString();
        // Offline, the task never starts, so the arrays stay empty and the user sees a toast and
        // the helper's result dialog. Online, InterstitialAdLoader.showAd is called right after
        // the task starts, without waiting for the data.
        if (!HttpHelper.isNetworkConnected(CategoryItemActivity3.this)) {
            showToast(getString(R.string.conn_msg3));
            dialogHelper.showResultDialog(CategoryItemActivity3.this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        } else {
            new LoadChannelsTask().execute(AppConfig.baseUrl2 + AppConfig.categoryItemsPath2 + AppConfig.selectedCategoryId);
            InterstitialAdLoader.showAd(this);
        }
        latestGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap calls SecondInterstitialAdLoader.showAd first, then picks the screen to
                // open from the entries at the same position in the parallel arrays.
                SecondInterstitialAdLoader.showAd(CategoryItemActivity3.this);
                // The player label starts at a default from the table and is replaced by the first
                // marker found in the stream id; the checks run in order, so a stream id holding
                // several markers takes the earliest one.
                String streamPlayerTvName = ShortTable.decode(248);
                // streamPlayerTv is the raw stream id, so the third extra in each branch carries
                // the same value as the first.
                String streamPlayerTv = streamIdArray[position];
                if (streamIdArray[position].contains(ShortTable.decode(249))) {
                    streamPlayerTvName = ShortTable.decode(250);
                } else if (streamIdArray[position].contains(ShortTable.decode(251))) {
                    streamPlayerTvName = ShortTable.decode(252);
                } else if (streamIdArray[position].contains(ShortTable.decode(253))) {
                    streamPlayerTvName = ShortTable.decode(254);
                }
                // urlArray holds each channel's name, so the target screen is chosen by the
                // lowercased name text. The first branch whose marker appears wins, and reordering
                // the branches changes which screen opens for names containing more than one
                // marker.
                if (urlArray[position].toLowerCase().contains(ShortTable.decode(255))) {
                    Intent titleIntent = new Intent(CategoryItemActivity3.this, brkan.class);
                    titleIntent.putExtra(ShortTable.decode(256), streamIdArray[position]);
                    titleIntent.putExtra(ShortTable.decode(257), streamPlayerTvName);
                    titleIntent.putExtra(ShortTable.decode(258), streamPlayerTv);
                    startActivity(titleIntent);
                } else if (urlArray[position].toLowerCase().contains(ShortTable.decode(259))) {
                    Intent playerIntent = new Intent(CategoryItemActivity3.this, JavaScript.class);
                    playerIntent.putExtra(ShortTable.decode(260), streamIdArray[position]);
                    playerIntent.putExtra(ShortTable.decode(261), streamPlayerTvName);
                    playerIntent.putExtra(ShortTable.decode(262), streamPlayerTv);
                    startActivity(playerIntent);
                } else if (urlArray[position].toLowerCase().contains(ShortTable.decode(263))) {
                    Intent playerIntent = new Intent(CategoryItemActivity3.this, AceStream.class);
                    playerIntent.putExtra(ShortTable.decode(264), streamIdArray[position]);
                    playerIntent.putExtra(ShortTable.decode(265), streamPlayerTvName);
                    playerIntent.putExtra(ShortTable.decode(266), streamPlayerTv);
                    startActivity(playerIntent);
                } else if (urlArray[position].toLowerCase().contains(ShortTable.decode(267))) {
                    Intent playerIntent = new Intent(CategoryItemActivity3.this, TvPlay5.class);
                    playerIntent.putExtra(ShortTable.decode(268), streamIdArray[position]);
                    playerIntent.putExtra(ShortTable.decode(269), streamPlayerTvName);
                    playerIntent.putExtra(ShortTable.decode(270), streamPlayerTv);
                    startActivity(playerIntent);
                } else if (urlArray[position].toLowerCase().contains(ShortTable.decode(271))) {
                    Intent playerIntent = new Intent(CategoryItemActivity3.this, TvPlay2.class);
                    playerIntent.putExtra(ShortTable.decode(272), streamIdArray[position]);
                    playerIntent.putExtra(ShortTable.decode(273), streamPlayerTvName);
                    playerIntent.putExtra(ShortTable.decode(274), streamPlayerTv);
                    startActivity(playerIntent);
                } else {
                    // Fallback for names with none of the markers: the choice is also stored in
                    // AppConfig's static fields, and the TvPlay intent carries only the stream id.
                    selectedChannel = channels.get(position); // list of channels
                    AppConfig.selectedChannelId = selectedChannel.getCount();
                    AppConfig.selectedChannelName = selectedChannel.getName();
                    Intent playIntent = new Intent(CategoryItemActivity3.this, TvPlay.class);
                    playIntent.putExtra(ShortTable.decode(275), streamIdArray[position]);
                    startActivity(playIntent);
                }

            }
        });
        // A long press opens ReportChannelActivity with report text built from table prefixes plus
        // the header text, the tile's name and the date captured in onCreate.
        latestGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String description = ShortTable.decode(281);
                String typeOfErrorReport = ShortTable.decode(283);
                String message = ShortTable.decode(285) + detailsView.getText().toString();
                String subject = ShortTable.decode(287) + urlArray[position];
                String body = ShortTable.decode(289) + formattedDate;
                Intent reportIntent = new Intent(CategoryItemActivity3.this, ReportChannelActivity.class);
                // The whole categoryIdArray is passed, not the tile's own entry, and details is
                // the header code set by the success callback; it is still null if that callback
                // never ran.
                reportIntent.putExtra(ShortTable.decode(276), categoryIdArray);
                reportIntent.putExtra(ShortTable.decode(277), details);
                reportIntent.putExtra(ShortTable.decode(278), nameArray[position]);
                reportIntent.putExtra(ShortTable.decode(279), urlArray[position]);
                reportIntent.putExtra(ShortTable.decode(280), description);
                reportIntent.putExtra(ShortTable.decode(282), typeOfErrorReport);
                reportIntent.putExtra(ShortTable.decode(284), message);
                reportIntent.putExtra(ShortTable.decode(286), subject);
                reportIntent.putExtra(ShortTable.decode(288), body);
                startActivity(reportIntent);
                // Returning true consumes the long press, so the grid does not also fire the tap
                // handler and open a player.
                return true;
            }
        });

        // The block dialog appears only when AppConfig's switch and the current category name
        // match table values and the stored preference matches one of three more. The stored and
        // config values are lowercased before comparing, and a missing preference falls back to
        // the table default.
        SharedPreferences mSharedPreferences = getSharedPreferences(ShortTable.decode(322), Context.MODE_PRIVATE);
        String deviceId = mSharedPreferences.getString(ShortTable.decode(323), ShortTable.decode(324));

        if (AppConfig.blockSwitch.toLowerCase().equals(ShortTable.decode(325)) && AppConfig.selectedCategoryName.toLowerCase().equals(ShortTable.decode(326))) {
            if (deviceId.toLowerCase().equals(ShortTable.decode(327)) || deviceId.toLowerCase().equals(ShortTable.decode(328)) || deviceId.toLowerCase().equals(ShortTable.decode(329))) {
                // The dialog cannot be cancelled, so its single button, which finishes the
                // activity, is the only way out; the load task started above keeps running behind
                // it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(AppConfig.blockTitle);
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage(AppConfig.blockMessage);
                builder.setPositiveButton(AppConfig.blockButtonLabel, new FinishOnClickListener(this));
                builder.show();
            }
        }

    }

    /**
     * Dialog button handler that finishes the activity passed to its constructor.
     */
    class FinishOnClickListener implements DialogInterface.OnClickListener {
        final CategoryItemActivity3 activity;

        FinishOnClickListener(CategoryItemActivity3 activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.activity.finish();
        }
    }

    /**
     * Dialog button handler that starts an activity for the action and URI from the table, then
     * finishes this one, so going back does not return to the grid.
     */
    class OpenLinkOnClickListener implements DialogInterface.OnClickListener {
        final CategoryItemActivity3 activity;

        OpenLinkOnClickListener(CategoryItemActivity3 activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent browserIntent = new Intent(ShortTable.decode(290));
            browserIntent.setData(Uri.parse(ShortTable.decode(291)));
            this.activity.startActivity(browserIntent);
            this.activity.finish();
        }
    }


    /**
     * The toolbar's up arrow acts like the back button; other items fall through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
