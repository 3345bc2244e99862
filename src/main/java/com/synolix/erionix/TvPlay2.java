/*
 * Launches an external player for a stream address passed in by the starting intent, then closes
 * itself once the player returns. onCreate reads three string extras and appends
 * AppConfig.streamSuffixEe to the address. It builds an intent aimed at one exact package and
 * class, and starts it for a result under request code 0. onActivityResult then finishes the
 * activity and logs the outcome. If the target component cannot be resolved, the catch block may
 * open an install link, then shows two toasts and logs an error.
 */
package com.synolix.erionix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ShowSports.Tv.R;
import com.util.AppConfig;

import io.tables.ShortTable;

public class TvPlay2 extends Activity
{
    private String channelName;
    private String extraValue;
    private String streamUrl;

    public static final String lookupKey0 = ShortTable.decode(1898);
    public static final String lookupKey1 = ShortTable.decode(1899);
    public static final String lookupKey2 = ShortTable.decode(1900);
    public static final String lookupKey3 = ShortTable.decode(1901);
    public static final String lookupKey4 = ShortTable.decode(1902);
    public static final String lookupKey5 = ShortTable.decode(1903);
    public static final String lookupKey6 = ShortTable.decode(1904);

    /**
     * Asks the package manager for the package's info with no flags. A NameNotFoundException is
     * turned into false, so callers never see the exception.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // finish() only schedules the close, so the logging below still runs. The screen closes
        // for every result, including a cancelled one.
        finish();
        // A result with no intent is logged as not OK. The request code is not checked because
        // only request 0 is ever started here.
        if (resultCode == RESULT_OK && data != null) {
            // Missing byte or int extras read as 0 because of the defaults given here.
            Log.i(ShortTable.decode(1892), ShortTable.decode(1893) + data.getData() + ShortTable.decode(1894) + data.getByteExtra(ShortTable.decode(1895), (byte) 0) + ShortTable.decode(1896) + data.getIntExtra(ShortTable.decode(1897), 0));
            return;
        }
        Log.d(ShortTable.decode(1890), ShortTable.decode(1891));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvplay);
        // A missing extra yields null. StringBuilder then appends the text "null", so the parsed
        // URI becomes that text followed by the suffix.
        this.streamUrl = getIntent().getStringExtra(ShortTable.decode(1867));
        this.channelName = getIntent().getStringExtra(ShortTable.decode(1868));
        this.extraValue = getIntent().getStringExtra(ShortTable.decode(1869));
        Uri videoIntent = Uri.parse(new StringBuilder().append(this.streamUrl).append(AppConfig.streamSuffixEe).toString());

        // Extras on the player intent: int 0, byte 2, two true flags, AppConfig.playerExtra and
        // one more true flag. Their meaning rests with the receiving player.
        Intent vlcIntent = new Intent(ShortTable.decode(1870));
        vlcIntent.setDataAndType(videoIntent, ShortTable.decode(1871));
        vlcIntent.putExtra(ShortTable.decode(1872), 0);
        vlcIntent.putExtra(ShortTable.decode(1873), (byte) 2);
        vlcIntent.putExtra(ShortTable.decode(1874), true);
        vlcIntent.putExtra(ShortTable.decode(1875), true);
        vlcIntent.putExtra(ShortTable.decode(1876), AppConfig.playerExtra);
        vlcIntent.putExtra(ShortTable.decode(1877), true);

        try {
            vlcIntent.setPackage(ShortTable.decode(1878));
            // setClassName pins one exact component. If it is not installed,
            // startActivityForResult throws ActivityNotFoundException, which sends control to the
            // catch block below.
            vlcIntent.setClassName(ShortTable.decode(1879), ShortTable.decode(1880));
            startActivityForResult(vlcIntent, 0);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            // Player is missing: offer to install it
            if (isPackageInstalled(ShortTable.decode(1881)) != true)
                try {
                    Intent marketPlayer = new Intent(ShortTable.decode(1882), Uri.parse(ShortTable.decode(1883)));
                    startActivity(marketPlayer);
                } catch (ActivityNotFoundException e) {
                    // Runs only when nothing handles the first link. A failure of this second
                    // start is not caught and leaves onCreate by exception.
                    Intent fallbackDownload = new Intent(ShortTable.decode(1884), Uri.parse(ShortTable.decode(1885)));
                    startActivity(fallbackDownload);
                }
            // Both toasts and the error log run whether or not an install link was opened. They
            // also run when the checked package is reported as installed.
            Toast.makeText(getApplicationContext(), ShortTable.decode(1886), Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(), ShortTable.decode(1887), Toast.LENGTH_LONG).show();
            Log.e(ShortTable.decode(1888), ShortTable.decode(1889));
        }
    }
}
