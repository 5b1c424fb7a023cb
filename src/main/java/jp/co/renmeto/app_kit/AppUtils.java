/*
 * Static helpers shared across the app: random picks, flips and offsets drawn from one shared
 * Random, list indexing that wraps around, screen-size and network checks that branch on the SDK
 * level, a package-name based choice of trademark string resources, a show-once flag kept in the
 * preferences from QuizKit's model, and small string, HTML and number conversions. Most methods
 * stand alone; isEmpty and parseIntOrDefault build on isNotEmpty, and the only shared state is the
 * static random field and that preferences store.
 */
package jp.co.renmeto.app_kit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;

/**
 * アプリ共通向けユーティリティクラス
 */
public class AppUtils {

    /**
     * Shared by pickRandom, randomBoolean, jitter and randomBelow; being public and non-final, it
     * can be replaced, for example by a seeded Random to make those results repeatable.
     */
    public static Random random = new Random();

    /**
     * 指定した配列より乱数で1つのインデックスを算出して取得する
     *
     * @param listItems リスト
     * @param <T> リストの型
     * @return 1つの要素
     */
    public static <T> T pickRandom(List<T> listItems) {
        // An empty list makes nextInt(0) throw IllegalArgumentException; otherwise each index from
        // 0 to size-1 is equally likely.
        return listItems.get(random.nextInt(listItems.size ()));
    }

    /**
     * 指定したListから、0始まりのインデックスを指定して要素を取得する。
     * インデックスはリストのサイズで剰余をとり、ループさせる。
     * @param array リスト配列
     * @param pageNumber 0始まりのpage
     * @return 取得した要素
     */
    public static <T> T getCircular(List<T> array, int pageNumber) {
        // Page 7 on a list of 3 gives 7 % 3 = 1. A negative page leaves a negative remainder (-1 %
        // 3 = -1), so get throws IndexOutOfBoundsException, and an empty list throws
        // ArithmeticException from the modulo.
        return array.get(pageNumber % array.size());
    }

    /**
     * 画面サイズを返します
     */
    @SuppressWarnings("deprecation")
    public static Point getScreenSize(WindowManager windowManager) {
        // On API 30 and later the window bounds include system areas, so insets are subtracted;
        // older releases fall back to the deprecated Display.getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            WindowInsets windowInsets = metrics.getWindowInsets();

            // Ignoring visibility subtracts these insets even while the navigation bar is hidden,
            // so the size does not change when bars are toggled. Example: bounds 1080x2400 with
            // insets left 0, right 0, top 80, bottom 126 give 1080x2194.
            Insets insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars()
                            | WindowInsets.Type.displayCutout());

            int insetsWidth = insets.right + insets.left;
            int insetsHeight = insets.top + insets.bottom;

            Rect bounds = metrics.getBounds();
            return new Point(
                    bounds.width() - insetsWidth,
                    bounds.height() - insetsHeight
            );

        } else {
            Point point = new Point();
            Display display = windowManager.getDefaultDisplay();
            display.getSize(point);
            return point;
        }
    }

    /**
     * 商標事項のリソースをシステムから取得します
     */
    public static int[] getTrademarkResIds(Context context) {
        String packageName = context.getPackageName();
        // Checks run in this order and the first match wins, so a name containing both "kanken"
        // and "eiken" gets the kanken pair; each result is {title, text}.
        if (packageName.contains("kanken")) {
            return new int[]{R.string.qk_trademark_kanken_title, R.string.qk_trademark_kanken_text};
        }
        if (packageName.contains("eiken")) {
            return new int[]{R.string.qk_trademark_eiken_title, R.string.qk_trademark_eiken_text};
        }
        if (packageName.contains("toeic")) {
            return new int[]{R.string.qk_trademark_toeic_title, R.string.qk_trademark_toeic_text};
        }
        if (packageName.contains("gtec")) {
            return new int[]{R.string.qk_trademark_gtec_title, R.string.qk_trademark_gtec_text};
        }
        // No match yields an empty array rather than null, so callers must check the length before
        // reading index 0 or 1.
        return new int[]{};
    }

    /**
     * 文字列がnull or 空文字列かを判定する
     * @param targetString
     * @return true/null or 空文字列, false/文字列が含まれたstring
     */
    public static boolean isEmpty(@Nullable CharSequence targetString) {
        // Both null and "" give true; whitespace-only text such as " " counts as not empty.
        return !isNotEmpty(targetString);
    }

    /**
     * 文字列がnull or 空文字列ではない
     * @param targetString
     * @return true/string非null, false/null both　empty文字列
     */
    public static boolean isNotEmpty(@Nullable CharSequence targetString) {
        return targetString != null && targetString.length() > 0;
    }

    /**
     * ネットワークの接続状態を調べる
     * @param context
     * @return true/接続, false/圏外
     */
    public static boolean isNetworkConnected(Context context) {
        // A missing connectivity service is treated as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            if(capabilities == null){
                return false;
            }
            // Only the transport type of the active network is checked, not whether that network
            // actually reaches the internet.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        } else {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if(activeNetwork == null){
                return false;
            }
            return activeNetwork.isConnected();
        }
    }

    /**
     * 現在設定されている言語が日本語かどうか
     */
    public static boolean isJapanese() {
        // Only the language code is compared, so "ja" with any region or none matches.
        return Locale.getDefault().getLanguage().equals("ja");
    }

    /**
     * Korean Language
     */
    public static boolean isKorean() {
        return (Locale.getDefault().getLanguage().equals("ko"));
    }

    /**
     * 引数の文字列で登録されたpreferenceがtrueなら、trueを返す
     * falseなら、trueにして、falseを返す
     * @param keyName preferenceに設定したkey名
     * @return 現在のpreference、false
     */
    public static boolean checkAndMarkShown(Context context, String keyName) {
        // The context argument is not used; the flag is read and written in the preferences held
        // by QuizKit's model.
        SharedPreferences preferences = QuizKit.getInstance().getModel().getPref();
        // The first call for a key returns false and stores true; every later call for that key
        // returns true.
        if (preferences.getBoolean(keyName, false)) {
            return true;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(keyName, true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate second call already sees true.
        editor.apply();
        return false;
    }

    /**
     * 配列が設定あり
     * @param targetArray
     * @return true/有効、false/設定なし(null or lengthが0)
     */
    public static boolean hasItems(@Nullable String[] targetArray) {
        return (targetArray != null) && (targetArray.length > 0);
    }

    /**
     * Html.fromHtmlの改行対応
     * @param target
     * @return 改行コードを変換した文字列
     */
    public static String toHtmlLineBreaks(@Nullable String target) {
        // Both null and "" map to "", so the result is never null.
        if (target == null || "".equals(target)) {
            return "";
        }
        // CRLF must be replaced first: running the "\n" step first would leave a stray "\r" before
        // each <br />. Example: "a\r\nb" becomes "a<br />b".
        target = target.replaceAll("\r\n", "<br />");
        target = target.replaceAll("\n", "<br />");
        return target;
    }

    /**
     * デフォルト値を設定できるIntのparse
     * @param input　Integerとして処理したい文字列
     * @param defaultValue　提供されたデフォルトのIntegerとして
     * @return　変換後のInteger
     */
    public static int parseIntOrDefault(@Nullable String input, int defaultValue) {
        if (isEmpty(input)) {
            return defaultValue;
        }
        // Only null and "" fall back to the default; text such as "abc" or " 5" still reaches
        // parseInt and throws NumberFormatException.
        return Integer.parseInt(input);
    }

    /**
     * trueかfalseを50/50の確率で返す
     * @return true, false
     */
    public static boolean randomBoolean() {
        return random.nextInt(2) == 0;
    }

    /**
     * 提供された数値をshakeして返す
     * offsetからshakeRandomMax未満の幅で上下にずらす
     * @param offset　基準になる値
     * @param shakeRandomMax　拡散する値
     * @return shake後の値
     */
    public static int jitter(int offset, int shakeRandomMax) {
        // A range of zero or less returns the offset unchanged, which also keeps nextInt from
        // receiving a non-positive bound.
        if (shakeRandomMax <= 0) {
            return offset;
        }
        // Sign and distance are drawn separately. Example: jitter(100, 5) returns 96 to 104, and
        // 100 comes up twice as often because distance 0 is reached with either sign.
        int shakeWay = random.nextInt(2) % 2 == 0 ? 1 : -1;
        return offset + shakeWay * random.nextInt(shakeRandomMax);
    }

    /**
     * 提供されたIntを超えない任意のIntを返す
     * @param randomMax
     * @return randomな値
     */
    public static int randomBelow(int randomMax) {
        // Zero returns 0 instead of letting nextInt(0) throw; a negative bound still throws
        // IllegalArgumentException. Otherwise the result is 0 to randomMax-1.
        if (randomMax == 0) {
            return 0;
        }
        return random.nextInt(randomMax);
    }

    public static String toDecimalString(int number) {
        // Locale.US keeps ASCII digits whatever the device locale; "%d" adds no grouping, so 1234
        // gives "1234".
        return String.format(Locale.US, "%d", number);
    }

    public static class HtmlCompat {
        @SuppressWarnings("deprecation")
        public static Spanned fromHtml(String html) {
            // FROM_HTML_MODE_LEGACY on API 24 and later matches the one-argument form used on
            // older releases, so the output is the same across versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(html);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        // The cast is unchecked, so a wrong T is not caught here; a ClassCastException appears
        // later where the caller uses the value as T.
        return (T) obj;
    }
}
