/*
 * Turns the certificate list into one entry per quiz category, taken from every subject in the
 * model, and ends it with the single complete entry. Subject entries are left out. All other
 * behaviour, including lazy building and the acquired flags, comes from MultipleAwardCertificate.
 */
package jp.co.renmeto.quiz_kit.model.award

import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.quiz_kit.QuizKit

/**
 * 表彰を分野ごとにするクラス
 */
class MultipleAwardCertificateCategory() : MultipleAwardCertificate() {

    constructor(source: Parcel) : this()

    override fun setAwardCertificateInfoList() {
        val categoryCompletionAwardCertificateInfoList: MutableList<AwardCertificateInfo> =
            mutableListOf()
        val resourceContext = mResourceContext!!
        val subjects = QuizKit.getInstance().model.subjectGroups.map {
            it.subjects
        }.flatten()
        // The categories are flattened in subject order, so two subjects holding [A, B] and [C]
        // give [A, B, C, complete], four entries.
        val categories = subjects.map { it.quizCategories }.flatten()
        categoryCompletionAwardCertificateInfoList.addAll(
            categories.map {
                AwardCertificateCategory(resourceContext, it)
            }
        )
        categoryCompletionAwardCertificateInfoList.add(
            AwardCertificateComplete(resourceContext)
        )
        mAwardCertificateInfoList = categoryCompletionAwardCertificateInfoList
    }

    // region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nothing, like the parent, so the restored object rebuilds its list from the model
     * once a context is set again.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}


    // endregion

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleAwardCertificateCategory> =
            object : Parcelable.Creator<MultipleAwardCertificateCategory> {
                override fun createFromParcel(source: Parcel): MultipleAwardCertificateCategory =
                    MultipleAwardCertificateCategory(source)

                override fun newArray(size: Int): Array<MultipleAwardCertificateCategory?> = arrayOfNulls(size)
            }
    }
}
