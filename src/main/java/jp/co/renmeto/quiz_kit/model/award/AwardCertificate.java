/*
 * Contract for an award certificate that can be shown, shared and passed between components as a
 * Parcelable. Implementations supply the view and share image, the acquisition state, resource IDs
 * for transitions and sound, and the messages shown to the user.
 */
package jp.co.renmeto.quiz_kit.model.award;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;

import java.util.List;

public interface AwardCertificate extends Parcelable {
	Bitmap buildShareImageFrom(View view);
	View buildView(Context context);
	/**
	 * position indexes the info list. The all-questions-cleared implementation has no such list
	 * and returns null.
	 */
	AwardCertificateInfo getAwardCertificateInfo(int position);
	List<AwardCertificateInfo> getAwardCertificateInfoList();
	List<AwardCertificateInfo> getAcquiredAwardCertificateInfoList();
	void setCurrentAwardCertificateInfo(AwardCertificateInfo currentAwardCertificateInfo);
	void setAcquiredAwardCertificateInfoList(List<AwardCertificateInfo> infos);
	Class<? extends Activity> getActivityClass();
	boolean isAcquired();
	boolean[] isAcquiredArray();
	int getInTransitionResID();
	int getOutTransitionResID();
	String getNotificationMessage(Context context);
	String getShareMessage(Context context);
	boolean hasGallery();
	String getConfirmMessage(Context context);
	String getPlayConfirmMessage(Context context);
	int soundResID();
	void setResourceContext(Context context);
}
