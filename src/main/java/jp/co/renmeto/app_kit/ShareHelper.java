/*
 * Hands data to other apps: checks whether a package is installed, opens an app through a URL
 * scheme built from its package name with a store-page fallback, and shares text with an optional
 * image. shareWithImage writes the bitmap as a PNG to images/share.png under the app's files
 * directory, turns it into a content URI through a FileProvider whose authority is the bundle ID
 * plus ".fileprovider", and passes that URI to startShare. startShare builds an ACTION_SEND intent
 * aimed at the ShareType's package, or wraps it in a chooser when there is none. The bitmap is
 * recycled on both the success and the failure path, so callers must not use it afterwards.
 */
package jp.co.renmeto.app_kit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;

/**
 * SNS共有用ヘルパ
 */
public class ShareHelper {

    /**
     * パッケージ名アプリのインストール確認
     */
    public static boolean isPackageInstalled(Context context, String snsPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup throws NameNotFoundException matters; the returned info is
            // discarded.
            pm.getPackageInfo(snsPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * ツイッターのインストール確認
     */
    public static boolean isTwitterInstalled(Context context) {
        return isPackageInstalled(context, "com.twitter.android");
    }

    /**
     * 端末にアプリが存在するか確認してから開く
     *
     * @param context activityContext
     * @param pkgName 確認したいapplicationId
     */
    public static void openAppOrMarket(Context context, String pkgName,
                                       boolean isOpenMarketUrlWhenNotFoundPackage) {
        try {
            // Underscores are dropped before the package name is used as a URL scheme; the market
            // lookup still receives the original package name.
            String scheme = pkgName.replace("_", "");
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("%s://", scheme))));
        } catch (ActivityNotFoundException anfe) {
            if (isOpenMarketUrlWhenNotFoundPackage) {
                openMarket(context, pkgName);
            }
        }
    }

    /**
     * マーケットを開く
     *
     * @param context activityContext
     * @param pkgName 開きたいアプリケーションID
     */
    public static void openMarket(Context context, String pkgName) {
        // The market URL resource is a format string whose %s receives the package name; a missing
        // handler here is not caught.
        String url = String.format(context.getString(R.string.appirator_market_url), pkgName);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 画像付きシェア
     */
    public static final void shareWithImage(Context context, ShareType type, String title, String text, Bitmap imageBitmap) {
        Uri imageUri = null;
        if (imageBitmap != null) {
            File dir = new File(context.getFilesDir(), "images");
            if (!dir.exists()) {
                // mkdir's result is ignored; if the directory cannot be made, opening the stream
                // below throws and the error branch runs.
                dir.mkdir();
            }
            File bitmapFile = new File(dir, "share.png");
            try {
                if (!bitmapFile.exists()) {
                    bitmapFile.createNewFile();
                }
                // The URI names the file and does not depend on its content, so it can be built
                // before the bytes are written. getUriForFile throws IllegalArgumentException when
                // no FileProvider with this authority covers the path, and the catch below handles
                // that.
                imageUri = FileProvider.getUriForFile(context, QuizKit.getInstance().getApplicationInfo().getBundleID() + ".fileprovider", bitmapFile);
                // This path names the same file as bitmapFile, so each share overwrites the
                // previous image.
                FileOutputStream outStream = new FileOutputStream(context.getFilesDir().getPath() + "/images/share.png");
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                // The stream is flushed and closed before startShare hands the URI to another app.
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure shows a toast, recycles the bitmap and returns without sharing, so
                // no text-only share is tried as a fallback.
                Toast.makeText(context, R.string.qk_message_share_error, Toast.LENGTH_SHORT).show();
                if (imageBitmap != null) {
                    imageBitmap.recycle();
                }
                return;
            }
        }
        // With a null bitmap the file step is skipped and imageUri stays null, so only text is
        // shared.
        startShare(context, type, title, text, imageUri);
        if (imageBitmap != null) {
            imageBitmap.recycle();
        }
    }

    /**
     * シェア画面を開く
     */
    public static void startShare(Context context, ShareType type, String title, String text, Uri screenShotUri) {
        final Intent intent = new Intent(Intent.ACTION_SEND);

        // Packagenameのsetting
        if (AppUtils.isNotEmpty(type.getPackageName())) {
            intent.setPackage(type.getPackageName());
        }

        // TypeのSetting
        if (screenShotUri != null) {
            // For a FileProvider URI the MIME type comes from the file extension, so share.png is
            // sent as image/png.
            intent.setType(context.getContentResolver().getType(screenShotUri));
            // Without this grant the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, screenShotUri);
        } else {
            intent.setType("text/plain");
        }

        // テキストの設定
        intent.putExtra(Intent.EXTRA_TEXT, text);

        // NEW_TASK so a non-activity context can start the share; the read-URI grant added above stays.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // パッケージ指定がない場合はChooser画面を表示する
        if (AppUtils.isNotEmpty(type.getPackageName())) {
            // With a package set the intent goes straight to that app; if it is not installed,
            // startActivity throws ActivityNotFoundException, which this method does not catch.
            context.startActivity(intent);
        } else {
            // The title is used only as the chooser heading; it is never put into the intent's
            // extras.
            context.startActivity(Intent.createChooser(intent, title));
        }
    }
}
