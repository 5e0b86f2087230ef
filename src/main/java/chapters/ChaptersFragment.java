package chapters;

import a4.h_2;

import adapter.ChapterListAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.u0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader2.MangaViewModel;
import app.reader2.ReaderViewModel;

import com.lorreza.manga.models.Chapter;
import com.lorreza.manga.models.ReadData;

import databinding.ChaptersBinding;

import fg.e_2;
import fg.i_2;
import fg.s_2;

import java.util.ArrayList;
import java.util.List;

import k1.w_2;

import ng.o_2;

import pg.x_2;

import qf.k;

public final class ChaptersFragment extends w_2 {
    public ChaptersBinding binding;
    public final k mangaName;
    public final k mangaKey;
    public final h_2 viewModel;
    public final h_2 readDataViewModel;
    public final k adapter;

    public ChaptersFragment() {
        super();
        // Providers 0 and 1 read the MANGA_NAME and MANGA_KEY arguments. Provider 2 builds the
        // adapter.
        ChapterArgumentProvider mangaNameProvider = new ChapterArgumentProvider(this, 0);
        mangaName = new k(mangaNameProvider);
        ChapterArgumentProvider mangaKeyProvider = new ChapterArgumentProvider(this, 1);
        mangaKey = new k(mangaKeyProvider);
        e_2 mangaViewModelClass = s_2.a(MangaViewModel.class);
        ChapterViewModelProvider viewModelOwner = new ChapterViewModelProvider(this, 0);
        ChapterViewModelProvider viewModelFactory = new ChapterViewModelProvider(this, 1);
        ChapterViewModelProvider viewModelStore = new ChapterViewModelProvider(this, 2);
        // The third argument gets provider 2 and the fourth gets provider 1, matching 5 and 4
        // below. Keep this order if indexes change.
        viewModel = new h_2(mangaViewModelClass, viewModelOwner, viewModelStore, viewModelFactory);
        e_2 readDataViewModelClass = s_2.a(ReaderViewModel.class);
        ChapterViewModelProvider readDataOwner = new ChapterViewModelProvider(this, 3);
        ChapterViewModelProvider readDataStore = new ChapterViewModelProvider(this, 5);
        ChapterViewModelProvider readDataFactory = new ChapterViewModelProvider(this, 4);
        readDataViewModel = new h_2(readDataViewModelClass, readDataOwner, readDataStore, readDataFactory);
        ChapterArgumentProvider adapterProvider = new ChapterArgumentProvider(this, 2);
        adapter = new k(adapterProvider);
    }

    @Override
    public final void I(View view) {
        i_2.e(view, "view");
        RecyclerView recyclerView = getRecyclerView();
        this.N();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        getRecyclerView().setHasFixedSize(true);
        getRecyclerView().setItemAnimator(null);
        RecyclerView recyclerView2 = getRecyclerView();
        k adapterLazy = this.adapter;
        recyclerView2.setAdapter((ChapterListAdapter) adapterLazy.getValue());
        MangaViewModel mangaViewModel = (MangaViewModel) this.viewModel.getValue();
        String mangaLang = M().getString("LANG");
        i_2.b(mangaLang);
        String fromText = M().getString("FROM");
        i_2.b(fromText);
        String toText = M().getString("TO");
        i_2.b(toText);
        mangaViewModel.getClass();
        ReadData readData = (ReadData) mangaViewModel.readDataByLanguage.get(mangaLang);
        // This list is kept when LANG has no read data or when FROM or TO parses to null.
        List chapters = rf.s_2.D;
        if (readData != null) {
            // Bounds and chapter numbers compare as floats, so fractional numbers such as 10.5
            // fall inside a 10 to 11 range.
            Float from = o_2.J(fromText);
            if (from != null) {
                float fromValue = from;
                Float to = o_2.J(toText);
                if (to != null) {
                    float toValue = to;
                    Iterable<Chapter> chapterList = (Iterable) readData.getChapters();
                    // Keep only chapters whose number lies within [from, to].
                    ArrayList filtered = new ArrayList<>();
                    for (Object item : chapterList) {
                        Object chapterRef = item;
                        Object chapterObj = chapterRef;
                        // Chapters whose number parses to null are dropped. Both bounds are
                        // inclusive: from 1 to 3 keeps 1, 2.5 and 3 and drops 3.1. If from is
                        // greater than to, nothing is kept.
                        Number number = o_2.J(((Chapter) chapterObj).getNumber());
                        if (number != null) {
                            float numberValue = number.floatValue();
                            if (numberValue >= fromValue && numberValue <= toValue) {
                                filtered.add(chapterRef);
                            }
                        }
                    }
                    chapters = filtered;
                }
            }
        }
        ((ChapterListAdapter) adapterLazy.getValue()).d.b(chapters, null);
        x_2.s(u0_2.e(this), null, new ChaptersLoader(this, null, 1), 3);
    }

    /**
     * The binding is set in y and cleared in z, so call this only while the view exists.
     */
    public final RecyclerView getRecyclerView() {
        ChaptersBinding chaptersBinding = this.binding;
        i_2.b(chaptersBinding);
        RecyclerView recyclerView = chaptersBinding.recyclerView;
        i_2.d(recyclerView, "recyclerView");
        return recyclerView;
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup group) {
        i_2.e(inflater, "inflater");
        View view = inflater.inflate(com.lorreza.R.layout.fragment_chapters, group, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The inflated root is the RecyclerView itself, so the binding receives it as both root
        // and list.
        RecyclerView recyclerView = (RecyclerView) view;
        ChaptersBinding chaptersBinding = new ChaptersBinding(recyclerView, recyclerView);
        this.binding = chaptersBinding;
        return recyclerView;
    }

    @Override
    public final void z() {
        // The adapter is held by the fragment and outlives this view. Detaching it first stops it
        // referencing the discarded RecyclerView.
        this.getRecyclerView().setAdapter(null);
        this.binding = null;
        this.i0 = true;
    }
}
