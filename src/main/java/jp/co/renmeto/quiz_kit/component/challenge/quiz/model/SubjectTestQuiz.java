package jp.co.renmeto.quiz_kit.component.challenge.quiz.model;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.Subject;

/**
 * 教科別テストの出題クイズ
 */
public class SubjectTestQuiz extends TestQuiz {

    /**
     * コンストラクタ
     *
     * @param subject 教科
     * @param context context
     */
    public SubjectTestQuiz(Subject subject, Context context) {
        // 最初の出題クイズカテゴリにする
        super(subject, subject.getFirstQuizCategory(), context);
    }
}
