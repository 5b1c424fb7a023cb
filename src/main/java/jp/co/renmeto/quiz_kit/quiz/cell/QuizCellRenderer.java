/*
 * Draws a quiz cell. createView inflates the layout, applies the app typeface and the optional
 * style colours, and stores a QuizCellHolder in the view tag; bindView then reads that holder to
 * set the name and a stamp image. The stamp shows the quiz's manten count as a master, perfect or
 * good badge. Otherwise it falls back to an image chosen by row index from a list. Subclasses
 * change only the stamp by overriding bindStamp.
 */
package jp.co.renmeto.quiz_kit.quiz.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public class QuizCellRenderer implements QKViewModelCellRenderer<Quiz> {

	protected static class QuizCellHolder {
		public View rowView;
		public TextView nameView;
		public ImageView stampView;
	}

	private QKStyle style;
	/**
	 * Read from QuizKit's current style at construction, independent of the style argument.
	 */
	private int[] imageResIDs;

	public QuizCellRenderer(QKStyle style) {
		this.style = style;
		imageResIDs = QuizKit.getInstance().getStyle().drillChallengeListQuizImageResIDs();
	}

	@Override
	public void bindView(View cellView, CellViewModel<Quiz> item, int viewIndex) {
		Quiz quiz = item.getStudyObject();

		QuizCellHolder holder = (QuizCellHolder) cellView.getTag();
		// A view without a holder is left as it is instead of failing.
		if (holder == null) {
			return;
		}

		bindStamp(holder, quiz, viewIndex);

		TextView nameView = holder.nameView;
		if (nameView != null) {
			U.UI.setTextMaybeHtml(nameView, quiz.getName());

		}
	}

	/**
	 * A count of 3 or more gives the master stamp. Counts of 0 or below fall through to the cycled
	 * image.
	 */
	protected void bindStamp(QuizCellHolder holder, Quiz quiz, int viewIndex) {
		if(holder.stampView != null) {
			if (quiz.getMantenCount() >= 3) { //全問少なくとも3回全問正解してる場合、マスターに
				holder.stampView.setImageResource(R.drawable.qk_challenge_list_stamp_master);
			} else if (quiz.getMantenCount() == 2) { // 全問少なくとも2回全問正解
				holder.stampView.setImageResource(R.drawable.qk_challenge_list_stamp_perfect);
			} else if (quiz.getMantenCount() == 1) { // 1度は全問正解してる
				holder.stampView.setImageResource(R.drawable.qk_challenge_list_stamp_good);
			} else {
				// The images cycle with the row index: with 4 images, viewIndex 0..3 gives 0..3.
				holder.stampView.setImageResource(imageResIDs[viewIndex % imageResIDs.length]);
			}
		}
	}

	@Override
	public View createView(ViewGroup parent, LayoutInflater layoutInflater) {
		View convertView = layoutInflater.inflate(R.layout.qk_quiz_cell, parent, false);

		QuizCellHolder holder = new QuizCellHolder();
		holder.rowView = convertView.findViewById(R.id.qk_quiz_cell);
		holder.stampView = (ImageView) convertView.findViewById(R.id.qk_quiz_cell_quiz_image_view);
		holder.nameView = (TextView) convertView.findViewById(R.id.qk_quiz_cell_name);

		U.UI.applyAppTypeface(holder.nameView);

		// Without a style, the layout's own text colour and background stay.
		if (style != null) {
			holder.nameView.setTextColor(style.textColor);
			holder.rowView.setBackgroundResource(style.cellBackgroundResID);
		}
		convertView.setTag(holder);
		return convertView;
	}

}
