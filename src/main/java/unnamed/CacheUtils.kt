package unnamed

import android.content.Context
import java.io.File

/** The app's cache directories: their size in KB, and emptying them. */
object CacheUtils {
    private fun dirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    fun size(context: Context): Int = (dirs(context).sumOf { dir -> dir.walkTopDown().filter { it.isFile }.sumOf { it.length() } } / 1024).toInt()

    fun clear(context: Context) {
        dirs(context).forEach { dir -> dir.listFiles()?.forEach(File::deleteRecursively) }
    }
}
