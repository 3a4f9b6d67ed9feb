/*
 * Shows short or long toasts on the App context; a null message shows an empty toast.
 */
package unnamed

import android.widget.Toast
import com.garrilix.common.app.App

object ToastUtils {
    fun show(msg: String?) {
        Toast.makeText(App.instance, msg ?: "", Toast.LENGTH_SHORT).show()
    }

    fun showLong(msg: String?) {
        Toast.makeText(App.instance, msg ?: "", Toast.LENGTH_LONG).show()
    }
}
