/*
 * build() looks a path up in a fixed map and returns a Postcard. The Postcard gathers extras
 * through with() and resolves the class only in navigation(). There it either makes a Fragment
 * that takes those extras as its arguments, or starts an Activity that carries them as intent
 * extras.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brivalio.v.show.ui.fragment.AboutUsFragment
import com.garrilix.common.app.App
import com.garrilix.splash.activity.MainActivity
import com.garrilix.splash.activity.ToolMainActivity

/** Opens the app's pages by their @Route path: starts an Activity, or returns a new Fragment. */
class PageRouter private constructor() {
    private val routes: Map<String, Class<*>> = mapOf(
        "/library_mvvm/ToolMainActivity" to ToolMainActivity::class.java,
        "/library_mvvm/MainActivity" to MainActivity::class.java,
        "/b_video_show/AboutUsFragment" to AboutUsFragment::class.java,
    )

    /**
     * An unknown path still yields a Postcard; its null target fails only when navigation() is
     * called.
     */
    fun build(path: String) = Postcard(path, routes[path])

    class Postcard(private val path: String, private val target: Class<*>?) {
        private val extras = Bundle()

        fun with(bundle: Bundle) = apply { extras.putAll(bundle) }

        /** Starts an Activity route (returns null) or returns a new instance of a Fragment route. */
        fun navigation(context: Context? = null): Any? {
            val cls = target ?: throw IllegalArgumentException("No page at $path")
            if (Fragment::class.java.isAssignableFrom(cls)) {
                // A Fragment route needs a no-argument constructor, or getDeclaredConstructor
                // throws.
                return (cls.getDeclaredConstructor().newInstance() as Fragment).apply { arguments = extras }
            }
            val from = context ?: App.instance
            val intent = Intent(from, cls).putExtras(extras)
            // Starting an Activity from a non-Activity context such as the App requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (from !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            from.startActivity(intent)
            return null
        }
    }

    companion object {
        private val instance = PageRouter()

        @JvmStatic
        fun getInstance() = instance
    }
}
