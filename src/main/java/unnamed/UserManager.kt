package unnamed

import kotlin.random.Random

/** The user of this install: an id made on first use and kept with the app's settings. */
class UserManager private constructor() {
    fun getUserId(): String {
        var id = SpHelper.getString(KEY_USER_ID)
        if (id.isEmpty()) {
            id = Random.nextInt(10000000, 99999999).toString()
            SpHelper.putString(KEY_USER_ID, id)
        }
        return id
    }

    companion object {
        private const val KEY_USER_ID = "user_id"
        private val instance = UserManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
