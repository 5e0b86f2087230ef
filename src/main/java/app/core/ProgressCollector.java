/*
 * Collects progress maps from a flow and updates a list adapter's rows, taking the chapter or the
 * volume branch by kind. The payload is the fragment whose adapter is updated and is cast in each
 * branch. Each emission first swaps the adapter's progress map for the new one. It then walks the
 * new map's entries, and for each id whose value is new or changed it finds that id's position in
 * the adapter's current list and notifies only that position. Both branches finish without
 * suspending and return Unit.
 */
package app.core;

import adapters.ChapterListAdapter;
import adapters.VolumeListAdapter;

import chapters.ChaptersFragment;

import com.lorreza.manga.models.Chapter;
import com.lorreza.manga.models.Volume;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

import volumes.VolumesFragment;

/**
 * The progress-row cases of ActionDispatcher: 3 refreshes a ChaptersFragment's rows, 4 a
 * VolumesFragment's, from a map of id to stored progress.
 */
public final class ProgressCollector implements FlowCollector<Object> {
    /**
     * 3 selects the chapter branch; any other value takes the volume branch.
     */
    public final int kind;
    /**
     * Must be a ChaptersFragment for kind 3 and a VolumesFragment otherwise, or the cast in emit
     * throws ClassCastException.
     */
    public final Object payload;

    public ProgressCollector(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        switch (kind) {
            case 3:
                // The emitted value is taken as a map from chapter id to progress, with each value
                // read as a Number and narrowed to float.
                Map map = (Map) value;
                // The adapter is read through the field's getValue() on every emission.
                ChapterListAdapter chapterListAdapter = (ChapterListAdapter) ((ChaptersFragment) payload).adapter.getValue();
                // getClass() only forces a null check: a null adapter throws NullPointerException
                // here, before the map is touched.
                chapterListAdapter.getClass();
                // A null emitted map fails here, reported under the name newMap, before the
                // adapter's map is replaced.
                Intrinsics.checkNotNullParameter(map, "newMap");
                // Read before the assignment below, after which oldMap is the only reference to
                // the previous progress.
                Map oldMap = chapterListAdapter.progress;
                // The old map is kept only for comparison. Keys that exist only in the old map
                // trigger no refresh.
                chapterListAdapter.progress = map;

                // Refresh only the rows whose progress changed.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String key = (String) entry.getKey();
                    float newValue = ((Number) entry.getValue()).floatValue();
                    // A key absent from the old map gives null, which counts as changed. The cast
                    // expects the old map to hold Float values.
                    Float oldValue = (Float) oldMap.get(key);
                    // oldValue is unboxed for the comparison. A NaN value never equals itself, so
                    // its row refreshes every time. Example: old 0.5 and new 0.75 refreshes; old
                    // 0.5 and new 0.5 does not.
                    if (oldValue == null || oldValue != newValue) {
                        // Fetched for each changed key, so ids are matched against the adapter's
                        // list as it stands during this emission.
                        List currentList = chapterListAdapter.getCurrentList();
                        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                        Iterator iterator = currentList.iterator();
                        // Linear search for the first chapter with this id. The cost is the number
                        // of changed keys times the list length.
                        int i = 0;

                        int index;
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1;
                                break;
                            }

                            // areEqual accepts a null id. Only the first match is used. Example:
                            // ids [a, b, c] and key b give index 1.
                            if (Intrinsics.areEqual(((Chapter) iterator.next()).getId(), key)) {
                                index = i;
                                break;
                            }

                            ++i;
                        }

                        // -1 means no chapter in the current list has this id, so nothing is
                        // refreshed.
                        if (index != -1) {
                            // Rebinds only that row; the other rows keep their views.
                            chapterListAdapter.notifyItemChanged(index);
                        }
                    }
                }

                return Unit.INSTANCE;
            default:
                // The same steps with volume ids, except that the adapter comes from
                // getVolumeAdapter() instead of a field.
                Map newVolumeMap = (Map) value;
                VolumeListAdapter volumeListAdapter = ((VolumesFragment) payload).getVolumeAdapter();
                volumeListAdapter.getClass();
                Intrinsics.checkNotNullParameter(newVolumeMap, "newMap");
                Map oldVolumeMap = volumeListAdapter.progress;
                // Swapped before any notify call, in the same order as the chapter branch.
                volumeListAdapter.progress = newVolumeMap;

                // Same rule as the chapter branch: only keys whose value is new or changed refresh
                // a row, matched by volume id.
                for (Map.Entry entry : (Set<Map.Entry>) newVolumeMap.entrySet()) {
                    String key = (String) entry.getKey();
                    float newValue = ((Number) entry.getValue()).floatValue();
                    Float oldValue = (Float) oldVolumeMap.get(key);
                    if (oldValue == null || oldValue != newValue) {
                        List currentList = volumeListAdapter.getCurrentList();
                        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                        Iterator iterator = currentList.iterator();
                        int index = 0;

                        int foundIndex;
                        while (true) {
                            if (!iterator.hasNext()) {
                                foundIndex = -1;
                                break;
                            }

                            // The first matching volume wins. Example: ids [v1, v2] and key v2
                            // give foundIndex 1.
                            if (Intrinsics.areEqual(((Volume) iterator.next()).getId(), key)) {
                                foundIndex = index;
                                break;
                            }

                            ++index;
                        }

                        // -1 means no volume has this id and nothing is refreshed.
                        if (foundIndex != -1) {
                            volumeListAdapter.notifyItemChanged(foundIndex);
                        }
                    }
                }

                return Unit.INSTANCE;
        }
    }
}
