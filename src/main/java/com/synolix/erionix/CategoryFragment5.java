/*
 * Loads categories from the AppConfig.baseUrl3 endpoint and shows them as thumbnails; a tap leads
 * to CategoryItemActivity5. Control runs from onCreateView, through a connectivity check, to an
 * AsyncTask. The task's parseResult fills the categories list and only then calls setupAdapter,
 * which wraps that list for the grid. The selected category reaches the next activity only through
 * the static AppConfig selection fields, which the click listener sets just before starting it.
 * Unlike CategoryFragment, it creates no AppInitializer.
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
import io.tables.ShortTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as CategoryFragment, but it uses ThumbnailAdapter and the third base URL and path, and
 * opens CategoryItemActivity5.
 */
public class CategoryFragment5 extends Fragment {

    ProgressBar progressBar;
    GridView gridView;

    /**
     * Populated by the load task on the UI thread and read by the click listener. A fresh empty
     * list is made on each onCreateView.
     */
    List<CategoryItem> categories;
    ThumbnailAdapter adapter;
    private CategoryItem selectedItem;
    DialogHelper helper = new DialogHelper();

    public CategoryFragment5() {
    }

    /**
     * Called only from parseResult, after entries are added, so the adapter sees the loaded rows.
     * Each call replaces the grid's previous adapter.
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

        // The request URL is baseUrl3 joined with categoryPath3. Offline, only the toast and
        // dialog are shown, and the list stays empty.
        if(HttpHelper.isNetworkConnected(getActivity())) {
            CategoryLoadTask5 task = new CategoryLoadTask5();
            task.execute(AppConfig.baseUrl3 + AppConfig.categoryPath3);
        }else {
            showToast(getString(R.string.conn_msg3));
            helper.showResultDialog(getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // position maps straight into categories because the adapter presents that list in
                // order.
                selectedItem = categories.get(position);
                AppConfig.selectedCategoryId = selectedItem.getId();
                AppConfig.selectedCategoryName = selectedItem.getName();

                Intent intent = new Intent(getActivity(), CategoryItemActivity5.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * AsyncTask chain for one load: onPreExecute swaps the grid for the progress bar,
     * doInBackground fetches, and onPostExecute passes the text to parseResult if the fragment is
     * still attached.
     */
    private class CategoryLoadTask5 extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is used; execute is given exactly one URL.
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
         * On null or empty text, only a toast appears and no adapter is set. Otherwise, entries
         * are added until the array ends or a JSONException occurs, and the grid then shows
         * whatever was added. If the array key itself is missing, that is an empty grid plus the
         * toast.
         */
        protected void parseResult(String result) {
            super.onPostExecute(result);

            // Restores the views first, so the progress bar is hidden on every result path.
            progressBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);

            if(result == null || result.length() == 0) {
                showToast(getString(R.string.nodata));

            }else {

                try {
                    JSONObject response = new JSONObject(result);
                    // Keys come from their own ShortTable entries. getString and getInt throw when
                    // an entry lacks the field, which stops the loop at that entry.
                    JSONArray jsonArray = response.getJSONArray(ShortTable.decode(237));

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        CategoryItem category = new CategoryItem();
                        category.setImage(object.getString(ShortTable.decode(238)));
                        category.setId(object.getInt(ShortTable.decode(239)));
                        category.setName(object.getString(ShortTable.decode(240)));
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
