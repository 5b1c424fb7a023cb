/*
 * Shared renderer base for quiz, category and subject cells. createView inflates one layout,
 * gathers its child views into a CellViewHolder and stores the holder in the root's tag; bindView
 * takes the holder back from the tag and fills it from the object. bindView sets the name, picks
 * the icon and status text from progress, sizes the score bar, and finally calls the subclass's
 * setSummaryText. When totalScore is positive, an extra bar shows the object's maximum score as a
 * share of totalScore. The icon choice and the summary text are subclass hooks.
 */
package jp.co.renmeto.quiz_kit.study_cell;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * クイズや科目を表示するセルです。
 */
public abstract class CellBinder<T extends StudyObject> {

	/**
	 * totalScore is the denominator of the upper bar; 0 or less turns that bar off in both
	 * createView and bindView.
	 */
	public CellBinder(int totalScore) {
		this.totalScore = totalScore;
	}

	/**
	 * The field initializer runs before the constructor body, so the constructor's argument is the
	 * value that remains.
	 */
	private int totalScore = 0;
	
	/**
	 * Called last in bindView, after the icon, status text and bars are set.
	 */
	public abstract void setSummaryText(TextView allotmentTextView, T object);

	/**
	 * Bar height in pixels, read from resources on the first bind and cached on this renderer for
	 * all later cells; 0 means not read yet.
	 */
	int barHeight = 0;

	/**
	 * No upper bar; subclasses without their own constructor get this one.
	 */
	public CellBinder() {
		this(0);
	}

	public View createView(ViewGroup parent, LayoutInflater inflater) {
		ViewGroup viewLayout = (ViewGroup) inflater.inflate(R.layout.qk_trial_study_object_cell, parent, false);
		CellViewHolder holder = new CellViewHolder();
		holder.rootView = viewLayout.findViewById(R.id.qk_study_object_cell);
		holder.nameText = viewLayout.findViewById(R.id.qk_study_object_cell_name);
		U.UI.applyAppTypefaceStyle(holder.nameText, Typeface.BOLD);
		holder.footerView = viewLayout.findViewById(R.id.qk_study_object_cell_bar_red);
		holder.divider = viewLayout.findViewById(R.id.qk_study_object_cell_bar_grey);
		// barBase and barSpace stay null when the upper bar is off, and bindView touches them only
		// under the same condition.
		if (totalScore > 0) {
			holder.barBase = viewLayout.findViewById(R.id.qk_study_object_cell_bar_base);
			holder.barSpace = viewLayout.findViewById(R.id.qk_study_object_cell_bar_space);
		}
		holder.imageView = viewLayout.findViewById(R.id.qk_study_object_cell_image);
		holder.countText = viewLayout.findViewById(R.id.qk_study_object_cell_status);
		U.UI.setSingleLine(holder.nameText);
		holder.allotmentText = viewLayout.findViewById(R.id.qk_study_object_cell_allotment);
		U.UI.setSingleLine(holder.allotmentText);

		viewLayout.setTag(holder);
		return viewLayout;
	}

	/**
	 * Icon for a fully answered object; subclasses may override it.
	 */
	public int getFinishedImageRes(T object) {
		return R.drawable.qk_trial_challenge_list_finished;
	}

	/**
	 * Icon for an unstarted or partly answered object; subclasses may override it.
	 */
	public int getPlayImageRes(T object) {
		return R.drawable.qk_trial_challenge_list_play;
	}

	public void bindView(View view, T object, int position) {
		CellViewHolder holder = (CellViewHolder) view.getTag();

		U.UI.setTextMaybeHtml(holder.nameText, object.getShortName());
		int score = object.getScore();
		int maxScore = object.getMaxScore();
		int finishedCount = object.getChallengedQuestionsCount();
		int totalCount = object.getQuestionsCount();
		// An object with no questions has finishedCount 0 and so takes this branch. Example:
		// maxScore 50 and nothing answered shows "-- / 50点".
		if (finishedCount == 0) {
			holder.imageView.setImageResource(getPlayImageRes(object));
			holder.countText.setText(String.format(Locale.JAPAN, "-- / %d点", maxScore));
		} else if (finishedCount == totalCount) {
			holder.imageView.setImageResource(getFinishedImageRes(object));
			holder.countText.setText(String.format(Locale.JAPAN, "%d点 / %d点", score, maxScore));
		} else {
			holder.imageView.setImageResource(getPlayImageRes(object));
			holder.countText.setText(String.format(Locale.JAPAN, "挑戦中 / %d点", maxScore));
		}

		if (totalScore > 0) {
			if (barHeight == 0) {
				barHeight = view.getContext().getResources().getDimensionPixelSize(R.dimen.qk_style_basic_study_object_cell_bar_layout_height);
			}
			// Both bars use width 0 with weights, so LinearLayout divides the row by weight.
			// Example: totalScore 200 and maxScore 50 give 0.25 to barBase and 0.75 to barSpace.
			float maxScoreRatio = maxScore / (float) totalScore;
			LinearLayout.LayoutParams barBaseParam = new LinearLayout.LayoutParams(0, barHeight, maxScoreRatio);
			barBaseParam.gravity = Gravity.CENTER;
			LinearLayout.LayoutParams barSpaceParam = new LinearLayout.LayoutParams(0, barHeight, 1.0f - maxScoreRatio);
			barSpaceParam.gravity = Gravity.CENTER;
			holder.barBase.setLayoutParams(barBaseParam);
			holder.barSpace.setLayoutParams(barSpaceParam);
		}

		// Example: score 30 of maxScore 50 gives weight 0.6 to footerView and 0.4 to divider,
		// filling 60% of the row.
		float scoreRatio = score / (float) maxScore;
		LinearLayout.LayoutParams scoreParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scoreRatio);
		LinearLayout.LayoutParams remainsParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f - scoreRatio);
		holder.footerView.setLayoutParams(scoreParam);
		holder.divider.setLayoutParams(remainsParam);
		setSummaryText(holder.allotmentText, object);
	}

}
