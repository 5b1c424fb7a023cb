/*
 * Supplies the result and pause settings for a standard quiz challenge and saves the quiz through
 * the shared model. At construction and before each save it snapshots every question's bookmark
 * flag. save compares the current flags against that snapshot, so a bookmark change is written
 * even with no result yet or after the result was already saved. The first save after a result
 * writes regardless. Score text uses kanji numerals or plain digits depending on the style.
 */
package jp.co.renmeto.quiz_kit.challenge.quiz;

import android.content.Context;

import java.util.List;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.U;

public class ChallengeServiceBase implements ChallengeService {
    private QuizChallenge model;
    /**
     * One flag per question, index-aligned with getQuiz().getQuestions().
     */
    private boolean[] bookmarks;
    private boolean saved = false;

    public ChallengeServiceBase(QuizChallenge model) {
        this.model = model;
        snapshotBookmarks();
    }

    /**
     * しおりの状態が前回保存時から変更されたかチェックする
     * @return 変更されたならtrue
     */
    private boolean hasBookmarkChanged() {
        // The current list is indexed up to the snapshot length, so the question list must not
        // have fewer entries than when the snapshot was taken.
        if (bookmarks == null) { return false; }

        for (int i = 0; i < bookmarks.length; i ++) {
            if (bookmarks[i] != model.getQuiz().getQuestions().get(i).isBookmarked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * しおり状態をスナップショットとして保存する
     */
    private void snapshotBookmarks() {
        List<Question> questions = model.getQuiz().getQuestions();
        // Replaces the snapshot with a new array sized to the current question count.
        bookmarks = new boolean[questions.size()];
        for (int i = 0; i < bookmarks.length; i ++) {
            bookmarks[i] = questions.get(i).isBookmarked();
        }
    }

    public Quiz getQuiz() {
        return model.getQuiz();
    }

    @Override
    public int getCannotChallengeMessageResID() {
        return model.getQuiz().cannotChallengeMessage();
    }

    @Override
    public Challenge getChallenge() {
        return model;
    }

    @Override
    public boolean hasSubScore() {
        // The record-time sub score appears only for a clear with a positive challenge time, and
        // only if the quiz enables it. getResult must be non-null here.
        return model.getResult().isClear() && model.getChallengeTime() > 0 && model.getQuiz().isShowRecordTimeOnChallengeResult();
    }

    @Override
    public int getPauseActionResID() {
        return R.string.qk_challenge_give_up;
    }

    @Override
    public int getPauseTitleResID() {
        return R.string.qk_challenge_pause;
    }

    @Override
    public int getPauseMessageResID() {
        return R.string.qk_challenge_give_up_message;
    }

    @Override
    public int getChallengeResultTitleResID() {
        return R.string.qk_result;
    }

    @Override
    public String getScoreHTML(Context context) {
        if (QuizKit.getInstance().getStyle().isKanjiStyle()) {
            return String.format("%s%s",
                    U.toKanjiNumber(model.getResult().getScore()),
                    context.getString(R.string.qk_point));
        }
        else {
            // A score of 80 gives "80" followed by the point string.
            return String.format(Locale.JAPAN, "%d%s", model.getResult().getScore(), context.getString(R.string.qk_point));
        }
    }

    @Override
    public String getSubScoreHTML(Context context) {
        // Record time is held in milliseconds and shown with one decimal. For example, 12345 ms
        // renders as 12.3. The red record-updated badge is prefixed only when isNewRecordTime is
        // true.
        return String.format(Locale.JAPAN, "%s%s%s <font color=#FF0000>%.1f</font> %s",
                model.getResult().isNewRecordTime() ?
                        String.format(Locale.JAPAN, "<font color=#FF0000><small>%s</small></font> ", context.getString(R.string.qk_record_updated)) : "",
                context.getString(R.string.qk_manten),
                context.getString(R.string.qk_record),
                (double)model.getResult().getRecordTime() / 1000.0,
                context.getString(R.string.qk_seconds));
    }

    @Override
    public int getChallengeResultImageResID() {
        return QuizKit.getInstance().getStyle().challengeResultImageResourceID(model);
    }

    @Override
    public boolean hasRetryButton() {
        return true;
    }

    @Override
    public boolean hasRetryAd() {
        return model.getQuiz().hasRetryAd();
    }

    @Override
    public boolean hasNextButton() {
        return model.getQuiz().hasNextButton();
    }

    @Override
    public boolean hasGotoTopButton() {
        return model.getQuiz().hasGotoTopButton();
    }

    /**
     * There are three cases. With no result, it writes only on a bookmark change. On the first
     * call after a result it always writes. After that it writes again only on a bookmark change.
     */
    @Override
    public void save(Context context) {
        if (model.getResult() == null) {
            // 結果がない場合は、しおりが変わったときだけセーブする
            if (hasBookmarkChanged()) {
                // The snapshot is taken before saving, so the next comparison is against the state
                // just written.
                snapshotBookmarks();
                QuizKit.getInstance().getModel().saveQuiz();
            }
        } else if (!saved) {
            // 結果が出た後の最初のセーブ
            saved = true;
            snapshotBookmarks();
            QuizKit.getInstance().getModel().saveQuiz();
        } else {
            if (hasBookmarkChanged()) {
                // セーブ済みでも、しおりが変わっていればセーブし直す
                snapshotBookmarks();
                QuizKit.getInstance().getModel().saveQuiz();
            }
        }
    }

    @Override
    public void submitScoreToGameCenter() {
    }
}
