/*
 * Renders one result row for a kanji reading question. getLayoutResId names the row layout,
 * createCellHolder makes the holder, and onCellCreated stores the row's drawing view in that
 * holder. bindCell then gives the drawing view the user choice's question. onCellCreated must run
 * before bindCell, and the casts require a KanjiYomiQuestion and a holder made by
 * createCellHolder.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultViewRefs;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat;
import jp.co.renmeto.quiz_kit.model.question.KanjiYomiQuestion;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class KanjiYomiQuestionCellRenderer extends QuestionCellViewRenderer {

	public KanjiYomiQuestionCellRenderer(LayoutInflater inflater) {
		super(inflater);
	}
	
	@Override
	protected void bindCell(Activity activity, ChallengeService challengeService, ResultFormat resultFormat, UserChoice userChoice,
			ChallengeResultViewRefs holder) {
		KanjiYomiQuestion question = (KanjiYomiQuestion)userChoice.getQuestion();
		
		KanjiYomiViewHolder cellHolder = (KanjiYomiViewHolder)holder;
		cellHolder.descriptionView.setQuestion(question);
		// Result rows always show the answer, so drawContent draws the reading above the
		// highlighted word.
		cellHolder.descriptionView.setShowAnswer(true);
	}

	@Override
	public ChallengeResultViewRefs createCellHolder() {
		return new KanjiYomiViewHolder();
	}

	@Override
	protected void onCellCreated(ViewGroup cell, ChallengeResultViewRefs holder) {
		KanjiYomiViewHolder cellHolder = (KanjiYomiViewHolder)holder;
		// Kept in the holder so bindCell can reach the view without looking it up on every bind.
		cellHolder.descriptionView = (KanjiYomiQuestionDescriptionView)cell.findViewById(R.id.qk_question_cell_description);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.qk_kanji_yomi_question_row;
	}

}
