/*
 * Retries the browse load. Each call takes the fragment's current view model, key and language,
 * and asks the view model to load again.
 */
package app.core;

import app.reader2.MangaViewModel;

import com.lorreza.manga.ui.browse.BrowseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** The BrowseFragment case of SwitchTask (12): the state panel's retry loads the lists again. */
public final class BrowseRetryTask implements Function0<Unit> {

    public final BrowseFragment browseFragment;

    public BrowseRetryTask(BrowseFragment browseFragment) {
        this.browseFragment = browseFragment;
    }

    @Override
    public final Unit invoke() {

        MangaViewModel mangaViewModel = browseFragment.getBrowseViewModel();
        String key = browseFragment.mangaKey;

        if (key == null) {
            // An unset key throws here, before any load starts; throw null is never reached and
            // only ends the branch.
            Intrinsics.throwUninitializedPropertyAccessException("mangaKey");
            throw null;
        }

        // language is passed as it stands.
        mangaViewModel.load(key, browseFragment.language);
        return Unit.INSTANCE;
    }
}
