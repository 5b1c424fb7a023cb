/*
 * Creates the result dialog fragment for a challenge, filling its arguments from the given
 * activity's current challenge state before returning it.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;

public class ChallengeResultDialogFragment extends ChallengeResultFragment {

    public static ChallengeResultDialogFragment newInstance(ChallengeActivity activity) {
        ChallengeResultDialogFragment fragment = new ChallengeResultDialogFragment();
        putResultArguments(fragment, activity);
        return fragment;
    }
}
