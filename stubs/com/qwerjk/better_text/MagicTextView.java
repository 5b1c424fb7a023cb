// Stand-in for MagicTextView (com.qwerjk.better_text), written from the app's calls: a TextView that draws the
// stroke it is given around its text.
package com.qwerjk.better_text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MagicTextView extends TextView {
    private float strokeWidth;
    private int strokeColor;

    public MagicTextView(Context context) { super(context); }

    public MagicTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    /** The stroke is drawn first, in its colour; the text is filled over it as usual. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0 && getLayout() != null) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
