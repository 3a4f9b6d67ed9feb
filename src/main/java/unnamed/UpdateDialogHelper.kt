/*
 * Builds a two-button AlertDialog over an activity. The title prefers version_name and falls back
 * to version, and a null url makes the update button only close the dialog.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.UpdateInfoBean

/** Offers a new version: its name and notes, and a button that opens its download link. */
class UpdateDialogHelper {
    fun show(activity: Activity, info: UpdateInfoBean) {
        AlertDialog.Builder(activity)
            .setTitle("发现新版本 ${info.version_name ?: info.version}")
            .setMessage(info.content)
            .setPositiveButton("立即更新") { _, _ ->
                info.url?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
            .setNegativeButton("以后再说", null)
            .show()
    }

    fun show(fragment: Fragment, info: UpdateInfoBean) {
        // Does nothing when the fragment has no activity.
        fragment.activity?.let { show(it, info) }
    }
}
