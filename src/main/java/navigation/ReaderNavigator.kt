/*
 * Navigates to the reader destination with the manga and the chapter or volume passed as string
 * arguments under fixed keys. The read type travels as the enum constant's name.
 */
package navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.core.NavOptionsSetup
import com.lorreza.R
import com.lorreza.manga.models.ReadType

/** Opens the reader destination on one chapter or volume of a manga. */
object ReaderNavigator {
    /**
     * A reader already on the back stack is replaced (pop-up-to the reader, inclusive), so going
     * from one chapter to the next keeps a single reader above Browse.
     */
    @JvmStatic
    fun openReader(fragment: Fragment, mangaName: String, mangaKey: String, readId: String, lang: String, type: ReadType) {
        // The reader side reads these keys back. type is stored by name, so renaming a ReadType
        // constant changes the argument value.
        val arguments = bundleOf(
            "MANGA_NAME" to mangaName,
            "MANGA_KEY" to mangaKey,
            "READ_ID" to readId,
            "LANG" to lang,
            "READ_TYPE" to type.name,
        )
        // The nav options come from NavOptionsSetup(19). navigate throws when navigation_reader
        // cannot be reached from the current destination.
        fragment.findNavController().navigate(R.id.navigation_reader, arguments, navOptions(NavOptionsSetup(19)))
    }
}
