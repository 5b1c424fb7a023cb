/*
 * Takes only the QuizApplication, so module setup gets no Activity.
 */
package jp.co.renmeto.quiz_kit.service

import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * ここで必要な初期化をモジュールごとに行ってください。
 */
interface ModuleInitialization {
    fun init(application: QuizApplication)
}
