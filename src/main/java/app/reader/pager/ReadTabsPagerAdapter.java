package app.reader.pager;

import android.os.Bundle;

import androidx.lifecycle.y_2;

import com.google.android.gms.internal.ads.hc_2;
import com.lorreza.manga.models.ReadTabs;

import chapters.ChaptersFragment;

import fg.i_2;

import java.util.ArrayList;
import java.util.Iterator;

import k1.n0;
import k1.w_2;

import volumes.VolumesFragment;

/**
 * One page per entry in tabs. Each page's kind follows the tab's type, and it covers that tab's
 * from and to range.
 */
public final class ReadTabsPagerAdapter extends r5.a_2 {

    public final String mangaName;

    public final String mangaKey;

    public final String lang;

    public final ArrayList tabs;

    public ReadTabsPagerAdapter(String mangaName, String mangaKey, String lang, ArrayList tabs, n0 fragmentManager, y_2 lifecycle) {
        super(fragmentManager, lifecycle);
        i_2.e(mangaName, "mangaName");
        i_2.e(mangaKey, "mangaKey");
        i_2.e(lang, "lang");
        i_2.e(lifecycle, "lifecycle");
        this.mangaName = mangaName;
        this.mangaKey = mangaKey;
        this.lang = lang;
        this.tabs = tabs;
    }

    // Creates a chapters or volumes fragment for the tab's range
    @Override // r5.a_2
    public final w_2 o(int position) {
        ArrayList arrayList = this.tabs;
        ReadTabs readTabs = (ReadTabs) arrayList.get(position);
        // Ordinal 0 gives a chapters page and ordinal 1 a volumes page. Any other type throws
        // hc_2.
        int ordinal = ((ReadTabs) arrayList.get(position)).getType().ordinal();
        if (ordinal == 0) {
            w_2 fragment = new ChaptersFragment();
            Bundle bundle = new Bundle();
            // Both page kinds receive the same five string arguments. FROM and TO bound the tab's
            // range.
            bundle.putString("MANGA_NAME", this.mangaName);
            bundle.putString("MANGA_KEY", this.mangaKey);
            bundle.putString("LANG", this.lang);
            bundle.putString("FROM", readTabs.getFrom());
            bundle.putString("TO", readTabs.getTo());
            fragment.R(bundle);
            return fragment;
        }
        if (ordinal == 1) {
            w_2 fragment = new VolumesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("MANGA_NAME", this.mangaName);
            bundle.putString("MANGA_KEY", this.mangaKey);
            bundle.putString("LANG", this.lang);
            bundle.putString("FROM", readTabs.getFrom());
            bundle.putString("TO", readTabs.getTo());
            fragment.R(bundle);
            return fragment;
        }
        throw new hc_2();
    }

    @Override // r5.a_2
    public final boolean n(long itemId) {
        ArrayList arrayList = this.tabs;
        if (arrayList == null || !arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ReadTabs readTabs = (ReadTabs) it.next();
                // This key must be built exactly as in b, or pages that already exist are not
                // reported as present.
                if ((readTabs.getType().name() + readTabs.getFrom() + readTabs.getTo()).hashCode() == itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // r5.a_2
    public final long b(int position) {
        ArrayList arrayList = this.tabs;
        // The id is the int hash of type name, from and to joined together, widened to long. A tab
        // therefore keeps its id when its position changes.
        return (((ReadTabs) arrayList.get(position)).getType().name() + ((ReadTabs) arrayList.get(position)).getFrom() + ((ReadTabs) arrayList.get(position)).getTo()).hashCode();
    }

    @Override // r5.a_2
    public final int a() {
        return this.tabs.size();
    }
}
