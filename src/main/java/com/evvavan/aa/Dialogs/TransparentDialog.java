/*
 * Builds and shows the app's modal alert dialogs: a plain message box, the about and help texts, a
 * no-connection prompt that can open system settings, and a confirmation that clears the image
 * loader's caches. Each create method reconfigures the single builder made in the constructor and
 * returns a new dialog from it. The public show methods are the entry points, and each call builds
 * and shows a fresh dialog. The constructor's context supplies the title string, the icon, the
 * toasts and the settings launch.
 */
package com.evvavan.aa.Dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.evvavan.aa.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TransparentDialog {

	private Context context;
	/**
	 * One builder is shared by all create methods; each call overwrites its title, message, icon
	 * and neutral button before create().
	 */
	private AlertDialog.Builder builder;
	
	/**
	 * Static texts for the about and help dialogs: the about dialog joins the first three in
	 * order, and the help dialog shows helpMsgString alone.
	 */
	private String aboutMessage = "(c)App Developed By: Bright Reel Studio.\n\n Contents Powered By: Youtube (visit www.youtube.com or m.youtube.com)";
	private String disclaimerMessage="\n\n Disclaimer:\n\n This app does not actually stream or host the contents, instead it presents in a likable way. All the logos, trademarks, symbols and contents are properties of the respective owners. We do not directly/indirectly support or endorse any of the channels or company. All the movies presented in this app are hosted by Youtube.We just present the contents in an organised manner.\nThis app is distributed \"as is\" without warranty of any kind and the user may use at their sole risk. As this we(\"the developers/ the creators of this app \")  do not host any kind of the contents, we will not be responsible for any kind of damages caused.";
	private String termsConditions="\n\nTerms and Conditions\n\nBy using this app, user(\"app user\") agrees that s/he has read and understood the following statements.1. If any user finds this app harmful/inappropriate in any way,they must directly send a request/suggestion to the developers clearly defining the cause.\n2.User agrees to receive the ads in the app.\n3.App's look and feel as well as the contents are subject to change without prior notice.\n\nIf user disagrees to any of the statements mentioned above, user must contact the developers.";
	private String helpMsgString="\nPlease Be Sure that you have YouTube Official app installed from in order to use this app. \n Since movies are streamed online, be connected to stable internet (3G or Wifi recommended)\nProperly set your System Date and Time, sometimes it might cause problem.\nYou might be redirected to main Youtube sight in case of age-restricted contents. Further, If you feel any difficulty while accessing the app or if you encounter any error, feel free to contact us or report the crash or anr.";

	public TransparentDialog(Context context) {
		builder = new AlertDialog.Builder(context);
		this.context = context;
	}

	/**
	 * Generic dialog titled with the app name. The Back button only dismisses it, and being
	 * cancelable lets the back key close it too.
	 */
	private AlertDialog createDialog(String msg) {

		builder.setTitle(context.getResources().getString(R.string.app_name));
		builder.setCancelable(true);
		builder.setMessage(msg);
		builder.setNeutralButton("Back", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));

		return builder.create();
	}
	

	
	/**
	 * Appends the reconnect hint to msg, so showNoInternet() shows "No internet Connection" with
	 * the hint on the next line.
	 */
	private AlertDialog createNoInternetDialog(String msg) {

		builder.setTitle("Connection Problem");
		builder.setCancelable(true);
		builder.setMessage(msg+"\n Connect to Internet and Then Refresh");
		builder.setNeutralButton("Back", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Starting the settings screen can throw, for example when no activity handles the
				// action; the exception is swallowed, so the button then just closes the dialog.
				try{
					context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				}catch(Exception e){}
				
			}
		});
		builder.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));

		return builder.create();
	}
	private AlertDialog createClearCacheDialog() {

		builder.setTitle("Are you Sure???");
		builder.setCancelable(true);
		builder.setMessage("Clearing the Cache.Erasing Cached Offline Images");
		
		builder.setNeutralButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Yes clears the loader's disk cache first, then its memory cache, and reports success in
		// a short toast. If the disk clear throws, the memory clear is skipped and the toast shows
		// the exception message instead.
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try{
					ImageLoader.getInstance().clearDiscCache();
					ImageLoader.getInstance().clearMemoryCache();
					Toast.makeText(context, "Cache Cleared Successfully ", Toast.LENGTH_SHORT).show();
				}catch(Exception ex){
					Toast.makeText(context, "Failed To Clear Cache "+ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		builder.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));

		return builder.create();
	}

	public void showDialog(String msg) {
		createDialog(msg).show();
	}
	public void showAboutDialog() {
		// The three texts are joined with no separator, since each later one begins with its own
		// blank lines.
		createDialog(aboutMessage+disclaimerMessage+termsConditions).show();
	}
	public void showHelpDialog() {
		createDialog(helpMsgString).show();
	}
	public void showNoInternet() {
		createNoInternetDialog("No internet Connection").show();
	}
	/**
	 * Message goes on the line after "No internet Connection", and the reconnect hint follows it.
	 */
	public void showNoInternet(String Message) {
		createNoInternetDialog("No internet Connection \n"+Message).show();
	}
	public void showClearCacheDialog() {
		createClearCacheDialog().show();
	}
	
}
