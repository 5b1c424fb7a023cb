/*
 * Image button that shows and toggles whether a question is bookmarked. setQuestion binds a
 * question and refreshes the icon. A click toggles the bookmark in the question's category, then
 * redraws the icon. Until a question is set, clicks and refreshes do nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class ChallengeResultQuestionBookmarkButton extends ImageButton {
	
	private Question question;
	
	public ChallengeResultQuestionBookmarkButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// No background and no padding, so only the icon shows, scaled to fit inside the button.
		setBackgroundColor(Color.TRANSPARENT);
		setScaleType(ScaleType.CENTER_INSIDE);
		setPadding(0, 0, 0, 0);
		
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (question == null) return;
				question.getQuizCategory().getBookmarks().toggleIsBookmarked(question);
				// Reads isBookmarked again after the toggle, so the icon shows the new state.
				updateBookmarkIcon();
			}
		});
	}
	
	public void updateBookmarkIcon() {
		if (question == null) return;
		setImageResource(question.isBookmarked() ? R.drawable.qk_challenge_question_bookmark_on : R.drawable.qk_challenge_question_bookmark_off);
	}
	
	public void setQuestion(Question question) {
		this.question = question;
		updateBookmarkIcon();
	}

}
