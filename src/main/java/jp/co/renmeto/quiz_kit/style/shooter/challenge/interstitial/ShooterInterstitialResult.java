/*
 * Fills the result layout shown between challenges with an optional result icon, a row of marks
 * with one per answer, a status line with the overall cleared percent and count, and an optional
 * HTML sub score. newInstance stores the activity's result arguments through
 * ChallengeResultFragment. bindResultViews later reads them back from the bundle, while the
 * progress figures come from the shared QuizKit model instead of the arguments.
 */
package jp.co.renmeto.quiz_kit.style.shooter.challenge.interstitial;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultFragment;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.style.shooter.R;

public class ShooterInterstitialResult extends ChallengeResultFragment {
    /**
     * Converts a cleared count into a whole percent that always lands in 1..100. The shift down by
     * one before clamping and back up by one after keeps that range. For 1 of 4: 25.0 gives 25,
     * then 24, which stays 24 after clamping, then 25.
     */
    private class Progress{
        int cleared;
        int percent;
        public Progress(int cleared, int questionCount){
            int percent  = 0;
            // A zero question count is checked first so the division never runs on zero.
            if(questionCount != 0 && cleared!=0) {
                percent = (int) (100.0 / questionCount * cleared);
            } else {
                percent = 0;
            }
            percent -= 1;
            percent = Math.min(99,Math.max(0,percent)); //clamping between 0..99
            setCleared(cleared);
            setPercent(percent+1);
        }

        private void setPercent(int percent) {
            this.percent = percent;
        }

        private void setCleared(int cleared) {
            this.cleared = cleared;
        }

        public int getPercent() {
            return percent;
        }

        public int getCleared() {
            return cleared;
        }
    }

    public static ShooterInterstitialResult newInstance(ChallengeActivity activity) {
        ShooterInterstitialResult fragment = new ShooterInterstitialResult();
        ChallengeResultFragment.putResultArguments(fragment, activity);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.qk_shooter_challenge_result_interstitial;
    }

    @Override
    public void bindResultViews(ViewGroup resultLayout, Bundle arg) {
        // 0 is the "no image" marker, and the icon then takes no space at all.
        int resultImageResID = arg.getInt("resultImageResID", 0);
        ImageView resultImage = (ImageView) resultLayout.findViewById(R.id.qk_challenge_result_quiz_result_icon);
        if (resultImageResID != 0) {
            resultImage.setImageResource(resultImageResID);
            resultImage.setVisibility(View.VISIBLE);
        } else {
            resultImage.setVisibility(View.GONE);
        }

        int answerKinds[] = arg.getIntArray("answerKinds");
        LinearLayout questionResultsLayout = (LinearLayout) resultLayout.findViewById(R.id.qk_challenge_result_question_results);
        // Each mark gets width 0 and the same weight, so all marks share the row equally; for
        // example, 5 answers give each mark 0.2 of the width.
        float weight = 1.0f / answerKinds.length;
        int onResource = R.drawable.qk_shooter_challenge_result_mark_on;
        int offResource = R.drawable.qk_shooter_challenge_result_mark_off;
        for (int kind : answerKinds) {
            ImageView img = new ImageView(questionResultsLayout.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
            img.setLayoutParams(params);
            // Only the MARU answer kind shows the "on" mark; every other kind shows "off".
            img.setImageResource(kind == AnswerKind.MARU.getIntValue() ? onResource : offResource);
                questionResultsLayout.addView(img);
        }

        //is 100% possible here
        Progress progress = new Progress(QuizKit.getInstance().getModel().getClearedQuestionsCount(), QuizKit.getInstance().getModel().getQuestionsCount());
        TextView currentStatus = (TextView) resultLayout.findViewById(R.id.qk_challenge_result_current_status);
        currentStatus.setText(resultLayout.getContext().getString(R.string.qk_quiz_resutl_user_status, progress.getPercent(), progress.getCleared()));
        TextView currentRecord  = (TextView) resultLayout.findViewById(R.id.qk_challenge_result_record);
        // The record line is shown only when the arguments carry the key, and it is gone
        // otherwise.
        if (arg.containsKey("subScoreHTML")) {
            String subScoreHTML = arg.getString("subScoreHTML");
            currentRecord.setText(AppUtils.HtmlCompat.fromHtml(subScoreHTML));
            currentRecord.setVisibility(View.VISIBLE);
        } else {
            currentRecord.setVisibility(View.GONE);
        }


    }
}
