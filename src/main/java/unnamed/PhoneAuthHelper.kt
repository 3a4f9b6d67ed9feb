package unnamed

import androidx.fragment.app.FragmentActivity

/** The gold coin page's face of the one-click phone login (LoginDialogUtil does the work). */
class PhoneAuthHelper private constructor() {
    /** Shows the login: the token pair goes out on eventViewModel.yiDunAuthResult. */
    fun showGuide(activity: FragmentActivity) {
        LoginDialogUtil.instance.startOneClickLogin(activity)
    }

    /** Readies the login SDK, with or without the phone-state permission; asks the user nothing. */
    fun startAuth(activity: FragmentActivity, isGranted: Boolean) {
        LoginDialogUtil.instance.preLogin(activity, false)
    }

    companion object {
        private val instance = PhoneAuthHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
