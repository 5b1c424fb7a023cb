/*
 * Builds a subject from one CSV row, taking ID, name, description, image and passing mark from
 * fixed columns, and loads its quiz categories from a raw CSV resource named after the subject ID.
 * Question count and maximum score are summed once during construction, while challenged, cleared
 * and score totals are recomputed from the categories on every call. Bookmarks, gallery categories
 * and an optional subject test quiz are also built in the constructor, and the subject group is
 * attached afterwards through setSubjectGroup.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.QuizKit;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.SubjectTestQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_kit.feature.TestQuizFeature;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CSVObjectFactory;
import jp.co.renmeto.quiz_kit.util.CSVObjectLoader;
import jp.co.renmeto.quiz_kit.util.U;

public class Subject extends StudyObject {
	private SubjectGroup mSubjectGroup;
	private String mFullName = null;
	private int mQuestionsCount;
	private int mMaxScore = 0;
	private int mPassingMarkScore;
	private List<QuizCategory> mQuizCategories;
    private List<QuizCategory> mGalleryQuizCategories;
    private boolean mIsDaimon;
    private SubjectBookmarks mBookmarks;
    TestQuiz mTestQuiz;
    
	/**
	 * Reads columns 0 through 3 for ID, name, description and image name, and column 5 for the
	 * passing mark, which becomes 0 if it cannot be parsed; column 4 is not read. The ID must be
	 * set before createQuizCategories because it names the resource. Each category receives its
	 * back-reference to this subject before bookmarks and the test quiz are built, and mTestQuiz
	 * stays null when the test quiz feature is off.
	 */
	public <Q extends Question> Subject(String[] subjectCSVArray, Context context) {
		setID(U.getOrEmpty(subjectCSVArray, 0));
		setName(U.getOrEmpty(subjectCSVArray, 1));
		setDescription(U.getOrEmpty(subjectCSVArray, 2));
		setImageResID(context, U.getOrEmpty(subjectCSVArray, 3));
		mQuizCategories = createQuizCategories(context);
		mQuestionsCount = 0;
		mMaxScore = 0;
		for (QuizCategory ct: getQuizCategories()) {
		    ct.setSubject(this);
		    mQuestionsCount += ct.getQuestionsCount();
		    mMaxScore += ct.getMaxScore();
		}
		mPassingMarkScore = AppUtils.parseIntOrDefault(U.getOrEmpty(subjectCSVArray, 5), 0);
		initIsDaimon();
		mBookmarks = new SubjectBookmarks(this, context);
		// Categories are filtered only when the gallery flag is on; otherwise
		// Collections.emptyList is used.
		if (context.getResources().getBoolean(R.bool.qk_gallery_enabled)) mGalleryQuizCategories = extractGalleryQuizCategories();
		else mGalleryQuizCategories = Collections.emptyList();
		if (TestQuizFeature.INSTANCE.isTestQuizEnabled(context)) mTestQuiz = new SubjectTestQuiz(this, context);
	}

    private List<QuizCategory> createQuizCategories(Context context) {
	    return CSVObjectLoader.loadCsv(context, U.UI.rawId(context, getID()),
                new CSVObjectFactory<QuizCategory>() {
                    @Override
                    public QuizCategory createFromCSVArray(String[] params, Context context) throws QuizCategory.QuizCategoryInitializationExeception {
                        return new QuizCategory(params, context);
                    }
        });
    }

    /**
     * Each row of the raw resource named by csvArrayPath becomes one Subject.
     */
    public static List<Subject> createSubjects(String csvArrayPath, Context context) {
        return CSVObjectLoader.loadCsv(context, U.UI.rawId(context, csvArrayPath), new CSVObjectFactory<Subject>() {
            @Override
            public Subject createFromCSVArray(String[] params, Context context) {
                return new Subject(params, context);
            }
        });
    }

	private List<QuizCategory> extractGalleryQuizCategories() {
		ArrayList<QuizCategory> result = new ArrayList<QuizCategory>();
		for (QuizCategory category: mQuizCategories) {
			if (category.getGallery().enabled()) result.add(category);
		}
		return result;
	}

    /**
     * True when at least one category is daimon; it is computed once, so later changes to the
     * categories are not reflected.
     */
    private void initIsDaimon() {
        boolean isDaimon = false;
        for (QuizCategory category: mQuizCategories) {
            if (category.isDaimon()) {
                isDaimon = true;
                break;
            }
        }
        mIsDaimon = isDaimon;
    }
	
	public SubjectBookmarks getBookmarks() {
		return mBookmarks;
	}
	public int getChallengedQuestionsCount() {
        int result = 0;
        for (QuizCategory qc: mQuizCategories) result += qc.getChallengedQuestionsCount();
        return result;
    }
    
    public int getClearedQuestionsCount() {
        int result = 0;
        for (QuizCategory qc: mQuizCategories) result += qc.getClearedQuestionsCount();
        return result;
    }

    /**
     * Throws IndexOutOfBoundsException when the subject has no categories, and the same holds for
     * getLastQuizCategory.
     */
    public QuizCategory getFirstQuizCategory() { return mQuizCategories.get(0); }

	/**
	 * setSubjectGroup must have run first, since a null group takes the prefix branch and is
	 * dereferenced. When the group is not the model itself, the group name is prefixed with a
	 * space, so group "A" and name "B" give "A B". The result is cached and is not refreshed if
	 * the group changes later.
	 */
	public String getFullName() {
		if (mFullName == null) 
			mFullName = mSubjectGroup != QuizKit.getInstance().getModel() ? String.format("%s %s", mSubjectGroup.getName(), getName()) : getName();
		return mFullName;
	}
	
	public List<QuizCategory> getGalleryQuizCategories() {
		return mGalleryQuizCategories;
	}

	public QuizCategory getLastQuizCategory() { return mQuizCategories.get(mQuizCategories.size() - 1); }

	@Override
	public int getMaxScore() {
	    return mMaxScore;
	}
	
	public int getPassingMarkScore() {
		return mPassingMarkScore;
	}

	/**
	 * Picks a random category first, then a random question within that category.
	 */
	@Override
	public Question getQuestionAtRandom() {
		return AppUtils.pickRandom(mQuizCategories).getQuestionAtRandom();
	}

	@Override
	public int getQuestionsCount() {
	    return mQuestionsCount;
	}

	public List<QuizCategory> getQuizCategories() { return mQuizCategories; }

	@Override
    public int getScore() {
	    int result = 0;
	    for (QuizCategory qc: mQuizCategories) result += qc.getScore();
	    return result;
    }
	public SubjectGroup getSubjectGroup() {
		return mSubjectGroup;
	}
	
	public TestQuiz getTestQuiz() {
		return mTestQuiz;
	}
	
    /**
     * Same formula as the inherited one, using the question count fixed at construction and the
     * live cleared total.
     */
    public int getUnclearedQuestionsCount() {
        return getQuestionsCount() - getClearedQuestionsCount();
    }

	public boolean isDaimon() {
	    return mIsDaimon;
    }


	/**
	 * With the default passing mark of 0, any score of zero or more passes.
	 */
	public boolean isPassed() {
        return getScore() >= mPassingMarkScore;
    }

	/**
	 * Resets every category; the subject test quiz is not reset here.
	 */
	public void reset() {
		for (QuizCategory qc: getQuizCategories()) qc.reset();
	}

	public void setSubjectGroup(SubjectGroup subjectGroup) {
		mSubjectGroup = subjectGroup;
	}

    @Override
    public String getIntentSerialIDName() {
        return "jp.co.renmeto.quiz_kit.subject_index";
    }

    @Override
    public String getLogName() {
        return "subjects";
    }

}
