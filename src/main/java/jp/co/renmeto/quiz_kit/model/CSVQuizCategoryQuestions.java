/*
 * Loads one quiz category's questions from a raw CSV resource, building each row through the
 * constructor of a Question subclass found by reflection. The constructor numbers the questions in
 * file order, indexes them by ID and takes the shared question-type flags from the first row.
 * Progress counters are recomputed from the questions' own state by updateStatus and cleared
 * together with them by reset. getRandomQuestions returns a shuffled copy, padding it with repeats
 * when more questions are asked for than exist.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CSVObjectFactory;
import jp.co.renmeto.quiz_kit.util.CSVObjectLoader;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * クイズセットを encapsulate するdatamodel
 */
public class CSVQuizCategoryQuestions extends QuizCategoryQuestions {
    // questions of the quiz category
    List<Question> mQuestions;
    /**
     * Maps each question's ID to its Question; if two rows share an ID, the later row replaces the
     * earlier one.
     */
    HashMap<String, Question> mQuestionsMap;

    /**
     * 最適化用の 音声ファイルパスの定義有無属性 true: 有り
     */
    boolean mHasSoundPath;

    /**
     * 最適化用の 問題種別属性 (全Question共通)
     */
    boolean mIsMaruBatsu;  // true: マルバツ問題
    boolean mIs2Taku; // true: 2タク問題

    /**
     * True when the first question has a non-empty answer explanation.
     */
    boolean mhasAnswerExplanation;

    /**
     * Both counters hold the values from the last updateStatus call and are not changed when a
     * question's state changes.
     */
    private int mChallengedQuestionsCount;
    private int mClearedQuestionsCount;

    /**
     * Throws if no class named "jp.co.renmeto.quiz_kit.model.question.<questionTypeName>Question"
     * exists, or if that class has no public constructor taking a single String[].
     */
    public CSVQuizCategoryQuestions(QuizCategory quizCategory, String questionTypeName, Context context) throws ClassNotFoundException, NoSuchMethodException {
        super(quizCategory);

        Constructor<Question> questionConstructor = (Constructor<Question>) Class.forName(String.format("jp.co.renmeto.quiz_kit.model.question.%sQuestion", questionTypeName)).getConstructor(new Class[] {String[].class});
        // The raw resource name is the category ID followed by "_questions".
        int questionsResID = U.UI.rawId(context, String.format("%s_questions", getQuizCategory().getID()));

        mQuestions = CSVObjectLoader.loadCsv(
                context,
                questionsResID,
                new CSVObjectFactory<Question>() {
                    @Override
                    public Question createFromCSVArray(String[] data, Context context) throws IllegalAccessException, InstantiationException, InvocationTargetException {
                        // The cast to Object passes the CSV row as the single String[] argument,
                        // so reflection does not spread it as varargs.
                        return questionConstructor.newInstance((Object) data);
                    }
                });

        // IDからのQuestion 検索用の Map
        mQuestionsMap = new HashMap<String, Question>(mQuestions.size());

        // serialID の積み上げ

        int serialID = 0;
        for (Question question: mQuestions) {
            // Serial IDs start at 0 and follow CSV row order, so they match the question's index
            // in mQuestions.
            question.setSerialID(serialID);
            question.setQuizCategory(quizCategory);

            mQuestionsMap.put(question.getID(), question);

            serialID++;
        }


        // 全Question共通の属性は 先頭のQuestionで代表して設定する
        updateQuestionProperty(mQuestions.get(0));
    }

    private void updateQuestionProperty(Question questionProperty) {
        mHasSoundPath = questionProperty.hasSound();
        mIsMaruBatsu = questionProperty.isMarubatu();
        mIs2Taku = questionProperty.is2Taku();

        mhasAnswerExplanation = AppUtils.isNotEmpty(questionProperty.getAnswerExplanation());
    }

    @Override
    public Question get(int index) {
        return mQuestions.get(index);
    }

    @Override
    public Question getAtRandom() {
        return AppUtils.pickRandom(mQuestions);
    }

    @Override
    public int getChallengedQuestionsCount() {
        return mChallengedQuestionsCount;
    }

    @Override
    public int getClearedQuestionsCount() {
        return mClearedQuestionsCount;
    }

    @Override
    public Question getFirst() {
        return mQuestions.get(0);
    }

    @Override
    public Question getLast() {
        return mQuestions.get(mQuestions.size() -1 );
    }

    @Override
    public List<Question> getLoadedQuestions() {
        return mQuestions;
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }

    @Override
    public int getQuestionsCount() {
        return mQuestions.size();
    }

    /**
     * 問題をシャッフルして指定数だけ返す
     * 問題数が足りない場合は シャッフル済みの問題を繰り返して補う
     */
    @Override
    public List<Question> getRandomQuestions(int questionsCount) {

        long seed = System.nanoTime();
        // The list is shuffled as a copy, so mQuestions and its serial order are left unchanged.
        ArrayList<Question> questions = new ArrayList<Question>(mQuestions);
        Collections.shuffle(questions, new Random(seed));

        if (questions.size() >= questionsCount) {
            // The returned list is a view of the shuffled copy and not of mQuestions.
            return questions.subList(0, questionsCount);
        }

        // 不足分を 先頭から循環して補う
        ArrayList<Question> cyclicQuestions = new ArrayList<Question>(questionsCount);

        cyclicQuestions.addAll(questions);

        // Each loop repeats the shuffled order from its start; with 3 questions and a count of 7,
        // it appends items 0, 1, 2 and 0, giving 7 in all.
        for (int i = 0; i < questionsCount - questions.size(); i++) {
            cyclicQuestions.add(questions.get(i % questions.size()));
        }


        return cyclicQuestions;

    }

    @Override
    public SurvivalParams getSurvivalChallengeParam() {
        // CSV categories supply no survival parameters, so callers get null.
        return null;
    }


    @Override
    public boolean hasAnswerExplanation() {
        return mhasAnswerExplanation;
    }

    @Override
    public boolean hasSoundPath() {
        return mHasSoundPath;
    }

    @Override
    int indexOf(Question question) {
        // Uses equals to find the position, and returns -1 if the question is not in this set.
        return mQuestions.indexOf(question);
    }

    @Override
    public boolean is2Taku() {
        return mIs2Taku;
    }

    @Override
    public boolean isMaruBatsu() {
        return mIsMaruBatsu;
    }

    /**
     * 集計値と 各Questionの状態をリセットする
     */
    @Override
    void reset() {
        mChallengedQuestionsCount = 0;
        mClearedQuestionsCount = 0;

        for (Question question : mQuestions) {
            // Each Question resets its own state, and the next updateStatus then counts zero for
            // both counters.
            question.reset();
        }
    }

    @Override
    void setClearedQuestionsCountForDebug(int questionsCount) {
        // Overwrites the cleared count directly, and the next updateStatus replaces it with a real
        // count.
        mClearedQuestionsCount = questionsCount;
    }

    @Override
    public void updateStatus() {
        // Counts from zero on each call, so repeated calls do not add up.
        mClearedQuestionsCount = 0;
        mChallengedQuestionsCount = 0;
        
        for (Question question : mQuestions) {
            if (question.isCleared()) {
                mClearedQuestionsCount++;
            }

            // This check is separate from the cleared one, so a single question can add to both
            // counters.
            if (question.isChallenged()) {
                mChallengedQuestionsCount++;
            }
        }
    }
}
