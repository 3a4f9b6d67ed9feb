/*
 * A single shared instance from getInstance() starts WebActivity and passes the link as the
 * "web_url" extra; a null or blank link, or a null activity, is ignored.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.webview.WebActivity

/** Opens a link from a page in WebActivity. */
class UrlHandler private constructor() {
    fun handle(url: String?, activity: FragmentActivity?) {
        if (url.isNullOrBlank() || activity == null) return
        activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("web_url", url))
    }

    companion object {
        private val instance = UrlHandler()

        @JvmStatic
        fun getInstance() = instance
    }
}
