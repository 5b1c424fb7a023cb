/*
 * Supplies the shooter look to the quiz framework through QuizStyle: sound lists, layout and
 * renderer choices, result images, and the mapping from a challenge key to a builder class name.
 * Most methods return constants. The quiz image array and the two study-object renderers are built
 * once per instance, and the same objects are returned on each call. The more-apps renderers and
 * the interstitial action are created anew on every call.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder;
import jp.co.renmeto.quiz_kit.feature.ExternalLinkInfo;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.study.TextCellRenderer;
import jp.co.renmeto.quiz_kit.study.content.builder.HTMLStudyContentManager;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer;
import jp.co.renmeto.quiz_kit.style.shooter.challenge.interstitial.ShooterInterstitialResult;

public class ShooterStyle implements QuizStyle {

	/**
	 * Eleven drawable ids. drillChallengeListQuizImageResIDs hands out this same array, so a
	 * caller that writes into it changes what later callers see.
	 */
	private int[] mDrillChallengeListQuizResIDs = {R.drawable.quiz_1, R.drawable.quiz_2, R.drawable.quiz_3, R.drawable.quiz_4, R.drawable.quiz_5, R.drawable.quiz_6,
			R.drawable.quiz_8, R.drawable.quiz_9, R.drawable.quiz_10, R.drawable.quiz_11, R.drawable.quiz_12};

	private QKViewModelCellRenderer<StudyObject> mSubjectCellRenderer = new StudyObjectCellRenderer(R.layout.qk_shooter_study_subject_row);

	private QKViewModelCellRenderer<StudyObject> mQuizCategoryCellRenderer = new StudyObjectCellRenderer(R.layout.qk_shooter_study_quiz_category_row);

	@Override
	public int[] requiredSoundResIDs() {
		// A fresh array is built on every call, so callers may keep or change it without affecting
		// this style.
		return new int[] {
				R.raw.qk_app_button,
				R.raw.qk_select_quiz,
				R.raw.qk_select_quiz_category,
				R.raw.qk_card_challenge_okng_button_input,
				R.raw.qk_challenge_question_answer_batsu,
				R.raw.qk_challenge_question_answer_maru,
				R.raw.qk_challenge_question,
				R.raw.qk_challenge_result_level_0,
				R.raw.qk_challenge_result_level_1,
				R.raw.qk_challenge_result_level_2,
				R.raw.qk_challenge_result_level_3,
				R.raw.qk_challenge_result_level_4,
				R.raw.qk_challenge_result_level_5,
				R.raw.qk_challenge_user_io_button_cancel,
				R.raw.qk_challenge_user_io_button_input_result_batsu,
				R.raw.qk_challenge_user_io_button_input,
				R.raw.qk_challenge_tegaki_user_clear,
				R.raw.qk_challenge_tick,
				R.raw.qk_challenge_hint,
				R.raw.qk_shooter_wind};
	}

	@Override
	public int selectQuizResID() {
		return R.raw.qk_select_quiz;
	}

	@Override
	public int selectStudyObjectResID() {
		return R.raw.qk_select_quiz_category;
	}

	/**
	 * Not part of the interface; it returns the same sound as selectStudyObjectResID.
	 */
	public int buttonSoundResID() {
		return R.raw.qk_select_quiz_category;
	}

	@Override
	public int challengeQuestionSoundResID() {
		// 0 is never a valid Android resource id, so this reports no question sound.
		return 0;
	}

	@Override
	public int[] drillChallengeListQuizImageResIDs() {
		return mDrillChallengeListQuizResIDs;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> drillSubjectCellViewRenderer() {
		return mSubjectCellRenderer;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> drillQuizCategoryCellViewRenderer() {
		return mQuizCategoryCellRenderer;
	}

	@Override
	public String getChallengeBuilderClass(String key) {

		String className;

		// key must be non-null, since equals is called on it. The three known keys are renamed to
		// their shooter builders; for example, MC2 becomes ShooterMCLong. Any other key is passed
		// back unchanged.
		if (key.equals("MC")) {
			className = "ShooterMC";
		}else if (key.equals("MC2")) {
			className = "ShooterMCLong";
		}else if (key.equals("Button")) {
			className = "ShooterButton";
		}else{
			className = key;
		}
		return className;
	}

	@Override
	public int drillSubjectLayoutResID() {
		return R.layout.qk_study;
	}

	@Override
	public int drillMenuCellNativeAdLayoutResID() {
		return R.layout.qk_native_ad;
	}

	@Override
	public int drillHouseAdSubjectLayoutResID() {
		// Both house-ad layouts are 0, meaning no layout resource.
		return 0;
	}
	
	@Override
	public int drillHouseAdQuizCategoryLayoutResID() {
		return 0;
	}

	@Override
	public int drillMenuCellNativeAdQuizCategoryLayoutResID() {
		return R.layout.qk_native_ad_cell;
	}

	@Override
	public int drillMenuCellNativeAdSubjectLayoutResID() {
		return R.layout.qk_native_ad_cell;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> htmlMenuContentCellRenderer(ExternalLinkInfo externalLinkInfo) {
		return HTMLStudyContentManager.DefaultStudyObjectStudyContentCellRederer;
	}

	@Override
	public boolean isKanjiStyle() {
		return false;
	}

	@Override
	public QKViewModelCellRenderer<Quiz> drillChallengeListHTMLStudyContentCellRenderer() {
		return HTMLStudyContentManager.DefaultStudyContentCellRederer;
	}

	@Override
	public ChallengeResultSectionBuilder.ActivityAction challengeResultInterstitialPromoter() {
		// A new action is returned on each call. perform shows the shooter result dialog through
		// the activity's support fragment manager under the tag resultInterstitial.
		return new ChallengeResultSectionBuilder.ActivityAction() {
			@Override
			public void perform(ChallengeActivity activity) {
				ShooterInterstitialResult.newInstance(activity).show(activity.getSupportFragmentManager(), "resultInterstitial");
			}
		};
	}

	@Override
	public QKViewModelCellRenderer<Quiz> drillChallengeListDeveloperMoreAppsCellRenderer() {
		// A new renderer is built on every call, showing the more-apps text over the developer
		// cell background.
		return new TextCellRenderer<Quiz>(R.string.qk_more_apps_cell_text, jp.co.renmeto.quiz_kit.R.drawable.qk_challenge_list_more_apps_developer_cell_background);
	}

	@Override
	public int challengeResultImageResourceID(Challenge challenge) {
		// Levels 0 to 4 map to their own images. Any other level, including 5 or a negative value,
		// goes to default.
		switch (challenge.getResult().getLevel()) {
			case 0:
				return R.drawable.qk_shooter_challenge_result_level0;
			case 1:
				return R.drawable.qk_shooter_challenge_result_level1;
			case 2:
				return R.drawable.qk_shooter_challenge_result_level2;
			case 3:
				return R.drawable.qk_shooter_challenge_result_level3;
			case 4:
				return R.drawable.qk_shooter_challenge_result_level4;
			default:
				// The pick is random per call, so the same challenge may show either level-5 image
				// each time it is asked for.
				return AppUtils.randomBoolean() ? R.drawable.qk_shooter_challenge_result_level5 : R.drawable.qk_shooter_challenge_result_level5_2;
		}
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> challengeListHTMLStudyContentCellRenderer() {
		return HTMLStudyContentManager.DefaultStudyObjectStudyContentCellRederer;
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> challengeListDeveloperMoreAppsCellRenderer() {
		// Same text and background as the drill variant, but typed for study objects instead of
		// quizzes.
		return new TextCellRenderer<StudyObject>(R.string.qk_more_apps_cell_text, jp.co.renmeto.quiz_kit.R.drawable.qk_challenge_list_more_apps_developer_cell_background);
	}
}
