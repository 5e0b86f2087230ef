package app.episodes;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EpisodesProvider extends Lambda implements Function0 {
    public final int kind;
    public final EpisodesBottomSheet owner;

    /**
     * kind 0, 1 and 2 map to the activity's view model store, creation extras and factory; any
     * other value behaves like 2.
     */
    public EpisodesProvider(int kind, EpisodesBottomSheet owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    // Each kind reads a different value from the hosting activity
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.requireActivity().getViewModelStore();
            case 1:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
