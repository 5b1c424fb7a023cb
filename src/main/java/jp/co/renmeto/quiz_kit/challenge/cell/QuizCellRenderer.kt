/*
 * Draws a quiz as a list cell with a stamp image, name, description, manten count and, for timed
 * quizzes, a record time. createView inflates the layout and stores a QuizCellHolder in the view's
 * tag. bindView reads that holder back and fills only the child views the layout actually has,
 * since every holder field is nullable. The choice of stamp is split out into bindStampImage so
 * that subclasses can replace it. The fallback stamp images come from the app style and are read
 * once, when the renderer is constructed.
 */
package jp.co.renmeto.quiz_kit.challenge.cell

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.DrillProgressFeature
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.util.U

/**
 * 設問のCellRenderer
 */
open class QuizCellRenderer : QKViewModelCellRenderer<Quiz> {
    //----------------------------
    // インスタンス変数
    //----------------------------
    private val imageResIds: IntArray = QuizKit.getInstance().style.drillChallengeListQuizImageResIDs()

    //----------------------------
    // QKViewModelCellRenderer オーバーライド
    //----------------------------
    override fun bindView(view: View, viewModel: CellViewModel<Quiz>, position: Int) {
        val quiz = viewModel.studyObject
        // Binding is skipped when the view has no tag.
        val holder = view.tag as QuizCellHolder? ?: return
        // Stamp画像設定
        val progressEnabled = DrillProgressFeature.isDrillProgressEnabled(view.context)
        // The progress flag is read once for each bind and passed in, so subclasses that override
        // bindStampImage receive it without looking it up again.
        bindStampImage(holder, quiz, position, progressEnabled)
        // クイズタイトル
        holder.nameView?.let {
            U.UI.setTextMaybeHtml(it, quiz.name)
        }
        holder.descriptionView?.text = quiz.description
        // 現状のマンテン数
        holder.mantenCountView?.text = quiz.mantenCount.toString()
        holder.mantenView?.also {
            val quizKit = QuizKit.getInstance()
            val information = quizKit.applicationInfo
            it.setText(information.appType.mantenNameResIDFromQuiz(quiz))
        }
        val quizCategory = quiz.quizCategory
        // A positive challengeTime marks a timed quiz. Zero or less hides both the record view and
        // the seconds view.
        if (quizCategory.challengeTime > 0) {
            // タイムトライアル設問の処理
            holder.recordSecondsView?.text = quiz.recordTimeString
        } else {
            // タイムトライアル設問ではない場合
            holder.recordSecondsView?.visibility = View.GONE
            holder.secondsView?.visibility = View.GONE
        }
    }

    /**
     * The holder is stored in the view's tag so that bindView can find the child views again
     * without looking them up each time.
     */
    override fun createView(parent: ViewGroup, inflater: LayoutInflater): View {
        // The view is inflated without attaching it to parent; parent is used only so the layout
        // parameters can be resolved.
        val view = inflater.inflate(R.layout.qk_quiz_cell, parent, false)
        view.tag = QuizCellHolder(view)
        return view
    }

    /**
     * The order of the branches matters: a manten count of 1 or more always beats the progress
     * image, and the progress image beats the default. With no manten, the default cycles through
     * the style's images by position. For example, position 5 with 3 images uses index 2.
     */
    protected open fun bindStampImage(holder: QuizCellHolder, quiz: Quiz, position: Int, progressEnabled: Boolean) {
        // When the layout has no stamp image view, nothing is drawn.
        val view = holder.imageView ?: return
        val resId = when {
            quiz.mantenCount >= 3 ->
                R.drawable.qk_challenge_list_stamp_master
            quiz.mantenCount == 2 ->
                R.drawable.qk_challenge_list_stamp_perfect
            quiz.mantenCount == 1 ->
                R.drawable.qk_challenge_list_stamp_good
            progressEnabled && quiz.challengedQuestionsCount > 0 ->
                R.drawable.qk_challenge_list_progress
            else -> imageResIds[position % imageResIds.size]
        }
        view.setImageResource(resId)
    }

    //----------------------------
    // 内部クラス
    //----------------------------
    protected class QuizCellHolder(parentView: View) {
        //----------------------------
        // インスタンス変数
        //----------------------------
        val cellView: View? = parentView.findViewById(R.id.qk_quiz_cell)
        /**
         * findViewById returns null when the layout lacks an id, so each field is nullable, and
         * bindView and subclasses check each one before using it.
         */
        val imageView: ImageView? = parentView.findViewById(R.id.qk_quiz_cell_quiz_image_view)
        val nameView: TextView?
        val descriptionView: TextView? = parentView.findViewById(R.id.qk_quiz_cell_description)
        val mantenView: TextView? = parentView.findViewById(R.id.qk_quiz_cell_manten)
        val mantenCountView: TextView? = parentView.findViewById(R.id.qk_quiz_cell_manten_count)
        val countView: TextView? = parentView.findViewById(R.id.qk_quiz_cell_count)
        val recordSecondsView: TextView? = parentView.findViewById(R.id.qk_quiz_cell_record_seconds)
        val secondsView: TextView? = parentView.findViewById(R.id.qk_quiz_cell_seconds)

        init {
            // This runs once when the holder is created, not on every bind. On a tablet, the
            // name's pixel text size is converted through U.UI.toScreenX and set back in pixels.
            nameView = parentView.findViewById<TextView>(R.id.qk_quiz_cell_name)?.also { textView ->
                if (U.UI.isTablet) {
                    val textSize = textView.textSize.toInt()
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, U.UI.toScreenX(textSize).toFloat())
                    U.UI.adjustTabletTextView(textView)
                }
            }
        }
    }

    //----------------------------
    // パブリック定数
    //----------------------------
    companion object {
        /**
         * Creating DEFAULT reads the style through QuizKit.getInstance() when this class is first
         * initialized.
         */
        @JvmField
        val DEFAULT = QuizCellRenderer()
    }
}
