/*
 * Restyles the standard quiz cell for mock-test quizzes. It runs the base binding first, then
 * recolors every text view, makes the name bold and swaps the cell background. The stamp is always
 * the same test image, whatever the manten count, progress or position. A shared INSTANCE is
 * provided.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel

/**
 * 模擬試験のCellRenderer
 */
class TestQuizCellRenderer : QuizCellRenderer() {
    //----------------------------
    // QKViewModelCellRenderer オーバーライド
    //----------------------------
    override fun bindView(
            view: View,
            viewModel: CellViewModel<Quiz>,
            position: Int) {
        // The base binding runs first so that its text values are in place before the colors are
        // changed. It also calls bindStampImage, which here is the override below.
        super.bindView(view, viewModel, position)
        // The holder is checked again, because the base method's early return does not stop this
        // method.
        val holder = view.tag as QuizCellHolder? ?: return
        // テスト設問用のテキストカラー
        val textColor = ContextCompat.getColor(view.context, R.color.qk_challenge_list_special_cell_text_color)
        holder.nameView?.apply {
            setTextColor(textColor)
            // Keeps the current typeface family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
        }
        // This replaces the cell's background on every bind.
        holder.cellView?.setBackgroundResource(R.drawable.qk_challenge_list_test_quiz_cell_background)
        holder.descriptionView?.setTextColor(textColor)
        holder.mantenView?.setTextColor(textColor)
        holder.mantenCountView?.setTextColor(textColor)
        holder.countView?.setTextColor(textColor)
        holder.recordSecondsView?.setTextColor(textColor)
        holder.secondsView?.setTextColor(textColor)
    }

    override fun bindStampImage(
            holder: QuizCellHolder,
            quiz: Quiz,
            position: Int,
            progressEnabled: Boolean) {
        // quiz, position and progressEnabled are all ignored, so every test quiz shows the same
        // image.
        holder.imageView?.setImageResource(R.drawable.qk_challenge_list_test_quiz)
    }


    //----------------------------
    // パブリック定数
    //----------------------------
    companion object {
        @JvmField
        val INSTANCE = TestQuizCellRenderer()
    }
}
