package jp.co.renmeto.quiz_kit.study_cell;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher;
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialSubjectAwardCertificate;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * 科目履修証明のセルのビューモデルです。
 */
public class SubjectCertificateItem extends CellViewModel<StudyObject> {

	private Subject subject;
	private AwardCertificate certificate;

	/**
	 * インスタンスを作成します。
	 * @param subject 科目
	 */
	public SubjectCertificateItem(Subject subject, ClickLocker locker) {
		super(locker, false, 0);

		this.subject = subject;
		// The certificate is built once, when the item is created, from the subject it was given.
		certificate = new TrialSubjectAwardCertificate(this.subject);
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> getRenderer() {
		// Every certificate item shares the single summary renderer.
		return SubjectSummaryCell.instance;
	}

	@Override
	public void onClick(FragmentActivity activity) {
		GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectStudyObjectResID());

		// 合格証を表示する
		AwardCertificateLauncher.showCertificateWithConfirm(activity, certificate, false, true, false, getLocker());
	}

	@Override
	public StudyObject getItem() {
		return subject;
	}

}
