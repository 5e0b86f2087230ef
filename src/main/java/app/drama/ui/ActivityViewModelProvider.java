package app.drama.ui;

import eg.a_2;

import fg.j_2;

/**
 * Chooses which value the view-model delegate reads from the fragment's L(). WatchFragment passes
 * selectors 0, 2 and 1.
 */
public final class ActivityViewModelProvider extends j_2 implements a_2 {
    public final int selector;
    public final WatchFragment fragment;

    public ActivityViewModelProvider(WatchFragment watchFragment, int selector) {
        super(0);
        this.selector = selector;
        this.fragment = watchFragment;
    }

    @Override // eg.a_2
    public final Object b() {
        switch (this.selector) {
            case 0:
                return this.fragment.L().c();
            case 1:
                return this.fragment.L().b();
            default:
                return this.fragment.L().k();
        }
    }
}
