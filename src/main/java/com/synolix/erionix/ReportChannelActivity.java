/*
 * Shows a report form for one channel and sends the report to the server as a single request URL.
 * onCreate reads the channel and user details from the launching intent, fills the header views
 * and wires the submit button. Tapping the button joins those details, the typed comment and three
 * values stored in AppInitializer into a URL suffix. SubmitReportTask fetches that URL off the
 * main thread behind a blocking progress dialog. Its JSON reply either shows the returned messages
 * and closes the screen, or shows a no-data message and leaves the screen open.
 */
package com.synolix.erionix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ShowSports.Tv.R;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.core.init.AppInitializer;
import com.images.ImageLoader;
import com.startup.StartupHelper;
import com.util.AppConfig;
import com.util.HttpHelper;

import static io.tables.ShortTable.decode;
import static io.tables.ShortTable.infaUrlReplace;

public class ReportChannelActivity extends AppCompatActivity {

    ImageView channelImage;
    TextView channelNameView, channelDescView;
    EditText commentField;
    Button submitButton;

    /**
     * Filled once from the intent extras in onCreate. channelName, channelSummary and imagePath
     * feed the header views, while the submit listener reads userName, userEmail, reportCategory,
     * reportTitle and channelId when it builds the request URL.
     */
    String channelId, channelName, channelSummary, imagePath, userEmail, reportCategory, imageFolder, reportTitle,
            userName;

    ImageLoader imageLoader;

    private WebView webView;

    public void showToast(String message) {
        Toast.makeText(ReportChannelActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportchannel);

        // SetUp toolbar
        Toolbar toolbar = (Toolbar) findViewById(com.onesignal.R.id.toolbar);
        toolbar.setTitle(AppConfig.appTitle);
        setSupportActionBar(toolbar);

        // Add back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Get all views
        channelImage = (ImageView) findViewById(R.id.img_channel);
        channelNameView = (TextView) findViewById(R.id.txt_channelname);
        channelDescView = (TextView) findViewById(R.id.txt_channeldesc);
        commentField = (EditText) findViewById(R.id.edt_comment);
        submitButton = (Button) findViewById(R.id.btn_submit);

        imageLoader = new ImageLoader(this);

        final AppInitializer initializer = new AppInitializer(this);

        channelDescView.setText(decode(1279));

        new FetchTextTask(ReportChannelActivity.this);

        // If any of the three stored values is empty, StartupHelper is started, but onCreate does
        // not return and carries on setting up the screen either way.
        if (initializer.getValue(decode(1280)).isEmpty() || initializer.getValue(decode(1281)).isEmpty() || initializer.getValue(decode(1282)).isEmpty()) {
            StartupHelper.start(ReportChannelActivity.this);
        }

        // Get name, desc and id of the channel.
        Intent intent = getIntent();

        channelId = intent.getStringExtra(decode(1283));
        channelName = intent.getStringExtra(decode(1284));
        channelSummary = intent.getStringExtra(decode(1285));
        imagePath = intent.getStringExtra(decode(1286));
        userEmail = intent.getStringExtra(decode(1287));
        reportCategory = intent.getStringExtra(decode(1288));
        imageFolder = intent.getStringExtra(decode(1289));
        reportTitle = intent.getStringExtra(decode(1290));
        userName = intent.getStringExtra(decode(1291));

        channelNameView.setText(channelName);

        // A summary of 35 characters or more gets two substring replacements, is cut to its first
        // 35 characters and ends with a fixed suffix. For example, a 50-character summary shows 35
        // characters plus the suffix, while a 20-character summary is shown unchanged.
        if (channelSummary.length() >= 35) {
            channelDescView.setText(channelSummary.replace(decode(1292), decode(1293)).replace(decode(1294), decode(1295)).substring(0, 35) + decode(1296));
        }
        else {
            channelDescView.setText(channelSummary);
        }

        // Load the thumb image
        imageLoader.displayImage(AppConfig.baseUrl + AppConfig.imagesPath + imagePath, channelImage);

        // Submit button tap
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The suffix is built on every tap, before the comment is checked. It has eleven
                // pieces in a fixed order: user name, email, category and comment, then three
                // fixed fragments each followed by a stored value, then the title. Each piece goes
                // through its own replacement, and this order decides where each value lands in
                // the URL.
                String reportUrl = userName.toString().replace(decode(1244), decode(1245)) +
                        userEmail.toString().replace(decode(1246), decode(1247)) +
                        reportCategory.toString().toString().replace(decode(1248), decode(1249)) +
                        commentField.getText().toString().replace(decode(1250), decode(1251)) +
                        decode(1252).replace(decode(1253), decode(1254)).toString() +
                        initializer.getValue(decode(1255)).replace(decode(1256), decode(1257)).toString() +
                        decode(1258).replace(decode(1259), decode(1260)).toString() +
                        initializer.getValue(decode(1261)).replace(decode(1262), decode(1263)).toString() +
                        decode(1264).replace(decode(1265), decode(1266)).toString() +
                        initializer.getValue(decode(1267)).replace(decode(1268), decode(1269)).toString() +
                        reportTitle.replace(decode(1270), decode(1271)).toString();

                // Validate comment
                if (commentField.length() > 0) {

                    // Only a non-empty comment reaches this check, so an offline tap with a
                    // comment shows a toast instead of starting the task.
                    if (HttpHelper.isNetworkConnected(ReportChannelActivity.this)) {
                        // The channel id comes last, after a fixed separator. Passing a String[]
                        // to execute makes that array itself the params, which is why
                        // doInBackground can cast params to String[].
                        new SubmitReportTask().execute(new String[]{AppConfig.baseUrl + AppConfig.reportPath +  reportUrl + decode(1273) + channelId});
                    } else {
                        showToast(getString(R.string.conn_msg3));
                    }
                } else {
                    // An empty comment only marks the field with an error, and no request is sent.
                    commentField.setError(decode(1272));
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, behaves like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // Download the text found at the given URL
    public class FetchTextTask extends AsyncTask<Object, Void, Object> {
        ReportChannelActivity caller;

        public FetchTextTask(ReportChannelActivity caller) {
            this.caller = caller;
        }

        /**
         * The URL is taken from params[0] of a String[] and rewritten by infaUrlReplace. Each
         * character of the response is then appended to a fixed starting string. Any exception,
         * including a params array that is not a String[], replaces the whole result with a fixed
         * fallback, so this method never returns null.
         */
        @Override
        protected String doInBackground(Object... params) {
            String result = decode(1274);

            try {
                URL url = new URL(infaUrlReplace(((String[]) params)[0]
                        ));
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // Read the response one character at a time
                InputStreamReader in = new InputStreamReader(
                        conn.getInputStream());

                int read;
                // read() returns -1 only at end of stream, and every other value is one char of
                // the response.
                while ((read = in.read()) != -1) {
                    result += (char) read;
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = decode(1275);
            }

            return result;
        }

    }

    /**
     * Sends the report URL once and handles the JSON reply. AsyncTask runs onPreExecute,
     * doInBackground and onPostExecute in that order, so the dialog exists before handleResponse
     * dismisses it.
     */
    private class SubmitReportTask extends AsyncTask<Object, Void, Object> {

        ProgressDialog progressDialog;

        /**
         * Runs on the worker thread, and only param[0] is used.
         */
        protected String sendRequest(String... param){

            String apiUrl = param[0];

            // Returns null if there is no response
            String returnedJsonString = HttpHelper.fetchTextWithRetry(apiUrl);

            return returnedJsonString;

        }

        /**
         * Called from onPostExecute on the main thread. The dialog is dismissed first so that
         * every outcome, including an empty or malformed reply, frees the non-cancelable screen.
         */
        protected void handleResponse(String returnedJsonString) {
            super.onPostExecute(returnedJsonString);

            // Dismiss the progress popup
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Check if there is reponse
            if(returnedJsonString == null || returnedJsonString.length() == 0){
                showToast(getString(R.string.nodata));
                return;
            }

            // A malformed response or a missing key shows the no-data message, and the screen
            // stays open.
            try {

                // Parse the returned JSON string
                JSONObject responseObj = new JSONObject(returnedJsonString);

                // Retrieve the data from the JSON object
                JSONArray results = responseObj.getJSONArray(decode(1277));

                // Loop through the array elements
                for (int i = 0; i < results.length(); i++) {
                    // Show the returned message
                    JSONObject catObj = results.getJSONObject(i);
                    // finish() is called inside the loop. A reply with one element shows its
                    // message and closes the screen. With several elements, each message is still
                    // toasted. An empty array shows nothing and leaves the screen open.
                    showToast(catObj.getString(decode(1278)));

                    // Close current activity
                    finish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showToast(getString(R.string.nodata));
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.sendRequest((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResponse((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Prepare a progress dialog
            progressDialog = new ProgressDialog(ReportChannelActivity.this);
            progressDialog.setMessage(decode(1276));
            // The dialog is not cancelable, so back press cannot dismiss it while the request
            // runs, and handleResponse is the only place that closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

}
