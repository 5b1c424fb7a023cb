/*
 * A frame layout that adds itself straight to the window manager as a full-screen translucent
 * window and removes itself again. show adds the view at match-parent size with the
 * layout-in-screen and fullscreen flags. The back key and the qk_close_button child both lead to
 * dismiss, which takes the view out of the window manager, so show has to come first for removal
 * to find an attached view.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import jp.co.renmeto.quiz_kit.R;

public class FullScreenOverlayView extends FrameLayout {

    public FullScreenOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void dismiss() {
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(this);
    }

    /**
     * 画面に表示させる
     */
    public void show() {
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // 画面全体を覆うように配置する（1280 = 256 + 1024）
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        params.format = PixelFormat.TRANSLUCENT;

        wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.addView(this, params);
    }

    /**
     * 戻るキーが押されたらオーバーレイを閉じる。
     *
     * @param event The key event to be dispatched.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Dismisses on every event with the back key code, whether down or up, and still passes
        // the event on to the frame layout.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after inflation so that the close button child exists; the inflated layout must
        // contain qk_close_button.
        findViewById(R.id.qk_close_button).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
    }
}
