/*
 * Input modes, each tied to an int code, a "|"-joined CSV token, a dictionary name and an
 * `hwrMode` value. The combined mode's 3120 equals 3072 + 16 + 32, the sum of the KANJI1_KANJI2,
 * HIRAGANA and KATAKANA values. The two companion lookups turn a code or a CSV token back into a
 * mode and never throw.
 */
package jp.co.renmeto.quiz_kit.model.question

enum class KanjiMode private constructor(val intValue: Int, val romajiValue: String, val dictionaryName: String, val hwrMode: Short) {
    KANJI1(0, "KANJI1", "all2_u", 1024),
    KANJI1_KANJI2(1, "KANJI1|KANJI2", "all2_u", 3072),
    KYOIKU(2, "KYOIKU", "kanji_1026_u", 8191),
    HIRAGANA(3, "HIRAGANA", "hira_u", 16),
    KATAKANA(4, "KATAKANA", "kata_u", 32),
    NUMBER(5, "NUMBER", "alnum_u", 2),
    KANJI1_KANJI2_HIRAGANA_KATAKANA(6, "KANJI1|KANJI2|HIRAGANA|KATAKANA", "all2_u", 3120);

    companion object {
        /**
         * Overloads the built-in `valueOf(String)` by int code. Unknown codes such as 7 or -1 fall
         * back to KANJI1 instead of raising an error.
         */
        fun valueOf(value: Int): KanjiMode {
            when (value) {
                KanjiMode.KANJI1.intValue -> return KANJI1
                KanjiMode.KANJI1_KANJI2.intValue -> return KANJI1_KANJI2
                KanjiMode.KYOIKU.intValue -> return KYOIKU
                KanjiMode.HIRAGANA.intValue -> return HIRAGANA
                KanjiMode.KATAKANA.intValue -> return KATAKANA
                KanjiMode.NUMBER.intValue -> return NUMBER
                KanjiMode.KANJI1_KANJI2_HIRAGANA_KATAKANA.intValue -> return KANJI1_KANJI2_HIRAGANA_KATAKANA
            }

            return KANJI1
        }

        @JvmStatic
        fun createFromCSVString(value: String): KanjiMode {
            when (value) {
                KanjiMode.KANJI1.romajiValue -> return KANJI1
                KanjiMode.KANJI1_KANJI2.romajiValue -> return KANJI1_KANJI2
                KanjiMode.KYOIKU.romajiValue -> return KYOIKU
                KanjiMode.HIRAGANA.romajiValue -> return HIRAGANA
                KanjiMode.KATAKANA.romajiValue -> return KATAKANA
                KanjiMode.NUMBER.romajiValue -> return NUMBER
                KanjiMode.KANJI1_KANJI2_HIRAGANA_KATAKANA.romajiValue -> return KANJI1_KANJI2_HIRAGANA_KATAKANA
            }

            return KANJI1
        }
    }
}
