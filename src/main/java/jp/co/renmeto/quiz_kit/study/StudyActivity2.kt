/*
 * Base for study screens whose grid holds StudyObject view models: subclasses call the add helpers
 * to append recommendation, house-ad and ad cells, each given the shared clickLocker. When
 * isFinishScreen is true, onCreate notifies the external collaborator, shows the help dialog once,
 * runs any push-notification service and dispatches local notifications, and onDestroy sends the
 * matching finish notice. On each resume, if the collaborator asks for it, a delegate is installed
 * that closes the screen when a notification was not processed, and then the collaborator is
 * notified.
 */
package jp.co.renmeto.quiz_kit.study

import android.os.Bundle
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaboratorDelegate
import jp.co.renmeto.quiz_kit.feature.HouseAdManager
import jp.co.renmeto.quiz_kit.feature.HouseAdMenu
import jp.co.renmeto.quiz_kit.feature.HouseAdType
import jp.co.renmeto.quiz_kit.local_notification.LocalNotificationHandler
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.study.view_model.AdStudyObjectViewModel
import jp.co.renmeto.quiz_kit.study.view_model.ChallengeStudyObjectViewModel
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel
import jp.co.renmeto.quiz_kit.study.view_model.SubjectViewModel
import jp.co.renmeto.quiz_kit.util.U

abstract class StudyActivity2 : QKGridViewViewModelListActivity<StudyObject>() {
    protected open fun addSubjectViewModels(
        vms: MutableList<CellViewModel<StudyObject>>,
        studyObject: StudyObject
    ) {
        // Adds one SubjectViewModel per HouseAdMenu item matching this study object's id, in
        // filter order; nothing is added when none match.
        val referencingItems = HouseAdMenu.filterByStudyObjectId(studyObject.id)
        for (item in referencingItems) {
            vms.add(SubjectViewModel(item, studyObject, clickLocker))
        }
    }

    protected open fun addHouseAdViewModels(
        vms: MutableList<CellViewModel<StudyObject>>,
        studyObject: StudyObject,
        layoutResID: Int,
        needsDrill: Boolean
    ) {
        // Adds at most one cell, built from a single app picked at random among the banner
        // house-ad apps for this object and needsDrill flag, so the chosen app can differ on each
        // rebuild.
        val referencingPromoteApps = HouseAdManager.filterHouseAdApps(
            HouseAdType.Banner, studyObject.id, needsDrill
        )
        if (referencingPromoteApps.isEmpty()) {
            return
        }
        vms.add(
            ChallengeStudyObjectViewModel(
                studyObject,
                AppUtils.pickRandom(referencingPromoteApps),
                layoutResID,
                clickLocker
            )
        )
    }

    protected fun addAdViewModel(
        vms: MutableList<CellViewModel<StudyObject>>, studyObject: StudyObject,
        adSpot: AdSpot, layoutResID: Int
    ) {
        // A disabled ad spot, or a style with no layout for it (0, as DefaultStyle gives), adds no
        // cell, so later positions shift up.
        if (!adSpot.adEnabled || layoutResID == 0) return
        vms.add(
            AdStudyObjectViewModel(
                this, studyObject, adSpot, layoutResID,
                clickLocker
            )
        )
    }

    override val layoutResId = R.layout.qk_study

    /**
     * StudyActivity 用の各種処理をする
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Screens that are not the finish screen skip all four startup steps below.
        if (isFinishScreen) {
            // Startup の通知
            QuizApplication.requireInstance().externalCollaborator.onCreateAtStudy(
                applicationContext, this
            )

            // ヘルプダイアログを一度だけ表示
            U.UI.showOnceDialog(
                this,
                R.string.qk_study_study_activity_message_help_dialog,
                "StudyActivity.IsHelpDialogShown"
            )

            //PUSH通知起動時の対応
            val pushNotificationProcessService =
                QuizApplication.requireInstance().getPushNotificationProcessService()
            // When no service is available, nothing runs.
            pushNotificationProcessService?.execute(this)

            // Local Notification がある場合の処理
            LocalNotificationHandler.dispatch(this)
        }
    }

    override fun onDestroy() {
        // Mirrors onCreate: only the finish screen sends the finish notice, and it does so before
        // the superclass teardown.
        if (isFinishScreen) {
            // Finish の通知
            QuizApplication.requireInstance().externalCollaborator.finish(applicationContext)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The delegate is replaced on every resume and set before the notify call below, so any
        // callback from that call reaches this instance.
        if (QuizApplication.requireInstance().externalCollaborator.notifyOnStudyActivity()) {
            // 閲覧CollborationがあるときにOnResumeを通知
            QuizApplication.requireInstance().externalCollaborator.setDelegate(object : ExternalCollaboratorDelegate {
                override fun onCollaboratorInit(
                    externalCollborator: ExternalCollaborator,
                    processed: Boolean
                ) {
                }

                override fun onCollaboratorNotify(
                    externalCollborator: ExternalCollaborator,
                    processed: Boolean
                ) {
                    // A processed notification keeps the screen open; an unprocessed one closes
                    // it.
                    if (processed) return

                    // 遷移を抜ける
                    finish()
                }
            })
            QuizApplication.requireInstance().externalCollaborator.notifyExternalCollborater(
                applicationContext,
                this,
                true
            )
        }
    }
}
