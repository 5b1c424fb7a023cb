/*
 * Sets up a kanji-yomi challenge on top of DefaultChallengeActivityBuilder. It reuses the Shuriken
 * content holder and description string, but renders question cells with
 * KanjiYomiQuestionCellRenderer. Survival mode uses SurvivalParams.PRESET_THIRD for every
 * category.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi.KanjiYomiQuestionCellRenderer;
import jp.co.renmeto.quiz_kit.challenge.shuriken.ShurikenQuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class KanjiYomiQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {

    @Override
    public int getChallengeDescriptionResID() {
        return R.string.qk_challenge_description_shuriken;
    }

    /**
     * Pairs the kanji-yomi layout with the id of the view inside it that holds the question
     * description.
     */
    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new ShurikenQuestionContentViewHolder(activity, R.layout.qk_challenge_kanji_yomi_question_content, R.id.qk_challenge_question_description);
    }

    @Override
    public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity) {
        return new KanjiYomiQuestionCellRenderer(LayoutInflater.from(activity));
    }

    /**
     * Ignores the category argument, so every category gets the same preset.
     */
    @Override
    public SurvivalParams survivalChallengeParam(QuizCategory category) {
        return SurvivalParams.PRESET_THIRD;
    }
}
