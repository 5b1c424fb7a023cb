/*
 * Holds one quiz's question list within a QuizCategory, and tracks cleared and challenged counts,
 * a best record time and a manten count. It also picks the questions for a challenge. The CSV
 * constructor fills fields from a row, then loads questions from a raw resource keyed by the quiz
 * ID, and setQuestions links each question back to this quiz. Scores come from the cached counts
 * times the category's per-question score, so updateStatus must run after question states change.
 * Navigation and several display flags either delegate to the category or are overridden by
 * subclasses such as the bookmarks quiz.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CSVObjectFactory;
import jp.co.renmeto.quiz_kit.util.CSVObjectLoader;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * クイズを表します。
 * クイズはQuizCategoryに所属します。
 */
public class Quiz extends StudyObject {
    private QuizCategory mQuizCategory;
    private List<Question> mQuestions;
    private int mClearedQuestionsCount = 0;
    private int mChallengedQuestionsCount = 0;

    private int mAnswerCount;
    private String mInstruction;

    private int mMantenCount;
    /**
     * Best (smallest) record time in milliseconds; -1 means no record yet, which
     * getRecordTimeString shows as "-".
     */
    private long mRecordMillTime;

    /**
     * Starts with an empty instruction and no record time; mQuestions stays null until
     * setQuestions is called.
     */
    public Quiz(QuizCategory quizCategory) {
        super();
        mInstruction = "";
        setQuizCategory(quizCategory);
        setRecordMillTime(-1);
    }

    /**
     * Reads the row through the three-argument constructor first, so getID() is already set when
     * it names the raw resource to load.
     */
    public <Q extends Question> Quiz(QuizCategory quizCategory, String[] params, Context context, final Constructor<?> questionConstructor) {
        this(context, quizCategory, params);
        setQuestions(
                CSVObjectLoader.loadCsv(
                        context,
                        U.UI.rawId(context, getID()),
                        new CSVObjectFactory<Question>(){
                            @Override
                            public Question createFromCSVArray(String[] params, Context context) throws IllegalAccessException, InstantiationException, InvocationTargetException {
                                // The String[] is wrapped in an Object[] so newInstance passes it
                                // as the single constructor argument; passed bare, the varargs
                                // call would spread it as one String per argument.
                                return (Question)questionConstructor.newInstance(new Object[]{params});
                            }
                        })
        );
    }

    /**
     * Column 6 must hold an integer, or Integer.parseInt throws NumberFormatException; a row
     * shorter than seven columns throws ArrayIndexOutOfBoundsException.
     */
    public Quiz(Context context, QuizCategory quizCategory, String[] params) {
        this(quizCategory);
        setID(params[0]);
        setName(params[1]);
        setDescription(params[2]);
        setImageResID(context, params[3]);
        setAnswerCount(Integer.parseInt(params[6]));
        mInstruction = U.getOrEmpty(params, 7);
    }

    public void addMantenCount(){
        mMantenCount ++;
    }

    /**
     * Collects names from widest to narrowest and hands them to U.join with " > ". The subject
     * name is added only when the subject has more than one category, and the group name only when
     * the group is not the QuizKit model itself; for a single-category subject only the category
     * and quiz names are collected.
     */
    public String generatePankuzu(){
        List<CharSequence> pankuzu = new ArrayList<CharSequence>();
        if(mQuizCategory.getSubject().getQuizCategories().size() > 1){
            if(mQuizCategory.getSubject().getSubjectGroup() != QuizKit.getInstance().getModel()) {
                pankuzu.add(mQuizCategory.getSubject().getSubjectGroup().getName());
            }
            pankuzu.add(mQuizCategory.getSubject().getName());
        }
        pankuzu.add(mQuizCategory.getName());
        pankuzu.add(getName());

        return U.join(pankuzu, " > ");
    }

    /**
     * Returns 0 here; the bookmarks subclass returns a string resource ID instead.
     */
    public int cannotChallengeMessage() {
        return 0;
    }

    public int getAnswerCount() {
        return mAnswerCount;
    }

    public List<Question> getChallengeQuestions(){
        return getChallengeQuestions(getAnswerCount());
    }

    public List<Question> getChallengeQuestions(int answerCount){
        return getChallengeQuestions(answerCount, getQuizCategory().isChallengeQuestionsOrdered());
    }

    /**
     * Works on a copy, so shuffling or padding never reorders the stored questions. When
     * answerCount exceeds the question count, random picks, which may repeat, are appended after
     * the shuffle; when it is smaller, the result is a subList view of the copy. E.g. with 5
     * questions, answerCount 8 adds 3 picks and returns all 8, while answerCount 3 returns the
     * first 3 of the shuffled copy.
     */
    public List<Question> getChallengeQuestions(int answerCount, boolean ordered){
        if(answerCount == 1){
            new ArrayList<Question>(answerCount).add(getQuestionAtRandom());
        }

        ArrayList<Question> questions = new ArrayList<Question>(getQuestions());

        List<Question> returned = questions;
        if(!ordered){
            Collections.shuffle(returned);
        }

        int shortfall = answerCount - getQuestions().size();
        if(shortfall > 0) {
            // The bound stays answerCount minus the stored count, because additions go to the
            // copy, so the loop adds exactly shortfall items.
            for (int i = 0; i < answerCount - getQuestions().size(); i++) {
                questions.add(getQuestionAtRandom());
            }
        }
        if(answerCount < questions.size()) {
            return questions.subList(0, answerCount);
        } else {
            // returned is the same list object as questions, so it includes any padding.
            return returned;
        }
    }

    @Override
    public int getChallengedQuestionsCount() {
        return mChallengedQuestionsCount;
    }

    @Override
    public int getClearedQuestionsCount(){
        return mClearedQuestionsCount;
    }

    public String getInstruction() {
        return mInstruction;
    }

    @Override
    public String getIntentSerialIDName() {
        return "jp.co.renmeto.quiz_kit.quiz_index";
    }

    @Override
    public String getLogName() {
        return "quizzes";
    }

    public int getMantenCount() {
        return mMantenCount;
    }

    @Override
    public int getMaxScore() {
        // E.g. 20 questions at 5 points each gives 100.
        return getQuestionsCount()  * mQuizCategory.getQuestionScore();
    }

    @Override
    public int getScore() {
        // Uses the cached count, so the score lags until updateStatus runs.
        return getClearedQuestionsCount() * mQuizCategory.getQuestionScore();
    }

    public Question getQuestion(int i){
        // Out-of-range indexes return null instead of throwing.
        if(i < 0 || i >= mQuestions.size()){
            return null;
        }
        return mQuestions.get(i);
    }

    @Override
    public Question getQuestionAtRandom() {
        return AppUtils.pickRandom(mQuestions);
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }

    @Override
    public int getQuestionsCount() {
        return getQuestions().size();
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    public long getRecordMillTime() {
        return mRecordMillTime;
    }

    public String getRecordTimeString() {
        if (mRecordMillTime < 0) {
            return "-";
        } else {
            // Locale.JAPAN fixes '.' as the decimal separator; e.g. 12345 ms formats as "12.3".
            return String.format(Locale.JAPAN, "%.1f", mRecordMillTime / 1000.0);
        }
    }

    public boolean hasGotoTopButton() {
        return true;
    }

    public boolean hasNextButton() {
        return true;
    }

    public boolean hasRetryAd(){
        return false;
    }

    public boolean isRecordQuestionStatus(){
        return true;
    }

    public boolean isShowRecordTimeOnChallengeResult() {
        return true;
    }

    /**
     * The position comes from the category's quiz list; the bookmarks quiz overrides this to
     * return itself.
     */
    public Quiz nextQuiz() {
        return mQuizCategory.getQuizzes().getNextOf(this);
    }

    public Quiz prevQuiz() {
        return mQuizCategory.getQuizzes().getPrevOf(this);
    }

    @Override
    public void reset() {
        // Clears only this quiz's counters and record and keeps each question's own state, unlike
        // resetWithQuestions.
        mClearedQuestionsCount = 0;
        mChallengedQuestionsCount = 0;
        mMantenCount = 0;
        mRecordMillTime = -1;
    }

    public void resetWithQuestions() {
        reset();
        for(Question question : mQuestions){
            question.reset();
        }
    }

    protected void setAnswerCount(int answerCount) {
        mAnswerCount = answerCount;
    }

    public void setMantenCount(int mantenCount) {
        mMantenCount = mantenCount;
    }

    public void setQuestions(List<Question> questions) {
        // Stores the given list itself and points each question at this quiz; a null list throws
        // NullPointerException in the loop.
        mQuestions = questions;

        for(Question question : questions){
            question.setQuiz(this);
        }
    }

    protected void setQuizCategory(QuizCategory quizCategory){
        mQuizCategory = quizCategory;
    }

    public void setRecordMillTime(long time) {
        mRecordMillTime = time;
    }

    public Quiz sameQuiz() {
        return this;
    }

    public boolean updateRecordMillTime(long mills){
        // Keeps the fastest time: any time is accepted when there is no record (-1), otherwise
        // only a strictly smaller one. E.g. with a record of 9000, 8500 is stored and returns
        // true, while 9500 or 9000 returns false.
        if(mRecordMillTime < 0 || mRecordMillTime > mills){
            mRecordMillTime = mills;
            return true;
        }else{
            return false;
        }
    }

    /**
     * 正解数、チャレンジ数などのステータスを再計算します。
     */
    public void updateStatus() {
        // Rebuilds both counts from scratch from each question's flags, so repeated calls give the
        // same result.
        int clearedQuestionsCount = 0;
        int challengedQuestionsCount = 0;
        for (Question question : mQuestions) {
            if (question.isCleared()) {
                clearedQuestionsCount++;
            }
            if (question.isChallenged()) {
                challengedQuestionsCount++;
            }
        }
        mClearedQuestionsCount = clearedQuestionsCount;
        mChallengedQuestionsCount = challengedQuestionsCount;
    }
}
