package unnamed

import androidx.fragment.app.FragmentActivity
import com.garrilix.common.app.eventViewModel
import com.garrilix.common.model.videoshow.YiDunAuthModel
import quicklogin.QuickLoginSdk

/** The carrier one-click phone login: its token pair goes out on eventViewModel.yiDunAuthResult. */
class LoginDialogUtil private constructor() {
    /** The user logs in with the phone's number; the backend then checks the token pair. */
    fun startOneClickLogin(activity: FragmentActivity) {
        QuickLoginSdk.login(activity) { token, accessToken ->
            eventViewModel.yiDunAuthResult.setValue(YiDunAuthModel(token, accessToken))
        }
    }

    /**
     * Pre-login: readies the SDK before the user asks to log in (asks the user nothing, sends no
     * event). The stand-in SDK needs no warm-up, so there is nothing to call.
     */
    fun preLogin(activity: FragmentActivity, needAliPayInfo: Boolean) {}

    companion object {
        val instance = LoginDialogUtil()
    }
}
