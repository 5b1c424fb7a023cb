/*
 * Renders the result-screen content for HTML multiple-choice questions as HTML strings plus
 * display flags. getExplanationBody is where the parts meet: it joins the choice markup from
 * getAnswer2, the question's descriptionAnswer and its answerExplanation, in that order and with
 * no separator. The per-question checks for header, explanation and description all return false,
 * and getUserInput returns an empty string. The three class-level flags are fixed at true, and
 * isAnswerVisible is the only mutable state.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc

import android.content.Context
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import java.util.Locale

/**
 * 結果画面のテキスト表示．タイプごとの違いがあるのでこのクラスで吸収．
 */
internal class HtmlMcResultText : ResultFormat {
    //解説を表示するならtrue
    override val isExplanationShown: Boolean = true

    //解説を表示している時trueを返す
    override var isAnswerVisible = false

    //メモを表示するならtrue
    override val isFlagged: Boolean = true

    /**
     * 解説を取得
     *
     * @param context コンテキスト
     * @param userChoice ユーザが選択したUserChoice
     * @return 文字列
     */
    override fun getAnswerExplanation2(context: Context, userChoice: UserChoice): String {
        return userChoice.question.answerExplanation
    }

    override fun getExplanationBody(context: Context, userChoice: UserChoice): String {
        // The three parts are joined directly, so any spacing or line break between them has to
        // come from the markup or text that each part already contains.
        return getAnswer2(context, userChoice) + getDescriptionAnswer2(context, userChoice) + getAnswerExplanation2(context, userChoice)
    }

    /**
     * メモを取得
     *
     * @param context コンテキスト
     * @param userChoice ユーザが選択したUserChoice
     * @return 文字列
     */
    override fun getDescriptionAnswer2(context: Context, userChoice: UserChoice): String {
        return userChoice.question.descriptionAnswer
    }

    /**
     * 選択肢のHTMLを取得
     *
     * @param context コンテキスト
     * @param userChoice ユーザが選択したUserChoice
     * @return 文字列
     */
    override fun getAnswer2(context: Context, userChoice: UserChoice): String {
        val sb = StringBuilder()
        val q = userChoice.question
        sb.append("<div class=\"qk_answer_user_choices\">")
        // The loop runs over choices but reads answers at the same position, so answers must have
        // at least as many entries as choices or the lookup throws.
        val length = q.choices.size
        for (i in 0 until length) {
            val ansKind = q.answers[i]
            val ansChoice = q.choices[i]
            //ユーザの選択に応じて状態を決める
            val effectCss: String
            // Example: answers MARU, other, other with userInput equal to the second choice give
            // maru, batsu, none. A correct choice is marked maru even when the user did not pick
            // it.
            if (ansKind == AnswerKind.MARU) {
                effectCss = "qk_answer_maru"
            } else {
                if (userChoice.userInput == ansChoice) {
                    effectCss = "qk_answer_batsu"
                } else {
                    effectCss = "qk_answer_none"
                }
            }
            sb.append("<div class=\"qk_answer_user_choice\">")
            //まる＆ばつ画像のdiv
            sb.append(String.format(Locale.JAPAN, "<div class=\"qk_answer_image %s android\"></div>", effectCss))
            //選択肢のテキスト
            val choiceAnswer = if (i < q.choiceAnswers.size) q.choiceAnswers[i] else ""
            sb.append(String.format("<div class=\"qk_text %s\">%s</div>", effectCss, if (AppUtils.isNotEmpty(choiceAnswer)) choiceAnswer else ansChoice))
            sb.append("</div>")
        }
        sb.append("</div>")
        return sb.toString()
    }

    //ヘッダを表示するならtrue
    override fun isHeaderShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    //解説を表示するならtrue
    override fun isExplanationAvailable(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    //メモを表示するならtrue
    override fun isDescriptionShown(context: Context, userChoice: UserChoice): Boolean {
        return false
    }

    //ユーザの入力
    override fun getUserInput(context: Context, userChoice: UserChoice): String {
        return ""
    }
}
