/*
 * Supplies ViewPager2 pages, one ReaderImageFragment per url in imageUrls, with each page's url
 * handed over through its arguments Bundle.
 */
package app.reader.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.reader.tasks.ReaderImageFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Holds the image urls, one page each

public final class ImagePagerAdapter extends FragmentStateAdapter {

    public final List imageUrls;

    public ImagePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List imageUrls) {
        super(fragmentManager, lifecycle);
        // Only lifecycle is null-checked here, and only after super has already received it.
        // fragmentManager and imageUrls pass through unchecked.
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.imageUrls = imageUrls;
    }

    @Override
    public final Fragment createFragment(int position) {
        List list = this.imageUrls;
        // Position must lie within imageUrls. The url is checked non-null under the name imageUrl.
        String imageUrl = (String) list.get(position);
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Fragment fragment = new ReaderImageFragment();
        Bundle bundle = new Bundle();
        // Passing the url as an argument rather than through a field lets it survive when the
        // framework recreates the fragment.
        bundle.putString("IMAGE_URL", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        // The list is kept by reference, so later changes to it change the count reported here.
        return this.imageUrls.size();
    }
}
