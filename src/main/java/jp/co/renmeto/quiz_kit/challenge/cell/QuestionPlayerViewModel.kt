package jp.co.renmeto.quiz_kit.challenge.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.Env
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.ClickLocker
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

class QuestionPlayerViewModel(
        private val nullQuiz: Quiz,
        private val quizCategory: QuizCategory,
        clickLocker: ClickLocker
) : CellViewModel<Quiz>(clickLocker) {

    override fun createCellRenderer(): QKViewModelCellRenderer<Quiz> = QuestionPlayerCellRenderer()

    override fun launchQuestionPlayer(activity: FragmentActivity) {
        // 選択音再生
        GR.i().oggSoundPlayer.play(Env.getInstance().style.selectQuizResID())
        // The player activity is looked up by name at runtime, so this module compiles without it;
        // if that class is absent, Class.forName throws ClassNotFoundException here.
        val clz = Class.forName("jp.co.valmera.quiz_kit.question_player.activity.QuestionPlayerAction")
        val method = clz.getMethod("execute", Context::class.java, QuizCategory::class.java)
        // The receiver is null because execute is invoked as a static method; it gets the whole
        // category rather than a single quiz.
        method.invoke(null, activity, quizCategory)
    }

    /**
     * This cell stands for the category, not a quiz, so the placeholder quiz passed in is
     * returned.
     */
    override fun getQuiz(): Quiz = nullQuiz

    private class QuestionPlayerCellRenderer : QKViewModelCellRenderer<Quiz> {
        override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
            val convertView = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false)
            val chapterCellContainer = convertView.findViewById<View>(R.id.qk_study_object_cell)
            chapterCellContainer.setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)
            val chapterCellImage = convertView.findViewById<ImageView>(R.id.qk_study_object_cell_image)
            chapterCellImage.setBackgroundResource(R.drawable.qk_challenge_list_question_player)
            val challengeListTitleText = convertView.findViewById<TextView>(R.id.qk_study_object_cell_name)
            challengeListTitleText.setTextColor(ContextCompat.getColor(parent.context, R.color.qk_challenge_list_special_cell_text_color))
            challengeListTitleText.setText(R.string.qk_question_player_kikinagashi)
            return convertView
        }

        /**
         * Empty because createView sets the whole cell once and nothing in it depends on position.
         */
        override fun bindView(view: View, viewModel: CellViewModel<Quiz>, position: Int) {}
    }
}
