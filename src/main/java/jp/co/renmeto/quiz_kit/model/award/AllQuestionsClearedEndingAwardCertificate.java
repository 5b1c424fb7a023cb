/*
 * Variant of the all-questions-cleared certificate with its own confirmation text and a
 * confirmation message for playing the ending. All other behaviour is inherited.
 */
package jp.co.renmeto.quiz_kit.model.award;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizKit;

public class AllQuestionsClearedEndingAwardCertificate extends
		AllQuestionsClearedAwardCertificate {

	@Override
	public String getConfirmMessage(Context context) {
		return context.getString(R.string.qk_all_questions_cleared_ending_award_certificate_confirm_message
				, QuizKit.getInstance().getModel().getUnclearedQuestionsCount());
	}
	
	@Override
	public String getPlayConfirmMessage(Context context) {
		return context.getString(R.string.qk_ending_play);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
	/**
	 * Hides the parent's CREATOR with the same declared type but builds this subclass, so a parcel
	 * read through this class yields the ending variant.
	 */
	public static final Parcelable.Creator<AllQuestionsClearedAwardCertificate> CREATOR = new Creator<AllQuestionsClearedAwardCertificate>() {
		@Override
		public AllQuestionsClearedAwardCertificate[] newArray(int size) {
			return new AllQuestionsClearedAwardCertificate[size];
		}
		
		@Override
		public AllQuestionsClearedAwardCertificate createFromParcel(Parcel source) {
			return new AllQuestionsClearedEndingAwardCertificate(source);
		}
	};

	/**
	 * Implicitly calls the parent's no-argument constructor, which is enough because no state is
	 * parcelled.
	 */
	protected AllQuestionsClearedEndingAwardCertificate(Parcel in) {
	}

	public AllQuestionsClearedEndingAwardCertificate() {
	}
}
