package app.reader.tasks;

import com.lorreza.manga.models.ReadType;
import com.lorreza.manga.ui.reader.ReaderFragment;

import fg.i_2;

import qf.m_2;

/**
 * Kinds 0 to 4 read the MANGA_NAME, MANGA_KEY, READ_ID, LANG and READ_TYPE arguments, in that
 * order. Any other kind reloads the chapter.
 */
public final class ReaderArgLambda implements eg.a_2 {
    public final int kind;
    public final ReaderFragment fragment;

    public ReaderArgLambda(ReaderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // eg.a_2
    public final Object b() {
        switch (this.kind) {
            case 0:
                String string = this.fragment.M().getString("MANGA_NAME");
                i_2.b(string);
                return string;
            case 1:
                String string2 = this.fragment.M().getString("MANGA_KEY");
                i_2.b(string2);
                return string2;
            case 2:
                String string3 = this.fragment.M().getString("READ_ID");
                i_2.b(string3);
                return string3;
            case 3:
                String string4 = this.fragment.M().getString("LANG");
                i_2.b(string4);
                return string4;
            case 4:
                String string5 = this.fragment.M().getString("READ_TYPE");
                i_2.b(string5);
                // The argument must match a ReadType constant name exactly. For example,
                // "chapters" in lower case makes valueOf throw IllegalArgumentException.
                return ReadType.valueOf(string5);
            default:
                this.fragment.loadChapter();
                return m_2.a;
        }
    }
}
