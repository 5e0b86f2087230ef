package app.reader.pager;

import android.os.Bundle;

import androidx.lifecycle.y_2;

import app.reader.tasks.ReaderImageFragment;

import fg.i_2;

import java.util.List;

import k1.n0;
import k1.w_2;

// Holds the image urls, one page each

public final class ImagePagerAdapter extends r5.a_2 {

    public final List imageUrls;

    public ImagePagerAdapter(n0 fragmentManager, y_2 lifecycle, List list) {
        super(fragmentManager, lifecycle);
        i_2.e(lifecycle, "lifecycle");
        this.imageUrls = list;
    }

    @Override // r5.a_2
    public final w_2 o(int position) {
        List list = this.imageUrls;
        // Position must lie within imageUrls. The url is passed to i_2.e under the name imageUrl.
        String str = (String) list.get(position);
        i_2.e(str, "imageUrl");
        w_2 reader = new ReaderImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_URL", str);
        reader.R(bundle);
        return reader;
    }

    @Override // r5.a_2
    public final int a() {
        // One page per url, so an empty list shows no pages.
        return this.imageUrls.size();
    }
}
