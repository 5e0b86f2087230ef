/*
 * Shows a dialog that lists the language names from resources. Picking one stores its code on the
 * enclosing BrowseFragment, relabels the chip, and reloads the manga in that language.
 */
package browse

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.google.android.material.chip.Chip
import com.lorreza.R
import com.lorreza.manga.models.Language
import com.lorreza.manga.ui.browse.BrowseFragment

/** The language chip: picks a language from the list, and loads the manga's lists in it. */
class ChipClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // The fragment is found from the clicked view rather than held, so the listener needs no
        // constructor argument; the view must sit inside a BrowseFragment or the lookup throws.
        val fragment = FragmentManager.findFragment<BrowseFragment>(view)
        val codes = view.resources.getStringArray(R.array.manga_language_codes)
        val names = view.resources.getStringArray(R.array.manga_language_names)
        // Codes and names are paired by index; names must be at least as long as codes or names[i]
        // throws.
        val languages = codes.mapIndexed { i, code -> Language(code, names[i]) }
        AlertDialog.Builder(view.context)
            .setTitle(R.string.manga_language)
            .setItems(names) { _, which ->
                val language = languages[which]
                fragment.language = language.code
                (view as Chip).text = language.name
                // The load runs on every pick, even when the same language is chosen again;
                // mangaKey must be non-null here.
                fragment.mangaViewModel.value.load(fragment.mangaKey!!, language.code)
            }
            .show()
    }
}
