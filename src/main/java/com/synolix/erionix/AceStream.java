/*
 * Reads a stream URL from the launching intent and hands it to an external player activity,
 * identified by a fixed package and class, through startActivityForResult. If that activity cannot
 * be found, it checks whether a package is installed and, if not, opens one of two fallback URIs,
 * then shows two long toasts. When the external activity returns, onActivityResult finishes this
 * activity and logs the returned data or the cancellation.
 */
package com.synolix.erionix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ShowSports.Tv.R;
import com.util.AppConfig;

import io.tables.ShortTable;

public class AceStream extends Activity{
	/**
	 * Five public constants decoded from the table when the class loads; nothing in this class
	 * reads them.
	 */
	public static final String keyOne = ShortTable.decode(204);
    public static final String keyTwo = ShortTable.decode(205);
    public static final String keyThree = ShortTable.decode(206);
    public static final String keyFour = ShortTable.decode(207);
    public static final String keyFive = ShortTable.decode(208);
    private String streamUrl;
    private String streamType;
    private String streamTitle;
    /**
     * Returns true when PackageManager resolves the package, false when it throws
     * NameNotFoundException; flag 0 asks only for basic package info.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// finish() runs first so the activity closes whatever the result; the logging below still
    	// executes because finish only schedules teardown.
    	finish();
        if (resultCode != RESULT_OK || data == null) {
            Log.d(ShortTable.decode(165), ShortTable.decode(166));
            return;
        }
        // The byte extra (default 0) is cast to int so it is logged as a number, followed by the
        // int extra (default 0).
        Log.i(ShortTable.decode(167), ShortTable.decode(168) + data.getData() + ShortTable.decode(169) +
                (int) data.getByteExtra(ShortTable.decode(170), (byte) 0) + ShortTable.decode(171) + data.getIntExtra(ShortTable.decode(172), 0));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.tvplay);
        SharedPreferences SP1 = getSharedPreferences(ShortTable.decode(173), MODE_PRIVATE);
        SP1.getString(ShortTable.decode(174), ShortTable.decode(175));
        SP1.getString(ShortTable.decode(176), ShortTable.decode(177));
        SharedPreferences SP2 = getSharedPreferences(ShortTable.decode(178), MODE_PRIVATE);
        SP2.getString(ShortTable.decode(179), ShortTable.decode(180));
        // A missing URL extra leaves streamUrl null, and streamUrl.toString() below then throws a
        // NullPointerException.
        streamUrl = getIntent().getStringExtra(ShortTable.decode(181));
        streamType = getIntent().getStringExtra(ShortTable.decode(182));
        streamTitle = getIntent().getStringExtra(ShortTable.decode(183));
        Uri uri = Uri.parse(streamUrl);
        Intent intent = new Intent(ShortTable.decode(184));
        intent.setDataAndType(uri, ShortTable.decode(185));
        intent.putExtra(ShortTable.decode(186), (byte) 2);
        intent.putExtra(ShortTable.decode(187), true);
        intent.putExtra(ShortTable.decode(188), true);
        // AppConfig.selectedChannel is set when a grid item is clicked in CategoryItemActivity.
        intent.putExtra(ShortTable.decode(189), AppConfig.selectedChannel);
        intent.putExtra(ShortTable.decode(190), true);
        
        Log.e(ShortTable.decode(191), streamUrl.toString());
        try
        {
        		// setClassName fixes the exact component; if it is not present,
        		// startActivityForResult throws ActivityNotFoundException and the catch below
        		// runs.
        		intent.setPackage(ShortTable.decode(192));
        		intent.setClassName(ShortTable.decode(193), ShortTable.decode(194));
        		startActivityForResult(intent, 0);
        }
        catch (ActivityNotFoundException e){
        	// The fallback URIs are opened only when the package is missing; if the first has no
        	// handler the second is tried, and a failure there is not caught.
        	if(!isPackageInstalled(ShortTable.decode(195))){
        		try
                {
        			 startActivity(new Intent(ShortTable.decode(196), Uri.parse(ShortTable.decode(197))));
             	}	
     			catch (ActivityNotFoundException anfe)
     	         {
     	            startActivity(new Intent(ShortTable.decode(198), Uri.parse(ShortTable.decode(199))));
     	         }
        		
            }
        	// The toasts and log run on every failure path, installed or not, and this activity is
        	// not finished here.
        	Context context = getApplicationContext();
        	
        	Toast.makeText(context, ShortTable.decode(200), Toast.LENGTH_LONG).show();
    		Toast.makeText(context, ShortTable.decode(201), Toast.LENGTH_LONG).show();
        	
        	Log.e(ShortTable.decode(202), ShortTable.decode(203));
        	
        }
    }
}
