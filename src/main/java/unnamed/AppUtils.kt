/*
 * Reads the installed app's version code and version name from the package manager.
 */
package unnamed

import com.garrilix.common.app.App

object AppUtils {
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionCode

    /**
     * A null version name becomes empty.
     */
    fun getVersionName(): String = App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionName ?: ""
}
