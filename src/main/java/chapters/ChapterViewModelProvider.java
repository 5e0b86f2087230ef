package chapters;

import eg.a_2;

import fg.j_2;

public final class ChapterViewModelProvider extends j_2 implements a_2 {

    public final int index;

    public final ChaptersFragment fragment;

    public ChapterViewModelProvider(ChaptersFragment chaptersFragment, int index) {
        super(0);
        this.index = index;
        this.fragment = chaptersFragment;
    }

    @Override
    public final Object b() {
        int caseIndex = this.index;
        ChaptersFragment chaptersFragment = this.fragment;

        // Both view models are scoped to the hosting activity.
        switch (caseIndex) {

            // Indexes 3 and 0 give the same call, as do 4 and 1. Index 2, 5 and any other index
            // share the default. The fragment passes 0/1/2 for MangaViewModel and 3/4/5 for
            // ReaderViewModel.
            case 3: {
                return chaptersFragment.L().c();
            }

            case 4: {
                return chaptersFragment.L().b();
            }

            case 0: {
                return chaptersFragment.L().c();
            }

            case 1: {
                return chaptersFragment.L().b();
            }

            case 2: {
                return chaptersFragment.L().k();
            }

            default: {
                return chaptersFragment.L().k();
            }
        }
    }
}
