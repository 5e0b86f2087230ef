/*
 * A suspend block that fills the browse header from fragment fields: the manga name, the language
 * chip and the title colours. It starts the view model load only when the state is not already
 * Success, so a recreated view does not reload lists it already has. languageName turns a language
 * code into its display name by position in two parallel string arrays.
 */
package browse

import android.widget.TextView
import com.lorreza.R
import com.lorreza.manga.models.LoadState
import com.lorreza.manga.ui.browse.BrowseFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Started once the manga's name and key are known (kind 4): shows the name, the language and the
 * selected read type, and loads the lists unless they have loaded.
 */
class BrowseTask(
    private val fragment: BrowseFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null binding means there is no view; the block then does nothing at all, not even the
        // load.
        val binding = fragment.binding ?: return
        binding.root.findViewById<TextView>(R.id.mangaName)!!.text = fragment.mangaName
        binding.buttonLanguage.text = languageName(fragment, fragment.language)
        fragment.updateTitleColors()
        val viewModel = fragment.mangaViewModel.value
        if (viewModel.state.value !is LoadState.Success) {
            // mangaKey must be set by now; the !! throws if it is null.
            viewModel.load(fragment.mangaKey!!, fragment.language)
        }
    }
}

/** The name the language picker gives the code, or the code itself. */
internal fun languageName(fragment: BrowseFragment, code: String): String {
    val codes = fragment.resources.getStringArray(R.array.manga_language_codes)
    val names = fragment.resources.getStringArray(R.array.manga_language_names)
    // indexOf gives -1 for an unknown code and getOrNull(-1) is null, so the code itself is
    // returned. Codes and names must be listed in the same order: the code at index 2 pairs with
    // the name at index 2.
    return names.getOrNull(codes.indexOf(code)) ?: code
}
