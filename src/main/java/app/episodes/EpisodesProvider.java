package app.episodes;

import fg.j_2;

public final class EpisodesProvider extends j_2 implements eg.a_2 {
    public final int kind;
    public final EpisodesBottomSheet owner;

    /**
     * kind 0, 1 and 2 map to L().c(), L().b() and L().k(); any other value behaves like 2.
     */
    public EpisodesProvider(int i, EpisodesBottomSheet episodesBottomSheet) {
        super(0);
        this.kind = i;
        this.owner = episodesBottomSheet;
    }

    // Each kind reads a different value from the hosting activity
    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                return this.owner.L().c();
            case 1:
                return this.owner.L().b();
            default:
                return this.owner.L().k();
        }
    }
}
