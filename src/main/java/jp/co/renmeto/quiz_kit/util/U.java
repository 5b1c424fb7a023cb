/*
 * Static helpers for a quiz app. The nested UI class holds screen metrics that init computes once
 * from the display, and its scale, layout and text-drawing helpers read those metrics. UI.init
 * must therefore run before the scaling methods, toScreenX or the px fields are used, since
 * screenType stays null and the scales stay 1 until then. The outer class holds string, array,
 * shuffle and kana/kanji helpers, and the shuffles share one Random.
 */
package jp.co.renmeto.quiz_kit.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;

public class U {

	/**
	 * One generator is shared by all three shuffle methods.
	 */
	private static Random random = new Random();
	
	/**
	 * The index equals the digit value; toKanjiNumber picks entries by tens and ones.
	 */
	public final static String[] kanjiDigits = {"０", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

	public static class UI {

		public enum ScreenType {
			NORMAL("normal"), LARGE("large"), XLARGE("xlarge");
			
			
			/**
			 * Maps a base coordinate to this screen type: XLARGE doubles it, LARGE multiplies by
			 * 1.5 and truncates (15 becomes 22), and NORMAL leaves it unchanged.
			 */
			public int point2ScreenX(int x){
				switch (this) {
					case XLARGE:
						return 2 * x;
					case LARGE:
						return (int)(1.5 * x);
					default:
						return x;
				}
			}

			/**
			 * Any name other than "xlarge" or "large" gives NORMAL; a null name throws, because
			 * equals is called on it.
			 */
			public static ScreenType ScreenTypeFromTypeName(String name){
				if (name.equals("xlarge")) {
					return XLARGE;	
				}else if (name.equals("large")){
					return LARGE;	
				}else{
					return NORMAL;	
				}
			}
			
			ScreenType(String name){
				mTypeName = name;
			}
			
			String mTypeName;

		}

		public static ScreenType screenType;
		public static float widthScale = 1;
		public static float heightScale = 1;
		public static float density = 1;
		public static String packageName = "";
		public static boolean smallScreen = false;
		public static float scaleWidthFactor = 1.0f;
		public static float scaleHeightFactor = 1.0f;
		
		public static int shortSidePx;
		public static int longSidePx;
		
		public static int shortSideDp;
		
		public static int dp2;
		public static int dp3;
		public static int dp4;
		public static int dp8;
		public static int dp10;

		/**
		 * The screen type comes from a string resource, so resource qualifiers decide whether the
		 * app counts as a tablet.
		 */
		public static void init(Context context, PackageInfo packageInfo) {
			screenType = UI.ScreenType.ScreenTypeFromTypeName(context.getString(R.string.qk_screen_type));
			isTablet = screenType != ScreenType.NORMAL;
			platformName = screenType.mTypeName;
			packageName = packageInfo.packageName;
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			//assert density has at most two decimal places
			assert (int)(displayMetrics.density * 100.0) * 0.01 == displayMetrics.density;

			density = displayMetrics.density;
            // Short and long sides are taken regardless of orientation, so rotating the device
            // gives the same values.
            shortSidePx = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            longSidePx = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);

			// For example, a 1080 px short side at density 3 gives 360 dp.
			shortSideDp = (int)(shortSidePx / density);

			
			smallScreen = shortSideDp <= 320;
			// The scales compare the screen with a 320 x 640 dp base: 1080 x 1920 px at density 3
			// gives widthScale 1.125 and heightScale 1.0.
			widthScale = shortSidePx / density / 320.0f;
			heightScale = longSidePx / density / 640.0f;
			// These factors turn base dp straight into px; with the numbers above,
			// scaleWidthFactor is 1.125 * 3 = 3.375.
			scaleWidthFactor = UI.widthScale * UI.density;
			scaleHeightFactor = UI.heightScale * UI.density;

			// These sizes use density alone, not the screen scales, and must come after density is
			// set.
			dividerHeight = UI.scaleDp(1);
			dp2 = UI.scaleDp(2);
			dp3 = UI.scaleDp(3);
			dp4 = UI.scaleDp(4);
			strokeWidth = UI.scaleDp(6);
			dp8 = UI.scaleDp(8);
			dp10 = UI.scaleDp(10);
			paddingTop = UI.scaleDp(12);
			pageIndicatorHeight = UI.scaleDp(20);

			context.getResources().getDimensionPixelSize(R.dimen.qk_padding_ss);
			cellTextSize = context.getResources().getDimensionPixelSize(R.dimen.qk_padding_s);
			defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.qk_padding_m);
			context.getResources().getDimensionPixelSize(R.dimen.qk_padding_l);
		}
		
		/**
		 * Does nothing for a null view or when the app has no typeface; otherwise the app typeface
		 * is applied with the given style.
		 */
		public static void applyAppTypefaceStyle(TextView textView, int style) {
			if (textView == null) {
				return;
			}

			if ( QuizKit.getInstance().getApplicationInfo().getAppTypeFace() == null) {
				return;
			}

			textView.setTypeface( QuizKit.getInstance().getApplicationInfo().getAppTypeFace(), style);
			
		}

		/**
		 * Only a view without a typeface gets the app typeface; a view that already has one keeps
		 * its own typeface and style.
		 */
		public static void applyAppTypeface(TextView textView) {
			if (textView == null) {
				return;
			}

			if ( QuizKit.getInstance().getApplicationInfo().getAppTypeFace() == null) {
				return;
			}

			if (textView.getTypeface() != null) {
				textView.setTypeface(textView.getTypeface(), textView.getTypeface().getStyle());
			} else {
				textView.setTypeface( QuizKit.getInstance().getApplicationInfo().getAppTypeFace());
			}

		}
		
		/**
		 * The app-wide HTML flag decides whether text may be parsed as HTML at all.
		 */
		public static void setTextMaybeHtml(TextView textView, String text) {
			if (QuizKit.getInstance().getApplicationInfo().getAppHTMLEnabled()) {
				setHtmlAwareText(textView,text);
			} else {
				textView.setText(text);
			}

		}
		
		/**
		 * The reluctant match removes each tag separately, so "a<b>c</b>" becomes "ac" instead of
		 * losing the text between tags.
		 */
		public static String stripHtml(String text) {
			return text.replaceAll("<.+?>", "");
		}

		/**
		 * Only text containing one of the tags that containsHtmlTag lists is parsed. Its line
		 * breaks become <br /> first, because HTML parsing would otherwise fold them into spaces.
		 */
		public static void setHtmlAwareText(TextView textView, String text) {
			if (containsHtmlTag(text)) {
					textView.setText(AppUtils.HtmlCompat.fromHtml(text.replaceAll("\\r\\n|\\n", "<br />")));
			}else{
				textView.setText(text);
			}
		}

		/**
		 * An empty message shows nothing and leaves the flag unset. The flag is saved right after
		 * the dialog is shown, not on dismissal, so each prefkey's dialog appears at most once.
		 */
		public static void showOnceDialog(Context context, int textId, String prefkey) {
			String alertText = context.getString(textId);
			if (!AppUtils.isNotEmpty(alertText)) {
				return;
			}
			SharedPreferences sf = QuizKit.getInstance().getModel().getPref();
			if (sf.getBoolean(prefkey, false)) {
				return;
			}

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setMessage(alertText);

			alertDialogBuilder.setPositiveButton(R.string.qk_ok, null);

			alertDialogBuilder.show();

			SharedPreferences.Editor editor = sf.edit();
			editor.putBoolean(prefkey, true);
			editor.apply();

		}

		/**
		 * Width and height become right and bottom edges; rect(10, 20, 30, 40) spans to right 40
		 * and bottom 60.
		 */
		public static Rect rect(int left, int top, int width, int height){
			return new Rect(left, top, left+ width, top+ height);
		}
		public static void setRect(Rect rect, int left, int top, int width, int height){
			rect.left = left;
			rect.top = top;
			rect.right = left + width;
			rect.bottom = top+ height;
		}
		
		public static Bitmap decodeBitmap(Context context, int resId){
			return BitmapFactory.decodeResource(context.getResources(), resId);
		}

		/**
		 * Rounds up where scaleDp truncates: 3 dp at density 1.5 is 4.5, which scaleCeil makes 5
		 * and scaleDp makes 4.
		 */
		public static int scaleCeil(int n) {
			return (int) Math.ceil(n * density);
		}

		public static float scaleFloat(float n) {
			return  n * density;
		}

		public static int scaleDp(int n) {
			return (int) (n * density);
		}

		public static int scaleWidthDp(int n) {
			return (int) (n * scaleWidthFactor);
		}

		public static int scaleHeightDp(int n) {
			return (int) (n * scaleHeightFactor);
		}

		public static int scaleByWidth(int n) {
			return (int) (n * widthScale);
		}
		
		/**
		 * Shrinks to four fifths on small screens using integer math: 10 becomes 8 and 7 becomes
		 * 5.
		 */
		public static int scaleSmall(int n) {
			return smallScreen ? 4 * n / 5 : n;
		}
		
		public static int toScreenX(int x) {
			return screenType.point2ScreenX(x);
		}

		/**
		 * Draws one centered line only, because maxLines of 1 disables splitting.
		 */
		public static void drawCenteredText(Canvas canvas, String text, Rect destRect, Paint paint) {
			drawWrappedText(canvas, text, destRect, paint, 1);
		}

		/**
		 * The extension is dropped before lookup, so "intro.mp3" checks a raw resource named
		 * "intro".
		 */
		public static boolean hasRawResource(Context context, String resourceName) {
			int resId = context.getResources().getIdentifier(stripExtension(resourceName), "raw", context.getPackageName());
			return resId != 0;
		}

        /**
         * Too-wide text is split once at its first space into the top and bottom halves of the
         * rect, each drawn as one centered line. This gives at most two lines even when maxLines
         * is above 2, and text with no space stays on one line. Null text draws nothing.
         */
        public static void drawWrappedText(Canvas canvas, String text, Rect destRect, Paint paint, int maxLines) {
            if(text == null){
                return;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            float advanced = paint.measureText(text);
            if(advanced > destRect.width() && maxLines > 1){
                String[] splitted = text.split(" ", 2);
                if(splitted.length == 2){
                    drawCenteredText(canvas, splitted[0], new Rect(destRect.left, destRect.top, destRect.right, destRect.top+destRect.height()/2), paint);
                    drawCenteredText(canvas, splitted[1], new Rect(destRect.left, destRect.top + destRect.height()/2, destRect.right, destRect.bottom), paint);
                    return;
                }
            }
            // Horizontal centering uses the measured width. The baseline sits below the rect
            // center by the negated sum of the four font metrics times 0.95/4; ascent and top are
            // negative, so the sum pushes the baseline down.
            canvas.drawText(text, destRect.centerX()-advanced/2.0f, destRect.centerY() - (fm.ascent+fm.top+fm.descent+fm.bottom) *0.95f/4.0f, paint);

        }

		/**
		 * Throws Resources.NotFoundException when the color is missing, because the fallback is 0.
		 */
		public static int colorId(Context context, String resourceName) {
			return getResourceId(context, "color", resourceName, 0);
		}

		public static int drawableId(Context context, String resourceName) {
			return getResourceId(context, "drawable", resourceName, 0);
		}

		/**
		 * Returns or when the drawable is missing; an or of 0 behaves like drawableId and throws.
		 */
		public static int drawableIdOr(Context context, String resourceName, int or) {
			return getResourceId(context, "drawable", resourceName, or);
		}

		public static int rawId(Context context, String resourceName) {
			return getResourceId(context, "raw", resourceName, 0);
		}

	   	/**
	   	 * A fallback id is used only when it is nonzero, so 0 means "no fallback, throw".
	   	 */
	   	private static int getResourceId(Context context, String type,String resourceName, int orResourceId) {
			int resId = context.getResources().getIdentifier(stripExtension(resourceName), type, context.getPackageName());
			if (resId != 0) {
				return resId;
			} else {
				if (orResourceId != 0) {
					return orResourceId;
				} else {
					throw new Resources.NotFoundException(String.format("resource of (%s)/(%s) in %s is not found ", type, resourceName, context.getPackageName()));
				}
			}
	   	}

		public static int stringId(Context context, String name) {
			return getResourceId(context, "string", name, 0);
		}

		/**
		 * Width and height are converted to the right and bottom edges that View.layout expects.
		 */
		public static void layoutView(View view, int x, int y, int width, int height) {
			view.layout(x, y, x + width, y + height);
		}
		public static void layoutViewRect(View view, Rect destRect) {
			view.layout(destRect.left, destRect.top, destRect.right, destRect.bottom);
		}

		/**
		 * Set by init: tablets are the large and xlarge screen types, whose type name is the
		 * platform name of the feedback mail. The sizes are px.
		 */
		public static boolean isTablet;
		public static String platformName = "";
		/**
		 * These sizes are filled by init: the first four from scaleDp, and cellTextSize and
		 * defaultMargin from dimension resources.
		 */
		public static int dividerHeight;
		public static int strokeWidth;
		public static int paddingTop;
		public static int pageIndicatorHeight;
		public static int cellTextSize;
		public static int defaultMargin;

		/**
		 * Unlike drawableId, a missing drawable gives 0 instead of throwing.
		 */
		public static int getResourceIdByName(Context context, String resourceName) {
			return context.getResources().getIdentifier(stripExtension(resourceName), "drawable", context.getPackageName());
		}

		public static void setSingleLine(TextView textView) {
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.END);
		}

		/**
		 * A marquee only scrolls while its view is selected.
		 */
		public static void setMarquee(TextView textView) {
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textView.setMarqueeRepeatLimit(-1);
			textView.setSelected(true);
		}

		/**
		 * Scales the paddings by screen type, as the text size is scaled.
		 */
		public static void adjustTabletTextView(TextView textView) {
			textView.setPadding(toScreenX(textView.getPaddingLeft()), toScreenX(textView.getPaddingTop()),
					toScreenX(textView.getPaddingRight()), toScreenX(textView.getPaddingBottom()));
		}
	}

	/**
	 * Only the last dot counts: "a.b.png" gives "a.b", a name without a dot is returned as is, and
	 * null stays null.
	 */
	static String stripExtension(String s) {
		if (s == null)
			return null;

		int pos = s.lastIndexOf(".");

		if (pos == -1)
			return s;

		return s.substring(0, pos);
	}
	
	/**
	 * Only these opening tags count; text whose only markup is another tag such as <br> is treated
	 * as plain text.
	 */
	public static boolean containsHtmlTag(String str) {
		return str.contains("<u>") || str.contains("<font") || str.contains("<b>")
				|| str.contains("<sup>") || str.contains("<i>")
				|| str.contains("<small>") || str.contains("<big>");
	}
	
	/**
	 * An index past the end gives "" instead of throwing; a negative index still throws.
	 */
	public static String getOrEmpty(String[] array, int index){
		return index < array.length ? array[index] : "";
	}
	
	/**
	 * The separator goes only between elements: ["a", "b"] with "," gives "a,b", and an empty list
	 * gives "".
	 */
	public static String join(List<CharSequence> elms,  String sep){
		StringBuilder buf = new StringBuilder();
		boolean first = true;
		for(CharSequence elm : elms){
			if(first ){
				first = false;
			} else {
				buf.append(sep); 
			}
			buf.append(elm);
		}
		return buf.toString();
	}
	
	/**
	 * Makes one element per UTF-16 char, in order.
	 */
	public static ArrayList<String> toCharList(String str){
		ArrayList<String> ret = new ArrayList<String>(str.length());
		for(int i = 0; i < str.length(); i++){
			ret.add(new String(new char[]{str.charAt(i)}));
		}
		return ret;
	}
	
	/**
	 * The start is -1 when sub is absent, while the length is still sub's length.
	 */
	public static Range findRange(String str, String sub){
		return new Range(str.indexOf(sub), sub.length());
	}

	/**
	 * The result always has size slots; slots past the end of the source stay null. For example, 3
	 * elements with offset 2 and size 3 give [array[2], null, null].
	 */
	public static <T> String[] subArray(String[] array, int offset, int size){
		String[]  sub = new String[size];
		for(int i = offset; i < Math.min(offset+size, array.length) ; i++){
			sub[i-offset] = array[i];
		}
		return sub;
	}

    /**
     * Scans the same window as subArray but keeps only entries that AppUtils.isNotEmpty accepts,
     * so the result can be shorter than size.
     */
    public static <T> String[] nonEmptySubArray(String[] array, int offset, int size){
        List<String> sub = new ArrayList<>(size);
        for(int i = offset; i < Math.min(offset+size, array.length) ; i++){
            if(AppUtils.isNotEmpty(array[i])){
                sub.add(array[i]);
            }
        }
        return sub.toArray(new String[sub.size()]);
    }
	
	/**
	 * An index past the end gives null; a negative index still throws.
	 */
	public static <T> T getOrNull(T[] array, int index){
		return index < array.length ? array[index] : null;
	}

	/**
	 * Fisher-Yates from the end: each position n swaps with a random k in 0..n inclusive, which is
	 * why the bound passed is n + 1.
	 */
	public static void shuffle(int[] array){
		int n = array.length;
		while (n > 1) {
			n--;
			//Java rand.nextInt excludes specified int.
			int k =  random.nextInt(n + 1);
			int temp = array[n];
			array[n] = array[k];
			array[k] = temp;
		}
	}

	/**
	 * Same Fisher-Yates pass: position i - 1 swaps with a random index in 0..i-1.
	 */
	public static <T>void shuffle(final T[] array){
		for (int i = array.length; i > 1; i--) {
			swap(array, i - 1, random.nextInt(i));
		}
	}
	
	/**
	 * The same swap index is applied to both arrays, so elements at equal positions stay paired;
	 * only the first min(length) elements are moved.
	 */
	public static <T1,T2> void shufflePair(T1[] arr1, T2[] arr2){
		int arrLen = Math.min(arr1.length, arr2.length);
		for(int i = arrLen; i > 1; i--){
			int swapIndex = random.nextInt(i);
			swap(arr1, i-1, swapIndex);
			swap(arr2, i-1, swapIndex);
		}
	}
	
	public static <T>void swap(T[] array, int i, int j){
		T temp = array[i];
		array[i] = array[j];
		array[j] = temp;
	}

	/**
	 * Values above 100 come back as decimal digits and 100 has its own character. Otherwise tens
	 * and ones are composed: 25 gives tens digit, ten sign, ones digit; 10 drops the leading 1 and
	 * the trailing 0; 0 gives the zero entry.
	 */
	public static String toKanjiNumber(long num) {
		if (num > 100) {
			return String.format("%d", num);
		}
		if (num == 100) {
			return "百";
		}
		int tens = (int)num / 10;
		int ones = (int)(num % 10);
		return String.format("%s%s%s", tens > 1 ? kanjiDigits[tens] : "", tens > 0 ? "十" : "", tens == 0 || ones > 0 ? kanjiDigits[ones] : "");
	}

	/**
	 * Only these ten small hiragana match; small katakana do not.
	 */
	public static boolean isSmallKana(char ch){
		//　ぁ　ぃ　ぅ　ぇ　ぉ　っ　ゃ　ゅ　ょ　ゎ
		return ch == 'ぁ' || ch == 'ぃ' || ch == 'ぅ'  || ch == 'ぇ' || ch == 'ぉ' ||
		ch == 'っ' || ch == 'ゃ' || ch == 'ゅ' || ch == 'ょ' ||ch == 'ゎ';
	}

	/**
	 * Tests a single UTF-16 char, so ideographs outside the Basic Multilingual Plane, which arrive
	 * as surrogate halves, do not match.
	 */
	public static boolean isKanji(char ch){
		return Character.UnicodeScript.of(ch) == Character.UnicodeScript.HAN;
	}

	/**
	 * Hangul, kana, kanji and full-width forms; ASCII, Latin and half-width kana are not.
	 */
	public static boolean isFullWidth(char ch){
		return ch >= '\u1100' && !(ch >= '\uff61' && ch <= '\uffdc');
	}
}
