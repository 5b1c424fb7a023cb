/*
 * Builds a confirmation dialog whose title, message and buttons are configured through chained
 * setters, then shown with showConfirmation. The setters only store resource ids, text and
 * listeners in fields, and onCreateDialog reads those fields when the framework creates the
 * dialog, so every setter has to be called before the dialog is shown. After the dialog exists,
 * onActivityCreated widens its window to 90% of the screen width.
 */
package jp.co.renmeto.quiz_kit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import jp.co.renmeto.quiz_kit.R;

/**
 * 確認用のダイアログ。
 */
public class ConfirmationDialogFragment extends DialogFragment {

	/**
	 * A value of -1 means "not set" for every *Res field. onCreateDialog compares each one against
	 * -1 to choose between filling a view and hiding it.
	 */
	private int titleRes = -1;
	private int messageRes = -1;
	/**
	 * Used only while messageRes is still -1, so setMessageResId wins over setMessage whatever
	 * order they are called in.
	 */
	private String message = "";
	private int positiveButtonRes = -1;
	private View.OnClickListener positiveListener = null;
	private int negativeButtonRes = -1;
	private View.OnClickListener negativeListener = null;
	/**
	 * Passed to setCanceledOnTouchOutside, so by default a tap outside the dialog closes it.
	 */
	private boolean canceledOnTouchOutside = true;

	public ConfirmationDialogFragment setMessageResId(int messageResId) {
		messageRes = messageResId;
		return this;
	}

	public ConfirmationDialogFragment setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * A null listener keeps whatever listener was stored before. The button is still shown, and it
	 * still dismisses the dialog on click, because only positiveButtonRes decides whether it
	 * appears.
	 */
	public ConfirmationDialogFragment setPositiveButton(int positiveButtonRes, View.OnClickListener listener) {
		this.positiveButtonRes = positiveButtonRes;
		if (null != listener) {
			positiveListener = listener;
		}
		return this;
	}

	public ConfirmationDialogFragment setTitleResId(int titleResId) {
		titleRes = titleResId;
		return this;
	}

	/**
	 * Every instance is added under the same fixed tag "ConfirmationDialog".
	 */
	public void showConfirmation(FragmentManager manager) {
		super.show(manager, "ConfirmationDialog");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// ダイアログサイズを定義
		Dialog dialog = getDialog();
		// This runs after onCreateDialog, so the window already exists. For example, a 1080 px
		// wide screen gives a width of 972 px, and the int cast truncates any fraction.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		int width = getResources().getDisplayMetrics().widthPixels;
		params.width = (int) (width * 0.9);
		dialog.getWindow().setAttributes(params);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = getActivity();
		final Dialog dialog = new Dialog(activity);
		// requestFeature must come before setContentView below, or Android throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		dialog.setContentView(R.layout.qk_fragment_confirmation_dialog);
		// The default window background is replaced with a transparent one, so only the layout's
		// own drawing is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView title = (TextView) dialog.findViewById(R.id.title);
		if (-1 != titleRes) {
			title.setText(activity.getString(titleRes));
		} else {
			// Without a title, the divider line under it is hidden as well.
			title.setVisibility(View.GONE);
			dialog.findViewById(R.id.line).setVisibility(View.GONE);
		}

		TextView msg = (TextView) dialog.findViewById(R.id.message);
		if (-1 != messageRes) {
			msg.setText(activity.getString(messageRes));
		} else {
			msg.setText(message);
		}

		Button negativeButton = (Button) dialog.findViewById(R.id.negative_button);
		if (-1 != negativeButtonRes) {
			negativeButton.setText(activity.getString(negativeButtonRes));
			// The caller's listener runs first and the dialog is dismissed after it, so the
			// listener still sees the dialog showing. When the listener is null, the click only
			// dismisses.
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null != negativeListener) {
						negativeListener.onClick(view);
					}
					dismiss();
				}
			});
		} else {
			negativeButton.setVisibility(View.GONE);
		}

		Button positiveButton = (Button) dialog.findViewById(R.id.positive_button);
		if (-1 != positiveButtonRes) {
			positiveButton.setText(activity.getString(positiveButtonRes));
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null != positiveListener) {
						positiveListener.onClick(view);
					}
					dismiss();
				}
			});
		} else {
			positiveButton.setVisibility(View.GONE);
		}


		// Applied last, just before the dialog is handed back to the fragment.
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

		return dialog;
	}

}
