/*
 * Shows one numeric range of a manga's volumes in a RecyclerView. The language and range arrive as
 * string arguments. onViewCreated filters the activity-scoped MangaViewModel's read data for that
 * language once, submits the result to the adapter, then launches ChaptersLoader on the fragment's
 * lifecycle scope. The binding exists only between onCreateView and onDestroyView, while the
 * adapter lives as long as the fragment.
 */
package volumes;

import adapters.VolumeListAdapter;

import chapters.ChaptersLoader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.OpenReadItemAction;
import app.reader2.MangaViewModel;
import app.reader2.ReaderViewModel;

import com.lorreza.manga.models.ReadData;
import com.lorreza.manga.models.Volume;

import databinding.ChaptersBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The volumes counterpart of ChaptersFragment: one range tab of the manga's volumes (FROM to TO,
 * by number), each row with its reading progress; a row opens the reader on that volume.
 */
public final class VolumesFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    public ChaptersBinding binding;
    /**
     * Read lazily from the arguments on first use, so the arguments must be set before then.
     */
    public final Lazy<String> mangaName = LazyKt.lazy(() -> requireArguments().getString("MANGA_NAME"));
    public final Lazy<String> mangaKey = LazyKt.lazy(() -> requireArguments().getString("MANGA_KEY"));
    /**
     * Scoped to the activity's ViewModelStore, so this fragment shares one MangaViewModel and its
     * readData with the other fragments of that activity.
     */
    public final ViewModelLazy<MangaViewModel> viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(MangaViewModel.class),
            () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory(),
            () -> requireActivity().getDefaultViewModelCreationExtras());
    /**
     * Created lazily on first access from the same activity store as viewModel.
     */
    public final ViewModelLazy<ReaderViewModel> settingsViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ReaderViewModel.class),
            () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory(),
            () -> requireActivity().getDefaultViewModelCreationExtras());
    /**
     * Built once per fragment and reattached in every onViewCreated. Row clicks go through
     * OpenReadItemAction(9, this).
     */
    public final Lazy<VolumeListAdapter> adapter = LazyKt.lazy(() -> new VolumeListAdapter(new OpenReadItemAction(9, this)));

    public final VolumeListAdapter getVolumeAdapter() {
        return adapter.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the same view fills both
        // ChaptersBinding slots.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(com.lorreza.R.layout.fragment_chapters, group, false);
        this.binding = new ChaptersBinding(recyclerView, recyclerView);
        return recyclerView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = binding.recyclerView;
        // setHasFixedSize lets the list skip a relayout of itself when only its content changes.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        // With no item animator, progress updates redraw rows without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(getVolumeAdapter());
        // A language with no loaded data gives null here and then an empty list.
        ReadData readData = viewModel.getValue().readData.get(requireArguments().getString("LANG"));
        // A FROM or TO value that is missing or not numeric also leads to an empty list.
        Float from = StringsKt.toFloatOrNull(requireArguments().getString("FROM"));
        Float to = StringsKt.toFloatOrNull(requireArguments().getString("TO"));
        // As for chapters: volumes whose number lies within [FROM, TO], both inclusive.
        List<Volume> volumes = CollectionsKt.emptyList();
        if (readData != null && from != null && to != null) {
            volumes = new ArrayList<>();
            for (Volume volume : readData.getVolumes()) {
                // Example: FROM 1 and TO 10 keep volumes 1, 5.5 and 10. They drop 10.5, and they
                // drop a volume whose number does not parse.
                Float number = StringsKt.toFloatOrNull(volume.getNumber());
                if (number != null && number >= from && number <= to) {
                    volumes.add(volume);
                }
            }
        }
        // The list is submitted once; later changes to readData are not refiltered here.
        getVolumeAdapter().submitList(volumes);
        // The stored progress refreshes the rows.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChaptersLoader(this, null, 2));
    }

    @Override
    public final void onDestroyView() {
        // Detaching first lets the fragment-long adapter drop its link to the RecyclerView that is
        // going away.
        binding.recyclerView.setAdapter(null);
        this.binding = null;
        super.onDestroyView();
    }
}
