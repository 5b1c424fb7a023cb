/*
 * Award certificate that counts as acquired once the model reports every question cleared.
 * buildView creates an AwardCertificateGenerator for the context and shows its generated bitmap on
 * a black, unpadded, fit-centre image button. It keeps the generator so that buildShareImageFrom
 * can later return the share bitmap. Messages are read from resources, with counts taken from the
 * QuizKit model at call time. The certificate has no per-entry info list and writes nothing to a
 * parcel.
 */
package jp.co.renmeto.quiz_kit.model.award;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.service.award.AwardCertificateGenerator;

public class AllQuestionsClearedAwardCertificate implements AwardCertificate {

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The view argument is ignored. buildView must have run first, because the generator is only
	 * created there.
	 */
	@Override
	public Bitmap buildShareImageFrom(View view) {
		return mAwardCertificateGenerator.getShare();
	}
	
	private AwardCertificateGenerator mAwardCertificateGenerator; 

	@Override
	public View buildView(Context context) {
		mAwardCertificateGenerator = new AwardCertificateGenerator(context , new AwardCertificateComplete(context));
		ImageButton imageButton = new ImageButton(context);
		imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageButton.setPadding(0, 0, 0, 0);
		imageButton.setBackgroundColor(Color.BLACK);
		imageButton.setImageBitmap(mAwardCertificateGenerator.generate());
		return imageButton;
	}

	@Override
	public Class<? extends Activity> getActivityClass() {
		return AwardCertificateActivity.class;
	}

	@Override
	public String getConfirmMessage(Context context) {
		// The confirmation text receives the number of questions not yet cleared.
		return context.getString(R.string.qk_all_questions_cleared_award_certificate_confirm_message
				, QuizKit.getInstance().getModel().getUnclearedQuestionsCount());
	}
	
	@Override
	public String getPlayConfirmMessage(Context context) {
		return "";
	}

	/**
	 * This certificate has no info entries, so the list and lookup methods return null rather than
	 * an empty list, and the setters do nothing.
	 */
	@Override
	public List<AwardCertificateInfo> getAwardCertificateInfoList() {
		return null;
	}

	@Override
	public List<AwardCertificateInfo> getAcquiredAwardCertificateInfoList() {
		return null;
	}

	@Override
	public void setCurrentAwardCertificateInfo(
			AwardCertificateInfo currentAwardCertificateInfo) {
	}
	
	@Override
	public AwardCertificateInfo getAwardCertificateInfo(int index) {
		return null;
	}

	@Override
	public void setAcquiredAwardCertificateInfoList(List<AwardCertificateInfo> acquiredAwardCertificateInfoList) {
	}

	@Override
	public int getInTransitionResID() {
		return R.anim.qk_award_certificate_in;
	}

	@Override
	public int getOutTransitionResID() {
		return R.anim.qk_splash_out;
	}

	@Override
	public String getNotificationMessage(Context context) {
		return context.getString(R.string.qk_all_questions_cleared_award_certificate_notification_message);
	}
	
	@Override
	public String getShareMessage(Context context) {
		// Arguments fill the share format string in this order: app name, total question count
		// from the model, share tag and the app's share URL.
		return context.getString(R.string.qk_all_questions_cleared_award_certificate_share_message
				, context.getString(R.string.qk_app_name)
				, QuizKit.getInstance().getModel().getQuestionsCount()
				, context.getString(R.string.qk_share_tag)
				, QuizKit.getInstance().getApplicationInfo().getShareAppURL(context));			
	}
	
	@Override
	public boolean hasGallery() {
		return false;
	}
	
	@Override
	public void setResourceContext(Context context) {
	}
	
	@Override
	public int soundResID() {
		return R.raw.qk_award_certificate;
	}

	@Override
	public boolean isAcquired() {
		return QuizKit.getInstance().getModel().isAllQuestionsCleared();
	}

	@Override
	public boolean[] isAcquiredArray() {
		// Returns a one-element array because this certificate has a single acquisition state.
		return new boolean[]{isAcquired()};
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
	/**
	 * Since nothing is parcelled, recreating the certificate only yields a fresh instance whose
	 * generator is null. buildView has to run again before a share image can be produced.
	 */
	public static final Parcelable.Creator<AllQuestionsClearedAwardCertificate> CREATOR = new Creator<AllQuestionsClearedAwardCertificate>() {
		
		@Override
		public AllQuestionsClearedAwardCertificate[] newArray(int size) {
			return new AllQuestionsClearedAwardCertificate[size];
		}
		
		@Override
		public AllQuestionsClearedAwardCertificate createFromParcel(Parcel source) {
			return new AllQuestionsClearedAwardCertificate(source);
		}
	 };

	protected AllQuestionsClearedAwardCertificate(Parcel in) {
	}

	public AllQuestionsClearedAwardCertificate() {
	}
}
