/*
 * Cell that pairs a StudyObject with an ExternalLinkInfo: the style supplies the renderer for the
 * link, and a tap plays the style's study-object select sound before opening the link's HTML.
 */
package jp.co.renmeto.quiz_kit.study.view_model

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.feature.ExternalLinkInfo
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.ClickLocker

class SubjectViewModel @JvmOverloads constructor(
    private val htmlMenuContent: ExternalLinkInfo,
    studyObject: StudyObject,
    clickLocker: ClickLocker,
) : StudyObjectViewModel(clickLocker, false, 0) {
    private val sourceStudyObject: StudyObject = studyObject

    override fun createRenderer(): QKViewModelCellRenderer<StudyObject> {
        return QuizKit.getInstance().style.htmlMenuContentCellRenderer(htmlMenuContent)
    }

    override fun performAction(activity: FragmentActivity) {
        GR.i().oggSoundPlayer
            .play(QuizKit.getInstance().style.selectStudyObjectResID())
        htmlMenuContent.openHtml(activity)
    }

    /**
     * Returned as given, so reset dialogs and renderers act on the caller's object.
     */
    override val studyObject: StudyObject = studyObject
}
