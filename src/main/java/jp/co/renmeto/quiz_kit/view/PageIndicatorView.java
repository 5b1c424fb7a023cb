/*
 * Shows one small dot button per page of a ViewPager in a centred horizontal row, highlights the
 * pager's current page, and lets a tapped dot move the pager to that page. setViewPager stores the
 * pager, builds the dots and registers a page listener; each selected page triggers a full rebuild
 * that discards and recreates every dot. The stored clickable and enabled flags and the four
 * colours are read during that rebuild, so the colour setters show only after the next one. The
 * pager needs an adapter before setViewPager is called, because the rebuild reads its page count.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends LinearLayout implements View.OnClickListener {

    /**
     * Placeholder count until the first rebuild replaces it with the adapter's count; setPosition
     * bounds-checks against it.
     */
    private int pageCount = 3;
    private ViewPager viewPager = null;
    private int indicatorSize = 0;
    private int indicatorSpacing = 0;
    private int activeIndicatorSize = 0;
    private int indicatorShape = 0;
    private int colorCurrentDefault = 0;
    private int colorCurrentPressed = 0;
    private int colorNormalDefault = 0;
    private int colorNormalPressed = 0;
    /**
     * Kept so that dots created by a later rebuild get the same clickable and enabled state as the
     * ones they replace.
     */
    private boolean clickable = true;
    private boolean enabled = true;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);  // HORIZONTAL
        setGravity(Gravity.CENTER); // CENTER

        Resources r = this.getResources();
        // All three sizes are 6 dp converted to pixels for the screen density, so the current dot
        // is drawn the same size as the others and only its colour differs.
        this.indicatorSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, r.getDisplayMetrics());
        this.indicatorSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, r.getDisplayMetrics());
        this.activeIndicatorSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, r.getDisplayMetrics());
        this.indicatorShape = 0;
        this.colorCurrentDefault = Color.WHITE;
        this.colorCurrentPressed = Color.LTGRAY;
        this.colorNormalDefault = Color.GRAY;
        this.colorNormalPressed = Color.DKGRAY;
    }

    /**
     * Builds a fresh pair of shape drawables for each dot. The pressed state shows the pressed
     * colour and every other state the default colour, and the current-page colour pair is used
     * when bChecked is true.
     */
    private void styleIndicator(Button button, boolean bChecked) {
        ShapeDrawable drawableDefault = new ShapeDrawable();
        drawableDefault.setShape(this.getIndicatorShape());
        drawableDefault.getPaint().setColor(
                bChecked ? this.colorCurrentDefault : this.colorNormalDefault);
        ShapeDrawable drawablePressed = new ShapeDrawable();
        drawablePressed.setShape(this.getIndicatorShape());
        drawablePressed.getPaint().setColor(
                bChecked ? this.colorCurrentPressed : this.colorNormalPressed);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawableDefault);
        ViewCompat.setBackground(button, stateListDrawable);
    }

    private void rebuildIndicators() {
        if (this.viewPager == null) {
            return;
        }

        this.pageCount = this.viewPager.getAdapter().getCount();
        this.removeAllViews();

        for (int i = 0; i < this.pageCount; ++i) {
            Button button = new Button(this.getContext());
            this.styleIndicator(button, i == this.viewPager.getCurrentItem());

            boolean selected = i == this.viewPager.getCurrentItem();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    selected ? this.activeIndicatorSize : this.indicatorSize,
                    selected ? this.activeIndicatorSize : this.indicatorSize);
            // Shrinks the current dot's margins by half its extra size so that every slot spans
            // indicatorSize plus indicatorSpacing. With sizes 6 and 10 and spacing 6, the current
            // dot gets 1 each side (10 + 2) and the others get 3 each side (6 + 6).
            int margin = selected
                    ? (this.indicatorSpacing - (this.activeIndicatorSize - this.indicatorSize)) / 2
                    : this.indicatorSpacing / 2;
            if (this.getOrientation() == VERTICAL) {
                params.topMargin = margin;
                params.bottomMargin = margin;
            } else {
                params.leftMargin = margin;
                params.rightMargin = margin;
            }

            // The tag carries the page index that onClick passes to setPosition.
            button.setTag(i);
            button.setOnClickListener(this);
            this.addView(button, params);
        }

        // Reapplies the stored flags to the new children, since removeAllViews dropped the old
        // ones.
        this.setClickable(this.clickable);
        this.setEnabled(this.enabled);
        this.requestLayout();
    }

    /**
     * Value 0 and any unknown value give an oval, and 1 gives a rectangle; the constructor sets 0.
     */
    private Shape getIndicatorShape() {
        switch (this.indicatorShape) {
            case 0:
            default:
                return new OvalShape();
            case 1:
                return new RectShape();
        }
    }

    @Override
    public void onClick(View v) {
        // Every indicator is a Button carrying its page index as tag.
        if (!(v instanceof Button)) {
            // 何もしない
        } else {
            if (v.getTag() instanceof Integer) {
                this.setPosition((Integer)v.getTag());
            }
        }
    }

    /**
     * Stores the flag and applies it to each existing dot rather than to the row itself.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;

        for (int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).setClickable(clickable);
        }
    }

    public void setColorCurrentDefault(int color) {
        this.colorCurrentDefault = color;
    }

    public void setColorCurrentPressed(int color) {
        this.colorCurrentPressed = color;
    }

    public void setColorNormalDefault(int color) {
        this.colorNormalDefault = color;
    }

    public void setColorNormalPressed(int color) {
        this.colorNormalPressed = color;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        for (int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Ignores positions outside 0 to pageCount-1 and any call made before a pager is set. The
     * highlight itself moves through the page listener, not here.
     */
    public void setPosition(int position) {
        if (this.viewPager == null) {
            return;
        }

        if (position >= 0 && position < this.pageCount) {
            this.viewPager.setCurrentItem(position);
            this.invalidate();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;

        rebuildIndicators();

        if (this.viewPager == null) {
            return;
        }

        // ページ変更の通知を受けてインジケータを作り直す
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilding all the buttons on each page change is what moves the highlight; the
                // pager is already on page position at this point.
                rebuildIndicators();
                // The pager already shows position, so this call finds it in range and sets the
                // same item again.
                setPosition(position);
            }
        });
    }
}
