package jp.co.renmeto.quiz_kit.study_cell;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * StudyObjectのセルのビューモデルです。
 */
public class StudyObjectItem<T extends StudyObject> extends CellViewModel<StudyObject> {

	/**
	 * item is the object shown in the cell; its serial ID is passed to the next screen.
	 */
	T item;
	QKViewModelCellRenderer<StudyObject> renderer;
	Class<?> activityClass;

	/**
	 * @param locker {@link ClickLocker}
	 */
	public StudyObjectItem(T item, QKViewModelCellRenderer<StudyObject> renderer, Class<?> nextActivityClass, ClickLocker locker) {
		// The fixed false and 0 are passed to the CellViewModel constructor for every item.
		super(locker, false, 0);
		this.item = item;
		this.renderer = renderer;
		this.activityClass = nextActivityClass;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> getRenderer() {
		return renderer;
	}

	@Override
	public void onClick(FragmentActivity activity) {
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());

		// 次の画面に遷移する
		Intent intent = new Intent(activity, activityClass);
		// The extra key comes from the item, so the target activity must read that same key to
		// find the object.
		intent.putExtra(item.getIntentSerialIDName(), item.getSerialID());
		activity.startActivity(intent);
	}

	@Override
	public StudyObject getItem() {
		return item;
	}
}
