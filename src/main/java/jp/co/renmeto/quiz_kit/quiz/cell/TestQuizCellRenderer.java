/*
 * A quiz cell renderer that keeps the parent's layout, styling and name binding, but always shows
 * the test-quiz stamp, whatever the manten count or row index.
 */
package jp.co.renmeto.quiz_kit.quiz.cell;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class TestQuizCellRenderer extends QuizCellRenderer {

	public TestQuizCellRenderer(QKStyle style) {
		super(style);
	}

	@Override
	protected void bindStamp(QuizCellHolder holder, Quiz quiz, int viewIndex) {
		if(holder.stampView != null) {
			holder.stampView.setImageResource(R.drawable.qk_challenge_list_test_quiz);
		}
	}
}
