/*
 * Shows the result certificate for one subject in trial mode. It inflates a layout filled from the
 * subject's pass state, scores and group, builds the share and confirmation texts, and picks the
 * sound and transition resources. The subject is the only state. A Parcel round trip writes the
 * subject's serial ID and reads it back as a position in the QuizKit model's subject list, so the
 * same subject comes back only when its list position equals its serial ID. The gallery and
 * info-list methods do nothing or return null.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo;

public class TrialSubjectAwardCertificate implements AwardCertificate {
    /**
     * Every value the certificate shows comes from this subject; either constructor sets it once.
     */
    Subject subject;

    public TrialSubjectAwardCertificate(Subject subject) {
        super();
        this.subject = subject;
    }

    private TrialSubjectAwardCertificate(Parcel in) {
        // The serial ID is used as the index into the model's subjects.
        int serialID = in.readInt();
        List<? extends Subject> subjects = QuizKit.getInstance().getModel().getSubjects();
        // A serial ID outside the list's range makes List.get throw IndexOutOfBoundsException.
        subject = subjects.get(serialID);
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return AwardCertificateActivity.class;
    }

    @Override
    public String getShareMessage(Context context) {
        // Fills, in order: the app name, the subject's full name, the pass/fail label, the share
        // URL for this context and the share tag string.
        return String.format(
                "iPhoneアプリ「%s」%s 、、、「%s」でした！　%s %s",
                context.getString(R.string.qk_app_name),
                subject.getFullName(),
                getResultLabel(),
                QuizKit.getInstance().getApplicationInfo().getShareAppURL(context),
                context.getString(R.string.qk_share_tag)
        );
    }

    public String getResultLabel() {
        // The share message uses this label; buildView picks the same two labels itself from
        // isPassed.
        return subject.isPassed() ? "合格" : "不合格";
    }

    @Override
    public boolean isAcquired() {
        // A finished subject counts as acquired even when it failed; pass or fail changes only the
        // labels, image and sound.
        return subject.isFinished();
    }

    @Override
    public boolean[] isAcquiredArray() {
        return new boolean[] { isAcquired() };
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
    public boolean hasGallery() {
        return false;
    }

    @Override
    public void setAcquiredAwardCertificateInfoList(List<AwardCertificateInfo> acquiredAwardCertificateInfoList) {

    }

    @Override
    public void setCurrentAwardCertificateInfo(AwardCertificateInfo currentAwardCertificateInfo) {

    }

    @Override
    public AwardCertificateInfo getAwardCertificateInfo(int serialID) {
        return null;
    }

    @Override
    public List<AwardCertificateInfo> getAwardCertificateInfoList() {
        return null;
    }

    @Override
    public List<AwardCertificateInfo> getAcquiredAwardCertificateInfoList() {
        return null;
    }

    @Override
    public String getConfirmMessage(Context context) {
        // The remaining count is the subject's unchallenged questions, formatted as a plain
        // integer with Locale.JAPAN.
        return String.format(Locale.JAPAN, "あと%d問題。\n全問題の回答を終えると、合格／不合格が判定されるよ！", subject.getUnchallengedQuestionsCount());
    }

    @Override
    public String getPlayConfirmMessage(Context context) {
        return "";
    }

    @Override
    public String getNotificationMessage(Context context) {
        return "各回の「進捗」と「合計点」の部分をタップすると、再度この画面を表示することができます。";
    }

    @Override
    public Bitmap buildShareImageFrom(View view) {
        // The cache must be enabled before getDrawingCache, which gives null when no cache can be
        // built; null is then returned to the caller.
        view.setDrawingCacheEnabled(true);
        Bitmap srcBitmap = view.getDrawingCache();
        if (srcBitmap == null) {
            return null;
        }
        // The bitmap is copied before the cache is disabled, because disabling can release the
        // cache bitmap that srcBitmap points to.
        Bitmap destBitmap = Bitmap.createBitmap(srcBitmap);
        view.setDrawingCacheEnabled(false);

        // The output width is always preSize; the height is scaled down only for wider views.
        int preSize = 720;
        int w = destBitmap.getWidth();
        int h = destBitmap.getHeight();
        // For example, a 1080x1920 capture gets scale 720/1080 and height 1280. A 600x800 capture
        // keeps h at 800 and is stretched to 720 wide.
        if (w > preSize) {
            float scale = (float) preSize / w;
            h = (int) (h * scale);
        }
        // With the filter flag false, the bitmap is resampled without smoothing.
        return Bitmap.createScaledBitmap(destBitmap, preSize, h, false);
    }

    @Override
    public void setResourceContext(Context context) {

    }

    @Override
    public int soundResID() {
        // Uses the same isPassed flag as the labels, choosing the passed or failed certificate
        // sound.
        return subject.isPassed() ? R.raw.qk_award_certificate : R.raw.qk_award_certificate_failed;
    }

    @Override
    public View buildView(Context context) {
        // With a null parent, the layout root's layout params are not applied until the caller
        // adds the view to a container.
        View certificateView = LayoutInflater.from(context).inflate(R.layout.qk_trial_subject_award_certificate, null);

        String appName;
        // This is a reference comparison: a subject whose group is not the model object itself
        // gets its group's name after the app name.
        boolean showsGroupName = subject.getSubjectGroup() != QuizKit.getInstance().getModel();
        if (showsGroupName) {
            appName = String.format(Locale.JAPAN, "%s %s", context.getString(R.string.qk_app_name), subject.getSubjectGroup().getName());
        } else {
            appName = context.getString(R.string.qk_app_name);
        }

        TextView appNameView = (TextView) certificateView.findViewById(R.id.qk_award_certificate_app_name);
        appNameView.setText(appName);

        TextView subjectNameView = (TextView) certificateView.findViewById(R.id.qk_award_certificate_name);
        subjectNameView.setText(subject.getName());

        // Read once so the image and the text label show the same result.
        boolean passed = subject.isPassed();
        ImageView resultImageView = (ImageView) certificateView.findViewById(R.id.qk_award_certificate_result_image);
        resultImageView.setImageResource(passed ? R.drawable.qk_trial_subject_award_certificate_passed : R.drawable.qk_trial_subject_award_certificate_failed);

        TextView resultView = (TextView) certificateView.findViewById(R.id.qk_award_certificate_result);
        resultView.setText(passed ? "合格" : "不合格");

        // The date is when the view is built, with month and day padded to two digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date currentTime = new Date(System.currentTimeMillis());
        TextView dateView = (TextView) certificateView.findViewById(R.id.qk_award_certificate_date);
        dateView.setText(sdf.format(currentTime));

        TextView scoreView = (TextView) certificateView.findViewById(R.id.qk_award_certificate_score);
        // Score and passing mark are printed as integer points; isPassed, not a comparison here,
        // decides the result shown.
        scoreView.setText(String.format(Locale.JAPAN, "%d点", subject.getScore()));

        TextView passingMarkScoreView = (TextView) certificateView.findViewById(R.id.qk_award_certificate_passing_mark_score);
        passingMarkScoreView.setText(String.format(Locale.JAPAN, "%d点", subject.getPassingMarkScore()));

        return certificateView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the serial ID is written; the private Parcel constructor rebuilds the subject from
        // it.
        dest.writeInt(subject.getSerialID());
    }

    /**
     * Parcelable needs this CREATOR so the certificate can be put in a Bundle or Intent and
     * rebuilt through the Parcel constructor.
     */
    public static final Parcelable.Creator<TrialSubjectAwardCertificate> CREATOR = new Parcelable.Creator<TrialSubjectAwardCertificate>() {
        @Override
        public TrialSubjectAwardCertificate createFromParcel(Parcel source) {
            return new TrialSubjectAwardCertificate(source);
        }

        @Override
        public TrialSubjectAwardCertificate[] newArray(int size) {
            return new TrialSubjectAwardCertificate[size];
        }
    };

}
