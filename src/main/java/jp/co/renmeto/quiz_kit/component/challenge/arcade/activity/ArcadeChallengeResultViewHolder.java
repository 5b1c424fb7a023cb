/*
 * Builds the arcade result section. The content view is one centred, black TextView whose HTML
 * text shows a completion line, the category's question count, the elapsed seconds and the pass
 * count. No summary view is given. The text is read from the challenge status when the view is
 * built, so it shows that moment's values.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppUtils.HtmlCompat;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.util.U;

public class ArcadeChallengeResultViewHolder extends ChallengeResultSectionBuilder {
    public ArcadeChallengeResultViewHolder(ChallengeActivity challengeActivity) {
        super(challengeActivity);
    }

    @Override
    protected View buildContentView(ViewGroup parent) {
        TextView textView = new TextView(getChallengeActivity());
        U.UI.applyAppTypeface(textView);
        textView.setGravity(Gravity.CENTER);
        textView.setText(HtmlCompat.fromHtml(createRoundResult(getChallengeActivity(), getChallengeActivity().getChallenge())));
        // Height 0 with weight 1 lets the text take the remaining space of a vertical LinearLayout
        // parent.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        // Uses pixel units because getDimensionPixelSize has already converted the dimension to
        // pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getChallengeActivity().getResources().getDimensionPixelSize(R.dimen.qk_challenge_arcade_question_result_stage_clear_textSize));

        return textView;
    }


    private String createRoundResult(Context context, Challenge challenge) {
        ChallengeStatus status = challenge.getStatus();

        String scoreResult = "";
        scoreResult += context.getString(R.string.qk_challenge_arcade_completed);

        // The qk_questions string serves as the format pattern for the count, so it must hold one
        // integer placeholder.
        String questions = String.format("<small>%s</small><br />%s",
                context.getString(R.string.qk_challenge_arcade_questions_count),
                String.format(context.getString(R.string.qk_questions), challenge.getQuizCategory().getQuestionsCount())
        );

        String time = String.format("<small>%s</small><br />%s",
                context.getString(R.string.qk_challenge_arcade_time),
                String.format(context.getString(R.string.qk_sec), status.getTime() / 1000)
        );

        String passCounts = String.format("<small>%s</small><br />%s",
                context.getString(R.string.qk_challenge_arcade_pass_count),
                String.format(context.getString(R.string.qk_counts), status.getUserChoicesCount() - status.getMaruCount())
        );

        // A blank line follows the completion text, then single breaks separate the three blocks,
        // each with a small label above its value.
        return String.format("%s<br /><br />%s<br />%s<br />%s",
                scoreResult, questions, time, passCounts
        );
    }

    @Override
    protected View buildSummaryView(ViewGroup parent) {
        return null;
    }
}
