/*
 * The default style with no drill quiz images and null cell renderers.
 */
package jp.co.renmeto.quiz_kit.style;

public class QAStyle extends DefaultStyle {
	public QAStyle() {
		super(new int[] {}, null, null);
	}

	@Override
	public boolean isKanjiStyle() {
		return false;
	}
}
