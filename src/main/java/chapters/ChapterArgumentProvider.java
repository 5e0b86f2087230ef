/*
 * Supplies the lazily computed values that ChaptersFragment needs, chosen by a fixed index. Index
 * 0 reads the MANGA_NAME argument, index 1 reads MANGA_KEY, and any other index builds the chapter
 * list adapter.
 */
package chapters;

import adapters.ChapterListAdapter;

import app.core.OpenReadItemAction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ChapterArgumentProvider implements Function0<Object> {

    public final int index;

    public final ChaptersFragment fragment;

    public ChapterArgumentProvider(ChaptersFragment chaptersFragment, int index) {
        this.index = index;
        this.fragment = chaptersFragment;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.index;
        ChaptersFragment chaptersFragment = this.fragment;

        switch (caseIndex) {

            case 0: {
                String string = chaptersFragment.requireArguments().getString("MANGA_NAME");
                // Throws if the argument is absent, so the lazy string the fragment reads is never
                // null.
                Intrinsics.checkNotNull(string);
                return string;
            }

            case 1: {
                String string = chaptersFragment.requireArguments().getString("MANGA_KEY");
                Intrinsics.checkNotNull(string);
                return string;
            }

            default: {
                // Each call builds a new adapter, and the fragment wraps this provider in a lazy
                // so the adapter is built only once.
                return new ChapterListAdapter(new OpenReadItemAction(7, chaptersFragment));
            }
        }
    }
}
