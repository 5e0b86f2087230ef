/*
 * Routes each value emitted by a flow to one of several handlers chosen by kind, and payload holds
 * the object that handler acts on. The handlers act on a data store, on an object with a field c,
 * on a browse fragment, on the chapter or volume list fragments, or on the player activity. j
 * receives each value with a continuation and returns qf.m_2.a. The one exception is branch 0:
 * when its reload returns the COROUTINE_SUSPENDED marker, that marker is passed back so the caller
 * can suspend. The chapter and volume branches work the same way: they install the new progress
 * map, then pass on only the rows whose value differs.
 */
package app.core;

import adapters.ChapterListAdapter;
import adapters.VolumeListAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import browse.BrowseClickListener;
import browse.BrowseTask;
import browse.ChipClickListener;

import chapters.ChaptersFragment;

import com.google.android.material.chip.Chip;
import com.lorreza.manga.models.Chapter;
import com.lorreza.manga.models.Volume;
import com.lorreza.manga.ui.browse.BrowseFragment;
import com.lorreza.ui.activities.PlayerActivity;

import databinding.BrowseBinding;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import volumes.VolumesFragment;

public final class ActionDispatcher implements sg.f_2 {
    /**
     * Selects the branch in j: 0 reloads the store, 1 sets field c, 2 sets up browsing, 3 handles
     * chapter progress, 4 handles volume progress, and any other value drives the player.
     */
    public final int kind;
    /**
     * Each branch casts this object to its own type, so it must match kind or j throws
     * ClassCastException.
     */
    public final Object payload;

    public ActionDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object j(Object value, uf.c_2 continuation) {
        int kind = this.kind;
        // Result returned by every branch, except when branch 0 suspends.
        Object result = qf.m_2.a;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                qf.m_2 unit = (qf.m_2) value;
                DataStoreCore dataStoreCore = (DataStoreCore) payload;
                // Once the store state is a FinalState, the reload is skipped, so a store that has
                // finished or failed is not loaded again on each emission.
                if (!(dataStoreCore.state.w() instanceof FinalState)) {
                    Object load = DataStoreCore.load(dataStoreCore, true, continuation);
                    // Passing the suspension marker up lets the caller wait for load to finish;
                    // any other outcome falls through to the normal result.
                    if (load == vf.a_2.COROUTINE_SUSPENDED) {
                        return load;
                    }
                }

                return result;
            case 1:
                ed.m_2 emitted = (ed.m_2) value;
                ((ed.z_2) payload).c.set(emitted);
                return result;
            case 2:
                qf.g_2 pair = (qf.g_2) value;
                // A null pair changes nothing; otherwise D is stored as the manga name and E as
                // the manga key.
                if (pair != null) {
                    BrowseFragment browseFragment = (BrowseFragment) payload;
                    browseFragment.mangaName = (String) pair.D;
                    browseFragment.mangaKey = (String) pair.E;
                    // The BrowseTask is started only after name and key are assigned, so it sees
                    // the new values.
                    pg.x_2.s(androidx.lifecycle.u0_2.e(browseFragment), null, new BrowseTask(browseFragment, null, 4), 3);
                    BrowseBinding binding = browseFragment.binding;
                    // The binding is re-read and checked before each listener is attached; the
                    // primary and secondary options get BrowseClickListener with indexes 0 and 1.
                    fg.i_2.b(binding);
                    ((AppCompatTextView) binding.primaryOption).setOnClickListener(new BrowseClickListener(browseFragment, 0));
                    binding = browseFragment.binding;
                    fg.i_2.b(binding);
                    ((AppCompatTextView) binding.secondaryOption).setOnClickListener(new BrowseClickListener(browseFragment, 1));
                    binding = browseFragment.binding;
                    fg.i_2.b(binding);
                    ((Chip) binding.filterChip).setOnClickListener(new ChipClickListener());
                }

                return result;
            case 3:
                Map map = (Map) value;
                ChapterListAdapter chapterListAdapter = (ChapterListAdapter) ((ChaptersFragment) payload).adapter.getValue();
                chapterListAdapter.getClass();
                fg.i_2.e(map, "newMap");
                // The old map is kept for comparison before the adapter takes the new one; keys
                // found only in the old map cause no row update.
                Map oldMap = chapterListAdapter.progress;
                chapterListAdapter.progress = map;

                // Refresh only the rows whose progress changed.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String key = (String) entry.getKey();
                    float newValue = ((Number) entry.getValue()).floatValue();
                    Float oldValue = (Float) oldMap.get(key);
                    // oldValue is unboxed for the comparison. A NaN value never equals itself, so its row
                    // refreshes every time. Example: old 0.5 and new 0.75 refreshes; old 0.5 and
                    // new 0.5 does not.
                    if (oldValue == null || oldValue != newValue) {
                        // Linear search of the differ's current list for the chapter whose id
                        // equals key. If no chapter matches, for example for progress on a chapter
                        // not shown, index stays -1.
                        List currentList = chapterListAdapter.differ.f;
                        fg.i_2.d(currentList, "getCurrentList(...)");
                        Iterator iterator = currentList.iterator();
                        int i = 0;

                        int index;
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1;
                                break;
                            }

                            if (fg.i_2.a(((Chapter) iterator.next()).getId(), key)) {
                                index = i;
                                break;
                            }

                            ++i;
                        }

                        if (index != -1) {
                            // The found position is passed to the adapter's d; ids missing from
                            // the list are ignored.
                            chapterListAdapter.d(index);
                        }
                    }
                }

                return result;
            case 4:
                Map newVolumeMap = (Map) value;
                VolumeListAdapter volumeListAdapter = ((VolumesFragment) payload).getVolumeAdapter();
                volumeListAdapter.getClass();
                fg.i_2.e(newVolumeMap, "newMap");
                // Same steps as the chapter branch, applied to the volume adapter and matched on
                // Volume ids.
                Map oldVolumeMap = volumeListAdapter.progress;
                volumeListAdapter.progress = newVolumeMap;

                for (Map.Entry entry : (Set<Map.Entry>) newVolumeMap.entrySet()) {
                    String key = (String) entry.getKey();
                    float newValue = ((Number) entry.getValue()).floatValue();
                    Float oldValue = (Float) oldVolumeMap.get(key);
                    // A missing old value, or any difference after unboxing, starts the search;
                    // equal values such as 0.25 and 0.25 are skipped.
                    if (oldValue == null || oldValue != newValue) {
                        List currentList = volumeListAdapter.differ.f;
                        fg.i_2.d(currentList, "getCurrentList(...)");
                        Iterator iterator = currentList.iterator();
                        int index = 0;

                        int foundIndex;
                        while (true) {
                            if (!iterator.hasNext()) {
                                foundIndex = -1;
                                break;
                            }

                            if (fg.i_2.a(((Volume) iterator.next()).getId(), key)) {
                                foundIndex = index;
                                break;
                            }

                            ++index;
                        }

                        if (foundIndex != -1) {
                            volumeListAdapter.d(foundIndex);
                        }
                    }
                }

                return result;
            default:
                // Unboxing throws if value is null. When true, the player's v0 gets false. When
                // false, immersive fullscreen is restored first and then v0 gets true. A null
                // player skips the v0 call in both cases.
                boolean adShowing = (Boolean) value;
                PlayerActivity playerActivity = (PlayerActivity) payload;
                if (adShowing) {
                    int defaultValueInt = PlayerActivity.DEFAULT_VALUE;
                    z1.t_2 player = playerActivity.player;
                    if (player != null) {
                        player.v0(false);
                    }
                } else {
                    int defaultValueInt = PlayerActivity.DEFAULT_VALUE;
                    playerActivity.applyFullscreenImmersive();
                    z1.t_2 player = playerActivity.player;
                    if (player != null) {
                        player.v0(true);
                    }
                }

                return result;
        }
    }
}
