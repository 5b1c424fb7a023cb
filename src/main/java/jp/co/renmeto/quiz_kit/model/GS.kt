/*
 * Holds fixed game thresholds; three cleared quizzes unlock challenge mode.
 */
package jp.co.renmeto.quiz_kit.model

object GS {
    // チャレンジモードを開放するために必要となるクリアした問題数
    const val ChallengeModeNumOfClearedQuizzesToOpen = 3
}
