/*
 * Shows the channels of the category selected in AppConfig as a grid and opens a single-channel
 * screen on tap. onCreate sets up the toolbar and grid and, when a network is up, starts
 * LoadCategoryChannelsTask on a URL built from AppConfig's third base URL and path. The task swaps
 * the progress bar and the grid around the download, parses the JSON array into channels, and
 * calls bindAdapter, which wraps that list in a DetailAdapter. A tap passes the chosen channel to
 * the next screen only through AppConfig's static fields.
 */
package com.synolix.erionix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ShowSports.Tv.R;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.adapter.DetailAdapter;
import com.core.data.model.CategoryItem2;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.HttpHelper;
import com.util.InterstitialAdLoader;
import com.util.SecondInterstitialAdLoader;
import io.tables.ShortTable;

public class CategoryItemActivity5 extends AppCompatActivity {
    DialogHelper dialogHelper = new DialogHelper();
    GridView gridView;
    List<CategoryItem2> channels;
    DetailAdapter adapter;
    CategoryItem2 selectedChannel;
    ProgressBar progressBar;
    private AdView adView;
    /**
     * Wraps the current channels list in a new adapter. onPostExecute calls it after parsing, and
     * also after a partial parse.
     */
    public void bindAdapter(){
        adapter = new DetailAdapter(this, R.layout.list_row, channels);
        gridView.setAdapter(adapter);
    }

    public void showToast(String message){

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

        AdBlockerAdviseDialog dialog = new AdBlockerAdviseDialog(this);
        dialog.a(ShortTable.decode(336));
        dialog.b(ShortTable.decode(337));
        dialog.a(false);
        dialog.b();
        AdBlockerAdvise.a().booleanValue();
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        gridView = (GridView) findViewById(R.id.lsv_latest);

        channels = new ArrayList<CategoryItem2>();

        // Offline, no task runs and the grid gets no adapter. Online,
        // SecondInterstitialAdLoader.showAd is called right after the task starts, without waiting
        // for the data.
        if (HttpHelper.isNetworkConnected(CategoryItemActivity5.this)) {
            new LoadCategoryChannelsTask().execute(AppConfig.baseUrl3 + AppConfig.categoryItemsPath3 + AppConfig.selectedCategoryId);
            SecondInterstitialAdLoader.showAd(this);
        } else {
            showToast(getString(R.string.conn_msg3));
            dialogHelper.showResultDialog(CategoryItemActivity5.this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                InterstitialAdLoader.showAd(CategoryItemActivity5.this);
                // position indexes channels directly because the adapter was built over that list
                // in the same order. The intent carries no extras, so the id and name reach the
                // next screen only through AppConfig.
                selectedChannel = channels.get(position); // list of channels
                AppConfig.selectedChannelId = selectedChannel.getCount();
                AppConfig.selectedChannelName = selectedChannel.getName();
                Intent playIntent = new Intent(CategoryItemActivity5.this, SingleChannelActivityEe.class);
                startActivity(playIntent);
            }
        });
    }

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


    private class LoadCategoryChannelsTask extends AsyncTask<String, Integer,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid is hidden while loading and shown again in onPostExecute, whatever the
            // outcome.
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }


        protected String doInBackground(String... paramArgs) {
            return HttpHelper.fetchTextWithRetry(paramArgs[0]);
        }

        protected void onPostExecute(String paramString) {
            super.onPostExecute(paramString);
            // INVISIBLE keeps the bar's layout space, unlike the GONE used for the grid during
            // loading.
            progressBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);
            // Returning here skips bindAdapter, so the grid is visible but has no adapter.
            if (paramString == null || paramString.length() == 0) {
                showToast(getString(R.string.nodata));
                return;
            }
            try {

                // Each entry needs an int and three string fields under the table keys; a missing
                // or mistyped one throws JSONException.
                JSONObject obj = new JSONObject(paramString);

                JSONArray jArray = obj.getJSONArray(ShortTable.decode(331));
                for (int i=0; i < jArray.length(); i++) {

                    JSONObject json_data = jArray.getJSONObject(i);
                    CategoryItem2 channel = new CategoryItem2();
                    channel.setCount(json_data.getInt(ShortTable.decode(332)));
                    channel.setName(json_data.getString(ShortTable.decode(333)));
                    channel.setDetail(json_data.getString(ShortTable.decode(334)));
                    channel.setCode(json_data.getString(ShortTable.decode(335)));
                    //Add your values in your `ArrayList` as below:
                    channels.add(channel);
                }
            } catch (JSONException e) {
                // Entries parsed before the failing one remain, and bindAdapter still runs and
                // shows them after the no-data message.
                e.printStackTrace();
                showToast(getString(R.string.nodata));
            }
            bindAdapter();
        }
    }
}
