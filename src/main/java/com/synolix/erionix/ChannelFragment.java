/*
 * Loads a channel list as JSON into a grid and, on tap, opens one of two player activities
 * depending on the channel's link. After parsing, each channel's fields are also copied into
 * parallel String arrays, and the click listener indexes those arrays by grid position. The
 * loader, click listener and adapter therefore share the channels list and those arrays, all kept
 * in the same order. A tap picks a user agent by matching substrings of the channel name, then
 * starts JavaScript when the link matches a marker, or TvPlay5 otherwise, after storing the
 * selection in static AppConfig fields.
 */
package com.synolix.erionix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ShowSports.Tv.R;
import com.adapter.DetailAdapter;
import com.core.data.model.CategoryItem2;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.HttpHelper;
import io.tables.ShortTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFragment extends Fragment {

    ProgressBar progressBar;
    GridView gridView;

    List<CategoryItem2> channels;
    DetailAdapter adapter;
    CategoryItem2 selectedChannel;
    /**
     * Parallel arrays: index i of each holds a field of channels.get(i). They are rebuilt from the
     * matching lists after every load.
     */
    String[] groupIds, images, descriptions, channelIds, links, names, titles;
    ArrayList<String> groupIdList,imageList, descList, channelIdList, linkList, nameList, titleList;
    GridView gridView2;
    HttpHelper networkUtil;
    private int position;
    DialogHelper helper = new DialogHelper();
    int index=0;

    public ChannelFragment() {
    }

    public void setupAdapter() {
        adapter = new DetailAdapter(getActivity(), R.layout.list_row2, channels);
        gridView.setAdapter(adapter);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.category_fragment, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        gridView = (GridView) rootView.findViewById(R.id.lsv_latest);

        titleList=new ArrayList<>();
        imageList=new ArrayList<>();
        groupIdList=new ArrayList<>();
        channelIdList=new ArrayList<>();
        linkList=new ArrayList<>();
        nameList=new ArrayList<>();
        descList=new ArrayList<>();


        // Zero-length arrays act as type templates for toArray. Because each is smaller than its
        // list once an item is added, toArray returns a new array of the list's size.
        titles = new String[titleList.size()];
        images=new String[imageList.size()];
        channelIds=new String[channelIdList.size()];
        groupIds=new String[groupIdList.size()];
        names=new String[nameList.size()];
        links=new String[linkList.size()];
        descriptions=new String[descList.size()];

        networkUtil = new HttpHelper(getActivity());

        channels = new ArrayList<>();


        if(HttpHelper.isNetworkConnected(getActivity())) {

            ChannelLoadTask task = new ChannelLoadTask();
            // The request URL is AppConfig.baseUrl followed by channelsPath. Offline, the toast
            // and dialog are shown instead, and the arrays stay empty.
            task.execute(AppConfig.baseUrl + AppConfig.channelsPath);
         }else {
            showToast(getString(R.string.conn_msg3));
            helper.showResultDialog(getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // Pick the user agent matching the selected entry
                String userAgent = ShortTable.decode(598);
                String channelName = names[position];

                    // The checks run in order and the first match wins. A name containing both the
                    // first and second markers gets the first marker's agent; a name containing
                    // none keeps the default.
                    if (names[position].contains(ShortTable.decode(599))) {
                        userAgent = ShortTable.decode(600);
                    } else if (names[position].contains(ShortTable.decode(601))) {
                        userAgent = ShortTable.decode(602);
                    } else if (names[position].contains(ShortTable.decode(603))) {
                        userAgent = ShortTable.decode(604);
                    }

                // The link is lowercased, so this match ignores case. channelName equals
                // names[position], so two extras carry the same name, and the third carries the
                // chosen agent.
                if (links[position].toLowerCase().contains(ShortTable.decode(605))) {
                    Intent intent = new Intent(getActivity(), JavaScript.class);
                    intent.putExtra(ShortTable.decode(606), names[position]);
                    intent.putExtra(ShortTable.decode(607), userAgent);
                    intent.putExtra(ShortTable.decode(608), channelName);
                    startActivity(intent);
                }

                else {
                    // channels and the arrays share ordering, so this is the same entry the arrays
                    // describe. Its id and URL are placed in static AppConfig fields for the next
                    // activity.
                    selectedChannel = channels.get(position);
                    AppConfig.selectedChannelId = selectedChannel.getId();
                    AppConfig.selectedChannelName = selectedChannel.getUrl();

                    Intent intent = new Intent(getActivity(), TvPlay5.class);
                    intent.putExtra(ShortTable.decode(609), names[position]);
                    startActivity(intent);
                }
            }
        });

        return rootView;
    }

    /**
     * The lint warning is suppressed for this inner AsyncTask, which holds a reference to the
     * enclosing fragment while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class ChannelLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the one URL passed to execute.
            return HttpHelper.fetchTextWithRetry(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A detached fragment has no activity; its view loads the list again when it is created.
            if (!isAdded()) {
                return;
            }
            parseResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        /**
         * Null or empty text shows the no-data toast, and nothing else changes. Otherwise, entries
         * are parsed until one fails, and the arrays are built from whatever was added.
         * setupAdapter then runs, so a partial list still shows and stays clickable.
         */
        protected void parseResult(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);

            if(result == null || result.length() == 0) {
                showToast(getString(R.string.nodata));

            }else {

                try {
                    JSONObject response = new JSONObject(result);
                    // Every field is read with getInt or getString, so an entry missing any of the
                    // five keys throws and ends parsing at that entry.
                    JSONArray jsonArray = response.getJSONArray(ShortTable.decode(610));

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        CategoryItem2 channel = new CategoryItem2();
                        channel.setId(object.getInt(ShortTable.decode(611)));
                        channel.setTitle(object.getString(ShortTable.decode(612)));
                        channel.setName(object.getString(ShortTable.decode(613)));
                        channel.setUrl(object.getString(ShortTable.decode(614)));
                        channel.setDescription(object.getString(ShortTable.decode(615)));
                        channels.add(channel);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.nodata));
                }

                // Appends each channel to the lists and re-creates every array from its list each
                // time. For 3 channels, titles is replaced three times and ends with length 3,
                // matching channels.size(). Because the lists are not cleared, they accumulate
                // only across loads on the same view.
                for(int i=0;i<channels.size();i++) {
                    selectedChannel = channels.get(i);

                    titleList.add(selectedChannel.getTitle());
                    titles = titleList.toArray(titles);

                    channelIdList.add(String.valueOf(selectedChannel.getId()));
                    channelIds = channelIdList.toArray(channelIds);

                    groupIdList.add(String.valueOf(selectedChannel.getId()));
                    groupIds = groupIdList.toArray(groupIds);

                    nameList.add(String.valueOf(selectedChannel.getName()));
                    names = nameList.toArray(names);

                    imageList.add(selectedChannel.getUrl());
                    images = imageList.toArray(images);

                    linkList.add(String.valueOf(selectedChannel.getUrl()));
                    links = linkList.toArray(links);

                    descList.add(selectedChannel.getDescription());
                    descriptions=descList.toArray(descriptions);
                }

            // Binds the grid only after the arrays are filled, so the click listener's lookups use
            // arrays as long as the adapter's data.
            setupAdapter();
            }
        }
    }
}
