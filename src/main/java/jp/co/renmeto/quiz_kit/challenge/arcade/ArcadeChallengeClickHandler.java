/*
 * Handles a tap on an arcade challenge category: it plays the selection sound, then starts the
 * challenge at once, offers resume, new game or cancel, or, once the category is cleared, offers
 * only a new game. Every new game goes through confirmReset, which clears the category, saves its
 * params and then launches. The ClickLocker held by the parent view model is unlocked by the
 * cancel buttons and by back or search keys. No launch path in this class unlocks it.
 */
package jp.co.renmeto.quiz_kit.challenge.arcade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.QuizCategoryArcade;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryParamViewModel;

/**
 * コンティニューのあるアーケードチャレンジの開始・再開を扱う ViewModel
 *
 */
public class ArcadeChallengeClickHandler extends QuizCategoryParamViewModel {

    /**
     * This is the same object passed to the parent as the model. It is kept with its arcade type
     * so that getUserChoicesCount, isClear and reset can be called without a cast.
     */
    QuizCategoryArcade category;

    public ArcadeChallengeClickHandler(QuizCategoryArcade model, ClickLocker locker) {
        super(model, locker);
        this.category = model;
    }

    /**
     * Progress lives in the category put into the extras, so this one launch serves both resuming
     * and starting fresh after a reset.
     */
    private void launchChallenge(Context context) {
        Intent intent = new Intent(context, ArcadeChallengeActivity.class);
        QuizCategoryExtras.putQuizCategory(intent, category.getQuizCategory());
        context.startActivity(intent);
    }

    /**
     * Non-cancelable confirmation before progress is wiped. The resume list and the completed
     * dialog both reach a new game only through here.
     */
    private void confirmReset(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.qk_challenge_arcade_reset_confirm)
                .setMessage(R.string.qk_challenge_arcade_reset_confirm_message)
                .setPositiveButton(R.string.qk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The category is reset in memory first, so the save below writes the
                        // cleared state.
                        category.reset();

                        try {
						    /* セーブ データをリセットする */
                            category.getQuizCategory().saveQuizCategoryParams(context);
                        }
                        catch (IOException e) {
                            // A failed save is only reported with a toast. It does not stop the
                            // launch below.
                            e.printStackTrace();
                            Toast.makeText(context, context.getString(R.string.qk_failed_to_save), Toast.LENGTH_LONG).show();
                        }

                        // This sits after the try/catch, so the new game starts from the in-memory
                        // reset whether or not the save succeeded.
                        launchChallenge(context);
                    }
                })
                .setCancelable(false)
                .setNegativeButton(R.string.qk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Releases the click lock so the category can be tapped again.
                        getClickLocker().unlock();
                    }
                })
                .show();
    }

    /**
     * Shown for a cleared category, where there is nothing to resume. It offers only a new game,
     * which goes through the reset confirmation, or cancel.
     */
    private void showCompletedDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.qk_arcade_challenge)
                .setMessage(R.string.qk_challenge_arcade_already_completed)
                .setPositiveButton(R.string.qk_challenge_arcade_new_game, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmReset(context);
                    }
                })
                .setNegativeButton(R.string.qk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getClickLocker().unlock();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The dialog is non-cancelable, so back and search release the click lock
                        // here. Returning false leaves the key event unconsumed.
                        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
                            getClickLocker().unlock();
                        }
                        return false;
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Shown for a saved run that is not yet cleared.
     */
    private void showResumeDialog(final Context context) {
        final String[] items = {
                context.getString(R.string.qk_challenge_arcade_resume_game),
                context.getString(R.string.qk_challenge_arcade_new_game),
                context.getString(R.string.qk_cancel)
        };
        new AlertDialog.Builder(context)
                .setTitle(R.string.qk_arcade_challenge)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items: 0 resumes, 1 asks to reset, and any other
                        // index (2, cancel) releases the lock.
                        if (which == 0) {
                            launchChallenge(context);
                        } else if (which == 1) {
                            confirmReset(context);
                        } else {
                            getClickLocker().unlock();
                        }
                    }
                })
                .setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
                            getClickLocker().unlock();
                        }
                        return false;
                    }
                })
                .show();
    }


    /**
     * The choice is made from saved progress. Zero user choices means a fresh start with no
     * dialog. Choices without a clear mean the run can be resumed. A cleared category gets the
     * completed dialog.
     */
    @Override
    public void performAction(FragmentActivity activity) {
        GR.i().getOggSoundPlayer().play(QuizKit.getInstance().getStyle().selectQuizResID());

        if (category.getUserChoicesCount() == 0) {
            /* 完全に新しく始める */
            launchChallenge(activity);
        } else if (!category.isClear()) {
            /* ゲームを途中で保存したので、続きから始められる */
            showResumeDialog(activity);
        } else {
            showCompletedDialog(activity);
        }
    }
}
