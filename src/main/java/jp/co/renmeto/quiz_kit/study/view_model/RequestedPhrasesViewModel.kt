package jp.co.renmeto.quiz_kit.study.view_model

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.feature.RequestPhraseFeature
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Cell that opens the list of requested phrases.
 */
class RequestedPhrasesViewModel(clickLocker: ClickLocker) : StudyObjectViewModel(clickLocker) {
    /**
     * The name comes from a string resource, so the resource-ID constructor is used.
     */
    override fun createRenderer(): QKViewModelCellRenderer<StudyObject> =
        StudyObjectCellRenderer2(
            R.layout.qk_study_object_text_image_with_right_arrow_cell,
            R.string.qk_feature_request_phrase_requested_phrases,
            R.drawable.qk_challenge_list_list,
        )

    override fun performAction(activity: FragmentActivity) {
        // The select sound plays before the requested phrases list opens.
        GR.i().oggSoundPlayer
            .play(QuizKit.getInstance().style.selectQuizResID())
        RequestPhraseFeature.openRequestedPhrases(activity)
    }

    /**
     * This cell is not tied to a real study object; the renderer reads qkStyle from
     * VirtualStudyObject.EMPTY.
     */
    override val studyObject: StudyObject = VirtualStudyObject.EMPTY
}
