package jp.co.renmeto.quiz_kit.challenge.html

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import jp.co.renmeto.app_kit.AppUtils.HtmlCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.callback.ChallengeCallback
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeInstruction

/**
 * Shows the challenge's instruction (name and HTML text) in a dialog when attached; challenges
 * without instruction text show nothing.
 */
class HtmlInstructionHandler : ChallengeCallback {
    private var dialog: Dialog? = null

    override val isVisible: Boolean
        get() = dialog?.isShowing == true

    override fun attach(challengeActivity: ChallengeActivity) {
        // Java challenges leave the instruction null when the quiz has none.
        val instruction: ChallengeInstruction? = challengeActivity.challenge.instruction
        if (instruction == null || instruction.text.isEmpty()) return
        dialog = AlertDialog.Builder(challengeActivity)
                .setTitle(instruction.name)
                .setMessage(HtmlCompat.fromHtml(instruction.text))
                .setPositiveButton(R.string.qk_ok, null)
                .show()
    }
}
