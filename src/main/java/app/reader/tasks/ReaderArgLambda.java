package app.reader.tasks;

import com.lorreza.manga.models.ReadType;
import com.lorreza.manga.ui.reader.ReaderFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 to 4 read the MANGA_NAME, MANGA_KEY, READ_ID, LANG and READ_TYPE arguments, in that
 * order. Any other kind reloads the chapter.
 */
public final class ReaderArgLambda implements Function0<Object> {
    public final int kind;
    public final ReaderFragment fragment;

    public ReaderArgLambda(ReaderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String string = this.fragment.requireArguments().getString("MANGA_NAME");
                Intrinsics.checkNotNull(string);
                return string;
            case 1:
                String string2 = this.fragment.requireArguments().getString("MANGA_KEY");
                Intrinsics.checkNotNull(string2);
                return string2;
            case 2:
                String string3 = this.fragment.requireArguments().getString("READ_ID");
                Intrinsics.checkNotNull(string3);
                return string3;
            case 3:
                String string4 = this.fragment.requireArguments().getString("LANG");
                Intrinsics.checkNotNull(string4);
                return string4;
            case 4:
                String string5 = this.fragment.requireArguments().getString("READ_TYPE");
                Intrinsics.checkNotNull(string5);
                // The argument must match a ReadType constant name exactly. For example,
                // "chapters" in lower case makes valueOf throw IllegalArgumentException.
                return ReadType.valueOf(string5);
            default:
                this.fragment.fetchPages();
                return Unit.INSTANCE;
        }
    }
}
