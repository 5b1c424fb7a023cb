/*
 * Cell that shows and starts the first of today's recommended quizzes. Both the tap action and the
 * renderer ask TodaysRecommendedQuizFeature for the list again, and each uses only entry 0. The
 * renderer keeps its own holder in the view tag, separate from StudyObjectCellHolder, and labels
 * the cell with the first question's subtitle and the quiz's pankuzu text. The cell has no real
 * study object, so studyObject is VirtualStudyObject.EMPTY.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TodaysRecommendedQuiz
import jp.co.renmeto.quiz_kit.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.util.U

/**
 * Cell that starts today's recommended quiz.
 */
class TodaysRecommendedQuizViewModel(clickLocker: ClickLocker) : StudyObjectViewModel(clickLocker) {
    override fun createRenderer(): QKViewModelCellRenderer<StudyObject> =
        TodaysRecommendedQuizCellRenderer()

    override fun performAction(activity: FragmentActivity) {
        val recommendedQuizzes =
            TodaysRecommendedQuizFeature.getRecommendedQuizzes(activity)

        // Nothing to start when there is no recommended quiz.
        if (recommendedQuizzes.isEmpty()) {
            // Returning before the sound means a tap on an empty list gives no audio feedback and
            // starts nothing.
            return
        }

        GR.i().oggSoundPlayer
            .play(QuizKit.getInstance().style.selectQuizResID())

        // Only the first recommended quiz is started, wrapped as a TodaysRecommendedQuiz.
        QuizChallengeLauncher.startQuizChallengeDelayed(
            activity,
            TodaysRecommendedQuiz(
                recommendedQuizzes[0],
            ),
        )
    }

    override val studyObject: StudyObject = VirtualStudyObject.EMPTY

    class TodaysRecommendedQuizCellHolder(
        private val cellView: View,
        val nameView: TextView,
        val pankuzuView: TextView,
    )

    class TodaysRecommendedQuizCellRenderer : QKViewModelCellRenderer<StudyObject> {
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val view = inflater.inflate(
                R.layout.qk_study_todays_recommended_quiz_cell,
                parent,
                false,
            ) as ViewGroup
            val cellView = view.findViewById<View>(R.id.qk_study_object_cell)
            val nameView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)
            val pankuzuView =
                view.findViewById<TextView>(R.id.qk_study_todays_recommended_quiz_cell_pankuzu)

            val viewHolder = TodaysRecommendedQuizCellHolder(cellView, nameView, pankuzuView)
            U.UI.applyAppTypeface(viewHolder.nameView)
            view.tag = viewHolder

            return view
        }

        /**
         * Ignores viewModel and i and fetches the list on each bind, so the text follows the
         * current recommendations; with no quiz or no questions the views are left unchanged.
         */
        override fun bindView(view: View, viewModel: CellViewModel<StudyObject>, i: Int) {
            val context = view.context
            val recommendedQuizzes =
                TodaysRecommendedQuizFeature.getRecommendedQuizzes(context)

            if (recommendedQuizzes.isEmpty()) {
                return
            }

            val recommendedQuiz = recommendedQuizzes[0]
            val recommendedQuestions = recommendedQuiz.getQuestions()

            if (recommendedQuestions.isEmpty()) {
                return
            }

            val firstQuestion = recommendedQuestions[0]

            // The tag must be the holder set in createView above.
            val cellHolder = view.tag as TodaysRecommendedQuizCellHolder

            U.UI.setTextMaybeHtml(
                cellHolder.nameView,
                firstQuestion.normalizedPlayerSubtitle(),
            )

            // Wraps the pankuzu text in spaced parentheses, so X becomes ( X ).
            U.UI.setTextMaybeHtml(
                cellHolder.pankuzuView,
                "( " + recommendedQuiz.generatePankuzu() + " )",
            )
        }
    }
}
