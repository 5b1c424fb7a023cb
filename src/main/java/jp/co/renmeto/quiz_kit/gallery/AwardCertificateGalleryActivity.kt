/*
 * Shows a grid of award certificates under a title that counts how many have been acquired, and
 * lets the user open an acquired certificate or read the condition for one not yet acquired.
 * onCreate reads the shared QuizKit model once. It builds the "acquired/total" title and hands the
 * certificate info list to AwardCertificateAdapter. The adapter inflates each cell, picks trophy,
 * frame and text-colour resources from the certificate's level and acquired flag, and wires the
 * click action.
 */
package jp.co.renmeto.quiz_kit.gallery

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.dialog.ConfirmationDialogFragment
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo

class AwardCertificateGalleryActivity : CommonActivity() {

    /**
     * Resolved lazily on first access in onCreate, after super.onCreate, rather than at
     * construction, when the activity has no view hierarchy yet.
     */
    private val mGridView by lazy { findViewById<GridView>(R.id.grid_view) }

    override val isFooterBannerEnabled: Boolean
        get() = true
    override val layoutResId: Int
        get() = R.layout.qk_gallery_award_certificate

    /**
     * Left empty; all view setup for this screen happens in onCreate.
     */
    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = QuizKit.getInstance().model
        val awardCertificate = model.awardCertificate
        val acquiredArray = awardCertificate.isAcquiredArray
        var acquiredCount = 0
        for (isAcquired in acquiredArray) {
            if (isAcquired) {
                acquiredCount++
            }
        }
        // Flags [true, false, true] give acquiredCount 2, so the title ends in "2/3 獲得".
        title =
            getString(R.string.qk_award_certificate) + " " + acquiredCount.toString() + "/" + acquiredArray.size.toString() + " 獲得"
        // The grid is driven by awardCertificateInfoList, while the title count comes from
        // isAcquiredArray, so the two numbers come from separate fields of the same model.
        mGridView.adapter =
            AwardCertificateAdapter(this, QuizKit.getInstance().model.awardCertificate.awardCertificateInfoList)
    }

    /**
     * mContext must be a FragmentActivity, because the click handler casts it to one.
     */
    class AwardCertificateAdapter internal constructor(
        private val mContext: Context,
        private val mModels: List<AwardCertificateInfo>
    ) : BaseAdapter() {
        override fun getCount(): Int {
            return mModels.size
        }

        override fun getItem(position: Int): Any {
            return mModels[position]
        }

        /**
         * The list position doubles as the stable item id.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Inflates a new cell on every call instead of reusing convertView, so no images or
         * colours from an earlier position carry over.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflator = LayoutInflater.from(mContext)
            val view = inflator.inflate(R.layout.qk_gallery_award_certificate_grid, parent, false)
            val info = mModels[position]
            val acquiredImageView = view.findViewById<View>(R.id.award_acquired_image_view) as ImageView
            val titleTextView = view.findViewById<View>(R.id.award_title_text_view) as TextView
            // Drawable names are built from the level, e.g. level 3 looks up
            // "qk_award_certificate_gallery_trophy_3"; getIdentifier returns 0 when no drawable
            // has that name.
            if (info.acquired) {
                acquiredImageView.setImageResource(
                    mContext.resources.getIdentifier(
                        "qk_award_certificate_gallery_trophy_" + info.level,
                        "drawable",
                        mContext.packageName
                    )
                )
                (view.findViewById<View>(R.id.award_title_flame_l_image_view) as ImageView).setImageResource(
                    mContext.resources.getIdentifier(
                        "qk_award_certificate_gallery_flame_l_" + info.level,
                        "drawable",
                        mContext.packageName
                    )
                )
                (view.findViewById<View>(R.id.award_title_flame_r_image_view) as ImageView).setImageResource(
                    mContext.resources.getIdentifier(
                        "qk_award_certificate_gallery_flame_r_" + info.level,
                        "drawable",
                        mContext.packageName
                    )
                )
                // Level 2 gets RGB (188, 208, 208), level 3 gets RGB (255, 232, 0), and any other
                // level gets white.
                titleTextView.setTextColor(
                    when (info.level) {
                        2 -> Color.rgb(188, 208, 208)
                        3 -> Color.rgb(255, 232, 0)
                        else -> Color.WHITE
                    }
                )
            } else {
                // Unacquired cells set only the trophy slot, to the "none_" image for their level;
                // the frames and text colour keep whatever the layout defines.
                acquiredImageView.setImageResource(
                    mContext.resources.getIdentifier(
                        "qk_award_certificate_gallery_none_" + info.level,
                        "drawable",
                        mContext.packageName
                    )
                )
            }
            titleTextView.text = info.title
            view.setOnClickListener {
                // If mContext is not a FragmentActivity, this cast throws ClassCastException when
                // the cell is tapped.
                val activity = mContext as FragmentActivity
                if (info.acquired) {
                    AwardCertificateLauncher.launchCertificate(
                        activity,
                        QuizKit.getInstance().model.awardCertificate,
                        info,
                        false
                    )
                } else {
                    // The dialog shows the certificate's acquisition condition and has a single
                    // positive button with no listener attached.
                    ConfirmationDialogFragment().apply {
                        setTitleResId(R.string.qk_award_certificate_acquisition_condition)
                        setMessage(info.condition)
                        setPositiveButton(R.string.qk_yes, null)
                    }.showConfirmation(activity.supportFragmentManager)
                }
            }
            return view
        }
    }

}
