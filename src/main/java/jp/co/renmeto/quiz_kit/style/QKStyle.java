/*
 * Holds a serializable set of color and drawable resource IDs for a quiz category, with the text
 * color fixed to white. The factory finds these IDs by building resource names from the category
 * ID.
 */
package jp.co.renmeto.quiz_kit.style;

import android.content.Context;
import android.graphics.Color;

import java.io.Serializable;

import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.util.U;

public class QKStyle implements Serializable {

	private static final long serialVersionUID = 1L;

	public final int textColor;
	public final int primaryColorResID;

	public final int buttonBackgroundResID;
	public final int cellBackgroundResID;

	public QKStyle(int primaryColorResID, int buttonBackgroundResID, int cellBackgroundResID) {
		// The text color is always white whatever the category, and it is a color value rather
		// than a resource ID.
		this.textColor = Color.WHITE;
		this.primaryColorResID = primaryColorResID;

		this.buttonBackgroundResID = buttonBackgroundResID;
		this.cellBackgroundResID = cellBackgroundResID;
	}

	public static QKStyle createFromQuizCategory(Context context, QuizCategory quizCategory) {
		String quizCategoryID = quizCategory.getID();

		// For a category ID of math, the names looked up are math_color, math_button_background
		// and math_cell_background.
		int primaryColorResID = U.UI.colorId(context, String.format("%s_color", quizCategoryID));
		int buttonBackgroundResID = U.UI.drawableId(context, String.format("%s_button_background", quizCategoryID));
		int cellBackgroundResID = U.UI.drawableId(context, String.format("%s_cell_background", quizCategoryID));

		return new QKStyle(primaryColorResID, buttonBackgroundResID, cellBackgroundResID);
	}
}
