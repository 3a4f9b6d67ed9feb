// Stand-in for the NetEase captcha SDK (com.netease.nis.captcha), a service not available here: the user solves every captcha, unless a test says otherwise.
package com.netease.nis.captcha

import android.os.Handler
import android.os.Looper

/** Shows a captcha; the stand-in answers at once on the main thread. */
class Captcha private constructor() {
    enum class CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private var configuration: CaptchaConfiguration? = null

    fun init(configuration: CaptchaConfiguration): Captcha {
        this.configuration = configuration
        return this
    }

    /** Solved: onValidate with a token the backend accepts for this captcha id; not solved: the user closes it. */
    fun validate() {
        val config = configuration ?: return
        val listener = config.listener ?: return
        Handler(Looper.getMainLooper()).post {
            listener.onReady()
            if (userSolves) {
                listener.onValidate("true", "validate_" + config.captchaId, "")
                listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE)
            } else {
                listener.onValidate("false", "", "验证未通过")
                listener.onClose(CloseType.USER_CLOSE)
            }
        }
    }

    companion object {
        private val instance = Captcha()

        /** Whether the user solves the next captchas; only a test sets it. */
        @JvmField
        var userSolves = true

        @JvmStatic
        fun getInstance() = instance
    }
}
