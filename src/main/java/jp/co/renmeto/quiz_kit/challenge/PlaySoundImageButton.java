/*
 * A borderless speaker icon button that plays a sound file, given by path, when clicked. After a
 * click that plays, it notifies an optional handler. Its visibility follows whether a path is set,
 * and a question can supply either its description sound or its result sound.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.U;

public class PlaySoundImageButton extends androidx.appcompat.widget.AppCompatImageButton {
    private String soundPath;
    /**
     * Optional; when null, clicks only play the sound.
     */
    private PlayQuestionHandler playQuestionHandler;

    public interface PlayQuestionHandler {
        void onPlay();
    }

    public PlaySoundImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaySoundImageButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no path the click is ignored, and the handler is not notified either.
                if (AppUtils.isEmpty(soundPath)) { return; }

                GR.i().play(PlaySoundImageButton.this.getContext(), U.UI.rawId(getContext(), soundPath));
                // The handler is called only after playback has been started.
                if (playQuestionHandler != null) {
                    playQuestionHandler.onPlay();
                }
            }
        });

        setImageResource(R.drawable.qk_icon_speaker);
        setPadding(0, 0, 0, 0);
        // A transparent background and zero padding let the icon fill the whole view with FIT_XY.
        setBackgroundColor(0);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setPlayQuestionHandler(PlayQuestionHandler playQuestionHandler) {
        this.playQuestionHandler = playQuestionHandler;
    }

    public void setQuestionForDescription(Question question) {
        setSoundPath(question.getSoundPath());
    }

    public void setQuestionForQuestionResult(Question question) {
        // The answer sound stands in when the question has no sound of its own.
        setSoundPath(question.hasSound() ? question.getSoundPath() : question.getAnswerSoundPath());
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;

        int visibility = AppUtils.isNotEmpty(soundPath) ? VISIBLE : GONE;
        setVisibility(visibility);
    }
}
