/*
 * Keeps a current position over a set of questions for paging back and forth through a gallery.
 * Subclasses supply the questions, their count and display details, and the base class moves the
 * index one step at a time within 0 to count minus 1.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public abstract class GalleryDataSource {

    abstract public Question get(int index);
    abstract public AnswerKind getCurrentAnswerKind();

    abstract public Question getCurrentQuestion();
    abstract public String getName();

    abstract public QKStyle getQkStyle();

    abstract public boolean isShowAnswerKind();

    abstract public int getQuestionsCount();

    int mCurrentIndex;
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public boolean hasNextQuestion() {
        // With 5 questions, index 4 is the last one, so this returns false there.
        return mCurrentIndex < getQuestionsCount() - 1;
    }

    public boolean hasPrevQuestion() {
        return mCurrentIndex > 0;
    }

    public void nextQuestion() {
        // At either end the step does nothing, so the index stays the same.
        if (!hasNextQuestion()) return;
        mCurrentIndex++;
    }

    public void prevQuestion() {
        if (!hasPrevQuestion()) return;
        mCurrentIndex--;
    }

    /**
     * The index is stored as given, with no range check; only nextQuestion and prevQuestion keep
     * it in range.
     */
    protected void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }


}
