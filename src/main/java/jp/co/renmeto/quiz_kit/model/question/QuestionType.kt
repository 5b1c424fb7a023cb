/*
 * Maps each question kind to an integer code, a CSV name and the Android resource ids that size
 * and place its question text and choice views, plus two layout flags. Records are read back
 * either from a CSV string through createFromCSVString or from a stored integer through valueOf.
 * The two lookups fall back differently: an unknown string gives DESCRIPTION, while an unknown
 * integer gives NONE. romajiLowerValue is carried on each entry but neither lookup reads it.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.R

/**
 * 設問タイプ
 */
enum class QuestionType(
        val intValue: Int,
        val romajiValue: String,
        val romajiLowerValue: String,
        // 設問テキストのテキストサイズ
        val textSizeResID: Int,
        // 設問テキストのテキスト配置オプション
        val textGravityResID: Int,
        // 設問テキストの割合（百分率）
        val textQuotaResID: Int,

        // ユーザー選択肢ビューのテキストサイズ
        val choiceViewTextSizeResID: Int,
        // ユーザー選択肢ビューのテキストサイズをテキスト行の高さにするか
        val isChoiceViewTextSizeEaualToLineHeight: Boolean,
        // 説明問題であるか
        val isDescription: Boolean) {

    /**
     * NONE borrows the description text resources for size, gravity and quota, but keeps its own
     * description user_input_choice size for the choice views.
     */
    NONE(
            0,
            "none", "none",

            R.dimen.qk_question_type_description_textSize,
            R.integer.qk_question_type_description_textGravity,
            R.integer.qk_question_type_description_text_quota_percent,
            R.dimen.qk_question_type_description_user_input_choice_textSize,
            false,
            false),

    WORD(
            1,
            "Word", "word",

            R.dimen.qk_question_type_word_textSize,
            R.integer.qk_question_type_word_textGravity,
            R.integer.qk_question_type_word_text_quota_percent,
            R.dimen.qk_question_type_word_user_input_choice_textSize,
            false,
            false),

    WORD_DESCRIPTON(
            2,
            "WordDescription", "word_description",

            R.dimen.qk_question_type_word_description_textSize,
            R.integer.qk_question_type_word_description_textGravity,
            R.integer.qk_question_type_word_description_text_quota_percent,
            R.dimen.qk_question_type_word_description_user_input_choice_textSize,
            false,
            false),

    FORMULA(
            3,
            "Formula", "formula",

            R.dimen.qk_question_type_formula_textSize,
            R.integer.qk_question_type_formula_textGravity,
            R.integer.qk_question_type_formula_text_quota_percent,
            R.dimen.qk_question_type_formula_user_input_choice_textSize,
            false,
            false),

    /**
     * The choice view size reuses the question text size resource, and isDescription is true;
     * WORD, FORMULA and the other short kinds keep it false.
     */
    DESCRIPTION(
            4,
            "Description", "description",

            R.dimen.qk_question_type_description_textSize,
            R.integer.qk_question_type_description_textGravity,
            R.integer.qk_question_type_description_text_quota_percent,
            R.dimen.qk_question_type_description_textSize,
            false,
            true),

    /**
     * Only entry with isChoiceViewTextSizeEaualToLineHeight true, so it is the one kind whose
     * choice text size follows the text line height.
     */
    DESCRIPTION_L(
            5,
            "DescriptionL", "description_l",

            R.dimen.qk_question_type_description_l_textSize,
            R.integer.qk_question_type_description_l_textGravity,
            R.integer.qk_question_type_description_l_text_quota_percent,
            R.dimen.qk_question_type_description_l_textSize,
            true,
            true);

    companion object {

        @JvmStatic
        fun createFromCSVString(str: String): QuestionType {
            if (str == WORD.romajiValue) {
                return WORD
            }
            if (str == WORD_DESCRIPTON.romajiValue) {
                return WORD_DESCRIPTON
            }
            if (str == FORMULA.romajiValue) {
                return FORMULA
            }
            if (str == NONE.romajiValue) {
                return NONE
            }
            // DESCRIPTION has no check of its own; it is the result for "Description" and for
            // every string not matched above.
            return if (str == DESCRIPTION_L.romajiValue) {
                DESCRIPTION_L
            } else {
                DESCRIPTION
            }
        }

        /**
         * This Int overload sits beside the enum's built-in valueOf(String). NONE has no explicit
         * check, so 0 reaches it only through the fallback, as do out-of-range codes such as 6 or
         * -1.
         */
        fun valueOf(value: Int): QuestionType {
            if (value == WORD.intValue) {
                return WORD
            }
            if (value == WORD_DESCRIPTON.intValue) {
                return WORD_DESCRIPTON
            }
            if (value == FORMULA.intValue) {
                return FORMULA
            }
            if (value == DESCRIPTION.intValue) {
                return DESCRIPTION
            }
            return if (value == DESCRIPTION_L.intValue) {
                DESCRIPTION_L
            } else {
                NONE
            }
        }
    }

}
