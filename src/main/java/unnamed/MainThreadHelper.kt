package unnamed

import android.os.Handler
import android.os.Looper

/** A piece of work for the main thread. */
abstract class MainTask : Runnable

/** Runs tasks on the main thread, now or after a delay. */
object MainThreadHelper {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: MainTask) {
        handler.post(task)
    }

    fun postDelayed(task: MainTask, delayMs: Long) {
        handler.postDelayed(task, delayMs)
    }
}

object TimeUtils {
    fun currentTime(): Long = System.currentTimeMillis()
}
