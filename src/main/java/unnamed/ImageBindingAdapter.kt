package unnamed

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.Executors

/** Loads an image from a URL into an ImageView, off the main thread; the placeholder shows meanwhile. */
object ImageBindingAdapter {
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Int?) {
        placeholder?.let { view.setImageResource(it) }
        view.tag = url
        if (url.isNullOrEmpty()) return
        executor.execute {
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            // Only the last URL asked for this view is shown.
            if (bitmap != null) mainHandler.post { if (view.tag == url) view.setImageBitmap(bitmap) }
        }
    }
}
