/*
 * Turns a list of ReadTabs into pages, one per tab. Each page is a ChaptersFragment or a
 * VolumesFragment, chosen by the tab's type. Both kinds receive the manga name, key and language
 * plus the tab's from and to values as string arguments. getItemId and containsItem both build an
 * id from type name, from and to, so FragmentStateAdapter can tell which existing pages still
 * match a tab when the list changes.
 */
package app.reader.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorreza.manga.models.ReadTabs;

import chapters.ChaptersFragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import volumes.VolumesFragment;

public final class ReadTabsPagerAdapter extends FragmentStateAdapter {

    public final String mangaName;

    public final String mangaKey;

    public final String lang;

    public final ArrayList tabs;

    /**
     * The three strings and lifecycle are null-checked, while tabs is stored as given.
     */
    public ReadTabsPagerAdapter(String mangaName, String mangaKey, String lang, ArrayList tabs, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        Intrinsics.checkNotNullParameter(mangaName, "mangaName");
        Intrinsics.checkNotNullParameter(mangaKey, "mangaKey");
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.mangaName = mangaName;
        this.mangaKey = mangaKey;
        this.lang = lang;
        this.tabs = tabs;
    }

    // Creates a chapters or volumes fragment for the tab's range
    @Override
    public final Fragment createFragment(int position) {
        ArrayList arrayList = this.tabs;
        // The same element is read again below for its type, and both reads need position within
        // tabs.
        ReadTabs readTabs = (ReadTabs) arrayList.get(position);
        // Ordinal 0 gives a chapters page and ordinal 1 a volumes page. Any other type throws
        // NoWhenBranchMatchedException.
        int ordinal = ((ReadTabs) arrayList.get(position)).getType().ordinal();
        if (ordinal == 0) {
            Fragment fragment = new ChaptersFragment();
            Bundle bundle = new Bundle();
            // Both branches write the same five keys, so the two fragment kinds share one argument
            // layout.
            bundle.putString("MANGA_NAME", this.mangaName);
            bundle.putString("MANGA_KEY", this.mangaKey);
            bundle.putString("LANG", this.lang);
            bundle.putString("FROM", readTabs.getFrom());
            bundle.putString("TO", readTabs.getTo());
            fragment.setArguments(bundle);
            return fragment;
        }
        if (ordinal == 1) {
            Fragment fragment = new VolumesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("MANGA_NAME", this.mangaName);
            bundle.putString("MANGA_KEY", this.mangaKey);
            bundle.putString("LANG", this.lang);
            bundle.putString("FROM", readTabs.getFrom());
            bundle.putString("TO", readTabs.getTo());
            fragment.setArguments(bundle);
            return fragment;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final boolean containsItem(long itemId) {
        ArrayList arrayList = this.tabs;
        // With an empty list nothing matches, so the method returns false and no kept page counts
        // as present.
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ReadTabs readTabs = (ReadTabs) it.next();
                // This key must be built exactly as in getItemId, or pages that already exist are not
                // reported as present.
                if ((readTabs.getType().name() + readTabs.getFrom() + readTabs.getTo()).hashCode() == itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final long getItemId(int position) {
        ArrayList arrayList = this.tabs;
        // The type name, from and to are concatenated and hashed as a String, then widened to
        // long. Example: name "A", from "1" and to "10" give "A110". Tabs equal in all three get
        // the same id.
        return (((ReadTabs) arrayList.get(position)).getType().name() + ((ReadTabs) arrayList.get(position)).getFrom() + ((ReadTabs) arrayList.get(position)).getTo()).hashCode();
    }

    @Override
    public final int getItemCount() {
        // The count follows the tabs list held by reference.
        return this.tabs.size();
    }
}
