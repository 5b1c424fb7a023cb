/*
 * Builds the app-wide study model from a list of subjects, and the model is itself the root of
 * that tree. The constructor gives every subject, category, question and quiz a running serial ID,
 * and flattens them into lists plus a question-ID map. It then sets up subject groups, flags and
 * styles. load(context) reads one SharedPreferences file: comma-joined ID lists mark questions
 * cleared, bookmarked or challenged, and then each category loads its quizzes, optionally through
 * a CSV ID migration. saveQuiz writes the same keys back, lets each category save its quizzes, and
 * commits once.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizApplication;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.AutoStyleFeature;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.CircleStyles;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.CSVObjectFactory;
import jp.co.renmeto.quiz_kit.util.CSVObjectLoader;
import jp.co.renmeto.quiz_kit.util.U;

public class Model extends SubjectGroup {

    /**
     * Preference keys; each value is a comma-joined list of question IDs, written by the save
     * methods and split by the load methods.
     */
    public static final String BOOKMARKED_QUESTIONS_IDS = "BOOKMARKED_QUESTIONS_IDS";
    public static final String CHALLENGED_QUESTIONS_IDS = "CHALLENGED_QUESTIONS_IDS";
    public static final String CLEARED_QUESTIONS_IDS = "CLEARED_QUESTIONS_IDS";
    public static final String MANTEN_QUIZ_ID_SEED = "MANTEN_QUIZ_ID_";
    public static final String RECORD_TIME_QUIZ_ID_SEED = "RECORD_TIME_QUIZ_ID_";
    /**
     * Flattened views in serial-ID order, filled by initSubjectStatus; mQuestionsMap finds the
     * same question objects by their ID.
     */
    List<Question> mQuestions;
    HashMap<String, Question> mQuestionsMap;
    List<QuizCategory> mQuizCategories;
    List<Quiz> mQuizzes;
    AwardCertificate mAwardCertificate;

    boolean mHasStudyApp;
    boolean mHasStudySubject;
    boolean mHasStudySubjectGroup;
    List<SubjectGroup> mSubjectGroups;
    /**
     * When false, the challenged-ID key is neither read nor written, so challenged flags only live
     * in memory.
     */
    private boolean mSaveChallengedQuestionsEnabled = false;

    public Model(Context context, String csvID, List<Subject> pSubjects) {
        super(pSubjects);
        setID(csvID);
        setSerialID(0);
        setName(context.getString(R.string.qk_app_name));
        mSaveChallengedQuestionsEnabled = QuizKit.getInstance().getApplicationInfo().getAppType().isChallengedQuestionsEnabled(context);
        mAwardCertificate = QuizKit.getInstance().getApplicationInfo().getAppType().createModelAwardCertificate(context);
        // This must run before setCategoryQKStyles, which walks mQuizCategories and would
        // otherwise find it null.
        initSubjectStatus();
        mSubjectGroups = createSubjectGroups(context);
        // True only when the subject_groups CSV yields two or more groups; the fallback list
        // holding just this model gives false.
        mHasStudyApp = mSubjectGroups.size() > 1;
        boolean hasMoreThanOneSubject = getSubjects().size() > 1;
        mHasStudySubjectGroup = hasMoreThanOneSubject;
        // get(0) assumes at least one subject. Example: one subject with 3 categories gives
        // hasStudySubjectGroup false and hasStudySubject true.
        mHasStudySubject = hasMoreThanOneSubject || getSubjects().get(0).getQuizCategories().size() > 1;
        if (context.getResources().getBoolean(R.bool.qk_category_style_enabled)) {
            setCategoryQKStyles(context);
        }
        // Auto style runs after category styles and calls setQKStyle on every category again, so
        // with both enabled the auto style wins.
        if (AutoStyleFeature.isAutoStyleEnabled(context)) {
            setAutoQKStyle(context);
        }
    }

    /**
     * Without a raw resource named subject_groups, the model acts as its only group; otherwise
     * each CSV row becomes a SubjectGroup that holds a reference back to this model.
     */
    private List<SubjectGroup> createSubjectGroups(Context context) {
        if (!U.UI.hasRawResource(context, "subject_groups")) {
            ArrayList<SubjectGroup> subjectGroups = new ArrayList<>(0);
            subjectGroups.add(this);
            return subjectGroups;
        }
        return CSVObjectLoader.loadCsv(context, U.UI.rawId(context, "subject_groups"), new CSVObjectFactory<SubjectGroup>() {
            @Override
            public SubjectGroup createFromCSVArray(String[] pArray, Context pContext) {
                return new SubjectGroup(pArray, Model.this);
            }
        });
    }

    /**
     * The file name is the package name plus "_pref", shared by load and getPref so both use the
     * same file.
     */
    private String getPrefrencesName(Context context) {
        return U.UI.packageName + "_pref";
    }

    /**
     * The counters run across the whole model and are not reset per parent. Example: two subjects
     * with two categories each number their categories 0 to 3, and if category 0 has 5 questions,
     * category 1 starts at question 5. Only loaded questions and quizzes are counted. A duplicate
     * question ID overwrites the map entry, but both questions stay in mQuestions.
     */
    private void initSubjectStatus() {
        mQuizCategories = new ArrayList();
        mQuestions = new ArrayList();
        mQuizzes = new ArrayList();
        mQuestionsMap = new HashMap();
        int subjectIndex = 0;
        int categoryIndex = 0;
        int questionIndex = 0;
        int quizIndex = 0;
        for (Subject subject : getSubjects()) {
            int nextSubjectIndex = subjectIndex + 1;
            subject.setSerialID(subjectIndex);
            for (QuizCategory quizCategory : subject.getQuizCategories()) {
                int nextCategoryIndex = categoryIndex + 1;
                quizCategory.setSerialID(categoryIndex);
                mQuizCategories.add(quizCategory);
                for (Question question : quizCategory.getQuestions().getLoadedQuestions()) {
                    question.setSerialID(questionIndex);
                    mQuestions.add(question);
                    mQuestionsMap.put(question.getID(), question);
                    questionIndex++;
                }
                Iterator<Quiz> it = quizCategory.getQuizzes().getLoadedQuizzes().iterator();
                while (it.hasNext()) {
                    Quiz quiz = it.next();
                    quiz.setSerialID(quizIndex);
                    mQuizzes.add(quiz);
                    quizIndex++;
                }
                categoryIndex = nextCategoryIndex;
            }
            subjectIndex = nextSubjectIndex;
        }
    }

    /**
     * Flags are only ever set true here, never cleared. IDs that match no current question return
     * null and are skipped, and the trailing comma written by the save methods adds no extra
     * entry, because split drops trailing empty strings.
     */
    private void loadIsBookmarked(SharedPreferences sharedPreferences) {
        for (String questionID : sharedPreferences.getString(BOOKMARKED_QUESTIONS_IDS, "").split(",")) {
            Question question = getQuestion(questionID);
            if (question != null) {
                question.isBookmarked(true);
            }
        }
    }

    private void loadIsChallenged(SharedPreferences sharedPreferences) {
        for (String questionID : sharedPreferences.getString(CHALLENGED_QUESTIONS_IDS, "").split(",")) {
            Question question = getQuestion(questionID);
            if (question != null) {
                question.isChallenged(true);
            }
        }
    }

    private void loadIsCleared(SharedPreferences sharedPreferences) {
        for (String questionID : sharedPreferences.getString(CLEARED_QUESTIONS_IDS, "").split(",")) {
            Question question = getQuestion(questionID);
            if (question != null) {
                question.isCleared(true);
            }
        }
    }

    /**
     * Question flags are set before each category's updateStatus, so the category status is
     * computed from the loaded flags.
     */
    private void loadQuestions(SharedPreferences sharedPreferences) {
        loadIsCleared(sharedPreferences);
        loadIsBookmarked(sharedPreferences);
        if (mSaveChallengedQuestionsEnabled) {
            loadIsChallenged(sharedPreferences);
        }
        for (QuizCategory quizCategory : mQuizCategories) {
            quizCategory.updateStatus();
        }
    }

    /**
     * The migration class is named by a string resource and built reflectively with its no-arg
     * constructor. Categories the migration accepts load through it; the rest load with null. If
     * any migrated, saveQuiz on the QuizKit model persists the converted data. Any failure,
     * including checked reflection exceptions, propagates unchanged.
     */
    private void loadQuizzes(Context context, SharedPreferences sharedPreferences) {
        try {
            String migrationClassName = context.getString(R.string.qk_csv_id_migration_class_name);
            CSVIDMigration migration;
            if (AppUtils.isNotEmpty(migrationClassName)) {
                migration = (CSVIDMigration) Class.forName(migrationClassName).newInstance();
            } else {
                migration = null;
            }
            boolean migrated = false;
            for (QuizCategory quizCategory : mQuizCategories) {
                if (migration != null && migration.isValidFor(quizCategory)) {
                    migrated = true;
                    quizCategory.getQuizzes().load(migration, sharedPreferences);
                } else {
                    quizCategory.getQuizzes().load(null, sharedPreferences);
                }
            }
            if (migrated) {
                QuizKit.getInstance().getModel().saveQuiz();
            }
        } catch (Throwable t) {
            // rethrow never returns; the outer throw only lets the method end without a
            // fall-through path.
            throw rethrow(t);
        }
    }

    /**
     * Each flagged ID is followed by a comma, so bookmarks on q1 and q3 store "q1,q3," and none
     * stores an empty string.
     */
    private void saveIsBookmarked(SharedPreferences.Editor editor) {
        StringBuilder sb = new StringBuilder();
        for (Question question : mQuestions) {
            if (question.isBookmarked()) {
                sb.append(question.getID());
                sb.append(',');
            }
        }
        editor.putString(BOOKMARKED_QUESTIONS_IDS, sb.toString());
    }

    private void saveIsChallenged(SharedPreferences.Editor editor) {
        StringBuilder sb = new StringBuilder();
        for (Question question : mQuestions) {
            if (question.isChallenged()) {
                sb.append(question.getID());
                sb.append(',');
            }
        }
        editor.putString(CHALLENGED_QUESTIONS_IDS, sb.toString());
    }

    private void saveIsCleared(SharedPreferences.Editor editor) {
        StringBuilder sb = new StringBuilder();
        for (Question question : mQuestions) {
            if (question.isCleared()) {
                sb.append(question.getID());
                sb.append(',');
            }
        }
        editor.putString(CLEARED_QUESTIONS_IDS, sb.toString());
    }

    /**
     * When challenged saving is disabled the key is not touched, so any previously stored value
     * stays in the file.
     */
    private void saveQuestions(SharedPreferences.Editor editor) {
        saveIsCleared(editor);
        saveIsBookmarked(editor);
        if (mSaveChallengedQuestionsEnabled) {
            saveIsChallenged(editor);
        }
    }

    /**
     * In subject mode, subject i of n gets styleFor(i, n) and all its categories copy that style.
     * Otherwise the index restarts within each subject; for example, a subject with 3 categories
     * gives them styleFor(0,3), styleFor(1,3) and styleFor(2,3).
     */
    private void setAutoQKStyle(Context context) {
        if (AutoStyleFeature.isAutoStyleSubject(context)) {
            for (int i = 0; i < getSubjects().size(); i++) {
                Subject subject = getSubjects().get(i);
                subject.setQKStyle(CircleStyles.styleFor(i, getSubjects().size()));
                for (QuizCategory category : subject.getQuizCategories()) {
                    category.setQKStyle(subject.getQkStyle());
                }
            }
            return;
        }
        for (Subject subject : getSubjects()) {
            List<QuizCategory> quizCategories = subject.getQuizCategories();
            int size = quizCategories.size();
            for (int i = 0; i < size; i++) {
                quizCategories.get(i).setQKStyle(CircleStyles.styleFor(i, size));
            }
        }
    }

    private void setCategoryQKStyles(Context context) {
        for (QuizCategory quizCategory : mQuizCategories) {
            quizCategory.setQKStyle(QKStyle.createFromQuizCategory(context, quizCategory));
        }
    }

    /**
     * Linear search over the flattened categories, returning the first ID match; an empty id
     * returns null without searching.
     */
    public QuizCategory findQuizcategoryByID(String id) {
        if (AppUtils.isEmpty(id)) {
            return null;
        }
        for (QuizCategory quizCategory : mQuizCategories) {
            if (quizCategory.getID().equals(id)) {
                return quizCategory;
            }
        }
        return null;
    }

    /**
     * Checks the model itself, then each subject followed by that subject's categories, returning
     * the first match. Questions and quizzes are not searched.
     */
    public StudyObject findStudyObjectByID(String id) {
        if (AppUtils.isEmpty(id)) {
            return null;
        }
        if (getID().equals(id)) {
            return this;
        }
        for (Subject subject : getSubjects()) {
            if (subject.getID().equals(id)) {
                return subject;
            }
            Iterator<QuizCategory> it = subject.getQuizCategories().iterator();
            while (it.hasNext()) {
                QuizCategory quizCategory = it.next();
                if (quizCategory.getID().equals(id)) {
                    return quizCategory;
                }
            }
        }
        return null;
    }

    public Subject findSubjectByID(String id) {
        if (AppUtils.isEmpty(id)) {
            return null;
        }
        for (Subject subject : getSubjects()) {
            if (subject.getID().equals(id)) {
                return subject;
            }
        }
        return null;
    }

    public AwardCertificate getAwardCertificate() {
        return mAwardCertificate;
    }

    /**
     * Uses the application context from QuizApplication, so callers need no context; it opens the
     * same file as load.
     */
    public SharedPreferences getPref() {
        Context applicationContext = QuizApplication.requireInstance().getApplicationContext();
        return applicationContext.getSharedPreferences(getPrefrencesName(applicationContext), Context.MODE_PRIVATE);
    }

    /**
     * The list position equals the serial ID set in initSubjectStatus, so i is a global question
     * serial ID.
     */
    public Question getQuestion(int i) {
        return mQuestions.get(i);
    }

    @Override
    public Question getQuestionAtRandom() {
        return AppUtils.pickRandom(mQuestions);
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }

    /**
     * Indices are positions within each parent list, not the global serial IDs.
     */
    public Quiz getQuiz(int subjectIndex, int categoryIndex, int quizIndex) {
        return getSubjects().get(subjectIndex).getQuizCategories().get(categoryIndex).getQuizzes().get(quizIndex);
    }

    public List<QuizCategory> getQuizCategories() {
        return mQuizCategories;
    }

    public QuizCategory getQuizCategoryAtRandom() {
        return AppUtils.pickRandom(getQuizCategories());
    }

    public List<Quiz> getQuizzes() {
        return mQuizzes;
    }

    /**
     * Each slot picks a random subject, then one of its categories, then one of its loaded
     * quizzes, so repeats are possible and every subject has an equal chance whatever its size.
     */
    public List<Quiz> getRandomQuizzes(int count) {
        ArrayList randomQuizzes = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            List<Quiz> loadedQuizzes = AppUtils.pickRandom(AppUtils.pickRandom(getSubjects()).getQuizCategories()).getQuizzes().getLoadedQuizzes();
            randomQuizzes.add(AppUtils.pickRandom(loadedQuizzes));
        }
        return randomQuizzes;
    }

    public List<SubjectGroup> getSubjectGroups() {
        return mSubjectGroups;
    }

    public boolean hasStudyApp() {
        return mHasStudyApp;
    }

    public boolean hasStudySubject() {
        return mHasStudySubject;
    }

    public boolean hasStudySubjectGroup() {
        return mHasStudySubjectGroup;
    }

    public boolean isAllQuestionsCleared() {
        return getUnclearedQuestionsCount() == 0;
    }

    /**
     * Question flags are loaded before quizzes, so the category status is already updated when the
     * quizzes load.
     */
    public void load(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefrencesName(context), Context.MODE_PRIVATE);
        loadQuestions(sharedPreferences);
        loadQuizzes(context, sharedPreferences);
    }

    /**
     * Each category's status is refreshed before its quizzes are saved. commit writes
     * synchronously and returns only after the file is written.
     */
    public void saveQuiz() {
        SharedPreferences.Editor editor = getPref().edit();
        saveQuestions(editor);
        for (QuizCategory quizCategory : mQuizCategories) {
            quizCategory.updateStatus();
            quizCategory.getQuizzes().save(editor);
        }
        editor.commit();
    }

    /**
     * Returns null for an unknown ID; for duplicate IDs it returns the question loaded last.
     */
    public Question getQuestion(String id) {
        return mQuestionsMap.get(id);
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original object is thrown as is, while
        // call sites infer T as an unchecked type and need no throws clause.
        throw (T) thrown;
    }
}
