/*
 * Builds modal alert dialogs from a Context, with button labels and intent actions taken from
 * ShortTable.decode. Their button handlers either store a flag in SharedPreferences, start another
 * activity or close the dialog.
 */
package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.ShowSports.Tv.R;
import io.tables.ShortTable;

/**
 * Builds alert dialogs; each show method also shows its dialog, while createRateDialog hands its
 * dialog back to the caller.
 */
public class DialogHelper {
	
	public void showMessageDialog(final Context context, String title, String message)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		// The dialog is not cancelable, so this button is the only way out; its click stores true
		// under AppConfig.crPrefKey with commit, which writes synchronously before the dialog
		// dismisses.
		alertDialog.setButton(ShortTable.decode(2109), new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		  		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = preferences.edit();
				
				editor.putBoolean(AppConfig.crPrefKey, true);
				editor.commit();
		      }
		});
		alertDialog.show();
	}
	

	public void showResultDialog(final Context context, String title, String message, Boolean isSuccess) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		
		alertDialog.setTitle(title);
		alertDialog.setCancelable(false);
		alertDialog.setMessage(message);
		// A null isSuccess leaves the dialog without an icon; true picks the success drawable and
		// false the fail drawable.
		if(isSuccess!=null){
			alertDialog.setIcon((isSuccess) ? R.drawable.success : R.drawable.fail);
		}
		
		alertDialog.setButton(ShortTable.decode(2107), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(ShortTable.decode(2102));
    			intent.addCategory(ShortTable.decode(2103));
    			// FLAG_ACTIVITY_NEW_TASK lets the start work from a Context that is not an
    			// Activity; System.exit then ends the whole process right after the intent is
    			// started.
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(intent);
   				System.exit(0);
			}
		});
		alertDialog.show();
	}

	public void showLinkDialog(final Context context, String title, String message) {
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(AppConfig.positiveButtonLabel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alertDialog = dialogBuilder.create();
		// The buttons exist only once the dialog is shown.
		alertDialog.show();
		// Setting the button's own click listener bypasses the dialog's automatic dismiss, so with
		// setCancelable(false) the dialog stays open and each tap starts the view intent again
		// with the current AppConfig.rateUrl.
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(ShortTable.decode(2104));
								intent.setData(Uri.parse(AppConfig.rateUrl));
								context.startActivity(intent);
							}
						});
	}
	

	public void showIconDialog(final Context context, String title, String message, Boolean isSuccess) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		if(isSuccess!=null){
			alertDialog.setIcon((isSuccess) ? R.drawable.success : R.drawable.fail);
		}
		
		// This dialog keeps the default cancelable setting, and its button does nothing beyond the
		// dismiss the dialog performs on any button click.
		alertDialog.setButton(ShortTable.decode(2108), new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		        return;
		      }
		});
		alertDialog.show();
	}
	
	public Dialog createRateDialog(final Context context, String title, String message) {

		AlertDialog dialog = new AlertDialog.Builder(context).create();
	
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(ShortTable.decode(2110),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The Activity casts sit inside the try, so a non-Activity context raises
						// a ClassCastException that is caught and printed, as is any failure to
						// start the activity; in both cases the dialog simply closes.
						try {
							Intent intent = new Intent(ShortTable.decode(2105));
							intent.setData(Uri.parse(ShortTable.decode(2106) + ((Activity) context).getPackageName()));
							((Activity) context).startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		// The dialog is returned without being shown, so the caller must call show().
		return dialog;
	}
}
