/*
 * Shrinks a text view's font so its text fits the view's inner width. A copy of the view's paint,
 * taken at construction together with the starting text size, is used to measure text without
 * touching the view. Width changes and text changes both lead into one fitting routine, which
 * either restores the starting size or binary-searches a smaller one.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class FontFitTextView extends TextView {

    private Paint paint;
    private float originalTextSize;

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.set(getPaint());
        originalTextSize = paint.getTextSize();
    }

    private void fitTextToWidth(String text, int width) {
        // Before layout the width is 0, and until initPaint has run the stored size is 0, so both
        // cases return before the paint is used.
        if (width <= 0 || originalTextSize <= 0) {
            return;
        }

        int paddingAdjustment = width - getPaddingLeft() - getPaddingRight();

        float lowerBound = 2;
        float upperBound = 100;

        paint.setTextSize(originalTextSize);

        int finalAdjustment = paddingAdjustment;
        if (-1 < text.indexOf(" ")) {
            // 空白を含む場合は、原文１文字分の幅を補正値として引いておきます。
            finalAdjustment -= (int)originalTextSize;
        }

        if (paint.measureText(text) < finalAdjustment) {
            // このセルで使う文字列は、もとのサイズのままでセル幅にも達しないものなので、
            // 特に補正せずに描画させる（すぐに戻る）
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);

            return;
        }

        // 試行中のテキストサイズ
        float textSize;

        // Halves the 2 to 100 px range until it is at most 1 px wide, which takes seven passes
        // from the starting 98 px span. lowerBound ends as the largest tried size still narrower
        // than the inner width, and 80% of it, truncated, is applied: 40.5 gives 32 px.
        while (upperBound - lowerBound > 1) {
            // 二分法で適当なテキストサイズを割り出す
            textSize = (upperBound + lowerBound) / 2f;
            paint.setTextSize(textSize);

            if (paint.measureText(text) >= paddingAdjustment) {
                upperBound = textSize; // 文字列がビューより大きい。上限を再設定
            } else {
                lowerBound = textSize; // 文字列がビューより小さい。下限を再設定
            }
        }

        // 調整した文字列サイズをセットする
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(lowerBound * 0.8));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        fitTextToWidth(text.toString(), getWidth());
    }
}
