/*
 * Shows the hint for a single question, either as an image or as a text view. The question and an
 * optional style both come from the launching intent and are read in initViews. onCreate then uses
 * the question: a hint image path shows the image, otherwise the text view is shown, tinted with
 * the style's primary color when a style was passed.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.CommonActivity;
import jp.co.renmeto.quiz_kit.activity.subject.QuestionExtras;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public class QuestionHintActivity
        extends CommonActivity {
    QKStyle style;

    Question question;
    TextView hintTextView;
    ImageView hintImageView;

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_challenge_hint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.qk_hint);

        hintTextView = findViewById(R.id.qk_challenge_hint_no_hints);
        hintImageView = findViewById(R.id.qk_challenge_hint_image);
        // onCreate relies on question having been set from the intent before this point; the image
        // takes priority over the text.
        if (AppUtils.isNotEmpty(question.getHintImagePath())) {
            hintImageView.setImageResource(U.UI.drawableId(this, question.getHintImagePath()));
            hintImageView.setVisibility(View.VISIBLE);
            hintTextView.setVisibility(View.GONE);
        } else {
            if (style != null) {
                // The tint is applied only when the intent carried a style, so otherwise the text
                // keeps the layout's color.
                hintTextView.setTextColor(ContextCompat.getColor(this, this.style.primaryColorResID));
            }

            hintImageView.setVisibility(View.GONE);
            hintTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected QKStyle getStyle() {
        // May be null when the intent had no theme extra.
        return style;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Without an intent, question and style both stay null.
        if (intent == null) { return; }

        // The question comes as every question extra does (QuestionExtras.putQuestion); a missing
        // extra falls back to the first question.
        this.question = QuestionExtras.INSTANCE.getQuestion(intent);
        // The style is read from a serializable extra under its own key.
        this.style = (QKStyle)
                intent.getSerializableExtra("jp.co.renmeto.quiz_kit.qk_theme");
    }

    @Override
    protected boolean isFooterBannerEnabled() {
        return true;
    }
}
