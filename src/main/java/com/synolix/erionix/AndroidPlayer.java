/*
 * Plays a video URL taken from the launching intent in a VideoView with a MediaController while a
 * banner ad sits in a container. onCreate builds the layout and the banner, then playVideo wires
 * this activity as the VideoView's prepared, completion and error listener and sets the URI, with
 * up to two request headers. The MediaPlayer callbacks then drive the screen: onPrepared hides the
 * spinner and starts playback, onError shows an error text and finishes, onCompletion only logs.
 */
package com.synolix.erionix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ShowSports.Tv.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.util.AppConfig;

import io.tables.ShortTable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AndroidPlayer extends Activity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private VideoView videoView;
    private TextView emptyView;
    private ProgressBar loadingSpinner;
    MediaController  mediaController;
    
    private ProgressBar progressSpinner;
    private AdView adView;
	LinearLayout adContainer;
	ProgressDialog progressDialog;
    /**
     * Called at the end of playVideo, so the spinner stays visible until onPrepared or onError.
     */
    private void showLoading() {
        loadingSpinner.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Starts through the VideoView; the MediaPlayer argument is not read.
     */
    private void startPlayback(MediaPlayer mp) {
        loadingSpinner.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        videoView.start();
    }

    /**
     * Hides the video view as well; a null error leaves the text view's previous content.
     */
    private void showError(String error) {
        loadingSpinner.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if (error != null)
            emptyView.setText(error);
    }

    /**
     * Each header value is added only when it is non-null, non-empty and not equal, ignoring case,
     * to a sentinel from the table; with headers1 empty and headers2 null the map stays empty and
     * the plain setVideoURI is used.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	private void playVideo(String urlString, String headers1, String headers2) {
        // R.id.load is the same view that onCreate stored in progressSpinner, so showLoading makes
        // visible the spinner onCreate hid.
        loadingSpinner = (ProgressBar) findViewById(R.id.load);
        emptyView = (TextView) findViewById(R.id.empty);
        videoView = (VideoView) findViewById(R.id.videoview);
        
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        
        videoView.setMediaController(mediaController);

        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        Map headers = new HashMap();
        if (null != headers1 && !headers1.isEmpty() && !headers1.toLowerCase().equals(ShortTable.decode(217))) {
            headers.put(ShortTable.decode(218), headers1);
        }
        if (null != headers2 && !headers2.isEmpty() && !headers2.equalsIgnoreCase(ShortTable.decode(219))) {
            headers.put(ShortTable.decode(220), headers2);
        }
        if (headers.size() <= 0)
            videoView.setVideoURI(Uri.parse(urlString));
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before API 21 the map is injected into a private VideoView field, then the plain
            // setVideoURI is used
            try {
                Field headersField = VideoView.class.getDeclaredField(ShortTable.decode(221));
                headersField.setAccessible(true);
                headersField.set(videoView, headers);
            } catch (Exception e) {
                // A reflection failure is only printed, and playback continues without the
                // headers.
                e.printStackTrace();
            }
            videoView.setVideoURI(Uri.parse(urlString));
        } else {
            // From API 21 the public overload passes the header map directly.
            videoView.setVideoURI(Uri.parse(urlString), headers);
        }

        videoView.requestFocus();
        showLoading();
    }

    public boolean onMediaInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            progressSpinner.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Completion only logs; the activity stays open on the last frame.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(ShortTable.decode(227), ShortTable.decode(228));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.androidplay);
        
        progressSpinner = (ProgressBar) findViewById(R.id.load);
        progressSpinner.setVisibility(View.INVISIBLE);

        adContainer = (LinearLayout) findViewById(R.id.adViewLnr);

        // The banner is created in code with a smart banner size and the unit id from AppConfig.
        adView = new AdView(this);
        
        // The request is loaded into adView once the view is in its container.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        // Clearing the container first leaves this banner as its only child.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd(adRequest);

        Intent intent = getIntent();
        // The three extras are the URL and the two header values, in that order.
        playVideo(intent.getStringExtra(ShortTable.decode(214)), intent.getStringExtra(ShortTable.decode(215)), intent.getStringExtra(ShortTable.decode(216)));
    }

    /**
     * Returning true marks the error handled, which stops VideoView from showing its own error
     * dialog; finish right after means the error text is seen only briefly.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(ShortTable.decode(224), ShortTable.decode(225));
        showError(ShortTable.decode(226));
        finish();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(ShortTable.decode(222), ShortTable.decode(223));
        startPlayback(mp);
        
    }
}
