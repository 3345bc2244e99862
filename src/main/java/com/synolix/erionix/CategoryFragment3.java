/*
 * Fetches a JSON category list in the background, parses it into CategoryItem objects and binds
 * them to a grid. Tapping one publishes its id and name through static AppConfig fields and opens
 * an activity with an intent that has no extras. The list is created afresh in onCreateView, and
 * the task starts only when HttpHelper reports a connection. The adapter is attached only after
 * parsing, so the grid has no adapter until the response arrives. Offline, a toast and a result
 * dialog take the place of the load.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ShowSports.Tv.R;
import com.adapter.ThumbnailAdapter;
import com.app.data.model.CategoryItem;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.HttpHelper;
import com.core.init.AppInitializer;
import io.tables.ShortTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as CategoryFragment, but it uses ThumbnailAdapter, reads from the second base URL and
 * path, and opens CategoryItemActivity3.
 */
public class CategoryFragment3 extends Fragment {

    ProgressBar progressBar;
    GridView gridView;

    /**
     * Shared between the click listener and the loader. It starts empty with each new view and
     * grows only inside parseResult.
     */
    List<CategoryItem> categories;
    ThumbnailAdapter adapter;
    private CategoryItem selectedItem;
    DialogHelper helper = new DialogHelper();

    public CategoryFragment3() {
    }

    /**
     * Must follow parsing: the adapter wraps the categories list as it stands, and the click
     * listener reads positions from that same list.
     */
    public void setupAdapter() {
        adapter = new ThumbnailAdapter(getActivity(), R.layout.list_row, categories);
        gridView.setAdapter(adapter);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.category_fragment, container, false);

        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
        gridView = (GridView)rootView.findViewById(R.id.lsv_latest);

        categories = new ArrayList<>();

        AppInitializer initializer = new AppInitializer(getActivity().getApplicationContext());

        // The task starts only while connected. Otherwise, the offline toast and dialog are all
        // that appears, and taps cannot happen because the grid has no rows.
        if(HttpHelper.isNetworkConnected(getActivity())) {
            CategoryLoadTask3 task = new CategoryLoadTask3();
            task.execute(AppConfig.baseUrl2 + AppConfig.categoryPath2);
        }else {
            showToast(getString(R.string.conn_msg3));
            helper.showResultDialog(getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // These static values are the only data handed to CategoryItemActivity3, so they
                // must be set before startActivity.
                selectedItem = categories.get(position);
                AppConfig.selectedCategoryId = selectedItem.getId();
                AppConfig.selectedCategoryName = selectedItem.getName();

                Intent intent = new Intent(getActivity(), CategoryItemActivity3.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Drives the load: onPreExecute shows the progress bar, doInBackground fetches, and
     * onPostExecute forwards to parseResult only while the fragment is attached.
     */
    private class CategoryLoadTask3 extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The single argument passed to execute is the full request URL.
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
         * Empty or null text shows the no-data toast and leaves the grid without an adapter. Any
         * other text is parsed, and the adapter is set even when parsing failed partway. An entry
         * missing its id, for instance, stops the loop there, but the earlier entries are still
         * displayed.
         */
        protected void parseResult(String result) {
            super.onPostExecute(result);

            // The progress bar and grid visibility are restored before the result is checked, so
            // the spinner ends whichever branch runs.
            progressBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);

            if(result == null || result.length() == 0) {
                showToast(getString(R.string.nodata));

            }else {

                try {
                    JSONObject response = new JSONObject(result);
                    // Top-level key and per-entry keys use their own ShortTable entries. getInt
                    // requires the id field to be numeric, or convertible to a number, for each
                    // entry.
                    JSONArray jsonArray = response.getJSONArray(ShortTable.decode(233));

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        CategoryItem category = new CategoryItem();
                        category.setImage(object.getString(ShortTable.decode(234)));
                        category.setId(object.getInt(ShortTable.decode(235)));
                        category.setName(object.getString(ShortTable.decode(236)));
                        categories.add(category);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.nodata));
                }

                setupAdapter();
            }
        }
    }
}
