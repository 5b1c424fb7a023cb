/*
 * Holds one category's quizzes in CSV order, plus a category test quiz and a null quiz, and
 * distributes the category's loaded questions among the quizzes by quiz ID. Progress, meaning the
 * manten count and record time, is stored in SharedPreferences under "MANTEN_QUIZ_ID_" and
 * "RECORD_TIME_QUIZ_ID_" followed by the quiz ID. load reads that progress, optionally falling
 * back to old IDs through a migration, then reconciles cleared flags and refreshes each quiz's
 * status. The navigation helpers return null past either end, and NULL stands in for a category
 * without quizzes.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.CategoryTestQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.RandomCategoryQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CSVObjectFactory;
import jp.co.renmeto.quiz_kit.util.CSVObjectLoader;
import jp.co.renmeto.quiz_kit.util.U;

public class QuizCategoryQuizzes {

    QuizCategory mQuizCategory;
    /**
     * getNextOf and getPrevOf return this for any TestQuiz, and its progress is saved under the
     * same key scheme as ordinary quizzes.
     */
    TestQuiz mTestQuiz;
    NullQuiz mNullQuiz;
    /**
     * Order follows the CSV rows and drives first, last, next, previous and getLastUncleared.
     */
    List<Quiz> mQuizzes;

    /**
     * Shared null object whose overrides return null, 0, -1 or false, and whose load, save and
     * reset do nothing.
     */
    public static final QuizCategoryQuizzes NULL = new NullQuizCategoryQuizzes();
    
    /**
     * Reached only by the null subclass, so there every field except mQuizzes stays null,
     * including the test quiz.
     */
    private QuizCategoryQuizzes() {};
    
    /**
     * loadQuizzes reads the category's loaded questions, so they must already be available when
     * this runs; saved progress is not read here but in load.
     */
    public QuizCategoryQuizzes(QuizCategory quizCategory, Context context) {
    	mQuizCategory = quizCategory;
    	mTestQuiz = new CategoryTestQuiz(quizCategory, context);
    	mNullQuiz = new NullQuiz(quizCategory);
        loadQuizzes(context);
    }

    /**
     * Linear scan comparing IDs with equals; returns the first match, or null when none matches.
     */
    public Quiz findQuizByID(String quizID) {
        for (Quiz quiz: mQuizzes) {
            if (quiz.getID().equals(quizID)) return quiz;
        }
        return null;
    }

    public Quiz get(int index) {
    	// Only the upper bound is checked, so a negative index still throws
    	// IndexOutOfBoundsException from the list.
    	if (index >= mQuizzes.size()) return null;
        return mQuizzes.get(index);
    }
    
    public Quiz getAtRandom() {
        if (mQuizzes.size() == 0) return null;
        return AppUtils.pickRandom(mQuizzes);
    }
    
    /**
     * A quiz counts as cleared when its manten count is above zero, so counts 0, 2, 1 give 2.
     */
    public int getClearedCount() {
    	int result = 0;
    	for (Quiz quiz: mQuizzes) {
    	    if (quiz.getMantenCount() > 0) result++;
        }
    	return result;
    }

    public Quiz getFirst() {
    	if (mQuizzes.size() == 0) return null;
    	return mQuizzes.get(0);
    }

    public Quiz getLast() {
        if (mQuizzes.size() == 0) return null;
        return mQuizzes.get(mQuizzes.size() - 1);
    }
    
    /**
     * Returns the first quiz that is uncleared and whose successor is also uncleared or absent.
     * With manten counts 1, 0, 1, 0, 0 it returns the fourth quiz: the second is passed over
     * because the third is cleared. With counts 1, 1, 1 it returns null.
     */
    public Quiz getLastUncleared() {
        for (int i = 0 ; i < mQuizzes.size() ; i++) {
            Quiz currentQuiz = mQuizzes.get(i);
            Quiz nextQuiz = (i + 1 < mQuizzes.size()) ? mQuizzes.get(i+1) :null;
            if (currentQuiz.getMantenCount() == 0 && (nextQuiz == null || nextQuiz.getMantenCount() == 0)) {
                return currentQuiz;
            };
        }
        return null;
    }
    
    /**
     * Returns the internal list itself, so changes made by a caller alter this object's quizzes.
     */
    public List<Quiz> getLoadedQuizzes() {
    	return mQuizzes;
    }

    /**
     * The random-category singleton maps to itself and any TestQuiz maps to this category's test
     * quiz; other quizzes give the next one in list order, or null when the quiz is unknown or
     * last.
     */
    public Quiz getNextOf(Quiz quiz) {
    	if (quiz == RandomCategoryQuiz.INSTANCE) return quiz;
    	if (quiz instanceof TestQuiz) return getTestQuiz();
    	int index = mQuizzes.indexOf(quiz);
    	return (index == -1 || index >= (mQuizzes.size()-1)) ? null : mQuizzes.get(index+1);
    }
    
    public NullQuiz getNullQuiz() { return mNullQuiz; }
    
    /**
     * Mirror of getNextOf: null when the quiz is unknown or first.
     */
    public Quiz getPrevOf(Quiz quiz) {
    	if (quiz == RandomCategoryQuiz.INSTANCE) return quiz;
        if (quiz instanceof TestQuiz) return getTestQuiz();
    	int index = mQuizzes.indexOf(quiz);
    	return (index == -1 || index <= 0) ? null : mQuizzes.get(index-1);
    }
    
    public TestQuiz getTestQuiz() {
    	return mTestQuiz;
    }

    public int indexOf(Quiz quiz) {
    	return mQuizzes.indexOf(quiz);
    }
    
    /**
     * True only when every quiz has a positive manten count; an empty list gives true here, while
     * the null object overrides this to false.
     */
    public boolean isClear() {
        for (Quiz quiz: mQuizzes) {
            if (quiz.getMantenCount() == 0) return false;
        }
        return true;
    }

    /**
     * Test quiz progress is read first. Ordinary quiz progress then comes either through a
     * migration valid for this category or directly by current IDs. Conflict fixing must follow
     * because it reads the manten counts just set, and updateStatus runs last on the reconciled
     * data.
     */
    public void load(CSVIDMigration csvidMigration, SharedPreferences prefs) {
    	loadTestQuiz(prefs);
        if (csvidMigration != null && csvidMigration.isValidFor(mQuizCategory)) migrateQuizRecords(csvidMigration, prefs);
        else loadQuizRecords(prefs);
        fixQuizRecordConflict();
        for (Quiz quiz : mQuizzes) {
        	quiz.updateStatus();
        }
    }

    public void reset() {
    	mTestQuiz.reset();
        for (Quiz quiz: mQuizzes) {
            quiz.reset();
        }
    }

    /**
     * Writes under the same keys that load reads; committing or applying the editor is left to the
     * caller.
     */
    public void save(SharedPreferences.Editor editor) {
    	saveTestQuiz(editor);
        for (Quiz quiz: mQuizzes) {
            editor.putInt("MANTEN_QUIZ_ID_"+quiz.getID(), quiz.getMantenCount());
            editor.putLong("RECORD_TIME_QUIZ_ID_"+quiz.getID(), quiz.getRecordMillTime());
        }
    }

    public int size() {
        return mQuizzes.size();
    }

    /**
     * Skips any quiz with more questions than its answer count. For the remaining quizzes, a
     * positive manten count marks every question cleared, so a quiz recorded as cleared is not
     * left with uncleared questions.
     */
    private void fixQuizRecordConflict() {
        for (Quiz quiz: mQuizzes) {
            if (quiz.getQuestions().size() > quiz.getAnswerCount()) continue;
            if (quiz.getMantenCount() > 0) {
                // マンテンがclearedになっているけど、まだ未回答の問題があるときは、すべて回答済みにする
                for (Question question: quiz.getQuestions()) {
                    question.isCleared(true);
                }
            }
        }
    }
    
    /**
     * -1 marks a missing key, so a stored value of 0 or more overwrites the quiz's value and an
     * absent key leaves it untouched.
     */
    private void loadQuizRecords(SharedPreferences prefs) {
        for (Quiz quiz: mQuizzes) {
            int mantenCount = prefs.getInt("MANTEN_QUIZ_ID_" + quiz.getID(), -1);
            long recordTime = prefs.getLong("RECORD_TIME_QUIZ_ID_" + quiz.getID(), -1);
            if (mantenCount >= 0) quiz.setMantenCount(mantenCount);
            if (recordTime >= 0) quiz.setRecordMillTime(recordTime);
        }
    }
    
    /**
     * Each CSV row becomes a Quiz, and then each question of the category is bucketed under its
     * quiz ID, with buckets presized from getAnswerCount. A question whose quiz ID matches no row
     * throws IllegalArgumentException, and a quiz without matching questions receives an empty
     * list.
     */
    private <Q extends Question> void loadQuizzes(Context context) {
        mQuizzes = CSVObjectLoader.loadCsv(context, U.UI.rawId(context, mQuizCategory.getID()), new CSVObjectFactory<Quiz>() {
			@Override
			public Quiz createFromCSVArray(String[] params, Context context) {
				return new Quiz(context, mQuizCategory, params);
			}
		});
        Map<String,List<Question>> quizzesQuestion = new HashMap<>(mQuizzes.size());
        for (Quiz quiz: mQuizzes) {
            quizzesQuestion.put(quiz.getID(), new ArrayList<Question>(quiz.getAnswerCount()));
        }
        for (Question question: mQuizCategory.getQuestions().getLoadedQuestions()) {
            if (quizzesQuestion.get(question.getQuizID()) == null) {
                throw new IllegalArgumentException(String.format("LoadQuizzesError. QuizId(%s) of Question(%s) is wrong", question.getQuizID(), question.getID()));
            }
            quizzesQuestion.get(question.getQuizID()).add(question);
        }
        for (Quiz quiz: mQuizzes) {
            quiz.setQuestions(quizzesQuestion.get(quiz.getID()));
        }
    }

    private void loadTestQuiz(SharedPreferences prefs) {
    	int mantenCount = prefs.getInt("MANTEN_QUIZ_ID_" + mTestQuiz.getID(), -1);
        long recordTime = prefs.getLong("RECORD_TIME_QUIZ_ID_" + mTestQuiz.getID(), -1);
        if (mantenCount >= 0) mTestQuiz.setMantenCount(mantenCount);
        if (recordTime >= 0) mTestQuiz.setRecordMillTime(recordTime);
    }

    /**
     * When the manten count under the current ID is missing, the key built from the old quiz ID is
     * tried instead, and a positive old count also marks all of that quiz's questions cleared. For
     * example, an absent current key and an old count of 2 give a manten count of 2 with every
     * question cleared, while an old count of 0 sets 0 and leaves the questions unchanged. Record
     * time is read only under the current ID.
     */
    private void migrateQuizRecords(CSVIDMigration csvidMigration, SharedPreferences prefs) {
        for (Quiz quiz: mQuizzes) {
        	int mantenCount = prefs.getInt("MANTEN_QUIZ_ID_" + quiz.getID(), -1);
        	if (mantenCount == -1) {
        		mantenCount = prefs.getInt("MANTEN_QUIZ_ID_" + csvidMigration.oldQuizID(quiz), -1);
                if (mantenCount > 0) {
                    for (Question q: quiz.getQuestions()) {
                        q.isCleared(true);
                    }
                }
        	}
        	long recordTime = prefs.getLong("RECORD_TIME_QUIZ_ID_" + quiz.getID(), -1);
            if (mantenCount >= 0) quiz.setMantenCount(mantenCount);
            if (recordTime >= 0) quiz.setRecordMillTime(recordTime);
        }
    }
    
    private void saveTestQuiz(SharedPreferences.Editor editor) {
        editor.putInt("MANTEN_QUIZ_ID_"+mTestQuiz.getID(), mTestQuiz.getMantenCount());
        editor.putLong("RECORD_TIME_QUIZ_ID_"+mTestQuiz.getID(), mTestQuiz.getRecordMillTime());
    }
    
    /***
     * NULL Object Pattern implementation 
     */
    private static class NullQuizCategoryQuizzes extends QuizCategoryQuizzes {
    	/**
    	 * The empty list lets inherited methods that are not overridden, such as findQuizByID and
    	 * getLoadedQuizzes, run without any loading.
    	 */
    	public NullQuizCategoryQuizzes()  {
    		mQuizzes = new ArrayList<Quiz>(0);
    	}

    	@Override
        public Quiz get(int index) { return null; }
    	@Override
    	public Quiz getAtRandom() { return null; }
    	@Override
    	public int getClearedCount() { return 0; }
    	@Override
    	public Quiz getFirst() { return null; }
        @Override
        public Quiz getLast() { return null; }
    	@Override
    	public Quiz getLastUncleared() { return null; }
        @Override
        public Quiz getNextOf(Quiz quiz) { return null; }
    	@Override
        public Quiz getPrevOf(Quiz quiz) { return null; }
    	@Override
    	public int indexOf(Quiz quiz) { return -1; }
    	@Override
        public boolean isClear() { return false; }
    	@Override
    	public void load(CSVIDMigration csvidMigration, SharedPreferences prefs) {}
    	@Override
        public void reset() {} 
        @Override
    	public void save(SharedPreferences.Editor editor) {}
        @Override
    	public int size() { return 0; }
    }

}
