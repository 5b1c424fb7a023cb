package jp.co.renmeto.quiz_kit.study.view_model

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.AppUtils
import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * Each CellViewModel provides the object to be drawn and the action to run when the cell is
 * clicked, while a [QKViewModelCellRenderer] tells how to render that cell.
 *
 *
 * <T> Is, for example, StudyObject.
 *
 *
 * The [ClickLocker] guards against repeated clicks.
 */
abstract class CellViewModel<T>(
    val clickLocker: ClickLocker,
    private val requiresNetwork: Boolean,
    @StringRes private val offlineMessageResID: Int,
) {
    /**
     * Without a network requirement the offline message ID is 0, and it is never read because
     * requiresNetwork is false.
     */
    constructor(clickLocker: ClickLocker) : this(clickLocker, false, 0)

    /**
     * Called to execute the action that this cell represents.
     */
    abstract fun performAction(activity: FragmentActivity)

    /**
     * Retrieve the underlying object.
     */
    abstract val studyObject: T

    /**
     * Retrieve the [QKViewModelCellRenderer] to use with this view model.
     */
    abstract fun createRenderer(): QKViewModelCellRenderer<T>

    /**
     * Run the action represented by this view model, applying the [ClickLocker] as appropriate,
     * or displaying the offline message where applicable.
     */
    fun performGuarded(activity: FragmentActivity) {
        // While locked, a click does nothing, so repeated taps run the action only once.
        if (clickLocker.locked) {
            return
        }

        // The lock is taken before the network check, and after performAction it stays set;
        // releasing it happens outside this method.
        clickLocker.lock()

        // Show the offline message when the network is required but not connected.
        if (requiresNetwork && !AppUtils.isNetworkConnected(activity)) {
            Toast.makeText(
                activity,
                activity.getString(offlineMessageResID),
                Toast.LENGTH_LONG,
            ).show()

            // Release the lock so the user can tap again once back online.
            clickLocker.unlock()
            return
        }

        performAction(activity)
    }
}
