package app.episodes;

import adapters.EpisodesAdapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b2.s_2;

import bindings.EpisodesSheetBinding;

import com.lorreza.R;
import com.lorreza.drama.data.models.Book;
import com.lorreza.drama.data.models.Chapter;
import com.lorreza.drama.data.models.LoadState;
import com.lorreza.drama.data.remote.responses.WatchResponse;

import eg.p_2;

import java.util.Iterator;
import java.util.List;

import ng.h_2;

import qf.k;
import qf.m_2;

import qh.g_2;

import v4.d0_2;

import wf.i_2;

/**
 * Collects load states for the episodes sheet; only a Success state updates the views, and every
 * other state is ignored.
 */
public final class EpisodesStateCollector extends i_2 implements p_2 {
    public Object loadState;
    public final EpisodesBottomSheet fragment;

    public EpisodesStateCollector(EpisodesBottomSheet fragment, uf.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // g builds a fresh instance through l carrying the emitted state, then runs its body n on
        // that instance.
        EpisodesStateCollector collector = (EpisodesStateCollector) l((LoadState) obj, (uf.c_2) obj2);
        m_2 unit = m_2.a;
        collector.n(unit);
        return unit;
    }

    @Override
    public final uf.c_2 l(Object obj, uf.c_2 continuation) {
        // Each emission gets its own instance, so one state is never overwritten by the next.
        EpisodesStateCollector episodesStateCollector = new EpisodesStateCollector(fragment, continuation);
        episodesStateCollector.loadState = obj;
        return episodesStateCollector;
    }

    @Override
    public final Object n(Object obj) {
        LoadState loadState = (LoadState) this.loadState;
        vf.a_2 coroutineSuspended = vf.a_2.COROUTINE_SUSPENDED;
        g_2.P(obj);
        if (loadState instanceof LoadState.Success) {
            EpisodesBottomSheet fragment = this.fragment;
            k adapterLazy = fragment.adapter;
            Object[] formatArgs = new Object[1];
            WatchResponse watchResponse = (WatchResponse) ((LoadState.Success) loadState).getData();
            Book book = watchResponse.getBook();
            EpisodesSheetBinding binding = fragment.binding;
            fg.i_2.b(binding);
            ((TextView) binding.tvBookName).setText(book.getName());
            ImageView imageView = (ImageView) binding.ivBookCover;
            String cover = book.getCover();
            j6.g_2 imageLoader = j6.a_2.a(imageView.getContext());
            com.google.ads.mediation.a_2 request = new com.google.ads.mediation.a_2(imageView.getContext());
            request.a = cover;
            request.g = new v6.a_2(imageView);
            request.l = null;
            request.m = null;
            request.n = null;
            imageLoader.b(request.a());
            TextView textView = (TextView) binding.tvPlayCount;
            formatArgs[0] = book.getPlayCount();
            textView.setText(fragment.l().getString(R.string.views, formatArgs));
            String playCount = book.getPlayCount();
            // i becomes the rate block's visibility (8 hidden, 0 shown) and i2 the matching
            // chapter index.
            int i = 8;
            int i2 = 0;
            textView.setVisibility((playCount != null && !h_2.a0(playCount)) ? 0 : 8);
            ImageView ivPlayCount = (ImageView) binding.ivPlayCount;
            String playCount2 = book.getPlayCount();
            ivPlayCount.setVisibility((playCount2 != null && !h_2.a0(playCount2)) ? 0 : 8);
            ((TextView) binding.tvRateCount).setText(book.getRating() + " (" + book.getRatingCount() + ")");
            ConstraintLayout clRate = (ConstraintLayout) binding.clRate;
            String rating = book.getRating();
            // The rate block is shown only when both rating and rating count are non-null and
            // h_2.a0 is false for each.
            if (rating != null && !h_2.a0(rating)) {
                String ratingCount = book.getRatingCount();
                if (ratingCount != null && !h_2.a0(ratingCount)) {
                    i = 0;
                }
            }
            clRate.setVisibility(i);
            // Position of the current chapter in the list, or -1 when it is absent
            Iterator<Chapter> it = watchResponse.getChapters().iterator();
            while (true) {
                if (!it.hasNext()) {
                    i2 = -1;
                    break;
                }
                String id = it.next().getId();
                String chapterId = fragment.chapterId;
                // chapterId is checked inside the loop, so an empty chapter list ends with -1
                // without reaching this check.
                if (chapterId == null) {
                    fg.i_2.j("chapterId");
                    throw null;
                }
                if (fg.i_2.a(id, chapterId)) {
                    break;
                }
                i2++;
            }
            ((EpisodesAdapter) adapterLazy.getValue()).selectedPosition = i2;
            d0_2 listAdapter = (EpisodesAdapter) adapterLazy.getValue();
            List<Chapter> chapters = watchResponse.getChapters();
            s_2 commitCallback = new s_2(i2, fragment);
            listAdapter.d.b(chapters, commitCallback);
        }
        return m_2.a;
    }
}
