package app.reader.tasks;

import com.lorreza.manga.ui.reader.ReaderFragment;

/**
 * Kinds repeat in groups of three. Kinds 0, 3 and 6 return L().c(), 1, 4 and 7 return L().b(), and
 * every other kind returns L().k().
 */
public final class ReaderStateLambda extends fg.j_2 implements eg.a_2 {
    public final int kind;
    public final ReaderFragment fragment;

    public ReaderStateLambda(ReaderFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // eg.a_2
    public final Object b() {
        switch (this.kind) {
            case 0:
                return this.fragment.L().c();
            case 1:
                return this.fragment.L().b();
            case 2:
                return this.fragment.L().k();
            case 3:
                return this.fragment.L().c();
            case 4:
                return this.fragment.L().b();
            case 5:
                return this.fragment.L().k();
            case 6:
                return this.fragment.L().c();
            case 7:
                return this.fragment.L().b();
            default:
                return this.fragment.L().k();
        }
    }
}
