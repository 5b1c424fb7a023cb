/*
 * Keeps ten styles, each a color plus button and cell backgrounds for one level from 0 to 9, and
 * picks a style for item index of an n-item set. For sets of four, five or six items, the picks
 * run from the first level to the last, with gaps between them. Any other set size walks the array
 * in order and wraps around.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.quiz_kit.R;

public class CircleStyles {

	/**
	 * Order matters here: styleFor picks entries by position, so inserting or reordering entries
	 * changes every mapping.
	 */
	public static final QKStyle[] styles = {

			new QKStyle(
					R.color.qk_circle_colors_level0,
					R.drawable.qk_circle_colors_level0_button_background,
					R.drawable.qk_circle_colors_level0_cell_background),

			new QKStyle(
					R.color.qk_circle_colors_level1,
					R.drawable.qk_circle_colors_level1_button_background,
					R.drawable.qk_circle_colors_level1_cell_background),

			new QKStyle(
					R.color.qk_circle_colors_level2,
					R.drawable.qk_circle_colors_level2_button_background,
					R.drawable.qk_circle_colors_level2_cell_background),

			new QKStyle(
					R.color.qk_circle_colors_level3,
					R.drawable.qk_circle_colors_level3_button_background,
					R.drawable.qk_circle_colors_level3_cell_background),

			new QKStyle(
					R.color.qk_circle_colors_level4,
					R.drawable.qk_circle_colors_level4_button_background,
					R.drawable.qk_circle_colors_level4_cell_background),

			new QKStyle(
					R.color.qk_circle_colors_level5,
					R.drawable.qk_circle_colors_level5_button_background,
					R.drawable.qk_circle_colors_level5_cell_background),

			new QKStyle(
					R.color.qk_circle_colors_level6,
					R.drawable.qk_circle_colors_level6_button_background,
					R.drawable.qk_circle_colors_level6_cell_background),

			new QKStyle(
					R.color.qk_circle_colors_level7,
					R.drawable.qk_circle_colors_level7_button_background,
					R.drawable.qk_circle_colors_level7_cell_background),

			new QKStyle(
					R.color.qk_circle_colors_level8,
					R.drawable.qk_circle_colors_level8_button_background,
					R.drawable.qk_circle_colors_level8_cell_background),

			new QKStyle(
					R.color.qk_circle_colors_level9,
					R.drawable.qk_circle_colors_level9_button_background,
					R.drawable.qk_circle_colors_level9_cell_background)
	};


	/**
	 * Each branch hard-codes the spread for one set size. An index past the last listed one falls
	 * into that branch's final else and gets level 9.
	 */
	public static QKStyle styleFor(int index, int n) {

		// For four items, indexes 0 to 3 give levels 0, 3, 6 and 9; index 7 would also get level
		// 9.
		if (n == 4) {
			if (index == 0) {
				return styles[0];
			} else if (index == 1) {
				return styles[3];
			} else if (index == 2) {
				return styles[6];
			} else {
				return styles[9];
			}
		} else if (n == 5) {

			// For five items, the picks are levels 0, 2, 6, 8 and 9.
			if (index == 0) {
				return styles[0];
			} else if (index == 1) {
				return styles[2];
			} else if (index == 2) {
				return styles[6];
			} else if (index == 3) {
				return styles[8];
			} else {
				return styles[9];
			}
		} else if (n == 6) {

			// For six items, the picks are levels 0, 2, 4, 6, 8 and 9.
			if (index == 0) {
				return styles[0];
			} else if (index == 1) {
				return styles[2];
			} else if (index == 2) {
				return styles[4];
			} else if (index == 3) {
				return styles[6];
			} else if (index == 4) {
				return styles[8];
			} else {
				return styles[9];
			}
		} else {
			// For any other n, the index wraps modulo 10, so index 12 gives level 2.
			return styles[index % styles.length];
		}
	}

}
