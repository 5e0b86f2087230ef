package app.reader.tasks;

import com.google.android.material.slider.Slider;
import com.lorreza.manga.ui.reader.ReaderFragment;

/**
 * The reader's slider listener: the slider's value is a page index, and moving it shows that page.
 */
public final class FragmentHolder implements Slider.OnChangeListener {
    public final ReaderFragment fragment;

    public FragmentHolder(ReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        this.fragment.getViewPager().setCurrentItem((int) value);
    }
}
