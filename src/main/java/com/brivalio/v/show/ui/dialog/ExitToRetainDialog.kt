/*
 * A centred popup on CenterPopupView that fills in its message and wires two buttons; only confirm
 * calls back.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import android.widget.TextView
import com.garrilix.b_video_lxqs.R
import com.lxj.xpopup.core.CenterPopupView

/** Asks before leaving: [message], cancel stays, confirm runs [onConfirm]. */
class ExitToRetainDialog(
    activity: Activity,
    private val message: String,
    private val onConfirm: () -> Unit,
) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int = R.layout.dialog_exit_to_retain

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The dismiss is requested before onConfirm runs, so the callback always runs with the
            // popup already closing.
            dismiss()
            onConfirm()
        }
    }
}
