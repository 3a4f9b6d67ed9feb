/*
 * Shows a confirm dialog. On confirm it clears everything SpHelper stored and closes every
 * activity in the task of the activity behind the given context.
 */
package com.garrilix.common.destroy

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AlertDialog
import unnamed.SpHelper

/** Asks before withdrawing the user's authorisation: confirm forgets what the app stored and closes it. */
object RecallAuthDialog {
    fun showDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("取消授权")
            .setMessage("取消授权后将清除您在本应用的所有数据并退出应用，确定取消授权吗？")
            .setPositiveButton("确定") { _, _ ->
                SpHelper.clear()
                // Unwraps ContextWrapper layers until it reaches an Activity. A context with no
                // activity inside, such as the application, ends the loop, and finishAffinity is
                // then skipped.
                var c: Context? = context
                while (c is ContextWrapper && c !is Activity) c = c.baseContext
                (c as? Activity)?.finishAffinity()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
