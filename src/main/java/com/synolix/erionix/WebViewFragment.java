/*
 * Shows a fixed web page in a WebView with JavaScript enabled and two extra request headers. Some
 * links are handed to a player activity, and the back key drives page navigation or an exit
 * prompt. Network status only decides whether to log and hide the WebView; the page load is
 * requested either way. LinkWebViewClient keeps all other navigation inside the same WebView.
 * BackKeyListener compares the current URL against a fixed set of addresses, stepping back through
 * history for most of them and asking before closing on one.
 */
package com.synolix.erionix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ShowSports.Tv.R;
import io.tables.ShortTable;

import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends Fragment {

    /**
     * Shared by onCreateView, the back-key listener and LinkWebViewClient, which all act on this
     * one view.
     */
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.favourite_fragmentti, container, false);

        webView = (WebView) rootView.findViewById(R.id.webViewtibo);
        // Start address, decoded at run time from ShortTable.
        String url = ShortTable.decode(355);

        WebSettings webSettings = webView.getSettings();
        // Pages need scripts enabled, and the custom client must be set before loadUrl so that
        // link clicks go through it.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new LinkWebViewClient());

        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(
                ShortTable.decode(356));

        NetworkInfo info = connManager.getActiveNetworkInfo();

        // A connected network only logs. Offline, the WebView is hidden, but the load below still
        // runs.
        if(info != null && info.isConnected()) {
            Log.e(ShortTable.decode(359), ShortTable.decode(360));

        } else {
            Log.e(ShortTable.decode(357), ShortTable.decode(358));
            webView.setVisibility(View.GONE);
        }

        // Capacity 2 fits the two headers. They are sent only with this first load, because later
        // loads in LinkWebViewClient call loadUrl without headers.
        Map<String, String> headers = new HashMap<>(2);

        headers.put(ShortTable.decode(361), ShortTable.decode(362));
        headers.put(ShortTable.decode(363), ShortTable.decode(364));

        webView.loadUrl(url, headers);

        // A View key listener fires only while its view has focus, so it is set on the WebView,
        // which takes the focus, as well as on the root.
        rootView.setOnKeyListener(new BackKeyListener());
        webView.setOnKeyListener(new BackKeyListener());
        return rootView;
    }

    // On back, steps back from known pages and asks before leaving the start page
    class BackKeyListener implements View.OnKeyListener {

        /**
         * Handles only ACTION_DOWN of the back key. Any other key or action returns false.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;

            if(event.getAction() == KeyEvent.ACTION_DOWN) {

                if(keyCode == KeyEvent.KEYCODE_BACK) {

                    // getUrl() is null before a page loads; the default back handling then runs.
                    // The checks are separate ifs, so after a goBack the later checks still
                    // compare against the URL read again.
                    if(webView.getUrl() == null) {
                        return false;
                    }
                    // Each page in this group steps back one history entry.
                    if(webView.getUrl().equals(ShortTable.decode(338))) {
                        webView.goBack();
                        handled = true;
                    }
                    if(webView.getUrl().equals(ShortTable.decode(339))) {
                        webView.goBack();
                        handled = true;
                    }
                    if(webView.getUrl().equals(ShortTable.decode(340))) {
                        webView.goBack();
                        handled = true;
                    }
                    if(webView.getUrl().equals(ShortTable.decode(341))) {
                        webView.goBack();
                        handled = true;
                    }
                    if(webView.getUrl().equals(ShortTable.decode(342))) {
                        webView.goBack();
                        handled = true;
                    }
                    if(webView.getUrl().equals(ShortTable.decode(343))) {
                        webView.goBack();
                        handled = true;
                    }
                    if(webView.getUrl().equals(ShortTable.decode(344))) {
                        webView.goBack();
                        handled = true;
                    }
                    // For the start page, a confirmation dialog replaces navigation. On Lollipop
                    // and later it uses the Material light alert theme; earlier devices get the
                    // default builder.
                    if(webView.getUrl().equals(ShortTable.decode(345))) {

                        AlertDialog.Builder builder=null;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_Material_Light_Dialog_Alert);
                        else
                            builder = new AlertDialog.Builder(getActivity());

                        builder.setTitle(getString(R.string.app_name));
                        builder.setIcon(io.vov.vitamio.R.drawable.ic_launcher);
                        builder.setMessage(ShortTable.decode(346));
                        // The positive button ends the host activity through ExitDialogListener;
                        // the negative button only closes the dialog.
                        builder.setPositiveButton(ShortTable.decode(347), new ExitDialogListener());
                        builder.setNegativeButton(ShortTable.decode(348), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                        handled = true;
                    }
                }
            }
            // Returns true only when the key was handled, so other keys and pages go on to the
            // default back handling.
            return handled;
        }

        /**
         * Ends the whole host activity, not just this fragment.
         */
        class ExitDialogListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        }

    }

    /**
     * Routes link clicks: player links open TvPlayTi, and everything else loads in place.
     */
    private class LinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A URL is sent to the player if it contains the first marker or ends with the second.
            // A suffix read from private shared preferences, or its default when unset, is
            // appended to the URL for the player.
            if (url.contains(ShortTable.decode(349)) || url.endsWith(ShortTable.decode(350))) {

                SharedPreferences preferences = getActivity().getSharedPreferences(ShortTable.decode(351), Context.MODE_PRIVATE);
                String type = preferences.getString(ShortTable.decode(352), ShortTable.decode(353));
                Intent intent = new Intent(getActivity(), TvPlayTi.class);
                intent.putExtra(ShortTable.decode(354), url + type);
                startActivity(intent);

            } else {
                // Other URLs load in this same WebView, without the first load's headers.
                webView.loadUrl(url);
            }

            // True in both branches, so the WebView never navigates on its own; every URL is
            // handled explicitly above.
            return true;
        }
    }
}
