/*
 * Shows one channel. onCreate first blocks on TextDownloadTask to fetch a stream suffix, then
 * starts ChannelLoadTask, whose JSON fills channelItems and relatedItems before bindChannel copies
 * the first item into the screen fields and loads its code as a URL in the WebView. The image and
 * play listeners read streamLink and the text bindChannel put in detailsView to pick which player
 * activity to start. Related items become thumbnails that reopen this activity for another channel
 * through AppConfig.selectedChannelId, which onCreate, the favorites menu and the report button
 * all read.
 */
package com.synolix.erionix;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ShowSports.Tv.R;
import com.au.brkan;
import com.core.data.model.CategoryItem2;
import com.core.data.model.ThreeStringHolder;
import com.crypto.FavoritesDatabase;
import com.images.ImageLoader;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.adblockeradvise.AdBlockerAdviseDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.util.AppConfig;
import com.util.DialogHelper;
import com.util.HttpHelper;
import io.tables.ShortTable;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleChannelActivityEe extends AppCompatActivity {

	public static final String tag=ShortTable.decode(1681);
	DialogHelper dialogHelper = new DialogHelper();
	static final int MAX_AD_INTERVAL=1;
	/**
	 * Static, so the value is shared by every instance of this activity and survives when a
	 * related thumbnail opens a new one; onBackPressed is its only writer in this class.
	 */
	public static int adCounter=0;
	ProgressBar progressBar;
	LinearLayout contentLayout;
	TextView channelNameView;
	TextView detailsView;
	ImageView channelImage;
	ImageView playImage;
	Button actionButton;
	Button reportButton;
	TextView infoView;
	TimePicker timePicker;
	TimePickerDialog timePickerDialog;
	String streamUrl;
	ImageLoader channelStore;
	List<CategoryItem2> channelItems;
	CategoryItem2 currentChannel;
	List<ThreeStringHolder> relatedItems;
	LinearLayout relatedContainer;
	ThreeStringHolder selectedRelated;
	/**
	 * Thumbnail edge in pixels from the photo_size dimension; buildRelatedList uses it for both
	 * width and height, so onCreate must read it before ChannelLoadTask can finish.
	 */
	private int photoSize;
	private AdView adView;
	private InterstitialAd interstitialAd;
	public FavoritesDatabase favoritesDb;

	 private Menu menu;
	/**
	 * Filled by bindChannel from the first loaded item: channelId from its count, channelName from
	 * its name, streamUrl from its code, channelCategory from its detail and streamLink from its
	 * label. All stay null until then.
	 */
	String channelId;
	String channelName;
	String channelCategory;
	String streamLink;
	private WebView webView;


	  /**
	   * Returns true when the package manager knows the name, using the NameNotFoundException that
	   * getPackageInfo throws for an absent package; flag 0 asks for no extra package details.
	   */
	  private boolean isPackageInstalled(String packagename) {
	    try {
	        getPackageManager().getPackageInfo(packagename, 0);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}

	/**
	 * Needs channelItems to hold at least one item; only the first is used, even if the response
	 * listed more.
	 */
	public void bindChannel(){
		currentChannel=channelItems.get(0);
		channelId=String.valueOf(currentChannel.getCount());
		channelName=currentChannel.getName();
		streamUrl =currentChannel.getCode();
		channelCategory=currentChannel.getDetail();
		streamLink=currentChannel.getLabel();
		channelNameView.setText(channelName);
		// The details line shows the code, and the play listeners later compare this text,
		// lowercased, against fixed strings to choose a player, so the displayed text is also the
		// routing key.
		detailsView.setText(streamUrl);

		WebSettings webSettings;
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Without an active, connected network the WebView is hidden, but the load below is still
		// issued either way.
		ConnectivityManager connec = (ConnectivityManager) getSystemService(ShortTable.decode(1660));

		NetworkInfo netInfo = connec.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			Log.e(ShortTable.decode(1663), ShortTable.decode(1664));
		} else {
			Log.e(ShortTable.decode(1661), ShortTable.decode(1662));
			webView.setVisibility(View.GONE);
		}

		String headerKey = ShortTable.decode(1665);
		String headerValue = ShortTable.decode(1666);
		String headerKey2 = ShortTable.decode(1667);
		String headerValue2 = ShortTable.decode(1668);
		// Two header pairs from ShortTable are attached to the load of streamUrl; the map is sized
		// for exactly these two entries.
		HashMap<String, String> extraHeaders = new HashMap<String, String>(2);
		extraHeaders.put(headerKey, headerValue);
		extraHeaders.put(headerKey2, headerValue2);
		webView.loadUrl(this.streamUrl, extraHeaders);

		// With no related items a single black 16sp text view replaces the row contents; otherwise
		// buildRelatedList rebuilds the row.
		if (relatedItems.size()==0){
			relatedContainer.removeAllViews();
			TextView noView = new TextView(this);
			noView.setText(ShortTable.decode(1669));
			noView.setTextColor(getResources().getColor(R.color.black));
			noView.setTextSize(16);
			relatedContainer.addView(noView);
		}else {
			buildRelatedList();
		}
	}

	/**
	 * Long-duration toast on this activity's context, used for the connection and parse messages.
	 */
	public void showToast(String message){
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(this, message, duration);
		toast.show();
	}

	/**
	 * Stores the current channel under AppConfig.selectedChannelId with the fields bindChannel
	 * set, closes the database after the write and switches menu item 0 to the highlighted icon.
	 * menu must already be set by onCreateOptionsMenu.
	 */
	public void addFavorite(){
		favoritesDb.addFavorite(new CategoryItem2(AppConfig.selectedChannelId, channelName, channelCategory, streamUrl));
		favoritesDb.close();
		Toast.makeText(getApplicationContext(), getString(R.string.fav_msg_1), Toast.LENGTH_SHORT).show();
		menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
	}

	public void removeFavorite(){
		// Removing needs only the id, so a one-argument CategoryItem2 is built; the database is
		// closed again and the icon returns to the plain one.
		favoritesDb.removeFavorite(new CategoryItem2(AppConfig.selectedChannelId));
		favoritesDb.close();
		Toast.makeText(getApplicationContext(), getString(R.string.fav_msg_2), Toast.LENGTH_SHORT).show();
		menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
	}

	public void buildRelatedList(){
		// Clears the row, then adds one inflated related_content view per related item, in list
		// order.
		relatedContainer.removeAllViews();
		for (int i = 0; i < relatedItems.size() ; i++) {
			View view = getLayoutInflater().inflate(R.layout.related_content, null);
			final ImageView i_channel=(ImageView) view.findViewById(R.id.img_c);

			// The view id holds the index of the related item
			i_channel.setId(i);
			i_channel.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Square layout of photoSize by photoSize pixels; with CENTER_CROP the image is scaled
			// to fill the square and the overflow is trimmed.
			i_channel.setLayoutParams(new LinearLayout.LayoutParams(photoSize, photoSize));
			relatedContainer.addView(view);
			selectedRelated = relatedItems.get(i);

			i_channel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index comes from the view id rather than the loop variable, since the
					// anonymous listener can only capture final locals; for the third thumbnail
					// getId returns 2.
					selectedRelated=relatedItems.get(i_channel.getId());
					Intent intent = new Intent(SingleChannelActivityEe.this, SingleChannelActivityEe.class);
					// getFirst must hold a decimal integer, or parseInt throws
					// NumberFormatException. The new instance gets no extras; it reads the channel
					// id and name from AppConfig in onCreate.
					AppConfig.selectedChannelId = Integer.parseInt(selectedRelated.getFirst());
					AppConfig.selectedChannelName=selectedRelated.getSecond();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					SingleChannelActivityEe.this.startActivity(intent);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-OK result only logs. On success the log line includes the returned data URI plus a
		// byte extra that defaults to 0 and an int extra that defaults to 10 when absent.
		if (resultCode != RESULT_OK) {
			Log.d(ShortTable.decode(1673), ShortTable.decode(1674));
		} else {
			Log.i(ShortTable.decode(1675), ShortTable.decode(1676) +
					data.getData() + ShortTable.decode(1677) + data.getByteExtra(ShortTable.decode(1678), (byte) 0) +
					ShortTable.decode(1679) +
					data.getIntExtra(ShortTable.decode(1680), 10));
		}
	}

	private class NoNavigationWebViewClient extends WebViewClient {
		final SingleChannelActivityEe activity;
		private NoNavigationWebViewClient(SingleChannelActivityEe activity) {
			this.activity = activity;
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for every URL tells the WebView the host handled the navigation, so
			// links the page follows are not loaded; loads started by loadUrl do not pass through
			// this method.
			return true;
		}
	}

	@Override
	public void onBackPressed() {

		// Trace from a fresh process: adCounter 0 matches, is set to 1, then incremented to 2; on
		// the next press 2 matches neither value and becomes 3, and so on. The activity finishes
		// on every press.
		if (adCounter==MAX_AD_INTERVAL||adCounter==0){
			if (interstitialAd.isLoaded()) {
			}
			adCounter = 1;
		}
		adCounter++;

		this.finish();
		return;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlechannel_activity);
		// Opened before the menu is built, because onCreateOptionsMenu queries it.
		favoritesDb = new FavoritesDatabase(getApplicationContext());
		Toolbar toolbar = (Toolbar) findViewById(com.onesignal.R.id.toolbar);
		// The title is the channel name chosen on the previous screen, read from AppConfig before
		// the channel data loads.
		toolbar.setTitle(AppConfig.selectedChannelName);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		SharedPreferences sharedpreferences = getSharedPreferences(ShortTable.decode(1642), Context.MODE_PRIVATE);

		sharedpreferences.getString(ShortTable.decode(1643), ShortTable.decode(1644));
		sharedpreferences.getString(ShortTable.decode(1645), ShortTable.decode(1646));
		sharedpreferences.getString(ShortTable.decode(1647), ShortTable.decode(1648));

		webView = (WebView) findViewById(R.id.webView2);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// AdPopupHelper runs only when the stored preference equals the expected ShortTable
		// string; when the key is absent the default value is compared instead.
		SharedPreferences prefs = getSharedPreferences(ShortTable.decode(1649), Context.MODE_PRIVATE);
		String adPopupShow = prefs.getString(ShortTable.decode(1650), ShortTable.decode(1651));


		if (adPopupShow.equals(ShortTable.decode(1652))) {
			AdPopupHelper.showAdPopup(this);
		}


		TextDownloadTask task = new TextDownloadTask(SingleChannelActivityEe.this);
		SharedPreferences.Editor editor = getSharedPreferences(ShortTable.decode(1653), Context.MODE_PRIVATE).edit();

		// Downloads the stream suffix synchronously before the screen is built
		String input = null;
		try {
			// get() blocks onCreate on the main thread until the download ends. The text it
			// returns becomes AppConfig.streamSuffixEe, which the fallback player branch appends to
			// streamLink. input is null only if get() itself throws, because doInBackground turns
			// every failure into a fixed string.
			input = task.execute(AppConfig.streamSuffixUrlEe).get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		// The downloaded text is also written to preferences under a ShortTable key; apply writes
		// asynchronously, so onCreate does not wait for the disk.
		editor.putString(ShortTable.decode(1654), input);
		editor.apply();
		Log.e(ShortTable.decode(1655), input);
		AppConfig.streamSuffixEe=input;
		Log.i(ShortTable.decode(1656),input);

		AdBlockerAdviseDialog dialog = new AdBlockerAdviseDialog(SingleChannelActivityEe.this);
		dialog.a(ShortTable.decode(1657));
		dialog.b(ShortTable.decode(1658));
		dialog.a(false);
		dialog.b();
		AdBlockerAdvise.a();

		interstitialAd = new InterstitialAd(this);
		// The interstitial's unit id comes from AppConfig, and onBackPressed later asks whether it
		// has loaded.
		interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);

		new AdRequest.Builder().build();
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				interstitialAd.isLoaded();
			}
		});

		progressBar=(ProgressBar) findViewById(R.id.progressBar1);
		contentLayout=(LinearLayout) findViewById(R.id.content);
		channelNameView = (TextView) findViewById(R.id.txt_channelname);
		detailsView = (TextView) findViewById(R.id.txt_details);
		channelImage = (ImageView) findViewById(R.id.img_channel);
		playImage=(ImageView) findViewById(R.id.img_play);
		reportButton=(Button) findViewById(R.id.btn_report);
		// Both lists and relatedContainer must exist before ChannelLoadTask runs, since its
		// onPostExecute appends to the lists and may call bindChannel.
		channelItems = new ArrayList<>();
		channelStore=new ImageLoader(this);
		relatedItems=new ArrayList<>();
		relatedContainer=(LinearLayout) findViewById(R.id.rel_c_content);
		photoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);

		// When offline no load starts, so channelItems stays empty and streamLink stays null; the
		// user gets a toast and a result dialog instead.
		if(HttpHelper.isNetworkConnected(SingleChannelActivityEe.this)){
			ChannelLoadTask task2 = new ChannelLoadTask();
			// The request URL is baseUrl3, then channelPath3, then the selected id appended as
			// text; an id of 42, for example, ends the URL with 42.
			task2.execute(AppConfig.baseUrl3 + AppConfig.channelPath3 + AppConfig.selectedChannelId);
		}
		else {
			showToast(getString(R.string.conn_msg3));
			dialogHelper.showResultDialog(SingleChannelActivityEe.this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
		}

		// The time is formatted once here with the ShortTable pattern and captured by the report
		// listener, so a report carries the time the screen opened, not the time of the click.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ShortTable.decode(1659));
		Calendar cal = Calendar.getInstance();
		String timestamp = simpleDateFormat.format(cal.getTime());
		timestamp.toString();

		channelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing to play until the channel has loaded.
				if (streamLink == null) {
					return;
				}
				// player starts at a default and is replaced by the first of three substrings
				// found in streamLink, checked in this order; url is always the unchanged
				// streamLink.
				String player = ShortTable.decode(1545);
				String url=streamLink;

				if (streamLink.contains(ShortTable.decode(1546))){
					player=ShortTable.decode(1547);
				}else if (streamLink.contains(ShortTable.decode(1548))){
					player=ShortTable.decode(1549);
				}else if (streamLink.contains(ShortTable.decode(1550))){
					player=ShortTable.decode(1551);
				}

				// Routing compares the lowercased detailsView text, which bindChannel set to the
				// channel's code, with four ShortTable strings; each match starts a different
				// activity with streamLink, player and url as extras, and no match falls through
				// to the preference branch.
				if(detailsView.getText().toString().toLowerCase().equals(ShortTable.decode(1552))){

					Intent intent = new Intent(SingleChannelActivityEe.this , brkan.class);
					intent.putExtra(ShortTable.decode(1553) ,streamLink);
					intent.putExtra(ShortTable.decode(1554) , player);
					intent.putExtra(ShortTable.decode(1555) ,url);
					startActivity(intent);

				}else if(detailsView.getText().toString().toLowerCase().equals(ShortTable.decode(1556))) {

					Intent intent = new Intent(SingleChannelActivityEe.this, JavaScript.class);
					intent.putExtra(ShortTable.decode(1557), streamLink);
					intent.putExtra(ShortTable.decode(1558), player);
					intent.putExtra(ShortTable.decode(1559), url);
					startActivity(intent);

				} else if(detailsView.getText().toString().toLowerCase().equals(ShortTable.decode(1560))){

					Intent intent = new Intent(SingleChannelActivityEe.this, AceStream.class);
					intent.putExtra(ShortTable.decode(1561), streamLink);
					intent.putExtra(ShortTable.decode(1562), player);
					intent.putExtra(ShortTable.decode(1563), url);
					startActivity(intent);

				} else if(detailsView.getText().toString().toLowerCase().equals(ShortTable.decode(1564))){

					Intent intent = new Intent(SingleChannelActivityEe.this, TvPlay5.class);
					intent.putExtra(ShortTable.decode(1565), streamLink);
					intent.putExtra(ShortTable.decode(1566), player);
					intent.putExtra(ShortTable.decode(1567), url);
					startActivity(intent);

				}
				else {

					// Both preference values are read on every click, so a change made elsewhere
					// applies without reopening this screen.
					SharedPreferences prefs = getSharedPreferences(ShortTable.decode(1568), Context.MODE_PRIVATE);
					String player1 = prefs.getString(ShortTable.decode(1569), ShortTable.decode(1570));
					String player2 = prefs.getString(ShortTable.decode(1571), ShortTable.decode(1572));
					Uri uri1 = Uri.parse(streamLink+AppConfig.streamSuffixEe);
					Uri uri2 = Uri.parse(player2);

					// The external player intent is prepared, but only the internal player is started
					Intent intent3 = new Intent(ShortTable.decode(1573));
					if (player1.equals(ShortTable.decode(1574))) {
						intent3.setDataAndType(uri1, ShortTable.decode(1575));
						intent3.putExtra(ShortTable.decode(1576), (byte)2);
					} else {
						intent3.setDataAndType(uri2, ShortTable.decode(1577));
						intent3.putExtra(ShortTable.decode(1578), (byte)3);
					}
					// Only streamLink is passed to TvPlay2; the suffix and the chosen player are
					// not.
					Intent intent4 = new Intent(SingleChannelActivityEe.this , TvPlay2.class);
					intent4.putExtra(ShortTable.decode(1579) ,streamLink);
					startActivity(intent4);
				}
			}
		});

		// Same routing as the channel image listener but with its own ShortTable indices, so a
		// change to the player choice has to be made in both listeners.
		playImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing to play until the channel has loaded.
				if (streamLink == null) {
					return;
				}
				String player = ShortTable.decode(1580);
				String url=streamLink;

				if (streamLink.contains(ShortTable.decode(1581))){
					player=ShortTable.decode(1582);
				}else if (streamLink.contains(ShortTable.decode(1583))){
					player=ShortTable.decode(1584);
				}else if (streamLink.contains(ShortTable.decode(1585))){
					player=ShortTable.decode(1586);
				}

				if(detailsView.getText().toString().toLowerCase().equals(ShortTable.decode(1587))){

					Intent intent = new Intent(SingleChannelActivityEe.this , brkan.class);
					intent.putExtra(ShortTable.decode(1588) ,streamLink);
					intent.putExtra(ShortTable.decode(1589) , player);
					intent.putExtra(ShortTable.decode(1590) ,url);
					startActivity(intent);

				}else if(detailsView.getText().toString().toLowerCase().equals(ShortTable.decode(1591))) {

					Intent intent = new Intent(SingleChannelActivityEe.this, JavaScript.class);
					intent.putExtra(ShortTable.decode(1592), streamLink);
					intent.putExtra(ShortTable.decode(1593), player);
					intent.putExtra(ShortTable.decode(1594), url);
					startActivity(intent);

				} else if(detailsView.getText().toString().toLowerCase().equals(ShortTable.decode(1595))){

					Intent intent = new Intent(SingleChannelActivityEe.this, AceStream.class);
					intent.putExtra(ShortTable.decode(1596), streamLink);
					intent.putExtra(ShortTable.decode(1597), player);
					intent.putExtra(ShortTable.decode(1598), url);
					startActivity(intent);

				} else if(detailsView.getText().toString().toLowerCase().equals(ShortTable.decode(1599))){

					Intent intent = new Intent(SingleChannelActivityEe.this, TvPlay5.class);
					intent.putExtra(ShortTable.decode(1600), streamLink);
					intent.putExtra(ShortTable.decode(1601), player);
					intent.putExtra(ShortTable.decode(1602), url);
					startActivity(intent);

				}
				else {

					SharedPreferences prefs = getSharedPreferences(ShortTable.decode(1603), Context.MODE_PRIVATE);
					String player1 = prefs.getString(ShortTable.decode(1604), ShortTable.decode(1605));
					String player2 = prefs.getString(ShortTable.decode(1606), ShortTable.decode(1607));
					Uri uri1 = Uri.parse(streamLink+AppConfig.streamSuffixEe);
					Uri uri2 = Uri.parse(player2);

					// The external player intent is prepared, but only the internal player is started
					Intent intent3 = new Intent(ShortTable.decode(1608));
					if (player1.equals(ShortTable.decode(1609))) {
						intent3.setDataAndType(uri1, ShortTable.decode(1610));
						intent3.putExtra(ShortTable.decode(1611), (byte)2);
					} else {
						intent3.setDataAndType(uri2, ShortTable.decode(1612));
						intent3.putExtra(ShortTable.decode(1613), (byte)3);
					}
					Intent intent4 = new Intent(SingleChannelActivityEe.this , TvPlay2.class);
					intent4.putExtra(ShortTable.decode(1614) ,streamLink);
					startActivity(intent4);
				}
			}
		});

		reportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the report screen with the channel fields from bindChannel, which are null
				// if the channel never loaded, plus fixed extras and three labelled texts built
				// from the details line, the name and the opening timestamp.
				Intent intent = new Intent(SingleChannelActivityEe.this, ReportChannelActivity.class);
				intent.putExtra(ShortTable.decode(1615), channelId);
				intent.putExtra(ShortTable.decode(1616), streamUrl);
				intent.putExtra(ShortTable.decode(1617), channelCategory);
				intent.putExtra(ShortTable.decode(1618), channelName);
				intent.putExtra(ShortTable.decode(1619), ShortTable.decode(1620));
				intent.putExtra(ShortTable.decode(1621), ShortTable.decode(1622));
				intent.putExtra(ShortTable.decode(1623), ShortTable.decode(1624) + detailsView.getText().toString());
				intent.putExtra(ShortTable.decode(1625), ShortTable.decode(1626) + channelName);
				intent.putExtra(ShortTable.decode(1627), ShortTable.decode(1628) + timestamp);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// The reference is kept so addFavorite and removeFavorite can change the icon of item 0
		// later.
		this.menu=menu;
		// A non-empty query result means the channel is already stored, so the icon starts
		// highlighted; onOptionsItemSelected uses the same test to choose between add and remove.
		if (!favoritesDb.query(String.valueOf(AppConfig.selectedChannelId)).isEmpty()) {
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Fetches the channel JSON off the main thread and fills the activity's lists on the main
	 * thread; onPreExecute shows the spinner and hides the content, and applyChannels reverses
	 * that whatever the outcome.
	 */
	private class ChannelLoadTask extends AsyncTask<String, Void, String> {

		protected String parseSource(String... params) {
			// Retrying is left to HttpHelper.fetchTextWithRetry; its result, possibly null or
			// empty, goes straight to onPostExecute.
			String str = HttpHelper.fetchTextWithRetry(params[0]);
			return str;
		}

		protected void applyChannels(String result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			// A null or empty body shows the no-data toast and binds nothing.
			if (result != null && result.length() != 0) {
				try {
					JSONObject jRoot = new JSONObject(result);
					// The root must hold an array under this key; each element yields one
					// CategoryItem2 with count, name, label, code and detail, which bindChannel
					// maps to id, name, streamLink, streamUrl and category.
					JSONArray jItems = jRoot.getJSONArray(ShortTable.decode(1632));
					for (int i = 0; i < jItems.length(); i++) {
						JSONObject jo = jItems.getJSONObject(i);
						CategoryItem2 item = new CategoryItem2();
						item.setCount(jo.getInt(ShortTable.decode(1633)));
						item.setName(jo.getString(ShortTable.decode(1634)));
						item.setLabel(jo.getString(ShortTable.decode(1635)));
						item.setCode(jo.getString(ShortTable.decode(1636)));
						item.setDetail(jo.getString(ShortTable.decode(1637)));
						channelItems.add(item);
						// getJSONArray throws if the related key is missing. This channel is
						// already added by then, but every later item is skipped and the no-data
						// message is shown.
						JSONArray jRelated = jo.getJSONArray(ShortTable.decode(1638));
						// Related entries of every channel go into the one relatedItems list,
						// though only the first channel is bound; each gives three strings, the
						// first of which a thumbnail click parses as a channel id.
						if(jRelated.length()!=0){
							for (int j = 0; j <jRelated.length() ; j++) {
								JSONObject jRelatedItem=jRelated.getJSONObject(j);
								ThreeStringHolder itemRelated=new ThreeStringHolder();
								itemRelated.setFirst(jRelatedItem.getString(ShortTable.decode(1639)));
								itemRelated.setSecond(jRelatedItem.getString(ShortTable.decode(1640)));
								itemRelated.setThird(jRelatedItem.getString(ShortTable.decode(1641)));
								relatedItems.add(itemRelated);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast(getString(R.string.nodata));
				}
				// If nothing was parsed, the screen stays visible with empty views.
				if (!channelItems.isEmpty()) {
					bindChannel();
				}
			} else {
				showToast(getString(R.string.nodata));
			}
		}

		@Override
		protected String doInBackground(String... strings) {
			// Runs on the background thread, so parseSource must not touch any view.
			return parseSource(strings);
		}

		@Override
		protected void onPostExecute(String str) {
			applyChannels(str);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.onBackPressed();
				break;
			case R.id.favorite:
				if (favoritesDb.query(String.valueOf(AppConfig.selectedChannelId)).isEmpty()) {
					addFavorite();
				} else {
					removeFavorite();
				}
				break;
			case R.id.share:
				Intent sendIntent = new Intent();
				sendIntent.setAction(ShortTable.decode(1670));
				sendIntent.putExtra(ShortTable.decode(1671), getResources().getString(R.string.share_msg));
				sendIntent.setType(ShortTable.decode(1672));
				startActivity(sendIntent);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Downloads a whole URL as text. onCreate calls get() on it, so it has no onPostExecute and
	 * the result is returned directly to that caller.
	 */
	public class TextDownloadTask extends AsyncTask<String, String, String> {

		/**
		 * Takes the first entry of AppConfig.userAgents, so that array must have at least one
		 * element.
		 */
		String userAgent = AppConfig.userAgents[0];

		final SingleChannelActivityEe activity;

		public TextDownloadTask(SingleChannelActivityEe activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... urls) {
			String line = ShortTable.decode(1629);
			HttpURLConnection connection = null;
			try {
				// System.setProperty changes a process-wide Java property, so the value stays set
				// for later connections in the same process as well.
				System.setProperty(ShortTable.decode(1630), userAgent);

				// Only urls[0] is used, and it is rewritten by ShortTable.infaUrlReplace before
				// the connection opens.
				connection = (HttpURLConnection) new URL(ShortTable.infaUrlReplace(urls[0])).openConnection();
				InputStreamReader in = new InputStreamReader(connection.getInputStream());

				// Reads one char at a time with the platform default charset and appends it to
				// line, which starts as a ShortTable string, so the result is that prefix followed
				// by the body.
				int b;
				while ((b = in.read()) != -1) {
					line += (char) b;
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				// HTTP error statuses land here too, since getInputStream throws an IOException
				// for them; the finally block disconnects on both the success and the failure
				// path.
				return ShortTable.decode(1631);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			return line;
		}
	}


}
