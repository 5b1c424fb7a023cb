/*
 * Opens the kanji writing question gallery for one question. It fills the intent from either a
 * quiz category or a challenge service, depending on which constructor built the launcher.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.activity.subject.GalleryIntents;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class QuestionGalleryLauncher {
    Question question;
    QuizCategory category;
    ChallengeService challengeService;
    public QuestionGalleryLauncher(QuizCategory category, Question question) {
        this.category = category;
        this.question = question;
    }
    public QuestionGalleryLauncher(ChallengeService challengeService, Question question) {
        this.challengeService = challengeService;
        this.question = question;
    }
    public void launchGallery(Activity activity) {
        Intent intent = new Intent(activity, KanjiKakiQuestionGalleryActivity.class);
        // Each constructor sets only one of the two sources, so at most one branch applies. If
        // that source was passed as null, the gallery starts with no extras added here.
        if (category != null) {
            GalleryIntents.putQuizCategory(intent, category, question);
        } else if(challengeService != null) {
            GalleryIntents.putChallengeExtras(activity, intent, challengeService, question);
        }
        activity.startActivity(intent);
    }
}
