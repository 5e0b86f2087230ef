package app.reader.tasks;

import com.lorreza.manga.ui.reader.ReaderFragment;

/**
 * Only holds a reference to the reader fragment and adds no behaviour of its own.
 */
public final class FragmentHolder {
    public final ReaderFragment fragment;

    public FragmentHolder(ReaderFragment fragment) {
        this.fragment = fragment;
    }
}
