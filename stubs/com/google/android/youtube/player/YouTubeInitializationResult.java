// A stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served by any registry):
// only the constant and member the app calls. The error dialog is a plain AlertDialog; no network.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube is not installed.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
