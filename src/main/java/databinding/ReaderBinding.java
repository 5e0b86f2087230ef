/*
 * Keeps the reader page's views as final fields, set once by a constructor that only copies
 * references. They include a ViewPager2 for the pages, a Slider as the seek bar, and text views
 * for the manga name, read number and full read name. There is also a control FrameLayout and six
 * MaterialButtons for close, orientation, and previous and next page and chapter.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/** The views of fragment_reader that ReaderFragment uses. */
public final class ReaderBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton buttonClose;
    public final MaterialButton buttonNextChap;
    public final MaterialButton buttonNextPage;
    public final MaterialButton buttonOrientation;
    public final MaterialButton buttonPrevChap;
    public final MaterialButton buttonPrevPage;
    public final AppCompatTextView mangaName;
    public final TextView readFullName;
    public final AppCompatTextView readNumber;
    /**
     * A material Slider rather than a SeekBar, so positions are float values.
     */
    public final Slider seekBar;
    public final FrameLayout viewControl;
    public final ViewPager2 viewPager;

    /**
     * The six MaterialButton parameters are adjacent, so a swap still compiles and wires the wrong
     * button. mangaName and readNumber are AppCompatTextView while readFullName is a plain
     * TextView, so each argument must match its declared type.
     */
    public ReaderBinding(ConstraintLayout root, MaterialButton buttonClose, MaterialButton buttonNextChap,
                         MaterialButton buttonNextPage, MaterialButton buttonOrientation, MaterialButton buttonPrevChap,
                         MaterialButton buttonPrevPage, AppCompatTextView mangaName, TextView readFullName,
                         AppCompatTextView readNumber, Slider seekBar, FrameLayout viewControl, ViewPager2 viewPager) {
        this.root = root;
        this.buttonClose = buttonClose;
        this.buttonNextChap = buttonNextChap;
        this.buttonNextPage = buttonNextPage;
        this.buttonOrientation = buttonOrientation;
        this.buttonPrevChap = buttonPrevChap;
        this.buttonPrevPage = buttonPrevPage;
        this.mangaName = mangaName;
        this.readFullName = readFullName;
        this.readNumber = readNumber;
        this.seekBar = seekBar;
        this.viewControl = viewControl;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
