/*
 * Plays the sounds of a quiz challenge: the feedback after each answer, the cue when a question
 * appears, a question's own or answer recording, and a closing sound chosen by the result's level.
 * Flags set at construction or through setters decide which of these play. Answer and question
 * recordings go through a main-thread Handler with a delay, and each new request first drops
 * whatever is still waiting. Sound resources are played through GR.i(), either directly or through
 * its Ogg player.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.ApplicationInformation;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.util.U;

public class ChallengeSoundController
{
  /**
   * Indexed by ChallengeResult.getLevel(), so a level must lie in 0 to 5; for example, level 3
   * plays qk_challenge_result_level_3.
   */
  public static final int[] resultLevelSoundResIds = { R.raw.qk_challenge_result_level_0, R.raw.qk_challenge_result_level_1, R.raw.qk_challenge_result_level_2, R.raw.qk_challenge_result_level_3, R.raw.qk_challenge_result_level_4, R.raw.qk_challenge_result_level_5 };
  
  private boolean soundEnabled = true;
  private boolean answerSoundOnly;
  private boolean questionSoundEnabled;
  private int correctSoundResId;
  private int wrongSoundResId;
  private boolean lastQuestionSound;
  /**
   * Bound to the main looper, so delayed sounds run on the UI thread, and cancelPendingSounds can
   * clear them all at once.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  
  public ChallengeSoundController(boolean soundEnabled, boolean answerSoundOnly, int correctSoundResId, int wrongSoundResId) {
    this.soundEnabled = soundEnabled;
    this.answerSoundOnly = answerSoundOnly;
    this.correctSoundResId = correctSoundResId;
    this.wrongSoundResId = wrongSoundResId;
    this.questionSoundEnabled = true;
  }

  public ChallengeSoundController(boolean soundEnabled, boolean answerSoundOnly)
  {
    // Uses the built-in correct and wrong answer sounds.
    this(soundEnabled, answerSoundOnly, R.raw.qk_challenge_question_answer_maru, R.raw.qk_challenge_question_answer_batsu);
  }
  
  /**
   * Reports not disabled when the application info or its app type is missing, so the result sound
   * plays by default.
   */
  private Boolean isResultSoundDisabled() {
    ApplicationInformation applicationInformation = QuizKit.getInstance().getApplicationInfo();
    if (applicationInformation == null) {
      return Boolean.valueOf(false);
    }
    AppType appType = applicationInformation.getAppType();
    if (appType == null) {
      return Boolean.valueOf(false);
    }
    return Boolean.valueOf(!appType.getChallengeMusicPlayerIsPlayQuizResult2());
  }
  
  private ChallengeResult getResult(Challenge challenge) {
    if (challenge == null) {
      return null;
    }
    return challenge.getResult();
  }
  
  private Boolean hasAwardCertificate(ChallengeResult result) {
    if (result == null) {
      return Boolean.valueOf(false);
    }
    return Boolean.valueOf(result.getAwardCertificate() != null);
  }
  
  /**
   * A missing result counts as level 0, the first entry of resultLevelSoundResIds.
   */
  private int getResultLevel(ChallengeResult result) {
    if (result != null) {
      return result.getLevel();
    }
    
    return 0;
  }
  
  /**
   * The lifecycle hooks below do nothing in this class.
   */
  public void onChallengeStart(Context context, Challenge challenge) {}
  
  public void onQuestionShown(Context context, Challenge challenge) {}
  
  public void onPause(Context context, Challenge challenge) {}
  
  public void onResume(Context context, Challenge challenge) {}
  
  public void onChallengeEnd(Context context, Challenge challenge) {}

  public void setLastQuestionSound(boolean lastQuestionSound) {
    this.lastQuestionSound = lastQuestionSound;
  }

  public void setAnswerSoundOnly(boolean answerSoundOnly)
  {
    this.answerSoundOnly = answerSoundOnly;
  }

  public void setQuestionSoundEnabled(boolean questionSoundEnabled)
  {
    this.questionSoundEnabled = questionSoundEnabled;
  }

  public void playAnswerSound(final Context context, Question question)
  {
    // Clearing first means only the latest request's 600 ms delayed sound plays.
    cancelPendingSounds();
    if (question.hasAnswerSound()) {
      playSoundDelayed(context, question.getAnswerSoundPath(), 600);
    }
  }

  protected void playSoundDelayed(final Context context, final String soundPath, int delay) {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // The path is turned into a raw resource id only when the delay has passed.
        GR.i().play(context, U.UI.rawId(context, soundPath));
      }
    }, delay);
  }

  public void playQuestionSound(Context context, Challenge challenge) {
    Question question = challenge.getCurrentQuestion();
    // A question with its own sound, while question sounds are enabled, gets no cue here.
    if ((questionSoundEnabled) && (question.hasSound())) {
      return;
    }
    // The last question gets a distinct cue only when lastQuestionSound is set; otherwise the
    // style's question sound plays.
    if ((lastQuestionSound) && (challenge.isLastQuestion())) {
      GR.i().getOggSoundPlayer().play(R.raw.qk_challenge_question_level2);
    } else {
      GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().challengeQuestionSoundResID());
    }
  }

  public void playAnswerFeedback(Context context, Challenge challenge, UserChoice userChoice) {
    if (!soundEnabled) {
      return;
    }
    Question question = userChoice.getQuestion();
    // In answer-only mode a wrong or other answer stays silent; otherwise MARU plays the correct
    // sound and every other kind plays the wrong sound.
    if (answerSoundOnly) {
      if (userChoice.getAnswerKind() == AnswerKind.MARU) {
        GR.i().getOggSoundPlayer().play(correctSoundResId);
      }
    }
    else if (userChoice.getAnswerKind() == AnswerKind.MARU) {
      GR.i().getOggSoundPlayer().play(correctSoundResId);
    } else {
      GR.i().getOggSoundPlayer().play(wrongSoundResId);
    }
  }

  public void playQuestionSoundAgain(Context context, Challenge challenge) {
    cancelPendingSounds();
    Question question = challenge.getCurrentQuestion();
    if ((questionSoundEnabled) && (question.hasSound())) {
      // Sounds already playing are stopped so the replay, 500 ms later, does not overlap them.
      GR.i().stopSounds();
      playSoundDelayed(context, challenge.getCurrentQuestion().getSoundPath(), 500);
    }
  }

  public void playResultSound(Context context, Challenge challenge) {
    ChallengeResult challengeResult = getResult(challenge);
    // When the result carries an award certificate, no level sound is played; a null challenge
    // gives no result and plays level 0 unless the sound is disabled.
    if (hasAwardCertificate(challengeResult).booleanValue()) {
      return;
    }
    if (isResultSoundDisabled().booleanValue()) {
      return;
    }
    GR.i().getOggSoundPlayer().play(resultLevelSoundResIds[getResultLevel(challengeResult)]);
  }

  protected void cancelPendingSounds() {
    // A null token removes every callback and message on this handler, not just one sound.
    handler.removeCallbacksAndMessages(null);
  }
}
