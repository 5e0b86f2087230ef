package chapters;

import adapter.ChapterListAdapter;

import app.core.DispatchAction;

import eg.a_2;

import fg.i_2;

public final class ChapterArgumentProvider implements a_2 {

    public final int index;

    public final ChaptersFragment fragment;

    public ChapterArgumentProvider(ChaptersFragment chaptersFragment, int index) {
        this.index = index;
        this.fragment = chaptersFragment;
    }

    @Override
    public final Object b() {
        int caseIndex = this.index;
        ChaptersFragment chaptersFragment = this.fragment;

        // Index 0 yields the MANGA_NAME argument and index 1 yields MANGA_KEY. Any other index
        // builds a new chapter list adapter, so each instance gives one kind of value.
        switch (caseIndex) {

            case 0: {
                String string = chaptersFragment.M().getString("MANGA_NAME");
                i_2.b(string);
                return string;
            }

            case 1: {
                String string = chaptersFragment.M().getString("MANGA_KEY");
                i_2.b(string);
                return string;
            }

            default: {
                return new ChapterListAdapter(new DispatchAction(7, chaptersFragment));
            }
        }
    }
}
