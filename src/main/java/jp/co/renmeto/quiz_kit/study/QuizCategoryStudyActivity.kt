/*
 * Lists the loaded quizzes of one category, read from the launching intent, as grid cells whose
 * view models subclasses build. When the model has no study subject, this screen is the finish
 * screen and takes the app name as title; otherwise it takes the category name.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.subject.QuizCategoryExtras
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

abstract class QuizCategoryStudyActivity : QKGridViewViewModelListActivity<Quiz>() {
    private lateinit var quizCategory: QuizCategory
    /**
     * Read once when the activity is constructed, so isFinishScreen ignores later changes to the
     * model.
     */
    private val studySubjectAbsent = !QuizKit.getInstance().model.hasStudySubject()
    override val layoutResId = R.layout.qk_grid

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // quizCategory must already be set by initViews here, or the lateinit read throws.
        title = if (isFinishScreen)
            getString(R.string.qk_app_name)
        else
            quizCategory.name
    }

    override fun getStyle() = quizCategory.qkStyle

    override fun initViews() {
        quizCategory = QuizCategoryExtras.getQuizCategory(intent)
    }

    override val isFinishScreen: Boolean
        get() = studySubjectAbsent

    override fun createViewModels(): List<CellViewModel<Quiz>> {
        val result: MutableList<CellViewModel<Quiz>> = ArrayList()
        for (quiz in quizCategory.quizzes.loadedQuizzes) {
            result.add(createQuizViewModel(quiz))
        }
        return result
    }

    abstract fun createQuizViewModel(model: Quiz): CellViewModel<Quiz>

    override val isFooterBannerEnabled get() = true
}
