/*
 * Shows a grid of categories fetched as JSON from a configured endpoint, and opens a detail screen
 * for the one tapped. onCreateView builds the views and, when a network is available, starts a
 * background task. The task's text is parsed on the UI thread into the categories list, which is
 * then bound to the grid through a new ThumbnailAdapter. Without a network, a toast and a dialog
 * are shown and the grid stays empty. A tap copies the chosen item's id and name into static
 * AppConfig fields before starting CategoryItemActivity; the intent carries no extras, so the
 * selection travels only through those fields.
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

public class CategoryFragment extends Fragment {

    ProgressBar progressBar;
    GridView gridView;

    /**
     * Filled only by parseResult, and replaced with an empty list on each onCreateView, so a
     * recreated view does not keep rows from an earlier load.
     */
    List<CategoryItem> categories;
    ThumbnailAdapter adapter;
    private CategoryItem selectedItem;
    DialogHelper helper = new DialogHelper();

    public CategoryFragment() {
    }

    /**
     * Builds a new adapter over the same list object that parseResult filled. It runs once per
     * load, after the rows are added, and replaces any adapter the grid already had.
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

        // The address is AppConfig.baseUrl followed by categoryPath. With no connection no task
        // runs, so nothing is ever added to categories for this view.
        if(HttpHelper.isNetworkConnected(getActivity())) {
            CategoryLoadTask task = new CategoryLoadTask();
            task.execute(AppConfig.baseUrl + AppConfig.categoryPath);
        }else {
            showToast(getString(R.string.conn_msg3));
            helper.showResultDialog(getActivity(), getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // The grid position indexes categories directly. This lines up because the adapter
                // is built over that same list, in the same order.
                selectedItem = categories.get(position);
                AppConfig.selectedCategoryId = selectedItem.getId();
                AppConfig.selectedCategoryName = selectedItem.getName();

                Intent intent = new Intent(getActivity(), CategoryItemActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Fetches the response off the UI thread and handles it back on the UI thread. onPreExecute
     * hides the grid behind the progress bar, and parseResult reverses that before showing
     * anything.
     */
    private class CategoryLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the single URL given to execute; any retrying happens inside
            // HttpHelper.fetchTextWithRetry.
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
         * Null or empty text means no data: a toast appears and no adapter is set. Rows parsed
         * before a JSONException stay in the list and are still shown, because setupAdapter runs
         * after the catch. For example, if the third entry lacks a key, the first two appear along
         * with the toast.
         */
        protected void parseResult(String result) {
            super.onPostExecute(result);

            // INVISIBLE keeps the bar's layout space, while the grid was taken out of layout with
            // GONE before the load.
            progressBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);

            if(result == null || result.length() == 0) {
                showToast(getString(R.string.nodata));

            }else {

                try {
                    JSONObject response = new JSONObject(result);
                    // The array and each field are looked up by keys decoded through ShortTable. A
                    // missing key makes getJSONArray, getInt or getString throw, which ends
                    // parsing at that point.
                    JSONArray jsonArray = response.getJSONArray(ShortTable.decode(229));

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        CategoryItem category = new CategoryItem();
                        category.setImage(object.getString(ShortTable.decode(230)));
                        category.setId(object.getInt(ShortTable.decode(231)));
                        category.setName(object.getString(ShortTable.decode(232)));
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
