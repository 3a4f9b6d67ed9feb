// Stand-in for the NetEase captcha SDK (com.netease.nis.captcha), a service not available here: only what the app calls.
package com.netease.nis.captcha

import android.content.Context

/** What a captcha shows and whom it answers. */
class CaptchaConfiguration private constructor(val captchaId: String?, val listener: CaptchaListener?) {
    enum class ModeType { MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE }

    class Builder {
        private var captchaId: String? = null
        private var listener: CaptchaListener? = null

        fun captchaId(id: String?) = apply { captchaId = id }

        fun size(size: String) = this

        fun mode(mode: ModeType) = this

        fun listener(listener: CaptchaListener?) = apply { this.listener = listener }

        fun timeout(ms: Long) = this

        fun debug(debug: Boolean) = this

        fun build(context: Context) = CaptchaConfiguration(captchaId, listener)
    }
}

/** The captcha's answers. */
interface CaptchaListener {
    fun onReady()

    fun onValidate(result: String, validate: String, msg: String)

    fun onError(code: Int, msg: String)

    fun onClose(closeType: Captcha.CloseType)
}
