package unnamed

import android.content.res.Resources

/** dp to px with the display density. */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
