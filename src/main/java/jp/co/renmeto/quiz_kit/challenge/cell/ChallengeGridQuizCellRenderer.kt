/*
 * Draws quiz entries as grid cells that show the one-based position, a passed, failed or not-tried
 * image, and a score. createView inflates the layout and stores a GridViewHolder in the view's
 * tag, and bindView reads that holder back to fill in the cell. The score is the number of cleared
 * questions as a percentage of the answer count, and 80 or more counts as passed.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * チャレンジ画面用Grid設問のCellRenderer
 */
class ChallengeGridQuizCellRenderer private constructor() : QKViewModelCellRenderer<Quiz> {
    //----------------------------
    // パブリック定数
    //----------------------------
    companion object {
        /**
         * The constructor is private, so this shared object is the only instance. It keeps no
         * per-cell state, because every view reference lives in the holder of each view.
         */
        @JvmStatic
        val instance: ChallengeGridQuizCellRenderer = ChallengeGridQuizCellRenderer()
    }

    //----------------------------
    // QKViewModelCellRenderer オーバーライド
    //----------------------------
    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.qk_quiz_grid_cell, parent, false)
        // bindView casts the tag back to GridViewHolder, so every view it binds must come from
        // createView.
        view.tag = GridViewHolder(view)
        return view
    }

    override fun bindView(view: View, viewModel: CellViewModel<Quiz>, position: Int) {
        // When there is no study object, the method returns early and the view keeps whatever it
        // showed before.
        val quiz = viewModel.studyObject ?: return
        val context = view.context
        val resources = context.resources
        val holder = view.tag as GridViewHolder
        // position is zero-based, so the first cell shows 1.
        holder.numberView.text = "${position + 1}"
        if (quiz.challengedQuestionsCount > 0) {
            // The ratio is truncated, not rounded. For example, 7 cleared out of 9 gives 77.7...,
            // which becomes 77 and counts as failed.
            val point = (quiz.clearedQuestionsCount.toFloat() / quiz.answerCount.toFloat() * 100).toInt()
            // The bound is inclusive, so a score of exactly 80 passes.
            if (80 <= point) {
                holder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_passed)
                holder.textView.setTextColor(ContextCompat.getColor(view.context, R.color.qk_challenge_grid_quiz_cell_text_passed_color))
            } else {
                holder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_failed)
                holder.textView.setTextColor(ContextCompat.getColor(view.context, R.color.qk_challenge_grid_quiz_cell_text_failed_color))
            }

            holder.textView.text = "$point 点"

        } else {
            // A quiz that has never been tried shows the play image and a placeholder in place of
            // a number.
            holder.imageView.setImageResource(R.drawable.qk_trial_challenge_list_play)
            holder.textView.setTextColor(ContextCompat.getColor(view.context, R.color.qk_challenge_grid_quiz_cell_text_play_color))
            holder.textView.text = "--- 点"
        }
    }


    /**
     * グリッドセルのView Holder
     */
    inner class GridViewHolder(view: View) {
        //----------------------------
        // インスタンス変数
        //----------------------------
        val numberView: TextView = view.findViewById(R.id.qk_quiz_cell_number)
        val imageView: ImageView = view.findViewById(R.id.qk_quiz_cell_quiz_image)
        val textView: TextView = view.findViewById(R.id.qk_quiz_cell_text)
    }

}
