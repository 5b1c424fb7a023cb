/*
 * Shows a multiple-choice or maru-batsu question through up to choiceCount choice slots from the
 * inflated layout, each driven by a ChoiceViewBase holder. The init block looks up each slot's
 * button and container once. After that, onQuestionBound fills the holders with MCUserChoice
 * values, hides unused slots and re-enables input, and onReset clears the holders for the current
 * question. Each holder reports a tap to onChoice, which hands it to the activity's submitChoice.
 * Challenge updates refresh the question index text and are passed on to every holder.
 */
package jp.co.renmeto.quiz_kit.challenge.mc

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexUpdater
import jp.co.renmeto.quiz_kit.challenge.ChallengeResultListener
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * The layout defaults to the maru-batsu variant when the activity's challenge is maru-batsu.
 * choiceCount must not exceed the six ids in the companion arrays, or the init loop reads past
 * their end.
 */
open class MultipleChoiceViewHolder @JvmOverloads constructor(
    challengeActivity: ChallengeActivity,
    layoutResId: Int = if (challengeActivity.challenge.isMaruBatsu)
        R.layout.qk_challenge_mc_marubatsu_question_content
    else
        R.layout.qk_challenge_mc_question_content,
    private val choiceCount: Int = 4
) :
    QuestionContentViewHolder(
        challengeActivity,
        layoutResId,
        R.id.qk_challenge_question_description,
        0
    ),
    ChoiceViewBase.OnChoiceListener, ChallengeResultListener {
    override fun getQuestionIndexView(): ChallengeResultListener? {
        return this
    }


    /**
     * These are parallel lists indexed by slot: the holder, and the view whose visibility is
     * toggled for that slot.
     */
    private val choiceHolders: ArrayList<ChoiceViewBase<*>>
    private val choiceViews: ArrayList<View>
    private val indexView: TextView


    init {
        choiceHolders = ArrayList(choiceCount)
        choiceViews = ArrayList(choiceCount)
        indexView = contentView.findViewById(R.id.qk_challenge_question_index)

        // ラジオボタンの表示
        for (index in 0 until choiceCount) {
            val view = contentView.findViewById<View>(choiceButtonIds[index])
            val holder = createChoiceHolder(view)

            holder.setOnChoiceListener(this);

            choiceHolders.add(holder)

            val choiceContainer = contentView.findViewById<View>(choiceViewIds[index])
            // findViewById returns null when the layout has no separate container for this slot,
            // so the holder's own view is shown and hidden instead.
            choiceViews.add(choiceContainer ?: choiceHolders[index].view)
        }
    }

    private fun setChoicesEnabled(enabled: Boolean) {
        for (holder in choiceHolders) {
            holder.enabled = enabled
        }
    }

    /**
     * For a maru-batsu question only the first two holders are reset, otherwise all slots are, and
     * this happens before the base reset. Nothing is reset when no question is bound.
     */
    override fun onReset() {
        val question = currentQuestion
        if (question != null) {
            if (question.isMarubatu()) {
                choiceHolders[0].reset()
                choiceHolders[1].reset()
            } else {
                for (i in 0 until choiceCount) {
                    choiceHolders[i].reset()
                }
            }
        }
        super.onReset()
    }


    /**
     * Subclasses override this to supply another holder type. It runs from init, so an override
     * must not rely on the subclass's own fields, which are not yet set at that point.
     */
    protected open fun createChoiceHolder(view: View): ChoiceViewBase<*> {
        return TextAnswerView(view)
    }

    override fun onChoice(userChoice: MCUserChoice) {
        activity.submitChoice(userChoice)
    }


    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {

    }


    override fun onChallengeChanged(challenge: Challenge) {
        QuestionIndexUpdater.updateQuestionIndex(indexView, challenge)
    }

    override fun onQuestionBound(question: Question) {

        // Slot 0 gets the maru answer and slot 1 the batsu answer, with both index arguments fixed
        // to the slot number.
        if (question.isMarubatu()) {
            choiceHolders[0].choice =
                MCUserChoice(question, question.marubatsuMaruAnswer(), 0, 0)
            choiceHolders[1].choice =
                MCUserChoice(question, question.marubatsuBatsuAnswer(),1,1)

            // In maru-batsu, only the first two slots are shown; the other slots are hidden.
            choiceViews[0].visibility = View.VISIBLE
            choiceViews[1].visibility = View.VISIBLE
            for (i in 2 until choiceCount) {
                // INVISIBLE rather than GONE keeps the hidden slots' space, so the two visible
                // choices stay in place.
                choiceViews[i].visibility = View.INVISIBLE
            }

        } else {

            // 選択肢の数
            val choicesCount = question.getMaxChoicesCount()

            if (question.isRandomChoices()) {

                // This is a random permutation of the question's choice indices. With 3 choices
                // and 4 slots it could be [2, 0, 1], giving slot 0 MCUserChoice(question, 0, 2)
                // and hiding slot 3.
                val used = (0 until choicesCount).shuffled()

                // 選択肢の表示非表示
                for (i in 0 until choiceCount) {
                    // If the question has more choices than choiceCount, only the first
                    // choiceCount shuffled indices are shown.
                    if (i < used.size) {
                        choiceHolders[i].choice =
                            MCUserChoice(question, i, used[i])
                        choiceViews[i].visibility = View.VISIBLE
                    } else {
                        choiceViews[i].visibility = View.INVISIBLE
                    }
                }
            }else{
                for (i in 0 until choiceCount) {
                    if (i < choicesCount) {
                        choiceHolders[i].choice =
                            MCUserChoice(question, i, i)
                        choiceViews[i].visibility = View.VISIBLE
                    } else {
                        choiceViews[i].visibility = View.INVISIBLE
                    }
                }

            }
        }
        // Input is turned back on for every holder whenever a new question is bound.
        setChoicesEnabled(true)

        super.onQuestionBound(question)
    }

    override fun onChallengeChanged2(challenge: Challenge) {
        super.onChallengeChanged2(challenge)
        for (holder in choiceHolders) {
            holder.bindChallenge(challenge)
        }
    }
    companion object {


        private val choiceButtonIds = intArrayOf(
            R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button,
            R.id.qk_challenge_mc_question_user_input_choice2_button,
            R.id.qk_challenge_mc_question_user_input_choice3_button,
            R.id.qk_challenge_mc_question_user_input_choice4_button,
            R.id.qk_challenge_mc_question_user_input_choice5_button,
        )

        private val choiceViewIds = intArrayOf(
            R.id.qk_challenge_mc_question_user_input_choice0,
            R.id.qk_challenge_mc_question_user_input_choice1,
            R.id.qk_challenge_mc_question_user_input_choice2,
            R.id.qk_challenge_mc_question_user_input_choice3,
            R.id.qk_challenge_mc_question_user_input_choice4,
            R.id.qk_challenge_mc_question_user_input_choice5,
        )
    }

    override fun createShareBitmap(): Bitmap? {
        return null
    }
}
