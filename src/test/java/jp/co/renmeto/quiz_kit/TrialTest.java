/*
 * Tests the trial app type, which @Before installs for every test. math opens the Math subject
 * screen. playMath writes question results straight into the model, then updates each quiz's
 * status and then each category's, so screens opened afterwards show those results. The tests
 * check the 点 point rows, the result popup's arguments, the retry dialog and the subject
 * certificate's pass and fail. comeBack refreshes a screen after the model changes.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialChallenge;
import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialAppType;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.Question;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trial app type: its screens, a trial quiz with its points result, the retry cell and the subject certificate. */
public class TrialTest extends AppTest {
    @Before
    public void useTrial() {
        AppStart.useAppType(new TrialAppType());
    }

    /** The Math subject screen, reached from the start through the Science group. */
    private static Activity math() {
        return AppStart.open("Science", "Math");
    }

    /** Marks the Math quizzes (but Addition 1 unless asked) as played, with the given number of questions cleared. */
    private static void playMath(int cleared, boolean addition1) {
        // Subject 0's categories are the Math quizzes that math() opens.
        for (QuizCategory category : QuizKit.getInstance().getModel().getSubjects().get(0).getQuizCategories()) {
            for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                if (!addition1 && quiz.getName().equals("Addition 1")) continue;
                for (Question question : quiz.getQuestions()) {
                    question.isChallenged(true);
                    // The counter runs across all quizzes in order, so the first `cleared`
                    // questions are marked cleared and the rest are not. With playMath(8, true), 8
                    // of the 18 are cleared.
                    question.isCleared(cleared-- > 0);
                }
                // Each quiz's status is updated after its questions, and the category's after all
                // its quizzes.
                quiz.updateStatus();
            }
            category.updateStatus();
        }
    }

    private static void play(ChallengeActivity quiz, boolean... rights) {
        for (boolean right : rights) PlayQuizTest.answer(quiz, right);
    }

    @Test
    public void playsATrialQuizFromTheStartToItsPointsResult() {
        Activity math = math();
        assertEquals(TrialStudySubjectActivity.class, math.getClass());
        String rows = String.join("/", AppStart.rows(math));
        // Math has 18 questions worth 180 points, with a pass mark of 80; Addition is worth 60, so
        // each question is worth 10 points.
        assertTrue(rows, rows.contains("0問 / 18問 | 得点  | -- / 180点 |   (合格基準点80点)/Addition | -- / 60点"));
        Activity list = AppStart.tapRow(math, "Addition");
        assertEquals(TrialChallengeListActivity.class, list.getClass());

        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(list, "Addition 1");
        assertEquals(TrialChallenge.class, quiz.getChallenge().getClass());
        play(quiz, true, false, true);
        DialogFragment popup = (DialogFragment) quiz.getSupportFragmentManager().findFragmentByTag("resultInterstitial");
        String score = popup.getArguments().getString("scoreHTML");
        // Two right answers out of three give 2 x 10 = 20点.
        assertEquals("20点獲得（2問正解）", score);
        assertFalse(popup.getArguments().containsKey("subScoreHTML"));
        PlayQuizTest.closeResultPopup();
        String bar = AppStart.texts(quiz.getWindow().getDecorView());
        // The trial result bar offers Top and Next but no Retry.
        assertTrue(bar, bar.endsWith("| Top | Next"));
        assertFalse(bar, bar.contains("Retry"));

        AppStart.comeBack(list);
        assertTrue(AppStart.rows(list).toString(), AppStart.rows(list).contains("Addition 1 | 20点 / 30点 | 10点 x 3問"));
    }

    @Test
    public void aFinishedQuizIsResetOnlyWhenTheUserAgrees() {
        Activity list = AppStart.tapRow(math(), "Addition");
        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(list, "Addition 1");
        play(quiz, true, true, true);
        PlayQuizTest.closeResultPopup();
        AppStart.comeBack(list);

        // Cancel keeps the record and lets the list be tapped again.
        assertNull(AppStart.tapRow(list, "Addition 1"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("再挑戦 | 前回の正解記録をリセットして\nもう一度挑戦しますか？ | Cancel | 挑戦",
                AppStart.texts(ask.getWindow().getDecorView()));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Cancel leaves the full 30点 record in place.
        assertTrue(AppStart.rows(list).toString(), AppStart.rows(list).contains("Addition 1 | 30点 / 30点 | 10点 x 3問"));
        assertNull(AppStart.tapRow(list, "Addition 1"));
        // Each tap shows a new dialog rather than reusing the last one.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != ask);

        // 挑戦 clears the record and starts the quiz afresh.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second lets the reset and the quiz start that follows run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppStart.rows(list).contains("Addition 1 | -- / 30点 | 10点 x 3問"));
        Intent again = shadowOf(list).getNextStartedActivity();
        // The restarted quiz begins again at question index 0.
        assertEquals(0, ((ChallengeActivity) AppStart.follow(again)).getChallenge().getStatus().getIndex());
    }

    /** Taps the certificate header of the subject screen; returns the certificate screen it opens, if any. */
    private static Activity tapCertificate(Activity subject) {
        // The header row is found by its pass-mark text.
        return AppStart.tapRow(subject, "合格基準点");
    }

    private static String certificate(Activity activity) {
        // Fails the test unless the activity is the certificate screen.
        assertEquals(AwardCertificateActivity.class, activity.getClass());
        return AppStart.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void theSubjectCertificateOpensOnceTheSubjectIsFinished() {
        // 15 questions cleared with Addition 1 left unplayed leaves 3 of the 18 to go.
        playMath(15, false);
        Activity math = math();
        // Unfinished: the header tells how many questions remain, and no certificate opens.
        assertNull(tapCertificate(math));
        Dialog confirm = FinishScreenTest.fragment(math, "ConfirmationDialog").getDialog();
        String remaining = AppStart.texts(confirm.getWindow().getDecorView());
        assertTrue(remaining, remaining.contains("あと3問題。"));
        // Closes the confirmation dialog.
        confirm.findViewById(R.id.positive_button).performClick();

        ChallengeActivity quiz = (ChallengeActivity) AppStart.tapRow(AppStart.tapRow(math, "Addition"), "Addition 1");
        // Three right answers finish the subject, so the quiz result opens the certificate itself.
        play(quiz, true, true, true);
        Activity fromResult = AppStart.follow(shadowOf(quiz).getNextStartedActivity());
        // The certificate shows the subject, the 合格 verdict, the 180点 total and the 80点 pass mark.
        assertTrue(certificate(fromResult), certificate(fromResult).matches("Quiz Kit Science \\| Math \\| 合格 \\| .* \\| 180点 \\| 80点"));

        AppStart.comeBack(math);
        Activity fromHeader = tapCertificate(math);
        // The header opens the same certificate that the result did.
        assertEquals(certificate(fromResult), certificate(fromHeader));
        // Tapping the certificate offers to share it: the text names the subject and the verdict, with the image.
        ((ViewGroup) fromHeader.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ((FragmentActivity) fromHeader).getSupportFragmentManager().executePendingTransactions();
        FinishScreenTest.fragment(fromHeader, "ShareMenuDialogFragment").getDialog().findViewById(R.id.qk_share_menu_others).performClick();
        // The share is wrapped in a chooser, so the inner intent is read from EXTRA_INTENT.
        Intent share = shadowOf(fromHeader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("Math 、、、「合格」"));
        assertEquals("image/png", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void aFinishedSubjectPassesFromThePassingMarkUp() {
        // 8 of 18 questions cleared = 80点, the passing mark; 7 = 70点.
        playMath(8, true);
        Activity math = math();
        assertTrue(certificate(tapCertificate(math)).contains("| Math | 合格 |"));
        // All questions are rewritten with 7 cleared, which gives 70点, below the 80点 mark.
        playMath(7, true);
        AppStart.comeBack(math);
        Activity failed = tapCertificate(math);
        assertTrue(certificate(failed).contains("| Math | 不合格 |"));
        ImageView image = failed.findViewById(R.id.qk_award_certificate_result_image);
        // A failed subject shows the failed certificate image.
        assertEquals(R.drawable.qk_trial_subject_award_certificate_failed,
                shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
