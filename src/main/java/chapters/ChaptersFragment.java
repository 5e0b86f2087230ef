/*
 * Shows the chapters whose numbers fall inside a FROM–TO range from the fragment arguments. The
 * constructor only wires lazies for the arguments, the two activity-scoped view models and the
 * adapter through the index-based providers, so nothing resolves until first use. onCreateView
 * stores the binding, and onViewCreated then configures the list and filters the MangaViewModel
 * read data for the LANG key. It submits the filtered list and then launches ChaptersLoader.
 * onDestroyView detaches the adapter and clears the binding.
 */
package chapters;

import adapters.ChapterListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader2.MangaViewModel;
import app.reader2.ReaderViewModel;

import com.lorreza.manga.models.Chapter;
import com.lorreza.manga.models.ReadData;

import databinding.ChaptersBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChaptersFragment extends Fragment {
    public ChaptersBinding binding;
    public final Lazy mangaName;
    public final Lazy mangaKey;
    public final ViewModelLazy viewModel;
    public final ViewModelLazy settingsViewModel;
    public final Lazy adapter;

    public ChaptersFragment() {
        super();
        // Reads MANGA_NAME lazily, and requireArguments throws if the fragment was created without
        // a bundle.
        ChapterArgumentProvider mangaNameProvider = new ChapterArgumentProvider(this, 0);
        mangaName = LazyKt.lazy(mangaNameProvider);
        ChapterArgumentProvider mangaKeyProvider = new ChapterArgumentProvider(this, 1);
        mangaKey = LazyKt.lazy(mangaKeyProvider);
        KClass mangaViewModelClass = Reflection.getOrCreateKotlinClass(MangaViewModel.class);
        ChapterViewModelProvider viewModelStore = new ChapterViewModelProvider(this, 0);
        ChapterViewModelProvider viewModelExtras = new ChapterViewModelProvider(this, 1);
        ChapterViewModelProvider viewModelFactory = new ChapterViewModelProvider(this, 2);
        // ViewModelLazy takes class, store, factory, extras, so provider 2 goes second and 1
        // third; swapping them would pass extras where a factory is expected.
        viewModel = new ViewModelLazy(mangaViewModelClass, viewModelStore, viewModelFactory, viewModelExtras);
        KClass settingsViewModelClass = Reflection.getOrCreateKotlinClass(ReaderViewModel.class);
        ChapterViewModelProvider settingsStore = new ChapterViewModelProvider(this, 3);
        // Index 5 reaches the provider's default branch, which returns the factory.
        ChapterViewModelProvider settingsFactory = new ChapterViewModelProvider(this, 5);
        ChapterViewModelProvider settingsExtras = new ChapterViewModelProvider(this, 4);
        settingsViewModel = new ViewModelLazy(settingsViewModelClass, settingsStore, settingsFactory, settingsExtras);
        // Index 2 reaches the default branch, so the adapter is built on first access.
        ChapterArgumentProvider adapterProvider = new ChapterArgumentProvider(this, 2);
        adapter = LazyKt.lazy(adapterProvider);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        getRecyclerView().setHasFixedSize(true);
        getRecyclerView().setItemAnimator(null);
        RecyclerView listView = getRecyclerView();
        Lazy adapterLazy = this.adapter;
        // Reading the lazy here creates the adapter, and the same instance receives the filtered
        // list below.
        listView.setAdapter((ChapterListAdapter) adapterLazy.getValue());
        MangaViewModel mangaViewModel = (MangaViewModel) this.viewModel.getValue();
        String mangaLang = requireArguments().getString("LANG");
        Intrinsics.checkNotNull(mangaLang);
        String fromText = requireArguments().getString("FROM");
        Intrinsics.checkNotNull(fromText);
        String toText = requireArguments().getString("TO");
        Intrinsics.checkNotNull(toText);
        // getClass throws NullPointerException at once if the view model were null.
        mangaViewModel.getClass();
        // A language with no read data leaves the chapter list empty.
        ReadData readData = (ReadData) mangaViewModel.readData.get(mangaLang);
        // The list stays empty when the data is missing or when either bound fails to parse as a
        // float.
        List chapters = CollectionsKt.emptyList();
        if (readData != null) {
            // Bounds are parsed as floats to allow fractional chapters: with FROM "10" and TO
            // "12", chapters 10, 10.5, 11 and 12 are kept, but 12.5 is not.
            Float from = StringsKt.toFloatOrNull(fromText);
            if (from != null) {
                float fromValue = from;
                Float to = StringsKt.toFloatOrNull(toText);
                if (to != null) {
                    float toValue = to;
                    Iterable<Chapter> chapterList = (Iterable) readData.getChapters();
                    // Keep only chapters whose number lies within [from, to].
                    ArrayList filtered = new ArrayList<>();
                    for (Object item : chapterList) {
                        // A chapter whose number is not numeric is skipped rather than causing a
                        // failure.
                        Number number = StringsKt.toFloatOrNull(((Chapter) item).getNumber());
                        if (number != null) {
                            float numberValue = number.floatValue();
                            // Both ends are inclusive, and if FROM exceeds TO, no chapter passes.
                            if (numberValue >= fromValue && numberValue <= toValue) {
                                filtered.add(item);
                            }
                        }
                    }
                    chapters = filtered;
                }
            }
        }
        ((ChapterListAdapter) adapterLazy.getValue()).submitList(chapters);
        // ChaptersLoader runs in the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed, and it starts only after the filtered list is shown.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChaptersLoader(this, null, 1));
    }

    /**
     * The binding is set in onCreateView and cleared in onDestroyView, so call this only while the view exists.
     */
    public final RecyclerView getRecyclerView() {
        ChaptersBinding chaptersBinding = this.binding;
        // Throws instead of returning null when called outside the view lifecycle.
        Intrinsics.checkNotNull(chaptersBinding);
        RecyclerView recyclerView = chaptersBinding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        return recyclerView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.lorreza.R.layout.fragment_chapters, group, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root is the RecyclerView itself, so it fills both the root and list slots
        // of the binding.
        RecyclerView recyclerView = (RecyclerView) view;
        this.binding = new ChaptersBinding(recyclerView, recyclerView);
        return recyclerView;
    }

    @Override
    public final void onDestroyView() {
        // The adapter lives in a lazy that outlasts the view, so it is detached while the binding
        // still exists to drop the old RecyclerView's reference to it.
        this.getRecyclerView().setAdapter(null);
        this.binding = null;
        super.onDestroyView();
    }
}
