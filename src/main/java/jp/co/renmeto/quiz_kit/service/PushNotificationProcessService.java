/*
 * Turns the extras of a push-notification intent into a one-time alert dialog whose OK button
 * opens a link or a market page. The constructor reads every field from the extras up front, and
 * execute later builds the dialog from those fields, wiring the positive button to doAction. An
 * intent without extras, or with "alert" set to "false", leaves mIsAlert false, so execute then
 * shows nothing.
 */
package jp.co.renmeto.quiz_kit.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;

public class PushNotificationProcessService {
	boolean mIsAlert = false;
	boolean mIsBooted = false;
	
	String mUrl;
	String mAid;
	String mTitle;
	String mMessage;
	String mOK;
	String mCancel;
	
	public PushNotificationProcessService(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		
		String isAlert = extras.getString("alert");
		if (isAlert != null && isAlert.equals("false")) {
			return;
		}
		
		mIsAlert = true;
		
		mUrl   = extras.getString("url");
		mAid    = extras.getString("aid");
		
		// Button labels follow the same precedence as doAction: a url wins over an aid. With
		// neither, there is only an OK label and an empty cancel label, and the empty label later
		// keeps the negative button off the dialog.
		boolean hasUrl = AppUtils.isNotEmpty(mUrl);
		if (hasUrl) {
			mOK = context.getString(R.string.qk_push_notification_open);
			mCancel = context.getString(R.string.qk_cancel);
		} else if (AppUtils.isNotEmpty(mAid)) {
			mOK = context.getString(R.string.qk_push_notification_download);
			mCancel = context.getString(R.string.qk_cancel);
		} else {
			mOK = context.getString(R.string.qk_ok);
			mCancel = "";
		}
		
		mTitle   = AppUtils.isNotEmpty(extras.getString("t")) ? extras.getString("t") : context.getString(R.string.qk_push_notification_title);
		mMessage = AppUtils.isNotEmpty(extras.getString("message")) ? extras.getString("message") : "";
		
		// A non-empty "m" extra replaces whatever the "message" extra supplied.
		if (AppUtils.isNotEmpty(extras.getString("m"))) {
			mMessage   = extras.getString("m");
		}
		
		if (mMessage == null) {
			mMessage = "null";
		}
		
		if (AppUtils.isNotEmpty(extras.getString("ok"))) {
			mOK = extras.getString("ok");
		}
		
		if (AppUtils.isNotEmpty(extras.getString("cancel"))) {
			mCancel = extras.getString("cancel");
		}
	}
	
	public void doAction(Context context) {
		if (AppUtils.isNotEmpty(mUrl)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
			context.startActivity(intent);
		} else if (AppUtils.isNotEmpty(mAid)) {
			// The aid is substituted into the market URL format string resource to build the page
			// to open.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(String.format(context.getString(R.string.appirator_market_url), mAid)));
			context.startActivity(intent);
		}
	}
	
	
	
	public void execute(final Context context) {
		if (!mIsAlert) {
			return;
		}
				
		// mIsBooted makes any later call on the same instance a no-op, so the dialog is shown at
		// most once.
		if (mIsBooted) {
			return;
		}
		mIsBooted = true;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(mTitle);
		builder.setMessage(mMessage);
		builder.setPositiveButton(mOK, new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doAction(context);
			}
		});
		
		if (AppUtils.isNotEmpty(mCancel)) {
			builder.setNegativeButton(mCancel, null);
		}
		
		builder.show();		
	}
}
