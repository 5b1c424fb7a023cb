/*
 * Supplies the base style for quiz apps: sound and layout resource IDs, result images, cell
 * renderers for study and challenge lists, and the action that shows the result dialog. The drill
 * challenge-list images and the subject and category renderers come from the subclass constructor
 * and are returned as given. Ad layouts default to 0, and subclasses override only what differs.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.app_kit.AppUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder;
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultDialogFragment;
import jp.co.renmeto.quiz_kit.feature.ExternalLinkInfo;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.study.content.builder.HTMLStudyContentManager;
import jp.co.renmeto.quiz_kit.study.TextCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.ResourceCellRenderer;

public abstract class DefaultStyle implements QuizStyle {
	private int[] mDrillChallengeListQuizImageResIDs;
	/**
	 * Both renderers may be null, as QAStyle passes, and then createRenderer in SubjectViewModel2
	 * and QuizCategoryViewModel returns null.
	 */
	private QKViewModelCellRenderer<StudyObject> mSubjectCellRenderer;
	private QKViewModelCellRenderer<StudyObject> mQuizCategoryCellRenderer;

	public DefaultStyle (
		int[] drillChallengeListQuizImageResIDs,
		QKViewModelCellRenderer<StudyObject> subjectCellRenderer,
		QKViewModelCellRenderer<StudyObject> quizCategoryCellRenderer
	) {
		mDrillChallengeListQuizImageResIDs = drillChallengeListQuizImageResIDs;
		mSubjectCellRenderer = subjectCellRenderer;
		mQuizCategoryCellRenderer = quizCategoryCellRenderer;
	}

	public int buttonSoundResID() {
		return R.raw.qk_app_button;
	}

	@Override
	public boolean isKanjiStyle() {
		return false;
	}

	@Override
	public int drillHouseAdSubjectLayoutResID() {
		return 0;
	}

	@Override
	public int drillHouseAdQuizCategoryLayoutResID() {
		return 0;
	}

	@Override
	public int drillMenuCellNativeAdLayoutResID() {
		return 0;
	}

	@Override
	public int drillMenuCellNativeAdSubjectLayoutResID() {
		return 0;
	}

	@Override
	public int drillMenuCellNativeAdQuizCategoryLayoutResID() {
		return 0;
	}

	@Override
	public int[] drillChallengeListQuizImageResIDs() {
		return mDrillChallengeListQuizImageResIDs;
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
	public int drillSubjectLayoutResID() {
		return R.layout.qk_study;
	}

	@Override
	public int[] requiredSoundResIDs() {
		// Builds a fresh array of twenty raw sound IDs on each call. It includes qk_app_button and
		// qk_challenge_question, which are the sounds the select and question methods below
		// return.
		return new int[] {
				R.raw.qk_app_button,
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
						R.raw.qk_challenge_tick,
						R.raw.qk_challenge_tegaki_user_clear,
						R.raw.qk_challenge_input,
						R.raw.qk_challenge_result_image_move,
						R.raw.qk_challenge_hint,
						R.raw.qk_challenge_question_user_input_answer_maru,
		};
	}

	@Override
	public int selectStudyObjectResID() {
		// Study-object selection and quiz selection share the button sound here, and each view
		// model plays whichever of the two fits its tap.
		return R.raw.qk_app_button;
	}

	@Override
	public int selectQuizResID() {
		return R.raw.qk_app_button;
	}

	@Override
	public int challengeQuestionSoundResID() {
		return R.raw.qk_challenge_question;
	}

	// ChallengeResult
	@Override
	public int challengeResultImageResourceID(Challenge challenge) {
		// Levels 0 through 4 each map to one drawable. Any other level, including 5 and above or a
		// negative value, falls to the default branch.
		switch (challenge.getResult().getLevel()) {
			case 0: return R.drawable.qk_challenge_result_level_0;
			case 1: return R.drawable.qk_challenge_result_level_1;
			case 2: return R.drawable.qk_challenge_result_level_2;
			case 3: return R.drawable.qk_challenge_result_level_3;
			case 4: return R.drawable.qk_challenge_result_level_4;
			default:
				// The top result picks one of two drawables at random, so two equal results may
				// show different pictures.
				return AppUtils.randomBoolean() ? R.drawable.qk_challenge_result_level_5 :
					R.drawable.qk_challenge_result_level_5_2;
		}
	}

	@Override
	public ChallengeResultSectionBuilder.ActivityAction challengeResultInterstitialPromoter() {
		// A new action is made on each call; when performed, it shows the result dialog fragment
		// on the activity's support fragment manager under the tag resultInterstitial.
		return new ChallengeResultSectionBuilder.ActivityAction() {
			@Override
			public void perform(ChallengeActivity activity) {
				ChallengeResultDialogFragment.newInstance(activity).show(activity.getSupportFragmentManager(), "resultInterstitial");
			}
		};
	}

	@Override
	public String getChallengeBuilderClass(String originalClassName) {
		// Returns the class name unchanged, so the default style substitutes no builder.
		return originalClassName;
	}

	@Override
	public QKViewModelCellRenderer<Quiz> drillChallengeListHTMLStudyContentCellRenderer() {
		// Both HTML study content renderers are shared static instances, while the more-apps
		// renderers below are built anew on each call.
		return HTMLStudyContentManager.DefaultStudyContentCellRederer;
	}
	@Override
	public QKViewModelCellRenderer<StudyObject> challengeListHTMLStudyContentCellRenderer() {
		return HTMLStudyContentManager.DefaultStudyObjectStudyContentCellRederer;
	}

	@Override
	public QKViewModelCellRenderer<Quiz> drillChallengeListDeveloperMoreAppsCellRenderer() {
		// Uses the same text and background as the StudyObject variant below; only the type
		// parameter differs.
		return new TextCellRenderer<Quiz>(R.string.qk_more_apps_cell_text, R.drawable.qk_challenge_list_more_apps_developer_cell_background);
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> challengeListDeveloperMoreAppsCellRenderer() {
		return new TextCellRenderer<StudyObject>(R.string.qk_more_apps_cell_text, R.drawable.qk_challenge_list_more_apps_developer_cell_background);
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> htmlMenuContentCellRenderer(ExternalLinkInfo externalLinkInfo) {
		// The external link info is not used; the cell shows the HTML study content name, no image.
		return new ResourceCellRenderer(R.layout.qk_study_object_special_cell, R.string.qk_html_study_content_name, 0);
	}
}
