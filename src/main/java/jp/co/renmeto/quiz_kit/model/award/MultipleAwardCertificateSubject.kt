/*
 * Turns the certificate list into one entry per subject, taken from every subject group in the
 * model, and ends it with the single complete entry. Category entries are left out. Caching,
 * acquired flags, view building and messages all come unchanged from MultipleAwardCertificate.
 */
package jp.co.renmeto.quiz_kit.model.award

import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.quiz_kit.QuizKit

/**
 * 表彰を科目ごとにするクラス
 */
class MultipleAwardCertificateSubject() : MultipleAwardCertificate() {

    constructor(source: Parcel) : this()

    override fun setAwardCertificateInfoList() {
        val subjectCompletionAwardCertificateInfoList: MutableList<AwardCertificateInfo> =
            mutableListOf()
        val resourceContext = mResourceContext!!
        val subjects = QuizKit.getInstance().model.subjectGroups.map {
            it.subjects
        }.flatten()

        // The entries follow the group order and then the subject order within each group, so
        // groups holding [S1, S2] and [S3] give [S1, S2, S3, complete].
        subjectCompletionAwardCertificateInfoList.addAll(
            subjects.map {
                AwardCertificateSubject(resourceContext, it)
            }
        )
        subjectCompletionAwardCertificateInfoList.add(
            AwardCertificateComplete(resourceContext)
        )
        mAwardCertificateInfoList = subjectCompletionAwardCertificateInfoList
    }

    // region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nothing, so the list and the current entry are rebuilt or set again after the object
     * is restored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    // endregion

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleAwardCertificateSubject> =
            object : Parcelable.Creator<MultipleAwardCertificateSubject> {
                override fun createFromParcel(source: Parcel): MultipleAwardCertificateSubject =
                    MultipleAwardCertificateSubject(source)

                override fun newArray(size: Int): Array<MultipleAwardCertificateSubject?> = arrayOfNulls(size)
            }
    }
}
