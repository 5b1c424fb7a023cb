/*
 * Holds the list of certificates the user can earn, built lazily from every subject in the QuizKit
 * model, and which one is currently shown, viewed or shared. The list is built on the first call
 * to getAwardCertificateInfoList, so setResourceContext must be called before then.
 * setCurrentAwardCertificateInfo must run before buildView, which creates the generator that
 * buildShareImageFrom later reuses. Subclasses change only how the list is assembled, by
 * overriding setAwardCertificateInfoList.
 */
package jp.co.renmeto.quiz_kit.model.award

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity
import jp.co.renmeto.quiz_kit.service.award.AwardCertificateGenerator

/**
 * 表彰状を複数枚にするクラス
 */
open class MultipleAwardCertificate() : AwardCertificate, Parcelable {
    /** 表彰の情報リスト  */
    protected var mAwardCertificateInfoList: List<AwardCertificateInfo>? = null
    /** 現在の表彰    */
    private var mCurrentAwardCertificateInfo: AwardCertificateInfo? = null

    /** リソースを取得する Context    */
    protected var mResourceContext: Context? = null
    /** 表彰状を生成するクラス */
    private var mAwardCertificateGenerator: AwardCertificateGenerator? = null

    /** 獲得済みの表彰の情報リスト */
    private var mAcquiredAwardCertificateInfoList: List<AwardCertificateInfo>? = null

    /**
     * Nothing is read from the parcel, which matches writeToParcel writing nothing, so a restored
     * instance starts with every field null and needs its context set again.
     */
    constructor(source: Parcel) : this()

    override fun setResourceContext(context: Context?) {
        mResourceContext = context
    }

    /**
     * 表彰の情報リストを返す
     * @return 表彰の情報リスト
     */
    override fun getAwardCertificateInfoList(): List<AwardCertificateInfo>? {
            // The list is built once and cached, and later calls return the same list until the
            // field is reassigned.
            if (mAwardCertificateInfoList == null) {
                setAwardCertificateInfoList()
            }
            return mAwardCertificateInfoList
        }

    // region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    /**
     * No state is written, so the list, context, generator and current entry do not survive
     * parcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    // endregion

    override fun getShareMessage(context: Context): String {
        // The four format arguments are the app name, the current entry's question count, the
        // share tag and the share URL, in that order, and if no current entry is set the count
        // argument is null.
        val messageID = R.string.qk_all_questions_cleared_award_certificate_share_message
        val messageArg = arrayOfNulls<Any>(4)
        messageArg[0] = context.getString(R.string.qk_app_name)
        messageArg[1] = mCurrentAwardCertificateInfo?.questionsCount
        messageArg[2] = context.getString(R.string.qk_share_tag)
        messageArg[3] = QuizKit.getInstance().applicationInfo.getShareAppURL(context)
        return context.getString(messageID, *messageArg)
    }

    override fun getConfirmMessage(context: Context): String {
        val messageID = R.string.qk_all_questions_cleared_award_certificate_confirm_message
        val messageArg = arrayOfNulls<Any>(1)
        // The single argument is the model's live count of uncleared questions, read when the
        // message is built.
        messageArg[0] = QuizKit.getInstance().model.unclearedQuestionsCount
        return context.getString(messageID, *messageArg)
    }

    override fun getPlayConfirmMessage(context: Context): String {
        return ""
    }

    override fun getNotificationMessage(context: Context): String {
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_notification_message)
    }

    override fun getOutTransitionResID(): Int {
            return R.anim.qk_splash_out
        }
    override fun getInTransitionResID(): Int {
            return R.anim.qk_award_certificate_in
        }
    override fun getActivityClass(): Class<out Activity?> {
            return AwardCertificateActivity::class.java
        }

    override fun soundResID(): Int {
        return R.raw.qk_award_certificate
    }

    override fun getAcquiredAwardCertificateInfoList(): List<AwardCertificateInfo>? {
            return mAcquiredAwardCertificateInfoList
        }

    override fun buildShareImageFrom(view: View): Bitmap {
        // The passed view is not used, and the image comes from the generator made by the most
        // recent buildView call, so buildView must have run first.
        return mAwardCertificateGenerator!!.getShare()
    }

    override fun getAwardCertificateInfo(index: Int): AwardCertificateInfo? {
        // Only the upper bound is checked, so an index equal to or past the size returns null
        // instead of throwing.
        if (index < awardCertificateInfoList!!.size) {
            return awardCertificateInfoList!![index]
        }
        return null
    }

    override fun isAcquired(): Boolean {
            // True when at least one entry in the list is acquired.
            return isAcquiredArray().any { it }
        }

    override fun isAcquiredArray(): BooleanArray {
            // The flags follow the list order, so flag i belongs to getAwardCertificateInfo(i).
            val acquired = BooleanArray(awardCertificateInfoList!!.size)
            for (i in acquired.indices) {
                acquired[i] = awardCertificateInfoList!![i].acquired
            }
            return acquired;
        }

    override fun buildView(context: Context): View {
        // Each call replaces the generator, so later share images match the last view that was
        // built.
        mAwardCertificateGenerator = AwardCertificateGenerator(context, mCurrentAwardCertificateInfo!!)
        val awardCertificateButton = ImageButton(context)
        awardCertificateButton.scaleType = ImageView.ScaleType.FIT_CENTER
        awardCertificateButton.setPadding(0, 0, 0, 0)
        awardCertificateButton.setBackgroundColor(Color.BLACK)
        return awardCertificateButton.apply {
            setImageBitmap(mAwardCertificateGenerator!!.generate())
        }
    }

    override fun setAcquiredAwardCertificateInfoList(infoList: List<AwardCertificateInfo>) {
        mAcquiredAwardCertificateInfoList = infoList
    }

    override fun setCurrentAwardCertificateInfo(info: AwardCertificateInfo) {
        mCurrentAwardCertificateInfo = info
    }

    override fun hasGallery(): Boolean = true


    /**
     * 表彰の情報リストの設定
     */
    protected open fun setAwardCertificateInfoList() {
        // With two subjects, the first holding categories A and B and the second holding C, the
        // result is [A, B, subject 1, C, subject 2, complete], six entries.
        val categoryAndSubjectCompletionAwardCertificateInfoList: MutableList<AwardCertificateInfo> =
            mutableListOf()
        val resourceContext = mResourceContext!!
        val subjects = QuizKit.getInstance().model.subjectGroups.map {
            it.subjects
        }.flatten()

        // Each subject's category entries come just before that subject's own entry.
        for (subject in subjects) {
            categoryAndSubjectCompletionAwardCertificateInfoList.addAll(
                subject.quizCategories.map {
                    AwardCertificateCategory(resourceContext, it)
                })
            categoryAndSubjectCompletionAwardCertificateInfoList.add(
                AwardCertificateSubject(resourceContext, subject)
            )
        }
        // The complete entry is always appended last, so the list is never empty.
        categoryAndSubjectCompletionAwardCertificateInfoList.add(
            AwardCertificateComplete(resourceContext)
        )
        mAwardCertificateInfoList = categoryAndSubjectCompletionAwardCertificateInfoList
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleAwardCertificate> =
            object : Parcelable.Creator<MultipleAwardCertificate> {
                override fun createFromParcel(source: Parcel): MultipleAwardCertificate =
                    MultipleAwardCertificate(source)

                override fun newArray(size: Int): Array<MultipleAwardCertificate?> = arrayOfNulls(size)
            }
    }
}
