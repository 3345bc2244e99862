/*
 * Loads the live channel list from AppConfig.liveChannelsUrl and shows it with the list_live row
 * layout, then routes a tapped row to one of several player activities. onCreateView resets the
 * data and, when a connection is reported, starts LoadLiveTask. That task fetches and parses the
 * JSON into channels and fills the parallel arrays in the same order. The click handler reads
 * typeArray and urlArray at the row position, derives a stream type from the type text, and picks
 * the activity from the first marker found in the lowercased URL.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ShowSports.Tv.R;
import com.adapter.DetailAdapter;
import com.au.brkan;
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
 * Shows the live channel list and opens the matching player.
 */

public class LiveCategoryFragment extends Fragment {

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
        // The adapter wraps channels directly, so each row's position lines up with the same index
        // in the arrays.
        adapter = new DetailAdapter(getActivity(), R.layout.list_live, channels);
        listView.setAdapter(adapter);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.category_live, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);

        listView = (ListView) rootView.findViewById(R.id.lsv_latest);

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
            new LoadLiveTask().execute(AppConfig.liveChannelsUrl+AppConfig.urlSuffix);
        } else {
            showToast(getString(R.string.conn_msg3));
            alertHelper.showResultDialog(getActivity(), getString(R.string.conn_msg4),
                    getString(R.string.conn_msg2),
                    false);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // Default stream type, kept when the type text matches none of the three markers
                // below.
                String streamType=ShortTable.decode(1057);
                // pl keeps the raw type text and is sent as a separate extra next to the type
                // itself.
                String pl= typeArray[pos];
                // Checks run in order and the first match wins, so a type containing several
                // markers gets the earliest one; these tests are case-sensitive, unlike the URL
                // tests.
                if(typeArray[pos].contains(ShortTable.decode(1058))){
                    streamType=ShortTable.decode(1059);
                }
                else if(typeArray[pos].contains(ShortTable.decode(1060))){
                    streamType=ShortTable.decode(1061);
                }
                else if(typeArray[pos].contains(ShortTable.decode(1062))){
                    streamType=ShortTable.decode(1063);
                }


                // The URL is lowercased before each test, so marker matching ignores case;
                // branches are tried in order, and a URL containing two markers opens the earlier
                // activity.
                if (urlArray[pos].toLowerCase().contains(ShortTable.decode(1064))) {
                    Intent playerIntent = new Intent(getActivity(), brkan.class);
                    // Each player branch sends the same three extras: the type, the derived stream
                    // type, and pl, which holds the same text as the type.
                    playerIntent.putExtra(ShortTable.decode(1065), typeArray[pos]);
                    playerIntent.putExtra(ShortTable.decode(1066), streamType);
                    playerIntent.putExtra(ShortTable.decode(1067), pl);

                    startActivity(playerIntent);
                }
                else if (urlArray[pos].toLowerCase().contains(ShortTable.decode(1068))) {
                    Intent playerIntent = new Intent(getActivity(), JavaScript.class);
                    playerIntent.putExtra(ShortTable.decode(1069), typeArray[pos]);
                    playerIntent.putExtra(ShortTable.decode(1070), streamType);
                    playerIntent.putExtra(ShortTable.decode(1071), pl);

                    startActivity(playerIntent);
                }
                else if (urlArray[pos].toLowerCase().contains(ShortTable.decode(1072))) {
                    Intent playerIntent = new Intent(getActivity(), AceStream.class);
                    playerIntent.putExtra(ShortTable.decode(1073), typeArray[pos]);
                    playerIntent.putExtra(ShortTable.decode(1074), streamType);
                    playerIntent.putExtra(ShortTable.decode(1075), pl);

                    startActivity(playerIntent);
                }
                else if (urlArray[pos].toLowerCase().contains(ShortTable.decode(1076))) {
                    Intent playerIntent = new Intent(getActivity(), TvPlay5.class);
                    playerIntent.putExtra(ShortTable.decode(1077), typeArray[pos]);
                    playerIntent.putExtra(ShortTable.decode(1078), streamType);
                    playerIntent.putExtra(ShortTable.decode(1079), pl);

                    startActivity(playerIntent);
                }
                else if (urlArray[pos].toLowerCase().contains(ShortTable.decode(1080))) {
                    Intent playerIntent = new Intent(getActivity(), TvPlay2.class);
                    playerIntent.putExtra(ShortTable.decode(1081), typeArray[pos]);
                    playerIntent.putExtra(ShortTable.decode(1082), streamType);
                    playerIntent.putExtra(ShortTable.decode(1083), pl);

                    startActivity(playerIntent);
                }
                else
                {
                    // Only this fallback records the selection in AppConfig; the player branches
                    // above leave the static fields as an earlier tap set them.
                    currentChannel= channels.get(pos);
                    AppConfig.selectedChannelId=currentChannel.getId();
                    AppConfig.selectedChannelUrl=currentChannel.getUrl();

                    Intent playerIntent = new Intent(getActivity(), TvPlay.class);
                    // The fallback sends only the type, without the stream type.
                    playerIntent.putExtra(ShortTable.decode(1084), typeArray[pos]);

                    startActivity(playerIntent);
                }

            }
        });

        return rootView;
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadLiveTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // The list is hidden while loading and shown again in onPostExecute, even when nothing
            // was loaded.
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
                JSONArray jsonArray = jsonRootObject.getJSONArray(ShortTable.decode(1085));

                //Iterate the jsonArray and build the channel list
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CategoryItem2 channel = new CategoryItem2();
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type, which stops the loop at that object.
                    channel.setId(jsonObject.getInt(ShortTable.decode(1086)));
                    channel.setTitle(jsonObject.getString(ShortTable.decode(1087)));
                    channel.setType(jsonObject.getString(ShortTable.decode(1088)));

                    channel.setUrl(jsonObject.getString(ShortTable.decode(1089)));

                    channel.setInfo(jsonObject.getString(ShortTable.decode(1090)));

                    channels.add(channel);
                }
            } catch (JSONException e) {
                // Channels added before the failing object stay in the list, so a partial list is
                // still shown after the toast.
                e.printStackTrace();
                showToast(getString(R.string.nodata));
            }
            for (int i = 0; i < channels.size(); i++) {
                currentChannel= channels.get(i);
                titleList.add(currentChannel.getTitle());
                titleArray = titleList.toArray(titleArray);

                nameList.add(currentChannel.getUrl());
                nameArray = nameList.toArray(nameArray);

                idList.add(String.valueOf(currentChannel.getId()));
                idArray = idList.toArray(idArray);

                idStringList.add(String.valueOf(currentChannel.getId()));
                idStringArray = idStringList.toArray(idStringArray);

                // String.valueOf turns a null value into the text null, so the contains and
                // toLowerCase calls in the click handler never get a null array element.
                typeList.add(String.valueOf(currentChannel.getType()));
                // toArray reuses the given array only if it is large enough, so each pass
                // allocates a new one: with three channels, typeArray is replaced at lengths 1, 2
                // and 3.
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
