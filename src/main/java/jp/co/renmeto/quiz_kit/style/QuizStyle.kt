/*
 * Declares what a quiz style must supply to the shared quiz code: resource IDs for layouts, images
 * and sounds, cell renderers for study and drill lists, a builder class lookup and the action used
 * by the challenge result. The interface holds no state and fixes no call order, so each method
 * can be queried on its own.
 */
package jp.co.renmeto.quiz_kit.style

import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultSectionBuilder
import jp.co.renmeto.quiz_kit.feature.ExternalLinkInfo
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

interface QuizStyle {
    fun selectStudyObjectResID(): Int
    fun selectQuizResID(): Int
    fun challengeListDeveloperMoreAppsCellRenderer(): QKViewModelCellRenderer<StudyObject>
    fun challengeListHTMLStudyContentCellRenderer(): QKViewModelCellRenderer<StudyObject>
    /**
     * The only renderer factory here that takes an argument; the caller supplies the
     * ExternalLinkInfo for the cell.
     */
    fun htmlMenuContentCellRenderer(externalLinkInfo: ExternalLinkInfo): QKViewModelCellRenderer<StudyObject>
    fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer<StudyObject>
    fun drillQuizCategoryCellViewRenderer(): QKViewModelCellRenderer<StudyObject>
    fun drillChallengeListDeveloperMoreAppsCellRenderer(): QKViewModelCellRenderer<Quiz>
    fun drillChallengeListHTMLStudyContentCellRenderer(): QKViewModelCellRenderer<Quiz>
    fun drillChallengeListQuizImageResIDs(): IntArray
    fun challengeResultImageResourceID(challenge: Challenge): Int
    /**
     * The return type is nullable, so callers must be ready for no class name for a given builder
     * ID.
     */
    fun getChallengeBuilderClass(builderClassID: String): String?
    fun isKanjiStyle(): Boolean
    fun requiredSoundResIDs(): IntArray
    fun challengeQuestionSoundResID(): Int
    fun drillHouseAdSubjectLayoutResID(): Int
    fun drillHouseAdQuizCategoryLayoutResID(): Int
    fun drillSubjectLayoutResID(): Int
    fun drillMenuCellNativeAdLayoutResID(): Int
    fun drillMenuCellNativeAdSubjectLayoutResID(): Int
    fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int
    fun challengeResultInterstitialPromoter(): ChallengeResultSectionBuilder.ActivityAction
}
