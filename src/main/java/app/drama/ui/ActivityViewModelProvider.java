package app.drama.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Chooses which value the view-model delegate reads from the fragment's requireActivity():
 * 0 the store, 1 the creation extras, 2 the factory. WatchFragment passes selectors 0, 2 and 1.
 */
public final class ActivityViewModelProvider extends Lambda implements Function0 {
    public final int selector;
    public final WatchFragment fragment;

    public ActivityViewModelProvider(WatchFragment watchFragment, int selector) {
        super(0);
        this.selector = selector;
        this.fragment = watchFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
