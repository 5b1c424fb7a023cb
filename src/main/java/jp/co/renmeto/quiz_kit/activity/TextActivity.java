/*
 * Shows a simple text screen whose title, body text and optional image flag all come from intent
 * extras. It shows the footer banner and plays no BGM.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;

public class TextActivity extends CommonActivity {

    @Override
    protected int getLayoutResId()
    {
        return R.layout.qk_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Without an intent, the layout stays as inflated, with no title or text set.
        if (intent == null) {
            return;
        }

        // 題名
        setTitle(intent.getStringExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title"));
        // テキスト
        ((TextView) findViewById(R.id.qk_text_text)).setText(intent.getStringExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text"));
        // 画像
        if (intent.getIntExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.image_id", -1) != -1) {
            ImageView imageView = (ImageView) findViewById(R.id.qk_text_image);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.drawable_test);
        }
    }


    @Override
    protected void initViews() {
        // nop
    }

    @Override
    protected boolean isFooterBannerEnabled() {
        return true;
    }

    @Override
    protected boolean isPlayBgmEnabled() {
        return false;
    }
}
