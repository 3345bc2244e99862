/*
 * Starts an external player for a stream address taken from the launching intent and closes when
 * that player reports back. onCreate reads preferences and keeps one value, wlcplay. It then reads
 * three string extras and uses the address unchanged. The player intent carries fixed flags, a
 * four-string array built from wlcplay and the channel name, and AppConfig.playerExtra with text
 * appended. It is started for a result under request code 0, and onActivityResult finishes the
 * activity and logs either the returned data or a not-OK line. If the exact target component is
 * missing, the code may open an install link, then shows two toasts and logs an error.
 */
package com.synolix.erionix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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

public class TvPlay3 extends Activity
{
    private String channelName;
    private String extraValue;
    private String streamUrl;

    public static final String lookupKey0 = ShortTable.decode(1954);
    public static final String lookupKey1 = ShortTable.decode(1955);
    public static final String lookupKey2 = ShortTable.decode(1956);
    public static final String lookupKey3 = ShortTable.decode(1957);
    public static final String lookupKey4 = ShortTable.decode(1958);
    public static final String lookupKey5 = ShortTable.decode(1959);
    public static final String lookupKey6 = ShortTable.decode(1960);

    /**
     * Any NameNotFoundException from the package manager becomes false. Callers therefore get a
     * plain yes or no.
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
        // Called before logging, so the screen closes on every result, cancelled ones included.
        // Logging still happens because finish only schedules the close.
        finish();
        // A result with no intent is logged as not OK. Only request code 0 is ever started, so it
        // is not checked.
        if (resultCode == RESULT_OK && data != null) {
            // The byte and int extras default to 0 when the player does not return them.
            Log.i(ShortTable.decode(1907), ShortTable.decode(1908) + data.getData() + ShortTable.decode(1909) + data.getByteExtra(ShortTable.decode(1910), (byte) 0) + ShortTable.decode(1911) + data.getIntExtra(ShortTable.decode(1912), 0));
            return;
        }
        Log.d(ShortTable.decode(1905), ShortTable.decode(1906));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvplay);
        SharedPreferences settings = getSharedPreferences(ShortTable.decode(1913), MODE_PRIVATE);

        settings.getString(ShortTable.decode(1914), ShortTable.decode(1915));

        settings.getString(ShortTable.decode(1916), ShortTable.decode(1917));

        // Of the preference reads, only this value is used later, in the first array element at
        // 172. The table default applies when the key is absent.
        final String wlcplay = settings.getString(ShortTable.decode(1918), ShortTable.decode(1919));

        SharedPreferences rollLayout = getSharedPreferences(ShortTable.decode(1920), MODE_PRIVATE);
        rollLayout.getString(ShortTable.decode(1921), ShortTable.decode(1922));

        this.streamUrl = getIntent().getStringExtra(ShortTable.decode(1923));
        this.channelName = getIntent().getStringExtra(ShortTable.decode(1924));
        this.extraValue = getIntent().getStringExtra(ShortTable.decode(1925));
        // Unlike TvPlay2, no suffix is appended, so the address is passed to the player exactly as
        // received.
        Uri videoIntent = Uri.parse(this.streamUrl);

        Intent vlcIntent = new Intent(ShortTable.decode(1926));
        vlcIntent.setDataAndType(videoIntent, ShortTable.decode(1927));
        // Extras in order: byte 3, int 10, two true flags, then int 0. The receiving player gives
        // them meaning.
        vlcIntent.putExtra(ShortTable.decode(1928), (byte) 3);
        vlcIntent.putExtra(ShortTable.decode(1929), 10);
        vlcIntent.putExtra(ShortTable.decode(1930), true);
        vlcIntent.putExtra(ShortTable.decode(1931), true);
        vlcIntent.putExtra(ShortTable.decode(1932), 0);

        // The first element wraps wlcplay between two table strings. The second is channelName,
        // which is null when that extra is missing. The last two elements are fixed table strings.
        vlcIntent.putExtra(ShortTable.decode(1933),
                new String[]{ShortTable.decode(1934) + wlcplay + ShortTable.decode(1935),
                        this.channelName,
                        ShortTable.decode(1936),
                        ShortTable.decode(1937)});

        // TvPlay2 passes AppConfig.playerExtra alone, while here table text is appended to it.
        vlcIntent.putExtra(ShortTable.decode(1938), AppConfig.playerExtra + ShortTable.decode(1939));
        vlcIntent.putExtra(ShortTable.decode(1940), true);
        // Calling toString() needs the stream extra to be present. A missing one throws
        // NullPointerException before the player is started.
        Log.e(ShortTable.decode(1941), this.streamUrl.toString());

        try {
            vlcIntent.setPackage(ShortTable.decode(1942));
            vlcIntent.setClassName(ShortTable.decode(1943), ShortTable.decode(1944));
            // setClassName pins the component. If that component is not installed,
            // ActivityNotFoundException routes control to the catch block below.
            startActivityForResult(vlcIntent, 0);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            // Player is missing: offer to install it
            if (isPackageInstalled(ShortTable.decode(1945)) != true)
                try {
                    Intent marketPlayer = new Intent(ShortTable.decode(1946), Uri.parse(ShortTable.decode(1947)));
                    startActivity(marketPlayer);
                } catch (ActivityNotFoundException e) {
                    // A second link is tried only if nothing handles the first. A failure here is
                    // not caught and propagates out of onCreate.
                    Intent fallbackDownload = new Intent(ShortTable.decode(1948), Uri.parse(ShortTable.decode(1949)));
                    startActivity(fallbackDownload);
                }
            // Both toasts and the error log run on every missing-player path, whether or not an
            // install link was opened.
            Toast.makeText(getApplicationContext(), ShortTable.decode(1950), Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(), ShortTable.decode(1951), Toast.LENGTH_LONG).show();
            Log.e(ShortTable.decode(1952), ShortTable.decode(1953));
        }

    }
}
