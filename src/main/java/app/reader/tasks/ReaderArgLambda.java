/*
 * Zero-argument callbacks for ReaderFragment, chosen by kind. Kinds 0 to 3 return the MANGA_NAME,
 * MANGA_KEY, READ_ID and LANG argument strings. Kind 4 turns READ_TYPE into a ReadType, and any
 * other kind calls fetchPages and returns Unit.
 */
package app.reader.tasks;

import com.lorreza.manga.models.ReadType;
import com.lorreza.manga.ui.reader.ReaderFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderArgLambda implements Function0<Object> {
    public final int kind;
    public final ReaderFragment fragment;

    public ReaderArgLambda(ReaderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Every argument case throws if the fragment has no arguments bundle or if its key is
        // missing, so those kinds are usable only once the arguments are set.
        switch (this.kind) {
            case 0:
                String mangaName = this.fragment.requireArguments().getString("MANGA_NAME");
                Intrinsics.checkNotNull(mangaName);
                return mangaName;
            case 1:
                String mangaKey = this.fragment.requireArguments().getString("MANGA_KEY");
                Intrinsics.checkNotNull(mangaKey);
                return mangaKey;
            case 2:
                String readId = this.fragment.requireArguments().getString("READ_ID");
                Intrinsics.checkNotNull(readId);
                return readId;
            case 3:
                String language = this.fragment.requireArguments().getString("LANG");
                Intrinsics.checkNotNull(language);
                return language;
            case 4:
                String readType = this.fragment.requireArguments().getString("READ_TYPE");
                Intrinsics.checkNotNull(readType);
                // valueOf needs the exact constant name, such as "CHAPTERS". Any other text,
                // including a different case, throws IllegalArgumentException.
                return ReadType.valueOf(readType);
            default:
                this.fragment.fetchPages();
                return Unit.INSTANCE;
        }
    }
}
