/*
 * Keeps the app's one SharedPreferences file behind a static field that is filled at startup.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

/** The app's shared preferences (e.g. the drama's last watched chapter, key chapter_<bookId>); LorreZa opens them at start. */
object AppPreferences {
    /**
     * Reading it before init() throws, as lateinit does.
     */
    @JvmStatic
    lateinit var preferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        // MODE_PRIVATE keeps the file to this app; a later init() assigns the same named file
        // again.
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }
}
