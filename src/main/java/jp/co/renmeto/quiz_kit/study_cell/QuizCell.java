/*
 * Shows a quiz in the CellBinder layout. It has no explicit constructor, so totalScore is 0 and
 * the upper bar is never shown.
 */
package jp.co.renmeto.quiz_kit.study_cell;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * クイズのセルのレンダラです。
 */
public class QuizCell extends CellBinder<Quiz> implements QKViewModelCellRenderer<Quiz> {

	@Override
	public void bindView(View view, CellViewModel<Quiz> viewModel, int position) {
		bindView(view, viewModel.getStudyObject(), position);
	}

	@Override
	public void setSummaryText(TextView allotmentTextView, Quiz object) {
		// The points per question come from the quiz's category, and the question count comes from
		// the quiz itself.
		allotmentTextView.setText(String.format(Locale.JAPAN, "%d点 x %d問", object.getQuizCategory().getQuestionScore(), object.getQuestionsCount()));
	}
}
