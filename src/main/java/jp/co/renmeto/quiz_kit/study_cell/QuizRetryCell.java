package jp.co.renmeto.quiz_kit.study_cell;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * 再挑戦ボタンのセルです。
 */
public class QuizRetryCell extends QuizViewModel {

	/**
	 * Retry cell for a quiz: it starts the quiz directly, or asks for confirmation first when the
	 * quiz is already finished.
	 */
	public QuizRetryCell(Quiz item, QKViewModelCellRenderer<Quiz> renderer, ClickLocker locker) {
		super(item, renderer, locker);
	}

	@Override
	public void onClick(final FragmentActivity activity) {
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectQuizResID());

		final Quiz quiz = getItem();
		// An unfinished quiz keeps its progress and starts without a dialog.
		if (!quiz.isFinished()) {
			QuizChallengeLauncher.startQuizChallenge(activity, quiz);
		} else {
			// The dialog cannot be dismissed by tapping outside, so only "挑戦" or cancel closes it,
			// and only cancel releases the click lock.
			new AlertDialog.Builder(activity).setTitle("再挑戦").setMessage("前回の正解記録をリセットして\nもう一度挑戦しますか？")
					.setPositiveButton("挑戦", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 前回をリセットする。
							quiz.resetWithQuestions();
							// Status is recomputed after the reset, first for the quiz and then
							// for its category, so the category sees the quiz's new state before
							// the challenge starts.
							quiz.updateStatus();
							quiz.getQuizCategory().updateStatus();
							QuizChallengeLauncher.startQuizChallenge(activity, quiz);
						}
					}).setCancelable(false).setNegativeButton(R.string.qk_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The lock was taken on the original tap; without this release the
							// list would stay unclickable after cancelling.
							QuizRetryCell.this.getLocker().unlock();
						}
					}).show();
		}
	}
}
