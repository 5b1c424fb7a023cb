/*
 * Gathers the app's identity, version and display settings once at construction, from the
 * PackageInfo, the app's resources and the given AppType. Getters then serve those values, and a
 * few methods build the version label, the share message and the share URL from them. Font
 * settings come from string resources, and an empty resource leaves the matching Typeface null.
 * Ranking names are read only when the AppType enables survival, so the resource array is needed
 * only in that case.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.service.AppType;

/**
 * アプリ情報を encapsulate するクラス
 */
public class ApplicationInformation {
    // アプリID。仮想プロダクトIDの指定があればそれ、なければパッケージ名の最後の要素
    private String mID;

    // パッケージ名
    private String mBundleID;

    // 画面に表示する versionName
    private String mVersionName;
    // 画面に表示する versionCode
    private long mVersionCode;

    /**
     * Read from a boolean resource in the constructor; other classes in this package can read it
     * directly, since it is package-private.
     */
    boolean mAppHTMLEnabled;
    Typeface mAppTypeFace;
    boolean mChallengeTextTypeFaceIsSerif;
    /**
     * Stays null when the challenge font resource is empty; otherwise it holds either the system
     * serif face or a face loaded from an asset file.
     */
    Typeface mChallengeTextTypeFace;
    Typeface mChallengeUserInputAnswerTypeFace;

    private AppType mAppType;

    // -----------------------------------------------------------------------------
    // 表示設定
    // -----------------------------------------------------------------------------

    // 生き残りチャレンジのランキング名
    String[] mRankingNames;

    /**
     * appType must not be null, because the constructor calls getSurvivalEnabled on it before it
     * returns.
     */
    public ApplicationInformation(Context context, PackageInfo packageInfo, AppType appType) {
        // IDの決定
        {
            String id;
            if (AppUtils.isNotEmpty(context.getString(R.string.qk_model_virtual_product_id))) {
                // 仮想プロダクトIDの指定があるなら それが IDになる
                id = context.getString(R.string.qk_model_virtual_product_id);
            } else {
                // パッケージ名から決定
                String packageName = packageInfo.packageName;
                // Keeps the text after the last dot, so "x.y.z" gives "z"; a name with no dot
                // gives lastIndexOf -1, so substring(0) keeps the whole name.
                id = packageName.substring(packageName.lastIndexOf('.') + 1);
            }
            mID = id;
        }

        // Kept whole, unlike mID, and isKanken searches this full string.
        mBundleID = packageInfo.packageName;

        // 画面表示用バージョンネーム
        mVersionName = packageInfo.versionName;
        //　画面表示用バージョンコード
        mVersionCode = getVersionCodeFrom(packageInfo);

        Resources resources = context.getResources();
        mAppHTMLEnabled = resources.getBoolean(R.bool.qk_app_html_enabled);

        if (AppUtils.isNotEmpty(context.getString(R.string.qk_app_font))) {
            // The resource value is used as a path into the APK assets.
            mAppTypeFace = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.qk_app_font));
        }

        mChallengeTextTypeFaceIsSerif = false;
        if (AppUtils.isNotEmpty(context.getString(R.string.qk_challenge_text_font))) {
            String fontType = context.getString(R.string.qk_challenge_text_font);
            // Only the exact string "serif" selects the built-in serif face; any other value is
            // loaded as an asset path, and the serif flag stays false.
            if (fontType.equals("serif")) {
                mChallengeTextTypeFace = Typeface.SERIF;
                mChallengeTextTypeFaceIsSerif = true;
            } else {
                mChallengeTextTypeFace = Typeface.createFromAsset(context.getAssets(), fontType);
            }
        }

        if (AppUtils.isNotEmpty(context.getString(R.string.qk_challenge_user_input_answer_font))) {
            String fontType = context.getString(R.string.qk_challenge_user_input_answer_font);
            mChallengeUserInputAnswerTypeFace = Typeface.createFromAsset(context.getAssets(), fontType);
        }
        mAppType = appType;

        // 生き残りチャレンジが有効な場合のみランキング名を読み込む
        if (mAppType.getSurvivalEnabled()) {
            mRankingNames = resources.getStringArray(R.array.qk_ranking_names);
        } else {
            // With survival off, getRankingNames returns this zero-length array rather than null.
            mRankingNames = new String[0];
        }
    }

    private long getVersionCodeFrom(PackageInfo packageInfo) {
        // The int versionCode field is widened to long.
        return packageInfo.versionCode;
    }

    public boolean getAppHTMLEnabled() {
        return mAppHTMLEnabled;
    }

    public AppType getAppType() {
        return mAppType;
    }

    public Typeface getAppTypeFace() {
        return mAppTypeFace;
    }

    public String getBundleID() {
        return mBundleID;
    }

    public Typeface getChallengeTextTypeFace() {
        return mChallengeTextTypeFace;
    }

    public Typeface getChallengeUserInputAnswerTypeFace() {
        return mChallengeUserInputAnswerTypeFace;
    }

    public boolean isChallengeTextTypeFaceIsSerif() {
        return mChallengeTextTypeFaceIsSerif;
    }

    public String getHumanReadbleVersionName(Context context, String appName) {
        //　アプリ名 versionName versionCode バージョン名の追加表記
        String versionNameExtra = "";
        // Joins appName, versionName, versionCode and the extra-name resource with single spaces,
        // for example "Quiz", "1.2", 5 and "b" give "Quiz 1.2 5 b". Locale.ENGLISH keeps the %d
        // digits in Western form.
        return String.format(
                Locale.ENGLISH, "%s %s %d %s%s",
                appName,
                mVersionName,
                mVersionCode,
                context.getString(R.string.qk_version_name_extra),
                versionNameExtra);
    }

    public String getID() {
        return mID;
    }

    public String[] getRankingNames() {
        return mRankingNames;
    }

    public String getShareAppMessage(Context context, String appName) {

        // Produces "appName tag url", where the URL comes from getShareAppURL and so ends with
        // this app's ID.
        return String.format(Locale.JAPAN,
                "%s %s %s",
                appName,
                context.getString(R.string.qk_share_tag),
                getShareAppURL(context));
    }

    public String getShareAppURL(Context context) {
        // The base URL and the ID are joined with no separator, so a base "B" and an ID "z" give
        // "Bz"; any slash must already end the resource value.
        return String.format(Locale.JAPAN, "%s%s", context.getString(R.string.qk_app_url), getID());
    }

    public long getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public boolean isKanken() {
        // A case-sensitive substring test on the full package name, so a match anywhere in the
        // name returns true.
        return (mBundleID.indexOf("kanken") >= 0 );
    }
}
