/*
 * Renders a result row for a general question into a layout chosen by the caller. onCellCreated
 * looks up the description view, the answer view and an optional sound button, and applies the
 * app's challenge typeface if one is set. bindCell fills those views from the user choice's
 * question. Any layout with these view ids can be used; the sound button may be absent.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViewRefs;
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.U;

public class McQuestionCellRenderer extends QuestionCellViewRenderer {
    /**
     * Layout resource given to the constructor, returned unchanged by getLayoutResId.
     */
    int layoutId;

    public McQuestionCellRenderer(LayoutInflater inflater, int layoutId) {
        super(inflater);
        this.layoutId = layoutId;
    }

    @Override
    protected void bindCell(Activity activity, ChallengeService challengeService, ResultFormat resultFormat, UserChoice userChoice,
                            ChallengeResultViewRefs holder) {
        Question question = userChoice.getQuestion();

        McQuestionViewHolder cellHolder = (McQuestionViewHolder) holder;
        U.UI.setTextMaybeHtml(cellHolder.description, question.getDescription());
        U.UI.setTextMaybeHtml(cellHolder.answer, question.getAnswer());
        // findViewById returns null when the layout has no view with the sound button's id, and
        // then the sound path is simply not set.
        if (cellHolder.soundButton != null) {
            cellHolder.soundButton.setSoundPath(question.getSoundPath());
        }
    }

    @Override
    protected int getLayoutResId() {
        return layoutId;
    }

    @Override
    public ChallengeResultViewRefs createCellHolder() {
        return new McQuestionViewHolder();
    }

    @Override
    protected void onCellCreated(ViewGroup cell,
                                 ChallengeResultViewRefs holder) {
        McQuestionViewHolder cellHolder = (McQuestionViewHolder) holder;
        cellHolder.description = (TextView) cell.findViewById(R.id.qk_question_cell_description);
        cellHolder.answer = (TextView) cell.findViewById(R.id.qk_question_cell_answer);
        
        // カスタムフォントの適用
        if (QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace() != null) {
            cellHolder.description.setTypeface(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace());
            cellHolder.answer.setTypeface(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace());
        }
        
        // This stays null for layouts without a play-sound view; bindCell checks for that.
        cellHolder.soundButton = (PlaySoundImageButton) cell.findViewById(R.id.qk_question_cell_play_sound);
    }

}
