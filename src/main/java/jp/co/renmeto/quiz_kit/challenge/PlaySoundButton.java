/*
 * A text button that plays one sound file, given by path and resolved to a raw resource, when
 * clicked. It hides itself when the path is empty and, if set to play once, after its first click.
 * Questions can supply the description sound, the extra sound or the result sound.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.U;

public class PlaySoundButton extends androidx.appcompat.widget.AppCompatButton {
    private String soundPath;
    private boolean playOneTime;

    public PlaySoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClick();
    }

    private void setupClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty path makes the click do nothing, so a hidden button cannot play.
                if (AppUtils.isEmpty(soundPath)) { return; }

                GR.i().play(PlaySoundButton.this.getContext(), U.UI.rawId(getContext(), soundPath));

                // Hiding comes after the sound has started, so a play-once button still plays that
                // one time.
                hideIfPlayedOnce();
            }
        });
    }

    private void hideIfPlayedOnce() {
        if(!playOneTime) { return; }

        setVisibility(View.GONE);
    }

    public void setQuestionForDescription(Question question) {
        setSoundPath(question.getSoundPath());
    }
    public void setQuestionForExtraDescription(Question question) {
        setSoundPath(question.getExtraSoundPath());
    }

    public void setQuestionForQuestionResult(Question question) {
        // The question's own sound is preferred; the answer sound is used only when the question
        // has none.
        setSoundPath(question.hasSound() ? question.getSoundPath() : question.getAnswerSoundPath());
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;

        // The button is visible only while it has a path, so setting an empty path also hides it.
        int visibility = AppUtils.isNotEmpty(soundPath) ? VISIBLE : GONE;
        setVisibility(visibility);
    }

    public void setPlayOneTime(boolean playOneTime) {
        this.playOneTime = playOneTime;
    }
}
