package jp.co.renmeto.quiz_kit.challenge;

import androidx.appcompat.app.ActionBar;

/**
 * The left (home) button of the challenge action bar. Enabled it shows its own icon and handles
 * taps; as a back button it shows the default arrow and closes the screen; disabled it is hidden.
 */
public abstract class LeftQuestionBarButtonItem {
    public enum Status { ENABLED, DISABLED, BACK_BUTTON }

    private Status status = Status.DISABLED;

    public abstract int getIconResId();

    /** Returns true when the tap was handled. */
    public boolean handleEnabledTap(ChallengeActivity activity) {
        return false;
    }

    public void handleTap(ChallengeActivity activity) {
        if (status == Status.ENABLED) {
            handleEnabledTap(activity);
        } else if (status == Status.BACK_BUTTON) {
            activity.finish();
        }
    }

    public void setStatus(ChallengeActivity activity, Status status) {
        this.status = status;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(status != Status.DISABLED);
        if (status == Status.ENABLED) {
            actionBar.setHomeAsUpIndicator(getIconResId());
        } else {
            actionBar.setHomeAsUpIndicator(null);
        }
    }
}
