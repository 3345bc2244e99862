/*
 * Shows the items of the category chosen earlier, whose id and name are read from AppConfig, in a
 * grid. onCreate sets up the toolbar and an ad-blocker advise dialog, then, if the network is up,
 * starts CategoryLoadTask on a URL built from AppConfig and loads an interstitial; otherwise it
 * shows a toast and a dialog. The task fetches text in the background, parses a JSON array into
 * CategoryItem2 objects appended to categories, and binds them through DetailAdapter. A click
 * copies the item's id and channel into AppConfig and opens SingleChannelActivity, which reads
 * that shared static state.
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
import com.core.data.model.CategoryItem2;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.google.android.gms.ads.AdView;
import com.adapter.DetailAdapter;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.HttpHelper;
import com.util.SecondInterstitialAdLoader;

import io.tables.ShortTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItemActivity extends AppCompatActivity {

    ProgressBar loadingBar;
    GridView gridView;
    
    DetailAdapter adapter;
    /**
     * The same list is given to the adapter and indexed by the click listener, so grid positions
     * match list indexes.
     */
    List<CategoryItem2> categories ;

    CategoryItem2 selectedCategory;
    DialogHelper messageDialog = new DialogHelper();

    private AdView adView;


    /**
     * Builds a new adapter over the shared list on each call.
     */
    public void showCategories(){
        adapter = new DetailAdapter(this,R.layout.list_row2,categories);
        gridView.setAdapter(adapter);
    }
    public void showMessage(String message){
        Toast.makeText(CategoryItemActivity.this,message,Toast.LENGTH_LONG).show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryitem);

        Toolbar toolbar = (Toolbar) findViewById(com.onesignal.R.id.toolbar);

        toolbar.setTitle(AppConfig.selectedCategoryName);
        setSupportActionBar(toolbar);
        // Enabling home-as-up makes the toolbar emit android.R.id.home, handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        final AdBlockerAdviseDialog dialog = new AdBlockerAdviseDialog(this);
        dialog.a(ShortTable.decode(246));
        dialog.b(ShortTable.decode(247));
        dialog.a(false);
        dialog.b();
        AdBlockerAdvise.a();

        loadingBar = (ProgressBar)findViewById(R.id.progressBar1);
        gridView = (GridView)findViewById(R.id.lsv_latest);

        // Empty until onPostExecute fills it, so the grid has nothing to click before the load
        // finishes.
        categories = new ArrayList<CategoryItem2>();

        if (HttpHelper.isNetworkConnected(this)) {
            // The category id is appended with no separator, so categoryItemsPath must end exactly
            // where the id belongs.
            new CategoryLoadTask().execute(AppConfig.baseUrl + AppConfig.categoryItemsPath + AppConfig.selectedCategoryId);
            SecondInterstitialAdLoader.load(this);
        }else {
            showMessage(getString(R.string.conn_msg3));
            messageDialog.showResultDialog(this,getString(R.string.conn_msg4),getString(R.string.conn_msg2),false);
        }



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id and channel go into static AppConfig fields because the next screen
                // receives no extras in its intent.
                selectedCategory = categories.get(position);

                AppConfig.selectedChannelId = selectedCategory.getId();
                AppConfig.selectedChannel = selectedCategory.getChannel();

                Intent detailIntent = new Intent(CategoryItemActivity.this, SingleChannelActivity.class);
                startActivity(detailIntent);


            }
        });
    }


    private class CategoryLoadTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid is hidden while loading and shown again in onPostExecute whatever the
            // outcome.
            loadingBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Only params[0] is used; a null or empty result is handled in onPostExecute.
            String webServicesResult = HttpHelper.fetchTextWithRetry(params[0]);
            return webServicesResult;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // INVISIBLE keeps the bar's layout space, unlike GONE on the grid.
            loadingBar.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);
            if (res != null) {
                if (res.length() != 0) {
                    try {
                        // The response must be an object holding an array whose elements each have
                        // one int and three string fields; a missing or wrongly typed field throws
                        // JSONException and ends the loop.
                        JSONObject json = new JSONObject(res);
                        JSONArray  shows = json.getJSONArray(ShortTable.decode(241));
                        CategoryItem2 category = null;
                        for(int i = 0; i < shows.length(); i++ ) {
                            JSONObject oneShow = shows.getJSONObject(i);

                            category = new CategoryItem2();
                            category.setId(oneShow.getInt(ShortTable.decode(242)));
                            category.setTitle(oneShow.getString(ShortTable.decode(243)));
                            category.setImage(oneShow.getString(ShortTable.decode(244)));
                            category.setChannel(oneShow.getString(ShortTable.decode(245)));


                            categories.add(category);
                        }
                    } catch (JSONException e) {
                        // Items parsed before the failing element stay in the list; for example,
                        // if the third element lacks a field, two items are shown along with the
                        // no-data toast, because showCategories still runs after the catch.
                        e.printStackTrace();
                        showMessage(getString(R.string.nodata));
                    }
                    showCategories();
                }else {
                    showMessage(getString(R.string.nodata));
                }
            } else {
                showMessage(getString(R.string.nodata));
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button and returns to the previous
            // screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
