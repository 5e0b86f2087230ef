/*
 * Unlike the other bindings, its fields are mutable and no constructor takes them, so every field
 * is null until assigned from outside. getRoot also returns null until root is set.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;

/** The views of fragment_browse that BrowseFragment uses; BrowseFragment fills the fields. */
public final class BrowseBinding implements ViewBinding {
    public ConstraintLayout root;
    /**
     * The Chip that BrowseTask labels with the display name of the current language.
     */
    public Chip buttonLanguage;
    public LinearLayout container;
    public TabLayout tabLayout;
    public AppCompatTextView titleChapters;
    public AppCompatTextView titleVolumes;
    public ViewPager2 viewPager;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
