/*
 * Renders a challenge's per-question results as one HTML page inside a WebView and handles the
 * taps that page sends back. buildContentView fills a template with the layout CSS, the stylesheet
 * link and the markup from buildResultString, then loads it with the drawable folder as its base
 * URL. buildResultString walks the challenge's user choices and emits one row per choice. The row
 * layout depends on whether the category is daimon and whether the question type is a description
 * type (the stripe layout), and the row text comes from the ResultFormat held by the activity's
 * builder. Script in the page calls the JavascriptInterface methods through the "appHandler"
 * object, passing a question id that findQuestionByID resolves against those same user choices.
 */
package jp.co.renmeto.quiz_kit.challenge.result

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.QuizActions
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.feature.BookmarkFeature
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.U
import java.util.Locale

/**
 * The instance itself is registered as the page's JavaScript bridge, so its public
 * JavascriptInterface methods are the only entry points the page can call back into.
 */
class WebViewChallengeResultViewHolder(challengeActivity: ChallengeActivity) : ChallengeResultSectionBuilder(challengeActivity) {
    /**
     * The question id is written into both the element id and its value; the page's inquiry()
     * function reads the value and passes it to the bridge's inquiry method.
     */
    private fun appendInquiryTag(questions: StringBuilder, question: Question) {
        questions.append(String.format("<div class='descriptionSSound'><input class='descriptionSSound' type='image' src='file:///android_res/drawable/qk_icon_inquiry_80.png' height='40px' width='40px' id='inquiry_%s' value='%s' onclick='inquiry(this);'></div>", question.id, question.id))
    }

    /**
     * Uses the same id and value scheme as the inquiry button, but the onclick handler routes the
     * value to playSound on the bridge.
     */
    private fun appendPlaySoundTag(questions: StringBuilder, question: Question) {
        questions.append(String.format("<div class='descriptionSSound'><input class='descriptionSSound' type='image' src='file:///android_res/drawable/qk_icon_speaker_80.png' height='40px' width='40px' id='playSound_%s' value='%s' onclick='playSound(this);'></div>", question.id, question.id))
    }

    /**
     * Returns null, so this builder adds no summary section, only the content view.
     */
    override fun buildSummaryView(parentView: ViewGroup): View? {
        return null
    }

    @SuppressLint("SetJavaScriptEnabled", "NewApi")
    override fun buildContentView(parentView: ViewGroup): View {
        val view = WebView(getChallengeActivity())
        // Height 0 with weight 1 makes the WebView take up whatever space is left in a
        // LinearLayout parent.
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f)
        view.setBackgroundColor(Color.TRANSPARENT)
        // JavaScript has to be on because every bookmark, sound and inquiry control in the markup
        // uses an onclick handler that calls appHandler.
        view.settings.javaScriptEnabled = true
        // The name "appHandler" must match the object the template's script functions call;
        // renaming one side breaks every button.
        view.addJavascriptInterface(this, "appHandler")
        // The template is later used as a String.format pattern, so each literal percent sign is
        // doubled (150%% becomes 150%). Its four %s slots are filled in order with the userChoice
        // style, the layout CSS, the stylesheet link and the result markup. The serif rule is
        // inserted by Kotlin string interpolation before formatting, so it has to contain no bare
        // percent sign.
        val template = """
                <!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'>
                <style type='text/css'>
                    * {
                        -webkit-user-select: none;
                        -webkit-touch-callout: none;
                    }
                    body {
                        margin: 0;
                        padding: 0;
                        background-color: transparent;
                        ${
            if (QuizKit.getInstance().applicationInfo.isChallengeTextTypeFaceIsSerif) "font-family: serif;" else ""
        }
                    }
                    @media screen and (min-width: 768px) {
                        body { font-size: 150%%;}
                    }
                    img {
                        float:left;
                        padding: 0; 
                        margin: 0;
                        border:0;
                    }
                    .userChoice {
                        -moz-box-sizing: border-box;
                        box-sizing: border-box;
                        width: 100%%;
                        display:table;
                        %s
                    }
                    %s
                    .image { 
                        min-width: 0px;
                        max-width: 60%%;
                        float:none;
                    }
                    .description {
                        font-style: normal;
                    }
                    .descriptionS {
                        display: table;
                        height: 100%%;
                    }
                    .descriptionSDescription {
                        display: table-cell;
                        vertical-align: middle;
                    }
                    .dhr {
                        border: none;
                        border-top: solid 1px #888888;
                        height: 1px;
                    }
                    .qhr {
                        border: none;
                        border-top: solid 1px #888888;
                        height: 1px;
                        margin:0;
                    }
                    .userInput {
                        clear: left;
                    }
                    .answer {
                        clear: left;
                    }
                    .answerExplanation {}
                    .userChoice:before, .userChoice:after {
                        content: '';
                    }
                    .userChoice:after {
                        clear: both;
                    }
                </style>
                <script type='text/javascript'>
                    function changeIsBookmarked(checkbox) {
                        appHandler.changeIsBookmarked(checkbox.value, checkbox.checked);
                    }
                    function playSound(button) {
                        appHandler.playSound( button.value);
                    }
                    function inquiry(button) {
                        appHandler.inquiry( button.value);
                    }
                </script>
                %s
                </head>
                <body>
                    <div class='qk_challenge_result'>%s</div>
                </body>
                </html>
            """
        // This string is passed as a format argument, not as the pattern, so its single "20%"
        // survives unchanged. The cell background rule comes from a string resource appended to
        // the fixed size rules.
        val userChoiceStyle: String =
            "min-width: 320px; min-height: 20%; " + getChallengeActivity()!!
                .getString(R.string.qk_challenge_result_web_view_question_cell_background)
        // Only one of the two CSS blocks is sent to the page, and it decides how the info column
        // is laid out.
        val layoutCss: String = if (this.isStripeLayout) stripeLayoutCSS else defaultLayoutCSS
        val html: String = String.format(
            template,
            userChoiceStyle,
            layoutCss,
            QuizKit.getInstance().cssLink.linkHtml,
            this.buildResultString()
        )
        // The base URL is set to the drawable folder that all of the markup's image URLs point
        // into. The history URL is left null.
        view.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF-8", null)
        return view
    }

    /**
     * Default layout: the info column is a 36px table cell with 28px icons stacked vertically. The
     * bookmark checkbox is hidden, and its label shows an on or off image that is swapped to 56px
     * art scaled into 28px on screens of 2dppx or more.
     */
    val defaultLayoutCSS: String
        get() = """.info{display:table-cell; width:36px; text-align:center;}
.question{ display:table-cell;}
.answerImage{width:28px; height:28px;}
.isBookmarked{margin-top:20px}
.descriptionSSound{ height:40px; width:40px; display:table-cell; vertical-align:middle; text-align:center; margin-left:6px;}
.isBookmarked input[type=checkbox] {display:none;}
.isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_28.png);height:28px;width:28px; display:inline-block;padding: 0 0 0 0px;}
.isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_28.png);height: 28px;width: 28px;display:inline-block;padding: 0 0 0 0px;}
@media screen and (min-resolution: 2dppx){
.isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_56.png);background-size: 100%;height:28px;width:28px; display:inline-block;padding: 0 0 0 0px;}
.isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_56.png);background-size: 100%;height: 28px;width: 28px;display:inline-block;padding: 0 0 0 0px;}
}
"""

    /**
     * Stripe layout: the answer mark, speaker and bookmark sit side by side as 36px table cells.
     * High-density screens use 72px images scaled into the same 36px boxes.
     */
    val stripeLayoutCSS: String
        get() = """.info{display:table; margin-top:4px;}
.question{ padding:4px;}
.answerImage      { height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}
.descriptionSSound{ height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}
.isBookmarked     { height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}
.isBookmarked  input[type=checkbox] {display:none;}
.isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_36.png);height:36px;width:36px; display:inline-block;padding: 0 0 0 0px; vertical-align:middle}
.isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_36.png);height: 36px;width: 36px;display:inline-block;padding: 0 0 0 0px; vertical-align:middle}
@media screen and (min-resolution: 2dppx){
.isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_72.png);background-size: 100%;height:36px;width:36px; display:inline-block;padding: 0 0 0 0px; vertical-align:middle}
.isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_72.png);background-size: 100%;height: 36px;width: 36px;display:inline-block;padding: 0 0 0 0px; vertical-align:middle}
}
"""

    /**
     * Read again from the activity's builder on every access, so it follows whatever generator the
     * builder currently holds.
     */
    private val questionResultContentGenerator: ResultFormat
        get() = this.getChallengeActivity()!!.builder.questionResultContentGenerator

    /**
     * Bookmarks are shown only when the feature is enabled and the category is not daimon. For
     * daimon categories no checkbox is emitted, so changeIsBookmarked is not reached from this
     * page.
     */
    private val bookmarkEnabled: Boolean
        get() = BookmarkFeature.isBookmarksEnabled(this.getChallengeActivity()) && !(this.getChallengeActivity()!!.challenge!!.quizCategory.isDaimon)

    /**
     * Both the general inquiry feature and the setting to show inquiries on the result page must
     * be on.
     */
    private val hasQuestionInquiry: Boolean
        get() = QuestionInquiryFeature.isQuestionInquiryEnabled(getChallengeActivity()!!) && QuestionInquiryFeature.isInquiryShownOnChallengeResult(
            getChallengeActivity()!!
        )

    /**
     * This is a getter, so it is re-evaluated on every use, including several times per loop
     * iteration in buildResultString.
     */
    private val isStripeLayout: Boolean
        get() = (this.getChallengeActivity()!!.challenge!!.quizCategory.questionType!!.isDescription)
    //------------------------------------------------------------------------------------------------------------------
    // private method
    //------------------------------------------------------------------------------------------------------------------
    private fun buildResultString(): String {
        val challenge = this.challengeService.getChallenge()
        val questions = StringBuilder()
        var userChoice: UserChoice
        var question: Question
        // choiceNo is a zero-based row index; it is compared with userChoiceCount so that
        // separators go only between rows.
        var choiceNo = 0
        val userChoiceCount = challenge.userChoices.size
        val isDaimon =
            challenge.quizCategory.isDaimon
        // Each choice becomes a userChoice div holding two table cells: an info column (mark,
        // sound, bookmark, inquiry) and a question column (image, text, input, answer,
        // explanation, hint).
        for (choice in challenge.userChoices) {
            userChoice = choice
            question = userChoice.question
            questions.append("<div class='userChoice'>")
            questions.append("<div class='info'>")
            questions.append(
                String.format(
                    "<img class='answerImage' src='%s' />",
                    getAnswerImageUrl(userChoice.answerKind)
                )
            )
            // In the default layout the info items stack vertically, so a line break moves the
            // bookmark below the answer mark.
            if (!isStripeLayout) {
                questions.append("<br />")
            }
            // In the stripe layout the speaker sits in the info row and depends on
            // hasQuestionResultSound. The default layout instead places it beside the description
            // or the answer.
            if (!isDaimon && isStripeLayout) {
                // stripe Layout では音声設定を見る
                if (question.hasQuestionResultSound()) {
                    appendPlaySoundTag(questions, question)
                }
            }
            // The checkbox id isBookmarked_<id> matches the label's for attribute, so tapping the
            // label image toggles the hidden box. The checked attribute reflects the current
            // bookmark state, and onclick sends the id and new state to changeIsBookmarked.
            if (bookmarkEnabled) {
                questions.append(
                    String.format(
                        "<div class='isBookmarked'><input class='isBookmarked' type='checkbox' id='isBookmarked_%s' value='%s' %s  onclick='changeIsBookmarked(this);'><label for='isBookmarked_%s'></label></div>",
                        question.id,
                        question.id,
                        if (question.isBookmarked) "checked" else "",
                        question.id
                    )
                )
            }
            // Inquiry goes in the info row only for the stripe layout; the default layout puts it
            // in the descriptionS block further down.
            if (isStripeLayout) {
                if (hasQuestionInquiry) {
                    appendInquiryTag(questions, question)
                }
            }
            questions.append("</div>")

            questions.append("<div class='question'>")
            // imagePath names a drawable without extension; ".png" is appended to form the file
            // URL.
            if (AppUtils.isNotEmpty(question.imagePath)) {
                questions.append(
                    String.format(
                        "<img class='image' src='file:///android_res/drawable/%s.png' />",
                        question.imagePath
                    )
                )
            }
            val descriptionAnswer: String =
                questionResultContentGenerator.getDescriptionAnswer2(
                    getChallengeActivity(), userChoice
                )
            // For daimon or stripe rows only the description text is shown in the question column,
            // with no sound or inquiry icons there.
            if (isDaimon || isStripeLayout) {
                if (AppUtils.isNotEmpty(descriptionAnswer)) {
                    questions.append(
                        String.format(
                            "<div class='description'>%s</div>",
                            nl2brIfNeed(descriptionAnswer)
                        )
                    )
                }
            } else {
                // stripe でない場合には音声設定と質問問い合わせ可能かを見る
                if (question.hasSound() || this.hasQuestionInquiry || AppUtils.isNotEmpty(
                        descriptionAnswer
                    )
                ) {
                    // The descriptionS table is emitted if there is a sound, an inquiry or
                    // description text. Its cells run in order: description, speaker, inquiry, so
                    // the icons stay on the same row as the text.
                    questions.append("<div class='descriptionS'>")
                    if (AppUtils.isNotEmpty(descriptionAnswer)) {
                        questions.append(
                            String.format(
                                "<div class='descriptionSDescription'>%s</div>",
                                nl2brIfNeed(descriptionAnswer)
                            )
                        )
                    }
                    // This branch checks hasSound, while the stripe branch and playSound check
                    // hasQuestionResultSound.
                    if (question.hasSound()) {
                        appendPlaySoundTag(questions, question)
                    }
                    if (hasQuestionInquiry) {
                        appendInquiryTag(questions, question)
                    }
                    questions.append("</div>")
                }
            }

            var userInput = questionResultContentGenerator.getUserInput(
                getChallengeActivity(), userChoice
            )
            var answer = questionResultContentGenerator.getAnswer2(
                getChallengeActivity(), userChoice
            )
            if (AppUtils.isNotEmpty(userInput)) {
                // The localized label is added only when the generator says the description is
                // shown, giving "label value" through the "%s %s" pattern.
                if (questionResultContentGenerator.isDescriptionShown(
                        getChallengeActivity(), userChoice
                    )
                ) {
                    userInput = String.format(
                        Locale.JAPAN, "%s %s",
                        getChallengeActivity()!!
                            .getString(R.string.qk_question_result_content_user_input),
                        userInput
                    )
                }
                // Unlike the description and explanation, the user input is inserted as-is without
                // line-break conversion.
                questions.append("<div class='userInput'>$userInput</div>")
            }
            if (AppUtils.isNotEmpty(answer)) {
                if (questionResultContentGenerator.isExplanationAvailable(
                        getChallengeActivity(), userChoice
                    )
                ) {
                    // Same prefixing as the user input, but controlled by isExplanationAvailable
                    // and using the answer label.
                    answer = String.format(
                        Locale.JAPAN, "%s %s",
                        getChallengeActivity()!!
                            .getString(R.string.qk_question_result_content_answer),
                        answer
                    )
                }
                // In the default layout, an answer with its own sound puts the answer text in a
                // table cell followed by a speaker button inside the same answer div.
                if (!isStripeLayout && question.hasAnswerSound()) {
                    questions.append("<div class='answer'><div class='descriptionSDescription'>$answer</div>")
                    appendPlaySoundTag(questions, question)
                    questions.append("</div>")
                } else {
                    questions.append("<div class='answer'>$answer</div>")
                }
            }
            // Non-daimon rows carry their explanation inline. Daimon explanations are instead
            // collected in a separate block after all rows.
            if (!isDaimon) {
                val answerExplanation: String = generateAnswerExplanationFromUserChoice(
                    userChoice
                )
                if (AppUtils.isNotEmpty(answerExplanation)) {
                    questions.append(answerExplanation)
                }
            }
            this.appendHintDescriptionTo(questions, userChoice)
            // Closes the question column and then the userChoice row that were opened for this
            // choice.
            questions.append("</div></div>")

            // With three choices, separators are added after indexes 0 and 1 but not after index
            // 2.
            if (choiceNo != userChoiceCount - 1) {
                questions.append("<hr class='qhr' />")
            }
            choiceNo++
        }
        // For daimon categories a trailing section lists, per choice, the result sound and
        // explanation that were left out of the rows above.
        if (isDaimon) {
            // Ensures one separator goes in before the first emitted block; if no choice has a
            // sound or an explanation, nothing is appended at all.
            var doAppendedHr = false
            for (choice in challenge.userChoices) {
                userChoice = choice
                val answerExplanation =
                    generateAnswerExplanationFromUserChoice(
                        userChoice
                    )
                // A choice is skipped only when it has neither a result sound nor explanation
                // text.
                if (!userChoice.question.hasQuestionResultSound() && !AppUtils.isNotEmpty(
                        answerExplanation
                    )
                ) {
                    continue
                }
                if (!doAppendedHr) {
                    questions.append("<hr class='qhr' />")
                    doAppendedHr = true
                }
                questions.append("<div class='userChoice'>")
                questions.append("<div class='question'>")
                if (userChoice.question.hasQuestionResultSound()) {
                    appendPlaySoundTag(questions, userChoice.question)
                }
                // This may be an empty string when the choice qualified only through its sound.
                questions.append(answerExplanation)
                questions.append("</div></div>")
            }
        }
        return questions.toString()
    }

    /**
     * question を questionID から引き当てる
     * @param questionID
     * @return Question
     */
    private fun findQuestionByID(questionID: String?): Question? {
        // Linear search over the challenge's user choices; the first question with a matching id
        // wins, and null is returned when none matches.
        for (userChoice in this.challengeService.getChallenge()
            .userChoices) {
            if (userChoice.question.id == questionID) {
                return userChoice.question
            }
        }
        return null
    }

    /**
     * Returns "" when the generator gives empty text, so callers can test with isNotEmpty and skip
     * the block.
     */
    private fun generateAnswerExplanationFromUserChoice(userChoice: UserChoice): String {
        val exp: String = questionResultContentGenerator.getAnswerExplanation2(
            getChallengeActivity(), userChoice
        )
        if (!AppUtils.isNotEmpty(exp)) {
            return ""
        }

        val answerExplanation = StringBuilder()
        // A leading break is added when answers are visible but the explanation is not marked
        // available.
        if (questionResultContentGenerator.isAnswerVisible && !questionResultContentGenerator.isExplanationAvailable(
                getChallengeActivity(), userChoice
            )
        ) {
            answerExplanation.append("<br />")
        }
        // When the generator asks for a header, the localized explanation label goes before the
        // text in the same div.
        if (questionResultContentGenerator.isHeaderShown(getChallengeActivity(), userChoice)) {
            answerExplanation.append(
                String.format(
                    "<div class='answerExplanation'>%s %s</div>",
                    getChallengeActivity()!!
                        .getString(R.string.qk_question_result_content_answer_explanation),
                    nl2brIfNeed(exp)
                )
            )
        } else {
            answerExplanation.append(
                String.format(
                    "<div class='answerExplanation'>%s</div>", nl2brIfNeed(
                        exp
                    )
                )
            )
        }
        return answerExplanation.toString()
    }

    /**
     * Does nothing for an empty hint. Otherwise it appends a break first if answers are visible,
     * then the hint with line breaks converted as needed.
     */
    private fun appendHintDescriptionTo(questions: StringBuilder, userChoice: UserChoice) {
        val hintDescription = userChoice.question.hintDescription
        if (!AppUtils.isNotEmpty(hintDescription)) {
            return
        }

        if (questionResultContentGenerator.isAnswerVisible) {
            questions.append("<br />")
        }
        questions.append(
            String.format(
                Locale.JAPAN,
                "<div class='hintDescription'>%s</div>",
                nl2brIfNeed(hintDescription)
            )
        )
    }

    /**
     * 必要な場合に改行を<br />に置換する
     */
    private fun nl2brIfNeed(source: String): String {
        // Line breaks become HTML breaks only when the generator reports answers as visible;
        // otherwise the text is returned unchanged.
        var result = source
        if (questionResultContentGenerator.isAnswerVisible) {
            result = AppUtils.toHtmlLineBreaks(source)
        }
        return result
    } //------------------------------------------------------------------------------------------------------------------
    // Javascript Event Methods
    //------------------------------------------------------------------------------------------------------------------

    /**
     * 問題のお気に入りチェックボックスをチェックまたはチェックを外した場合の処理
     * @param questionID
     * @param isBookmarked
     */
    @JavascriptInterface
    fun changeIsBookmarked(questionID: String, isBookmarked: Boolean) {
        // Unknown ids are ignored. A found question's state is written through its category's
        // bookmarks, and the page's checkbox already shows the new state.
        val question = findQuestionByID(questionID)
        if (question != null) {
            question.quizCategory!!.bookmarks!!.setIsBookmarked(question, isBookmarked)
        }
    }

    @JavascriptInterface
    fun inquiry(questionID: String) {
        // Unknown ids are ignored; a found question opens the shared inquiry dialog on the
        // challenge activity.
        val question = findQuestionByID(questionID)
        if (question != null) {
            QuizActions.showInquiryDialog(getChallengeActivity(), question)
        }
    }

    /**
     * 問題の音声を再生する
     */
    @JavascriptInterface
    fun playSound(questionID: String) {
        val question = findQuestionByID(questionID)
        // Nothing plays unless the question has a result sound. The question sound is preferred
        // when present, otherwise the answer sound is used, and the chosen path is resolved to a
        // raw resource id before playing.
        if (question != null && question.hasQuestionResultSound()) {
            GR.i().play(
                getChallengeActivity(),
                U.UI.rawId(
                    getChallengeActivity(),
                    if (question.hasSound()) question.soundPath else question.answerSoundPath
                )
            )
        }
    }

    companion object {
        /**
         * In OK/NG apps only MARU shows the OK image, and every other kind, including SANKAKU,
         * shows NG. Otherwise MARU, SANKAKU and BATSU each have an image and any other kind falls
         * back to the time-over image.
         */
        fun getAnswerImageUrl(answerKind: AnswerKind): String {
            val isAnswerOKNG = QuizKit.getInstance().applicationInfo.appType.isAnswerOKNG
            val src: String
            if (isAnswerOKNG) {
                src = when (answerKind) {
                    AnswerKind.MARU -> "file:///android_res/drawable/qk_challenge_result_question_answer_ok.png"
                    else -> "file:///android_res/drawable/qk_challenge_result_question_answer_ng.png"
                }
            } else {
                src = when (answerKind) {
                    AnswerKind.MARU -> "file:///android_res/drawable/qk_challenge_result_answer_maru.png"
                    AnswerKind.SANKAKU -> "file:///android_res/drawable/qk_challenge_result_answer_sankaku.png"
                    AnswerKind.BATSU -> "file:///android_res/drawable/qk_challenge_result_answer_batsu.png"
                    else -> "file:///android_res/drawable/qk_challenge_result_answer_timeover.png"
                }
            }
            return src
        }
    }
}
