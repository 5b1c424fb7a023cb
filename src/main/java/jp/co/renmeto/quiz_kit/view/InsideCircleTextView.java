/*
 * Draws non-empty text in gray, centred on a filled white circle whose radius is half the canvas
 * width, and skips the text view's own text drawing. Empty text falls back to the normal TextView
 * rendering. Both drawing steps reuse one paint, copied from the view's own paint before each
 * colour is set.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppUtils;

public class InsideCircleTextView extends TextView {

    Paint paint = new Paint();
    Rect bounds = new Rect();

    public InsideCircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawCenteredText(Canvas canvas) {
        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        paint.set(getPaint());
        paint.setColor(Color.GRAY);

        FontMetrics fontMetrics = paint.getFontMetrics();
        float textWidth = paint.measureText(getText(), 0, getText()
                .length());

        // 横方向の中央揃え
        float x = bounds.centerX() - textWidth / 2;

        // 縦方向の中央揃え
        float textHeight = fontMetrics.ascent
                + fontMetrics.top
                + fontMetrics.descent
                + fontMetrics.bottom;
        textHeight = textHeight * 0.95f;
        // Ascent and top are negative while descent and bottom are positive, so the sum is usually
        // negative and y lands below the centre. With ascent -28, top -32, descent 7 and bottom 9,
        // the sum is -44 and scales to -41.8, so the baseline sits 10.45 px below centerY.
        float y = bounds.centerY() - textHeight / 4;

        canvas.drawText(getText(), 0, getText().length(), x, y, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (AppUtils.isEmpty(getText())) {
            // テキストが空っぽのときは、TextViewの標準の描画をそのまま使う
            super.onDraw(canvas);
        } else {

            paint.set(getPaint());
            paint.setColor(Color.WHITE);

            canvas.drawCircle((canvas.getWidth() / 2),(canvas.getHeight() / 2), (canvas.getWidth() / 2), paint);

            // 文字列がからっぽでない場合
            drawCenteredText(canvas);
        }
    }
}
