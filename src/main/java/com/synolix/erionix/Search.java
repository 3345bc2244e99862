/*
 * Runs a channel search for the query stored in AppConfig and lists the matching channels.
 * onCreate encodes the query, appends it to the search URL and starts LoadChannelsTask. The task
 * fetches the reply off the main thread, turns each JSON element into a CategoryItem2 in the
 * shared channels list, and then binds that list to a DetailAdapter. Tapping a row copies that
 * channel's id and URL into static AppConfig fields before opening SingleChannelActivity, so the
 * choice travels through those fields rather than through intent extras.
 */
package com.synolix.erionix;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ShowSports.Tv.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.core.data.model.CategoryItem2;
import com.adapter.DetailAdapter;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.HttpHelper;

import static io.tables.ShortTable.decode;

public class Search extends AppCompatActivity {

    ProgressBar progressBar;
    AbsListView channelList;

    DialogHelper alertHelper = new DialogHelper();
    /**
     * Filled only by handleChannels. The adapter is built on this same list, so row positions
     * index it directly in the click listener.
     */
    List<CategoryItem2> channels;
    CategoryItem2 selectedChannel;
    DetailAdapter channelAdapter;


    /**
     * Creates a fresh adapter over the current list each time it is called, and it is called once
     * per completed load, even after a parse error.
     */
    public void showChannels() {
        channelAdapter = new DetailAdapter(Search.this, R.layout.list_row2, this.channels);
        channelList.setAdapter(channelAdapter);
    }


    public void showToast(String message) {
        Toast.makeText(Search.this, message, Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryitem);

        Toolbar toolbar = (Toolbar) findViewById(com.onesignal.R.id.toolbar);
        toolbar.setTitle(AppConfig.appTitle);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        channelList = (AbsListView) findViewById(R.id.lsv_latest);
        channels = new ArrayList<CategoryItem2>();

        String title = AppConfig.searchQuery;
        // The query is URL-encoded and rewritten before being appended to the search URL.
        title = Uri.encode(title).replace(decode(1303), decode(1304));

        // When offline, no request starts, a toast and a result dialog explain the problem, and
        // the list stays empty.
        if (HttpHelper.isNetworkConnected(this)) {
            new LoadChannelsTask().execute(new String[]{AppConfig.baseUrl + AppConfig.searchPath + title});
        } else {
            showToast(getString(R.string.conn_msg3));
            alertHelper.showResultDialog(this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }

        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedChannel = channels.get(position);

                // These static fields outlive this activity and are overwritten on each tap.
                AppConfig.selectedChannelId = selectedChannel.getId();
                AppConfig.selectedChannelUrl = selectedChannel.getUrl();

                Intent intent = new Intent(Search.this, SingleChannelActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class LoadChannelsTask extends AsyncTask<Object, Void, Object> {

        protected String sendRequest(String... param) {

            // Get the input params
            String apiUrl = param[0];

            // Returns null if there is no response
            return HttpHelper.fetchTextWithRetry(apiUrl);
        }

        /**
         * Runs on the main thread after the fetch. The progress bar is hidden and the list shown
         * before the reply is checked, so an empty reply leaves a visible list with no adapter
         * set.
         */
        protected void handleChannels(String jsonString) {
            super.onPostExecute(jsonString);

            // Hide progressbar
            progressBar.setVisibility(View.INVISIBLE);

            // Show the list of channels
            channelList.setVisibility(View.VISIBLE);

            // Check if there is reponse
            if(jsonString == null || jsonString.length() == 0){
                showToast(getString(R.string.nodata));
                return;
            }

            try {
                // Parse the returned JSON string
                JSONObject responseObj = new JSONObject(jsonString);

                // Retrieve the data from the JSON object
                JSONArray items = responseObj.getJSONArray(decode(1297));

                // Loop through the array elements
                for(int i=0;i<items.length();i++){
                    // Build a channel from each JSON object
                    JSONObject item = items.getJSONObject(i);
                    CategoryItem2 channel = new CategoryItem2();
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type, which ends the loop while channels parsed before it stay in the
                    // list. For example, with three items where the third lacks a key, two rows
                    // are shown and the no-data toast also appears.
                    channel.setId(item.getInt(decode(1298)));
                    channel.setCategory(item.getString(decode(1299)));
                    channel.setName(item.getString(decode(1300)));
                    channel.setImage(item.getString(decode(1301)));
                    channel.setUrl(item.getString(decode(1302)));
                    channels.add(channel);
                }

            } catch (final JSONException e) {
                e.printStackTrace();
                showToast(getString(R.string.nodata));
            }

            // Reached after both success and a JSONException, so partial results are still shown.
            showChannels();
        }


        @Override
        protected Object doInBackground(Object[] params) {
            return this.sendRequest((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleChannels((String) result);

        }

        @Override
        protected void onPreExecute() {
            // The list is set to GONE rather than INVISIBLE while loading, so it takes no layout
            // space, and handleChannels makes it visible again.
            super.onPreExecute();

            // Show progressbar
            progressBar.setVisibility(View.VISIBLE);
            // Hide the list of channels
            channelList.setVisibility(View.GONE);
        }




    }

}
