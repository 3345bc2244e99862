package com.synolix.erionix;

import static io.tables.ShortTable.decode;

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

public class TvPlayTi extends Activity {
	
	
	public static final String decode = decode(2089);
	public static final String decode2 = decode(2090);
	public static final String kairia = decode(2091);
	public static final String dates = decode(2092);
	public static final String gmail = decode(2093);
	public static final String ierogylis = decode(2094);
	public static final String decode3 = decode(2095);
	
    private String headerValue;
    private String videoUrl;
    private String sourceName;
    
	private boolean isPackageInstalled(String packagename)
	{
	PackageManager pm = getPackageManager();
	try {
	     pm.getPackageInfo(packagename, 0);
	     return true;
	} catch (PackageManager.NameNotFoundException e) {
	     return false;
	}
	}

    
    @SuppressWarnings("deprecation")
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
    	// finish() is called before the result is checked, so the activity closes whatever the
    	// player returns.
    	finish();
        
        if (resultCode != RESULT_OK || data == null) {
            Log.d(decode(2044), decode(2045));
             return;
          }
          Log.i(decode(2046), decode(2047) + data.getData() + decode(2048)
                 + data.getByteExtra(decode(2049), (byte) 0x00) + 
                 decode(2050) + data.getIntExtra(decode(2051), 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvplay);  

        SharedPreferences preferences = getSharedPreferences(decode(2052), MODE_PRIVATE);
        String ktes = preferences.getString(decode(2053),decode(2054)); 
       	String elines = preferences.getString(decode(2055),decode(2056)); 
       	String minda = getSharedPreferences(decode(2057), MODE_PRIVATE).getString(decode(2058),decode(2059)); 
        
       	videoUrl = getIntent().getStringExtra(decode(2060));
        sourceName = getIntent().getStringExtra(decode(2061));
        headerValue = getIntent().getStringExtra(decode(2062));
        
        // The suffix is appended to the raw string, so a null extra yields a URI beginning with
        // "null".
        Uri intentUri = Uri.parse(videoUrl + AppConfig.urlSuffix);
        
        Intent intent = new Intent(decode(2063));
        intent.setDataAndType(intentUri, decode(2064));
        
        intent.putExtra(decode(2065), 0);
        intent.putExtra(decode(2066), (byte) 0x02);
        intent.putExtra(decode(2067), true);
        intent.putExtra(decode(2068), true);
        
        String[] iNamesArray = {
                decode(2070) + AppConfig.embeddedNamePart  + decode(2071),
                sourceName,decode(2072),
                decode(2073)
            };
        
        intent.putExtra(decode(2069), iNamesArray);
        intent.putExtra(decode(2074), AppConfig.appTitle);

             intent.putExtra(decode(2075), true);

             Log.e(decode(2076), videoUrl.toString());

    	                try
    	                {
    	                	// Both the package and the explicit class are set, so only that one
    	                	// component can receive the intent. If it is absent,
    	                	// ActivityNotFoundException is thrown and handled below.
    	                	intent.setPackage(decode(2077));
    	                        intent.setClassName(decode(2078), 
    	                                        decode(2079));

    					startActivityForResult(intent, 0);
    				
    				
    	                        return;
    	                } catch (ActivityNotFoundException e1) {
    					// A store intent is opened only when the package is missing. The second
    					// attempt is the fallback for devices with nothing that can handle the
    					// first URI.
    					if (!isPackageInstalled(decode(2080))) {
    						try {
    							startActivity(new Intent(decode(2081),Uri.parse(decode(2082))));
    						} catch (ActivityNotFoundException anfe) {
    							startActivity(new Intent(decode(2083),Uri.parse(decode(2084))));
    						}
    					}
    					
    	                        Toast.makeText(getApplicationContext(), decode(2085), Toast.LENGTH_LONG).show();
    	                        Toast.makeText(getApplicationContext(), decode(2086), Toast.LENGTH_LONG).show();
    	                        Log.e(decode(2087), decode(2088));
    	                        return;

    	                } 
    	}
    

}
