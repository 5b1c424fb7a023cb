/*
 * Builds a quiz category from one CSV row. It resolves a challenge activity builder by reflection
 * and parses the timing, question type, kanji mode, ordering and gallery flags. It then creates
 * its questions, quizzes and bookmarks, each holding a back-reference to this category.
 * Per-category challenge parameters are read from and written to a private file named after the
 * category ID. Counts and scores delegate to the QuizCategoryQuestions object, while clearing is
 * judged by the quizzes, and the subject link stays null until setSubject is called.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface;
import jp.co.renmeto.quiz_kit.model.question.KanjiMode;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.QuestionType;
import jp.co.renmeto.quiz_kit.study.content.builder.StudyContentManager;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * クイズのカテゴリです。サブジェクトに所属し、クイズ・ブックマークを持ちます。
 */
public class QuizCategory extends StudyObject {
    ChallengeActivityBuilderInterface mChallengeActivityBuilder;
    int mChallengeTime;
    boolean mIsChallengeQuestionsOrdered;
    private boolean mIsDaimon;
    QuestionType mQuestionType;
    KanjiMode mKanjiMode;
    StudyContentManager mStudyContentManager;
    private int mQuestionScore;
    QuizCategoryQuestions mQuestions;
    QuizCategoryQuizzes mQuizzes;
    QuizCategoryBookmarks mBookmarks;
    QuizCategoryGallery mGallery;
    QuizCategoryParams mParams;
    Subject mSubject;

    /**
     * Any exception from parsing, reflection or loading is wrapped together with this partly built
     * instance, so callers can tell which category failed; fields set before the failure keep
     * their values.
     */
    public <Q extends Question> QuizCategory(String[] params, Context context) throws QuizCategoryInitializationExeception {
        try {
            setID(U.getOrEmpty(params, 0));
            setName(U.getOrEmpty(params, 1));
            setDescription(U.getOrEmpty(params, 2));
            setImageResID(context, U.getOrEmpty(params, 3));
            setChallengeActivityBuilder(context.getResources(), U.getOrEmpty(params, 6));
            mStudyContentManager = StudyContentManager.createStudyContentManager(U.getOrEmpty(params, 7));
            mChallengeTime = AppUtils.parseIntOrDefault(U.getOrEmpty(params, 8), 0);
            mQuestionType = QuestionType.createFromCSVString(U.getOrEmpty(params, 9));
            mKanjiMode = KanjiMode.createFromCSVString(U.getOrEmpty(params, 10));
            mIsChallengeQuestionsOrdered = Boolean.parseBoolean(U.getOrEmpty(params, 11));
            boolean galleryEnabled = Boolean.parseBoolean(U.getOrEmpty(params, 12));
            // The gallery takes this category's description, so it must be created after
            // setDescription.
            mGallery = new QuizCategoryGallery(this, galleryEnabled);
            mQuestionScore = AppUtils.parseIntOrDefault(U.getOrEmpty(params, 14), 0);

            mQuestions = QuizCategoryQuestions.createQuizCategoryQuestions(this, U.getOrEmpty(params, 5), context);
            // When the app type has quizzes disabled, the shared QuizCategoryQuizzes.NULL is used
            // instead of loading quizzes.
            mQuizzes = QuizKit.getInstance().getApplicationInfo().getAppType().getQuizEnabled() ?
                    new QuizCategoryQuizzes(this, context) :
                    QuizCategoryQuizzes.NULL;
            mBookmarks = new QuizCategoryBookmarks(this, context);

            // Runs last; mParams stays null until it finishes.
            loadQuizCategoryParams(context);
        } catch(Exception e) {
            throw new QuizCategoryInitializationExeception(this, e);
        }
    }

    /**
     * Any failure to open or read the file, including a missing file, falls back to new default
     * params. The finally block then links whichever params object ends up in mParams back to this
     * category.
     */
    private void loadQuizCategoryParams(Context context) {
        try {
            FileInputStream fis = context.openFileInput(getID() + "_params.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            mParams = (QuizCategoryParams) ois.readObject();
            ois.close();
        } catch(Exception e) {
            mParams = new QuizCategoryParams();
        } finally {
            mParams.setQuizCategory(this);
        }
    }

    /**
     * The style may map the ID to a class name; if it gives none, the ID itself is used. E.g. the
     * ID "Choice" with no mapping loads <package>.ChoiceQuestionChallengeActivityBuilder, where
     * the package comes from a string resource. Reflection failures propagate to the constructor's
     * catch.
     */
    private void setChallengeActivityBuilder(Resources resources, String builderClassID) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        String builderFullClassName = QuizKit.getInstance().getStyle().getChallengeBuilderClass(builderClassID);
        if (!AppUtils.isNotEmpty(builderFullClassName)) {
            builderFullClassName = builderClassID;
        }


        mChallengeActivityBuilder = ((ChallengeActivityBuilderInterface) Class.forName(String.format("%s.%sQuestionChallengeActivityBuilder", resources.getString(R.string.qk_challenge_activity_builder_class_package_name), builderFullClassName)).newInstance());
        // isDaimon is cached here, so it reflects the builder chosen at construction.
        mIsDaimon = mChallengeActivityBuilder.isDaimon();
    }

    public QuizCategoryBookmarks getBookmarks() {
        return mBookmarks;
    }

    public ChallengeActivityBuilderInterface getChallengActivityBuilder() {
        return mChallengeActivityBuilder;
    }

    public int getChallengeTime() {
        return mChallengeTime;
    }

    @Override
    public int getChallengedQuestionsCount() {
        return mQuestions.getChallengedQuestionsCount();
    }

    @Override
    public int getClearedQuestionsCount() {
        return mQuestions.getClearedQuestionsCount();
    }

    @Override
    public String getIntentSerialIDName() {
        return "jp.co.renmeto.quiz_kit.quiz_category_index";
    }

    @Override
    public String getLogName() {
        return "quiz_categories";
    }

    public QuizCategoryGallery getGallery() {
        return mGallery;
    }

    public KanjiMode getKanjiMode() {
        return mKanjiMode;
    }

    @Override
    public int getMaxScore() {
        return getQuestionsCount() * mQuestionScore;
    }

    public QuizCategoryParams getParams(){
        return mParams;
    }

    @Override
    public Question getQuestionAtRandom() {
        return mQuestions.getAtRandom();
    }

    public int getQuestionScore() {
        return mQuestionScore;
    }

    public QuestionType getQuestionType() {
        return mQuestionType;
    }

    public QuizCategoryQuestions getQuestions(){
        return mQuestions;
    }

    @Override
    public int getQuestionsCount() {
        return mQuestions.getQuestionsCount();
    }

    public QuizCategoryQuizzes getQuizzes(){
        return mQuizzes;
    }

    @Override
    public int getScore() {
        return getClearedQuestionsCount() * mQuestionScore;
    }

    public StudyContentManager getStudyContentManager() {
        return mStudyContentManager;
    }

    public Subject getSubject(){
        return mSubject;
    }

    @Override
    public int getUnclearedQuestionsCount(){
        // E.g. 40 questions with 25 cleared gives 15.
        return getQuestionsCount() - getClearedQuestionsCount();
    }

    public boolean isChallengeQuestionsOrdered() {
        return mIsChallengeQuestionsOrdered;
    }

    @Override
    public boolean isCleared() {
        // The cleared state comes from the quizzes, not from the question counts above.
        return mQuizzes.isClear();
    }

    public boolean isDaimon() {
        return mIsDaimon;
    }

    @Override
    public void reset() {
        // Resets quiz and question progress only; bookmarks and challenge params are left as they
        // are.
        mQuizzes.reset();
        mQuestions.reset();
    }

    /**
     * Writes to the same file name that loadQuizCategoryParams reads, in app-private mode; IO
     * errors reach the caller.
     */
    public void saveQuizCategoryParams(Context context) throws IOException {
        FileOutputStream fos = context.openFileOutput(getID() + "_params.dat", Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(mParams);
        oos.close();
    }

    public void setParams(QuizCategoryParams params) {
        // Linking before storing keeps the survival and arcade params pointing at this category.
        params.setQuizCategory(this);
        mParams = params;
    }

    @Override
    public void setQKStyle(QKStyle style){
        super.setQKStyle(style);
        // Passes the style on so the gallery matches its category.
        mGallery.setQKStyle(style);
    }

    public void setSubject(Subject subject){
        mSubject = subject;
    }

    public void updateStatus() {
        mQuestions.updateStatus();
    }

    /**
     * Carries the failing category and the original exception, which is also set as the Throwable
     * cause.
     */
    public static class QuizCategoryInitializationExeception extends Exception {
        public QuizCategory quizCategory;
        public Exception exception;

        public QuizCategoryInitializationExeception(QuizCategory quizCategory, Exception exception){
            super(exception);
            this.quizCategory = quizCategory;
            this.exception = exception;
        }
    }

}
