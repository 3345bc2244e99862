package com.synolix.erionix;

import static io.tables.ShortTable.decode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ShowSports.Tv.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.util.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

/**
 * Lint warnings are silenced because the class relies on deprecated WebSettings calls (plugin
 * state, render priority, light touch, app cache) and deprecated Toast and Activity APIs.
 */
@SuppressWarnings("deprecation")
public class TvPlay5 extends Activity {

    private static final Random random = new Random();
	private WebView webView;
	String userAgent = decode(2024); 

	/**
	 * Dispatches a touch event at the centre of the screen.
	 * 
	 * @param millisLater the MotionEvent action to dispatch
	 */
	private void tapScreen(int millisLater) {
		// Metrics are read fresh on every call, so the centre point follows rotation and resizing.
		// For example, a 1080x1920 display gives x = 540 and y = 960.
		DisplayMetrics displaymetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		// The event time is 100 ms after the down time, so each synthetic event reports a 100 ms
		// gesture even though it is dispatched at once.
		long downTime = SystemClock.uptimeMillis();
		long eventTime = SystemClock.uptimeMillis() + 100;

		int x = width / 2;
		int y = height / 2;
		int metaState = 0;

		// Despite its name, the parameter is passed as the MotionEvent action. Callers must pass
		// an ACTION_* constant, not a delay.
		MotionEvent motionEvent = MotionEvent.obtain(
			    downTime, 
			    eventTime, 
			    millisLater, 
			    x, 
			    y, 
			    metaState
			);

		// The event goes through this Activity's own dispatch, so it reaches whatever view sits
		// under the centre point, normally the WebView.
		dispatchTouchEvent(motionEvent);
	}

	/**
	 * Deletes the children first, because File.delete fails on a non-empty directory. It stops at
	 * the first child that cannot be deleted and returns false, leaving the rest in place.
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list()) {
                boolean deleted = deleteRecursive(new File(fileOrDirectory, child));
                if (!deleted) {
                    return false;
                }
            }

        // This is reached for plain files, for emptied directories, and also when the argument is
        // null.
        return fileOrDirectory.delete();
    }

	private   void requestAd() {
	    new AdRequest.Builder().build();
	}

	public void showAdIfLoaded() {
	    if (this.mInterstitialAd.isLoaded()) {
	    }
	}

	void initListView() {
		listView = new HomeFragment().listView;
	}

	boolean exitPending = false;

    String targetUrl;
    BufferedReader bufferedReader;
    Process process;
    StringBuilder builder;
    String commandOutput;
    ProgressWheel pw_circlefour;
 	InterstitialAd mInterstitialAd;
	ListView listView;
    private String savedUrl;
    TextView infowebview;
    char[] carray;
	
	public static final String decode  = decode(2037);
	public static final String decode2 = decode(2038);
	public static final String fileUrl = decode(2039);
	public static final String gmail  = decode(2040);
	public static final String ierogylis = decode(2041);
	public static final String kairia = decode(2042);
	public static final String dates = decode(2043);

    /**
     * Remaps each decimal digit to another digit one character at a time. For example, "5" becomes
     * "0", "2" becomes "3" and "0" becomes "9", so "520" becomes "039". Characters that are not
     * digits pass through unchanged. The result has the same length as the input.
     */
    public String rotateMe(String secret) {
        String ECIPHER = "";
        // The char array is stored in a field, so concurrent calls would share and overwrite it.
        carray = secret.toCharArray();
        for (int i = 0; i < carray.length; i++) { if (carray[i] == '5') { carray[i] = (char)48; } else if (carray[i] == '1') { carray[i] = (char)49; } else if (carray[i] == '3') { carray[i] = (char)50; } else if (carray[i] == '2') { carray[i] = (char)51; } else if (carray[i] == '6') { carray[i] = (char)52; } else if (carray[i] == '4') { carray[i] = (char)53; } else if (carray[i] == '7') { carray[i] = (char)54; } else if (carray[i] == '9') { carray[i] = (char)55; } else if (carray[i] == '8') { carray[i] = (char)56; } else if (carray[i] == '0') { carray[i] = (char)57; } }
        ECIPHER = String.copyValueOf(carray);
        return ECIPHER;
    }

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_webbrowser);

		
		// On a fresh start the URL comes from the launching intent's extras. After a recreation it
		// comes from the saved state instead, so both paths must use matching keys for the URL to
		// survive rotation.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			targetUrl = extras == null ? null : extras
					.getString(decode(2025));
		} else {
			targetUrl = (String) savedInstanceState
					.getSerializable(decode(2026));
		}
		
		commandOutput = decode(2027);

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setUserAgentString(userAgent);
		webView.getSettings().setDefaultTextEncodingName(decode(2028));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().supportZoom();
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.setClickable(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setGeolocationEnabled(false);
		// This client is replaced below by the anonymous client, and only the last
		// setWebViewClient call takes effect.
		webView.setWebViewClient(new WebViewClient());

		String randomUserAgent = AppConfig.userAgents[random.nextInt(AppConfig.userAgents.length)];
		infowebview = (TextView)findViewById(R.id.infowebview);

		
		 try{ 
	        	// onLoadResource fires for every sub-resource, not just for navigations. Any match
	        	// against the keyword or prefix/suffix lists shows the dialog, clears the cache
	        	// and steps back in history.
	        	webView.setWebViewClient(new WebViewClient()
	        	{String keyword= decode(1961);
	        	String keywords= decode(1962);
	        	
	        	@Override
	        	public void onLoadResource(WebView view, String url) 
	        	{
	        	boolean contains=url.toLowerCase().contains(keyword.toLowerCase());
	        	boolean contains2=url.toLowerCase().contains(keywords.toLowerCase());
	        	// The two keyword checks are case-insensitive, while the startsWith, contains and
	        	// endsWith checks are case-sensitive.
	        	if(contains||url.startsWith(passThrough(decode(1963)))||url.startsWith(passThrough(decode(1964)))||url.startsWith(passThrough(decode(1965)))||url.startsWith(passThrough(decode(1966)))||url.contains(passThrough(decode(1967)))||url.contains(passThrough(decode(1968)))||url.contains(passThrough(decode(1969)))||url.contains(passThrough(decode(1970)))||url.contains(passThrough(decode(1971)))||url.contains(passThrough(decode(1972)))||url.contains(passThrough(decode(1973)))||url.contains(passThrough(decode(1974)))||url.contains(passThrough(decode(1975)))||url.contains(passThrough(decode(1976)))||url.contains(passThrough(decode(1977)))||url.endsWith(passThrough(decode(1978)))||contains2||url.endsWith(passThrough(decode(1979)))||url.endsWith(passThrough(decode(1980)))||url.endsWith(passThrough(decode(1981)))||url.endsWith(passThrough(decode(1982)))){
	        	showBlockedUrlDialog(url);
	        	webView.clearCache(true);
	        	webView.goBack();
	        	}} 
	        	
	              	  @Override
	                    public void onPageFinished(WebView view, String url) {
	                        super.onPageFinished(view, url);  
	                        
	                    }  
	                    @Override
	                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	                        super.onPageStarted(view, url, favicon);  
	                        
	                    } 
	                    @Override
	                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                        // Returning true cancels the load inside the WebView. Only a URL whose
	                        // host equals the target URL's host returns false and loads in place.
	                        boolean ret = true;
	                      try{
							   
			            	   if(url.endsWith(decode(1983))||url.endsWith(decode(1984))||url.endsWith(decode(1985))||url.endsWith(decode(1986))){
			            	   showBlockedUrlDialog(url);
			            	   webView.clearCache(true);
			            	   webView.goBack(); 
			            	   }else{
			   	        	
	                        // getHost can be null, for example on a URL with no host. The
	                        // resulting exception is caught, and the method returns true, which
	                        // blocks the load.
	                        String host = Uri.parse(url).getHost();     
	                        if(host.equals(Uri.parse(targetUrl).getHost())) {
	                            return false;
	                         }
			            	   } 
	                     }catch(Exception ex){  
	                
	            }  
	                        
	                        return ret;
	                    }
	        });			      
	              	  
	              		// A failure here is reported with the no-data message.
	              		webView.loadUrl(targetUrl);
	        	}catch(Exception ex){ 
	        		ex.printStackTrace();
	        		Toast.makeText(TvPlay5.this, getString(R.string.nodata), Toast.LENGTH_LONG).show();
	    		
	    		}
		
		
		mInterstitialAd = new InterstitialAd(this);
   	    mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertestial_id2));
   	    mInterstitialAd.setAdListener(new AdListener() {
   	                @Override
   	                public void onAdClosed() { requestAd(); }
   	    });
   	     
	    requestAd();
	    // This runs right after the request is built, so the interstitial is normally not loaded
	    // yet.
	    showAdIfLoaded();

	
	 }

	CountDownTimer countdownTimer = null;
	
	void startCountdown() {
		// Ticks every 5 s over 50 s, which gives about 10 reads of the shell output.
		countdownTimer = new CountDownTimer(50000, 5000) {
			@Override
			public void onTick(long millisUntilFinished) {
				readShellOutput();
				String[] lines = commandOutput.split(decode(1987));

				String s5 = decode(1988);
				
				if (lines.length >= 2) {
					// This takes the second-to-last line, assuming the output ends with a trailing
					// separator or summary line. The first field before the separator becomes
					// selectedValue.
					lastLine = lines[lines.length - 2];
					
					parts = lastLine.split(decode(1989));
					
					if (parts.length >= 2) {
						selectedValue = parts[0];
						// actionButton is never assigned here, so it must be set before the timer
						// runs or this line throws.
						actionButton.setEnabled(true);
					}
				}

				// The Toast is built but show() is never called, so nothing appears on screen.
				Toast.makeText(TvPlay5.this,
						lines.length + decode(1990) + selectedValue,
						Toast.LENGTH_LONG);
			}
			
			@Override
			public void onFinish() {
			}
			
		};
		countdownTimer.start();
	}

	public boolean isPackageInstalled(String packagename) {
		try {
			getPackageManager().getPackageInfo(packagename,
					PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns its argument unchanged. It only wraps the decoded patterns in the URL checks.
	 */
	public String passThrough(String text) {
		return text;
	}

	
	void cancelCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	public void tapSequence(){
		tapScreen(MotionEvent.ACTION_DOWN);
		tapScreen(MotionEvent.ACTION_MOVE);
		tapScreen(MotionEvent.ACTION_MOVE);
		tapScreen(MotionEvent.ACTION_UP);
		tapScreen(MotionEvent.ACTION_DOWN);
	}

	String lastLine;
	String selectedValue;
	String[] parts;
	Button actionButton;
    
	
	public void readShellOutput(){

		commandOutput = decode(2035);

		try {
			// The output is read line by line until the end of the stream, but no line is appended
			// to the builder. commandOutput therefore always ends up empty after a successful run.
			process = Runtime.getRuntime().exec(decode(2036));
			bufferedReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			builder = new StringBuilder();

			// drain the command's output
			while (bufferedReader.readLine() != null) {
			}
			bufferedReader.close();
			commandOutput = builder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}
	
	String unusedText,unusedTextY,unusedTextZ;
	BufferedReader unusedReader;
	Process unusedProcess;
	
	public void kliko(View view){
		tapSequence();
	}	


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate after a recreation.
		outState.putSerializable(decode(2026), targetUrl);
	}

	@Override
	   public void onBackPressed() {
	       // The first Back press steps back in history and arms exit. A second press within 2000
	       // ms closes the activity. After that window the flag resets.
	       if (exitPending) 
	       {
	           super.onBackPressed();
	       }
	       else {
	           webView.goBack();
	           exitPending = true;
	          Toast.makeText(TvPlay5.this, decode(2034), Toast.LENGTH_SHORT).show();
	           new Handler().postDelayed(new Runnable() {
	               @Override
	               public void run() {
	                   exitPending = false;
	               }
	           }, 2000);
	       }
	   }
  
	int dialogShown=0;
	
	/**
	 * dialogShown works as a one-shot latch, because onLoadResource can fire many times for one
	 * page. It is reset in onResume so that the dialog can appear again after the activity returns
	 * to the foreground.
	 */
	public void showBlockedUrlDialog(final String url){

		if(dialogShown == 0)
		{
			dialogShown=1;
			Log.e(decode(2029), url); 
			AlertDialog.Builder dialogBuilder;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
			else
				dialogBuilder = new AlertDialog.Builder(this);

			dialogBuilder.setTitle(AppConfig.appTitle); 
			dialogBuilder.setCancelable(false);
			dialogBuilder.setMessage(decode(2030));
			dialogBuilder.setPositiveButton(decode(2031), new DialogInterface.OnClickListener() {
			      @Override
			      public void onClick(DialogInterface dialog, int which) {



			    	        Intent chooseIntent = new Intent(decode(1991));
			    	        chooseIntent.setComponent(new ComponentName(decode(1992),decode(1993)));
			    	        chooseIntent.setData(Uri.parse( url ));
			    	        chooseIntent.putExtra(decode(1994), 0);
			    	        chooseIntent.putExtra(decode(1995), (byte) 0x01);
			    	        chooseIntent.putExtra(decode(1996), true);
			    	        chooseIntent.putExtra(decode(1997), true);
			    	        chooseIntent.putExtra(decode(1998), 0);
			    	        chooseIntent.putExtra(decode(1999), AppConfig.appTitle);
			    	        chooseIntent.putExtra(decode(2000), true);
			    	
			    	        
			    	        // The intent is started only when the package is installed. Otherwise
			    	        // a store or web intent is opened instead.
			    	        if(isPackageInstalled(decode(2001))){
			    	     		startActivityForResult(chooseIntent, 0);	 			    	     		
			    	     		// finish() runs right after the external activity is launched, so
			    	     		// its result is not delivered to this activity.
				            	webView.loadUrl(decode(2002));
			    	     		webView.destroy();
				            	finish();
				            	return;
			    	        }else{
			    	            Intent intent = new Intent(decode(2003));
			    	            intent.setData(Uri.parse(decode(2004)));
			    	            startActivity(intent);
			    	        	Toast.makeText(getApplicationContext(), decode(2005), Toast.LENGTH_LONG).show();
			    	        	Toast.makeText(getApplicationContext(), decode(2006), Toast.LENGTH_LONG).show();
			    	        	Log.e(decode(2007), decode(2008));
			    	          	return;
			    	            	
			    	          }
			    	     		
			       }});
			
			dialogBuilder.setNegativeButton(decode(2032), new DialogInterface.OnClickListener() {
			      @Override
			      public void onClick(DialogInterface dialog, int which) { 
			    	   try {
			    		
			    		 // Only URLs outside the listed prefixes and suffixes are handed to
			    		 // DownloadManager. The rest just close the activity.
			    		 if(!url.endsWith(decode(2009))&&!url.endsWith(decode(2010))&&!url.startsWith(decode(2011))&&!url.startsWith(decode(2012))){
			    		  Log.e(decode(2016), url);
					
			    		  Toast.makeText(TvPlay5.this, decode(2017) , Toast.LENGTH_LONG).show();
					
			    		  DownloadManager dm = (DownloadManager) getSystemService(decode(2018));
			    		  DownloadManager.Request request = new DownloadManager.Request(
									Uri.parse(url));
					
			    		  request.setTitle(AppConfig.appTitle);
			    		  request.setDescription(AppConfig.appTitle + decode(2019));
					
			    		  request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			    		  // Saves into the public Downloads directory under a name built from the
			    		  // app title, which needs external storage to be available.
			    		  request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, AppConfig.appTitle + decode(2020));
					
					
					
			    		  dm.enqueue(request);
			    		  webView.loadUrl(decode(2021));
			    		  webView.loadUrl(decode(2022));
			    		  webView.destroy();
			    		  finish();
			    		  }else{
				          Log.e(decode(2013), url);
			    		  Toast.makeText(TvPlay5.this, decode(2014) , Toast.LENGTH_LONG).show();
			    		  webView.loadUrl(decode(2015));
			    		  webView.destroy();
			    		  finish();
				}  
			    	   } catch(Exception ex) {
			    		   Toast.makeText(TvPlay5.this, decode(2023), Toast.LENGTH_SHORT).show();
			    	   	}
			       }});
			
			dialogBuilder.setNeutralButton(decode(2033), new DialogInterface.OnClickListener() {
			      @Override
			      public void onClick(DialogInterface dialog, int which) {
			        dialog.cancel();
			        finish();
			      }
			 });
			
			dialogBuilder.show();

    	}
		
	}

	@Override
    public void onResume()
    {
        super.onResume();
        // Clearing the latch here lets the blocked-URL dialog show once per foreground session.
        dialogShown = 0;
    }
	}
