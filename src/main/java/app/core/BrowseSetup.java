/*
 * Reacts to the manga chosen for BrowseFragment. Every non-null (name, key) pair is stored on the
 * fragment, then a new BrowseTask starts in the fragment's lifecycle scope and the header
 * listeners are attached. A later pair starts another task and replaces all three listeners. The
 * method never suspends.
 */
package app.core;

import androidx.lifecycle.LifecycleOwnerKt;

import browse.BrowseClickListener;
import browse.BrowseTask;
import browse.ChipClickListener;

import com.lorreza.manga.ui.browse.BrowseFragment;

import databinding.BrowseBinding;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The BrowseFragment case of ActionDispatcher (2): takes the manga's (name, key) pair, starts the
 * browse task and wires the read-type titles and the language chip.
 */
public final class BrowseSetup implements FlowCollector<Object> {
    public final BrowseFragment browseFragment;

    public BrowseSetup(BrowseFragment browseFragment) {
        this.browseFragment = browseFragment;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        // A value that is not a Pair throws ClassCastException; the name and key are cast to
        // String the same way.
        Pair pair = (Pair) value;
        // A null pair leaves the fragment untouched. Otherwise name and key are set before
        // the task is launched and before the click listeners are attached.
        if (pair != null) {
            browseFragment.mangaName = (String) pair.getFirst();
            browseFragment.mangaKey = (String) pair.getSecond();
            // The task runs in the fragment's lifecycle scope, so it is cancelled when the
            // fragment is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(browseFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BrowseTask(browseFragment, null, 4));
            // binding is read and checked again before each of the three uses.
            BrowseBinding binding = browseFragment.binding;
            Intrinsics.checkNotNull(binding);
            // The chapters and volumes titles share one listener class and are told apart by 0 and
            // 1.
            binding.titleChapters.setOnClickListener(new BrowseClickListener(browseFragment, 0));
            binding = browseFragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.titleVolumes.setOnClickListener(new BrowseClickListener(browseFragment, 1));
            binding = browseFragment.binding;
            Intrinsics.checkNotNull(binding);
            // The language chip's listener takes no reference to the fragment.
            binding.buttonLanguage.setOnClickListener(new ChipClickListener());
        }

        return Unit.INSTANCE;
    }
}
