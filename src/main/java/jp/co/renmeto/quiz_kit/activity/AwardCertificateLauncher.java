/*
 * Opens award certificate screens from an activity, sometimes behind a confirmation dialog, or
 * opens the certificate gallery instead when the certificate has one. Each certificate supplies
 * its own activity class and enter and exit transition animations. It is passed as an intent extra
 * together with the flag for whether the message is shown. The screen is started for a result with
 * request code 1001, so the calling activity receives the outcome in its result callback under
 * that code.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizActions;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.dialog.ConfirmationDialogFragment;
import jp.co.renmeto.quiz_kit.gallery.AwardCertificateGalleryActivity;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class AwardCertificateLauncher {

    /**
     * Starts the certificate screen directly with no dialog. It also attaches the certificate info
     * extra, which startCertificate does not send.
     */
    public static void launchCertificate(Activity activity, AwardCertificate certificate, AwardCertificateInfo info, boolean isChallenge) {



        final Intent intent = new Intent(activity, certificate.getActivityClass());

        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate", certificate);
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate_info", info);
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", isChallenge);

        activity.startActivityForResult(intent, 1001);
        activity.overridePendingTransition(certificate.getInTransitionResID(), certificate.getOutTransitionResID());
    }

    /**
     * 表彰状表示処理（中止ダイアログを出す機能付き）
     */
    public static void showCertificate(final FragmentActivity activity,
        final AwardCertificate certificate,
        final boolean isChallenge,
        final boolean canAbort,
        final boolean toStudyScreen
    ) {
        showCertificateWithConfirm(activity, certificate, isChallenge, canAbort, toStudyScreen, null);
    }

    public static void showCertificateWithConfirm(final FragmentActivity activity,
        final AwardCertificate certificate,
        final boolean isChallenge,
        final boolean canAbort,
        final boolean toStudyScreen,
        final ClickLocker clickLocker
    ) {
        // There are three cases. An abortable certificate that is not yet acquired gets a
        // confirmation dialog whose yes button only releases the click locker, when one was given.
        // A non-abortable certificate with a non-empty play confirmation message asks before
        // opening. Anything else opens at once, for example canAbort false with an empty play
        // message.
        if (canAbort && !certificate.isAcquired()) {
            final ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
            dialog.setMessage(certificate.getConfirmMessage(activity));
            dialog.setPositiveButton(R.string.qk_yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickLocker != null) {
                        clickLocker.unlock();
                    }
                }
            });
            dialog.showConfirmation(activity.getSupportFragmentManager());

        }
        else if (!canAbort && AppUtils.isNotEmpty(certificate.getPlayConfirmMessage(activity))) {
            final ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
            dialog.setMessage(certificate.getPlayConfirmMessage(activity));
            dialog.setPositiveButton(R.string.qk_yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The study screen is started before the certificate, so the certificate
                    // activity is launched after it and sits above it.
                    if (toStudyScreen) {
                        QuizActions.INSTANCE.openStudyScreen(activity);
                    }
                    startCertificate(activity, certificate, isChallenge);
                }
            });
            dialog.showConfirmation(activity.getSupportFragmentManager());
        }
        else {
            if (toStudyScreen) {
                QuizActions.INSTANCE.openStudyScreen(activity);
            }
            startCertificate(activity, certificate, isChallenge);
        }


    }

    private static void startCertificate(Activity activity, final AwardCertificate certificate, final boolean isChallenge) {
        final Intent intent = new Intent(activity, certificate.getActivityClass());
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate_has_message", isChallenge);
        intent.putExtra("jp.co.renmeto.quiz_kit.award_certificate", certificate);
        activity.startActivityForResult(intent, 1001);
        // overridePendingTransition is called right after starting, so the certificate's own
        // animations replace the default transition.
        activity.overridePendingTransition(certificate.getInTransitionResID(), certificate.getOutTransitionResID());
    }

    public static void showCertificateOrGallery(final FragmentActivity activity, final AwardCertificate certificate, final boolean isChallenge, final boolean canAbort, final boolean toStudyScreen) {

        // Certificates with a gallery open the gallery screen and skip any dialog. The gallery
        // intent carries no certificate extras.
        if (certificate.hasGallery()) {
            startGallery(activity, certificate);
        } else {
            showCertificate(activity, certificate, isChallenge, canAbort, toStudyScreen);
        }
    }

    private static void startGallery(Activity activity, final AwardCertificate certificate) {
        final Intent intent = new Intent(activity, AwardCertificateGalleryActivity.class);
        activity.startActivity(intent);
    }
}
