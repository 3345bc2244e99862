/*
 * Loads a channel list from a server URL and shows it in a list view, opening
 * SingleChannelActivity for a tapped row. onCreateView resets the data and, when a connection is
 * reported, starts LoadChannelsTask. That task fetches the text off the main thread, parses the
 * JSON channel array into channels, and fills the parallel arrays in the same order before
 * attaching a DetailAdapter. A row's position is the shared index into channels and typeArray.
 */
package com.synolix.erionix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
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

/**
 * Shows the channel list loaded from the server.
 */

public class HomeFragment extends Fragment {

    DialogHelper alertHelper = new DialogHelper();
    ProgressBar progressBar;
    DetailAdapter adapter;
    /**
     * Channels in server order; a list row's position indexes this list and each parallel array
     * below.
     */
    List<CategoryItem2> channels;
    CategoryItem2 currentChannel;
    HttpHelper networkHelper;

    /**
     * Parallel to channels: element i belongs to channels.get(i); each array starts empty and
     * grows by one slot per channel in onPostExecute.
     */
    String[] titleArray;
    String[] nameArray;
    String[] idArray;
    String[] idStringArray;

    String[] typeArray;

    String[] urlArray;
    String[] infoArray;

    ArrayList<String> titleList;
    ArrayList<String> nameList;
    ArrayList<String> idList;
    ArrayList<String> idStringList;

    ArrayList<String> typeList;

    ArrayList<String> urlList;
    ArrayList<String> infoList;

    int index=0;
    private int loadedCount;

    ListView listView;
    GridView gridView;

    public void showChannels() {
        adapter = new DetailAdapter(getActivity(), R.layout.list_row, channels);
        listView.setAdapter(adapter);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.home_fragment, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        listView = (ListView) rootView.findViewById(R.id.lsv_latest);
        gridView = (GridView) rootView.findViewById(R.id.gv_latest);

        // Recreated on every view creation, so a rebuilt view starts from empty data and loads
        // again instead of appending to an old list.
        titleList= new ArrayList<>();
        nameList= new ArrayList<>();
        idStringList= new ArrayList<>();
        idList= new ArrayList<>();
        urlList= new ArrayList<>();
        typeList= new ArrayList<>();
        infoList= new ArrayList<>();

        // Zero-length arrays make each later toArray call allocate a new array of exactly the
        // list's size.
        titleArray = new String[titleList.size()];
        nameArray = new String[nameList.size()];
        idArray = new String[idList.size()];
        idStringArray = new String[idStringList.size()];

        typeArray = new String[typeList.size()];

        urlArray = new String[urlList.size()];
        infoArray = new String[infoList.size()];

        networkHelper = new HttpHelper(getActivity());
        channels = new ArrayList<>();

        // Without a connection no task runs, so the list stays empty and only the toast and dialog
        // appear.
        if (HttpHelper.isNetworkConnected(getActivity())) {
            // The request URL is the channels path with the shared suffix appended.
            new LoadChannelsTask().execute(AppConfig.homeChannelsUrl+AppConfig.urlSuffix);
        } else {
            showToast(getString(R.string.conn_msg3));
            alertHelper.showResultDialog(getActivity(), getString(R.string.conn_msg4),
                    getString(R.string.conn_msg2),
                    false);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The selection goes into static AppConfig fields, which outlive this fragment and
                // are overwritten on every tap.
                currentChannel= channels.get(pos);
                AppConfig.selectedChannelId=currentChannel.getId();
                AppConfig.selectedChannelUrl=currentChannel.getUrl();

                Intent channelIntent = new Intent(getActivity(), SingleChannelActivity.class);
                // typeArray[pos] matches the tapped row only because typeArray is filled in
                // channel order; rows exist only after showChannels, and by then the array is
                // complete.
                channelIntent.putExtra(ShortTable.decode(616), typeArray[pos]);

                startActivity(channelIntent);
            }
        });

        return rootView;
    }

    private class LoadChannelsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is hidden while loading and shown again in onPostExecute, even when nothing
            // was loaded.
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = HttpHelper.fetchTextWithRetry(params[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // A detached fragment has no activity; its view loads the list again when it is created.
            if (!isAdded()) {
                return;
            }
            super.onPostExecute(response);
            progressBar.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);

            // Empty or missing text leaves the list without an adapter, so no rows appear.
            if (response == null || response.length() == 0){
                showToast(getString(R.string.nodata));
                return;
            }
            try {
                JSONObject jsonRootObject = new JSONObject(response);

                //Get the instance of JSONArray that contains JSONObjects
                JSONArray jsonArray = jsonRootObject.getJSONArray(ShortTable.decode(617));

                //Iterate the jsonArray and build the channel list
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CategoryItem2 channel = new CategoryItem2();
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type, which stops the loop at that object.
                    channel.setId(jsonObject.getInt(ShortTable.decode(618)));
                    channel.setTitle(jsonObject.getString(ShortTable.decode(619)));
                    channel.setType(jsonObject.getString(ShortTable.decode(620)));

                    channel.setUrl(jsonObject.getString(ShortTable.decode(621)));

                    channel.setInfo(jsonObject.getString(ShortTable.decode(622)));

                    channels.add(channel);
                }
            } catch (JSONException e) {
                // Channels added before the failing object stay in the list, so a partial list is
                // still shown after the toast.
                e.printStackTrace();
                showToast(getString(R.string.nodata));
            }
            // Copies each channel's fields into the parallel lists, then refreshes every array.
            for (int i = 0; i < channels.size(); i++) {
                currentChannel= channels.get(i);
                titleList.add(currentChannel.getTitle());
                // toArray reuses the given array only if it is large enough, so each pass
                // allocates a new one: with three channels, titleArray is replaced at lengths 1, 2
                // and 3.
                titleArray = titleList.toArray(titleArray);

                nameList.add(currentChannel.getUrl());
                nameArray = nameList.toArray(nameArray);

                idList.add(String.valueOf(currentChannel.getId()));
                idArray = idList.toArray(idArray);

                idStringList.add(String.valueOf(currentChannel.getId()));
                idStringArray = idStringList.toArray(idStringArray);

                typeList.add(String.valueOf(currentChannel.getType()));
                typeArray = typeList.toArray(typeArray);

                urlList.add(String.valueOf(currentChannel.getUrl()));
                urlArray = urlList.toArray(urlArray);

                infoList.add(currentChannel.getInfo());
                infoArray = infoList.toArray(infoArray);
            }
            // Runs even after a parse error, showing whatever channels were read.
            showChannels();
        }
    }

}
