/*
 * Shows a quiz category in the shared CellBinder layout. It bridges the view-model renderer
 * interface to CellBinder by casting the view model's study object to QuizCategory.
 */
package jp.co.renmeto.quiz_kit.study_cell;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * クイズカテゴリのセルのレンダラです。
 */
public class QuizCategoryCell extends CellBinder<QuizCategory> implements QKViewModelCellRenderer<StudyObject> {

	public QuizCategoryCell(int totalScore) {
		super(totalScore);
	}

	// QuestionScoreと問題数をセットする
	@Override
	public void setSummaryText(TextView allotmentTextView, QuizCategory object) {
		// Example: 10 points per question and 5 questions show "10点 x 5問".
		allotmentTextView.setText(String.format(Locale.JAPAN, "%d点 x %d問", object.getQuestionScore(), object.getQuestionsCount()));
	}

	@Override
	public void bindView(View view, CellViewModel<StudyObject> viewModel, int position) {
		// The cast fails if the view model holds anything other than a QuizCategory.
		bindView(view, (QuizCategory) viewModel.getStudyObject(), position);
	}
}
