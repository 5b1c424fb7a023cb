/*
 * Drives the app under Robolectric to check award certificates and the kanji card gallery end to
 * end. Clearing both Animals quizzes earns a certificate, whose image is shared as a PNG through
 * the FileProvider. The certificate gallery lists one cell per category plus one for all
 * questions. The card gallery steps through the kanji with prev and next. playAnimals1 and
 * clearAnimals keep the quiz they start in the quiz field so the After hook can end it, and
 * FileProvider's static root cache is emptied around each test.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.gallery.AwardCertificateGalleryActivity;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;

import static android.os.Looper.getMainLooper;
import static jp.co.renmeto.quiz_kit.FinishScreenTest.fragment;
import static jp.co.renmeto.quiz_kit.FinishScreenTest.tapStarMenuItem;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.answer;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.button;
import static jp.co.renmeto.quiz_kit.PlayQuizTest.closeResultPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Award certificates (earned, shared, in their gallery) and the kanji gallery of Science / Nature / Animals. */
public class CertificateGalleryTest extends AppTest {
    /**
     * Holds the last challenge screen that playAnimals1 opened; it stays null in tests that never
     * start one, so the After hook skips it. Each call overwrites it, so a test that plays twice
     * must end the first screen itself.
     */
    private ChallengeActivity quiz;

    /** The system ends the challenge screen when the process goes, stopping its question timer. */
    @After
    public void endChallenge() {
        if (quiz != null) AppStart.controller(quiz).pause().stop().destroy();
    }

    /** FileProvider keeps the files root of the first app it served in a static map; each test's app has its own. */
    @Before
    @After
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Reads the private static field by reflection; if the field cannot be found,
        // getDeclaredField throws and every test of the class fails in its Before hook.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Plays Animals 1 with the given answers, from the start; returns the quiz at its result. */
    private ChallengeActivity playAnimals1(boolean... rights) {
        Activity list = AppStart.open("Science", "Nature", "Animals");
        quiz = (ChallengeActivity) AppStart.tapRow(list, "Animals 1");
        // Each flag answers the next question, right or wrong, in order; three trues clear Animals
        // 1, which clearAnimals relies on.
        for (boolean right : rights) answer(quiz, right);
        return quiz;
    }

    /** Clears both quizzes of Animals; returns the intent the result started (the certificate, if earned). */
    private Intent clearAnimals() {
        playAnimals1(true, true, true);
        // The result popup must be closed before the next button below it can be clicked.
        closeResultPopup();
        button(quiz, R.string.qk_next).performClick();
        // One second of main-looper time lets the following quiz load before its three questions
        // are answered.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 3; i++) answer(quiz, true);
        // This is null when clearing starts nothing; the once-only test uses that to show no
        // second certificate is given.
        return shadowOf(quiz).getNextStartedActivity();
    }

    /**
     * Reads the award state from the shared model singleton, so it reflects whatever the quizzes
     * played so far have recorded.
     */
    private static AwardCertificate certificate() {
        return QuizKit.getInstance().getModel().getAwardCertificate();
    }

    @Test
    public void earnedCertificateSharesItsImageThroughTheFileProvider() {
        Intent award = clearAnimals();
        assertEquals(AwardCertificateActivity.class.getName(), award.getComponent().getClassName());
        Activity certificate = AppStart.follow(award);
        // Ten seconds of looper time let the certificate screen run its delayed steps until it
        // shows the tap-to-next toast.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(certificate.getString(R.string.qk_tap_to_next), ShadowToast.getTextOfLatestToast());

        // Registers this package with the shadow package manager; the intent that the menu's first
        // item starts is then expected to name it.
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(certificate.getPackageManager()).installPackage(twitter);
        ((ViewGroup) certificate.findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        // The share menu is a dialog fragment found by its tag; its dialog holds the three items
        // clicked below.
        Dialog menu = fragment(certificate, "ShareMenuDialogFragment").getDialog();
        menu.findViewById(R.id.qk_share_menu_twitter).performClick();
        Intent tweet = shadowOf(certificate).getNextStartedActivity();
        assertEquals("com.twitter.android", tweet.getPackage());
        menu.findViewById(R.id.qk_share_menu_others).performClick();

        // The others item wraps a send intent in a chooser; the inner intent carries the PNG as a
        // content URI under the app's fileprovider authority, and the file it points to in
        // files/images must be non-empty.
        Intent chooser = shadowOf(certificate).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://jp.co.renmeto.quiz_kit.fileprovider/images/share.png", image.toString());
        assertTrue(new File(certificate.getFilesDir(), "images/share.png").length() > 0);

        // Closing the share menu also finishes the certificate screen.
        menu.findViewById(R.id.qk_share_menu_close).performClick();
        assertTrue(certificate.isFinishing());
    }

    @Test
    public void certificateGalleryOpensAcquiredCertificatesAndExplainsLockedOnes() {
        clearAnimals();
        FragmentActivity finish = (FragmentActivity) AppStart.start();
        // The star menu of the app's start screen holds the item that opens the certificate
        // gallery.
        tapStarMenuItem(finish, R.id.qk_star_menu_award_certificate);
        Activity gallery = AppStart.follow(shadowOf(finish).getNextStartedActivity());
        assertEquals(AwardCertificateGalleryActivity.class, gallery.getClass());
        int cells = QuizKit.getInstance().getModel().getQuizCategories().size() + 1; // each category, then all questions
        // Only Animals is cleared, so with N categories the title reads 1/(N+1).
        assertEquals("Certificates 1/" + cells + " 獲得", gallery.getTitle().toString());
        List<String> titles = AppStart.rows(gallery);
        assertEquals(cells, titles.size());

        // Addition is still locked, so tapping its row shows a confirmation dialog with the count
        // of questions left instead of opening a certificate.
        AppStart.tapRow(gallery, "Addition");
        DialogFragment locked = fragment(gallery, "ConfirmationDialog");
        TextView message = locked.getDialog().findViewById(R.id.message);
        assertEquals("Clear the 6 remaining questions of Addition.", message.getText().toString());
        // The dialog is dismissed so that the next row tap reaches the gallery.
        locked.dismiss();

        // The row is found by the index of its title in the gallery list.
        Activity acquired = AppStart.tapRow(gallery, titles.indexOf("Animals"));
        assertEquals(AwardCertificateActivity.class, acquired.getClass());
    }

    @Test
    public void certificateIsEarnedOnceAndTheWholeAppAwardStaysLocked() {
        assertNotNull(clearAnimals());
        boolean[] acquired = certificate().isAcquiredArray();
        // The last flag is the whole-app cell, the one after every category; it stays false while
        // only Animals is cleared.
        assertFalse(acquired[acquired.length - 1]);
        int count = 0;
        for (boolean a : acquired) if (a) count++;
        assertEquals(1, count);
        // The first screen is ended here because playAnimals1 replaces the quiz field, and the
        // After hook only ends the newest one.
        AppStart.controller(quiz).pause().stop().destroy();

        playAnimals1(true, true, true); // cleared again: nothing new to award
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void kanjiGalleryShowsOneCardWithPrevAndNext() {
        Activity grid = AppStart.open("Science", "Animal gallery");
        assertEquals(GalleryKanjiKakiQuestionsActivity.class, grid.getClass());
        // The gallery row opens a grid that lists the six kanji in this order.
        assertEquals("[犬, 猫, 鳥, 魚, 馬, 牛]", AppStart.rows(grid).toString());

        Activity card = AppStart.tapRow(grid, "猫");
        assertEquals(KanjiKakiQuestionGalleryActivity.class, card.getClass());
        // texts joins the texts of the card with " | " in layout order, ending with the prev and
        // next labels.
        assertEquals("Animal gallery | 猫 | ビョウ | ねこ | 11 | 犭 | 愛猫 | 前へ | 次へ", AppStart.texts(card.findViewById(R.id.qk_base_linear_layout)));
        // The result icon stays hidden when the card is opened from the gallery rather than from a
        // played quiz.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.qk_gallery_question_result_icon).getVisibility());
        card.findViewById(R.id.qk_gallery_next_question).performClick();
        assertEquals("鳥", ((TextView) card.findViewById(R.id.qk_gallery_kanji)).getText().toString());
        // Two steps back from 鳥 reach 犬, the first card, where the prev button is hidden.
        card.findViewById(R.id.qk_gallery_prev_question).performClick();
        card.findViewById(R.id.qk_gallery_prev_question).performClick();
        assertEquals("犬", ((TextView) card.findViewById(R.id.qk_gallery_kanji)).getText().toString());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.qk_gallery_prev_question).getVisibility());
    }

    @Test
    public void challengeResultRowOpensTheCardWithItsResultIcon() {
        // The second answer is wrong, so row 1 of the result list holds the missed question.
        playAnimals1(true, false, true);
        closeResultPopup();
        ListView rows = AppStart.find(quiz.getWindow().getDecorView(), ListView.class);
        View row = rows.getAdapter().getView(1, null, rows);
        View toCard = row.findViewById(R.id.qk_cell_right_button);
        // The button that opens the card is only checked after the row is built straight from the
        // adapter at position 1.
        assertEquals(View.VISIBLE, toCard.getVisibility()); // Animals has a gallery
        toCard.performClick();
        Activity card = AppStart.follow(shadowOf(quiz).getNextStartedActivity());
        assertEquals(KanjiKakiQuestionGalleryActivity.class, card.getClass());
        // A card opened from a result row takes the quiz name as its title, not the gallery name.
        assertEquals("Animals 1", card.getTitle().toString());
        String missed = quiz.getChallenge().getUserChoices().get(1).getQuestion().getAnswer();
        assertEquals(missed, ((TextView) card.findViewById(R.id.qk_gallery_kanji)).getText().toString());
        ImageView icon = card.findViewById(R.id.qk_gallery_question_result_icon);
        // The missed question shows the batsu icon; stepping next shows the third question,
        // answered right, with maru. As it is the last question, the next button is hidden.
        assertEquals(R.drawable.qk_challenge_result_answer_batsu, shadowOf(icon.getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.qk_gallery_next_question).performClick();
        assertEquals(R.drawable.qk_challenge_result_answer_maru, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.qk_gallery_next_question).getVisibility());
    }
}
