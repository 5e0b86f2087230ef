/*
 * Hands ViewModelLazy in ChaptersFragment one piece of the hosting activity's view-model
 * machinery, chosen by index. Indices 0 and 3 return the store, 1 and 4 return the creation
 * extras, and 2 or any other index returns the default factory. The fragment passes 0–2 for
 * MangaViewModel and 3–5 for ReaderViewModel, and both sets resolve to the same activity objects.
 */
package chapters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChapterViewModelProvider extends Lambda<Object> implements Function0<Object> {

    public final int index;

    public final ChaptersFragment fragment;

    public ChapterViewModelProvider(ChaptersFragment chaptersFragment, int index) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.index = index;
        this.fragment = chaptersFragment;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.index;
        ChaptersFragment chaptersFragment = this.fragment;

        // Both view models are scoped to the hosting activity.
        switch (caseIndex) {

            case 3: {
                // requireActivity throws if the fragment is not attached, so these providers work
                // only once the view model is first read after attachment.
                return chaptersFragment.requireActivity().getViewModelStore();
            }

            case 4: {
                return chaptersFragment.requireActivity().getDefaultViewModelCreationExtras();
            }

            case 0: {
                return chaptersFragment.requireActivity().getViewModelStore();
            }

            case 1: {
                return chaptersFragment.requireActivity().getDefaultViewModelCreationExtras();
            }

            case 2: {
                return chaptersFragment.requireActivity().getDefaultViewModelProviderFactory();
            }

            default: {
                return chaptersFragment.requireActivity().getDefaultViewModelProviderFactory();
            }
        }
    }
}
