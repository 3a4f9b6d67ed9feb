/*
 * Each call reads or writes the private "app_prefs" file. Writes go through apply(), so they reach
 * disk later, but reads in the same process already see them.
 */
package unnamed

import android.content.Context
import com.garrilix.common.app.App

/** The app's stored settings and flags. */
object SpHelper {
    private val prefs get() = App.instance.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getBoolean(key: String, def: Boolean = false): Boolean = prefs.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * A missing or null string comes back as empty.
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /** Forgets everything stored for the user. */
    fun clear() = prefs.edit().clear().apply()
}
