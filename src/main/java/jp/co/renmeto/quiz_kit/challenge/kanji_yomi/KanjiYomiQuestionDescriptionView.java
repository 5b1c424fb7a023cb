/*
 * Draws a question's description as one centered line on a canvas. The target word is
 * description2, or the whole description when description2 is empty; it is drawn in red and
 * underlined. The answer can be drawn in half-size text, centered above that word. setQuestion
 * must run before drawing: it picks the text size by question type and derives the underline
 * offset, and drawContent uses both.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.AbstractChallengeDrawView;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.Range;
import jp.co.renmeto.quiz_kit.util.TextSize;
import jp.co.renmeto.quiz_kit.util.U;

public class KanjiYomiQuestionDescriptionView extends AbstractChallengeDrawView {
    Paint textPaint = new Paint();
    Paint answerPaint = new Paint();
    Paint underlinePaint = new Paint();
    /**
     * Distance in pixels below the baseline for the red underline; setQuestion sets it to one
     * sixth of textSize.
     */
    private int underlineOffset = 0;

	private int wordTextSize = 0;
	private int descriptionTextSize = 0;
	private int descriptionLargeTextSize = 0;
	/**
	 * Scaled size used for the description text; it stays 0 until setQuestion runs.
	 */
	private int textSize = 0;
	
	public KanjiYomiQuestionDescriptionView(Context context, AttributeSet attributes) {
		super(context, attributes);

		// テキストサイズをリソースから読み込む
		Resources r = context.getResources();
		wordTextSize = r.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_word_textSize);
		descriptionTextSize = r.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_description_textSize);
		descriptionLargeTextSize = r.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_description_l_textSize);

        textPaint.setColor(Color.BLACK);
        answerPaint.setColor(Color.BLACK);
        if (QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace() != null) {
            textPaint.setTypeface(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace());
            answerPaint.setTypeface(QuizKit.getInstance().getApplicationInfo().getChallengeTextTypeFace());
        }

        underlinePaint.setColor(Color.RED);
        underlinePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is the scaled value of 1.33 rounded down to whole pixels.
        underlinePaint.setStrokeWidth((int)Math.floor(U.UI.scaleFloat(1.33f)));
	}

	@Override
	public void drawContent(Canvas canvas, boolean captureMode) {
        Question q = getQuestion();

        // When description2 is empty, the whole description becomes the highlighted word.
        String word = AppUtils.isNotEmpty(q.getDescription2()) ? q.getDescription2() : q.getDescription();

        Range match = U.findRange(q.getDescription(), word);
        // If the word is not found in the description, nothing is drawn at all.
        if (match.start == -1) return;

        String pretext = "";
        if (match.start > 0) {
            pretext = q.getDescription().substring(0,match.start);
        }
        String posttext = "";
        // For description "ABCDE" and word "BC" (start 1, length 2), pretext is "A" and posttext
        // is "DE"; when the word ends the text, posttext stays empty.
        if (match.start < q.getDescription().length() - 1) {
            posttext = q.getDescription().substring(match.start + match.length,q.getDescription().length());
        }

        String answer = "";
        if (isShowAnswer()) {
            answer = getQuestion().getAnswer();
        }

        textPaint.setTextSize(textSize);
        // Integer division, so an odd textSize such as 45 gives an answer size of 22.
        answerPaint.setTextSize(textSize / 2); // 答えは設問の半分の高さ

        TextSize answerTextSize = new TextSize(answerPaint, answer);
        TextSize descriptionMetrics = new TextSize(textPaint, q.getDescription());

        float y = 0;
        float answerY = 0;
        if (AppUtils.isNotEmpty(answer)) {
            // The description baseline moves down to leave room for the answer above it. For
            // height 100, description baseline 40 and answer baseline 20: y = 160 / 2 - 5 = 75,
            // and answerY = 75 - 40 + 4 = 39.
            y = (getHeight() + descriptionMetrics.baseline + answerTextSize.baseline) / 2 - descriptionMetrics.baseline / 8;
            answerY = y - descriptionMetrics.baseline + (answerTextSize.baseline / 5);
        } else {
            // Without an answer, the text box is centered vertically, and adding the baseline
            // turns its top edge into the y used for drawing.
            y = (getHeight() - descriptionMetrics.height) / 2 + descriptionMetrics.baseline;
        }

        float preTextSize = textPaint.measureText(pretext);
        float wordSize = textPaint.measureText(word);
        float postTextSize = textPaint.measureText(posttext);
        float wholeTextSize = preTextSize + wordSize + postTextSize;
        // The three pieces are centered as one run, and wordX and postX follow directly so the
        // pieces touch without gaps.
        float x = (getWidth() - wholeTextSize) / 2;
        float wordX = x + preTextSize;
        float postX = wordX + wordSize;

        canvas.drawText(pretext, x, y, textPaint);

        textPaint.setColor(Color.RED);
        canvas.drawText(word, wordX, y, textPaint);
        // The underline spans exactly the word's measured width, underlineOffset pixels below the
        // baseline.
        canvas.drawLine(wordX, y + underlineOffset, postX, y + underlineOffset, underlinePaint);
        // Restores black, because the same paint draws posttext next and pretext on the next draw.
        textPaint.setColor(Color.BLACK);

        canvas.drawText(posttext, postX, y, textPaint);

        if (AppUtils.isNotEmpty(answer)) {
        	// Centers the answer over the word; an answer wider than the word overhangs it equally
        	// on both sides.
        	float answerX = wordX + (wordSize - answerTextSize.width) / 2;
        	canvas.drawText(answer, answerX, answerY, answerPaint);
        }
	}
	
	@Override
	public void setQuestion(Question question) {
		super.setQuestion(question);
		
		// 設問種別で描画パラメータをチェンジ
		switch (question.getQuizCategory().getQuestionType()) {
			case WORD:
				textSize = wordTextSize;
				break;
			case DESCRIPTION:
				textSize = descriptionTextSize;
				break;
			default:
				textSize = descriptionLargeTextSize;
				break;
		}
		// The resource size is scaled to the screen before the offset is derived, so a scaled size
		// of 60 gives an underline offset of 10.
		textSize = U.UI.toScreenX(textSize);
        underlineOffset = textSize / 6;
	}
}
