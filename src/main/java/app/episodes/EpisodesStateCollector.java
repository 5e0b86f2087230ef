/*
 * Applies each emitted LoadState to the episodes sheet. A Success fills the book name, the cover
 * (loaded through Coil), the play count and the rating. It then marks the current chapter in the
 * adapter and submits the chapter list. Other states change nothing. invoke makes a fresh instance
 * through create, which stores the state in loadState, and then runs invokeSuspend on it.
 */
package app.episodes;

import adapters.EpisodesAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;

import bindings.EpisodesSheetBinding;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.lorreza.R;
import com.lorreza.drama.data.models.Book;
import com.lorreza.drama.data.models.Chapter;
import com.lorreza.drama.data.models.LoadState;
import com.lorreza.drama.data.remote.responses.WatchResponse;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EpisodesStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The state carried by this instance; set by create and read once by invokeSuspend.
     */
    public Object loadState;
    public final EpisodesBottomSheet fragment;

    /**
     * Arity 2 covers the state and continuation pair of the suspend lambda.
     */
    public EpisodesStateCollector(EpisodesBottomSheet fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        // invoke builds a fresh instance through create carrying the emitted state, then runs its
        // body invokeSuspend on that instance.
        EpisodesStateCollector collector = (EpisodesStateCollector) create((LoadState) state, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension points, so it runs to completion here and Unit is returned
        // right away.
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object state, Continuation continuation) {
        EpisodesStateCollector episodesStateCollector = new EpisodesStateCollector(fragment, continuation);
        episodesStateCollector.loadState = state;
        return episodesStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        LoadState loadState = (LoadState) this.loadState;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(result);
        if (loadState instanceof LoadState.Success) {
            EpisodesBottomSheet fragment = this.fragment;
            Lazy adapterLazy = fragment.adapter;
            Object[] formatArgs = new Object[1];
            WatchResponse watchResponse = (WatchResponse) ((LoadState.Success) loadState).getData();
            Book book = watchResponse.getBook();
            EpisodesSheetBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.tvBookName.setText(book.getName());
            ImageView ivBookCover = binding.ivBookCover;
            String cover = book.getCover();
            ImageLoader imageLoader = Coil.imageLoader(ivBookCover.getContext());
            // Coil loads the cover URL asynchronously into the image view.
            ImageRequest request = new ImageRequest.Builder(ivBookCover.getContext()).data(cover).target(ivBookCover).build();
            imageLoader.enqueue(request);
            TextView tvPlayCount = binding.tvPlayCount;
            formatArgs[0] = book.getPlayCount();
            // The play count is formatted into the views string resource.
            tvPlayCount.setText(fragment.getResources().getString(R.string.views, formatArgs));
            String playCount = book.getPlayCount();
            // rateVisibility becomes the rate block's visibility and currentPosition the matching
            // chapter index.
            int rateVisibility = View.GONE;
            int currentPosition = 0;
            // Shown only when the play count is non-null and not blank; the text was already set
            // either way.
            tvPlayCount.setVisibility((playCount != null && !StringsKt.isBlank(playCount)) ? View.VISIBLE : View.GONE);
            ImageView ivPlayCount = binding.ivPlayCount;
            String playCount2 = book.getPlayCount();
            ivPlayCount.setVisibility((playCount2 != null && !StringsKt.isBlank(playCount2)) ? View.VISIBLE : View.GONE);
            // The text is set even when the values are missing; clRate's visibility below decides
            // whether it is seen.
            binding.tvRateCount.setText(book.getRating() + " (" + book.getRatingCount() + ")");
            ConstraintLayout clRate = binding.clRate;
            String rating = book.getRating();
            // The rate block is shown only when both rating and rating count are non-null and
            // not blank.
            if (rating != null && !StringsKt.isBlank(rating)) {
                String ratingCount = book.getRatingCount();
                if (ratingCount != null && !StringsKt.isBlank(ratingCount)) {
                    rateVisibility = View.VISIBLE;
                }
            }
            clRate.setVisibility(rateVisibility);
            // Position of the current chapter in the list, or -1 when it is absent
            Iterator<Chapter> it = watchResponse.getChapters().iterator();
            while (true) {
                if (!it.hasNext()) {
                    currentPosition = -1;
                    break;
                }
                // For example, chapter ids a, b, c with chapterId b stop the loop at 1, while an
                // id not in the list runs it out and gives -1. The chapterId check sits inside the
                // loop, so an empty list never throws.
                String id = it.next().getId();
                String chapterId = fragment.chapterId;
                if (chapterId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chapterId");
                    throw null;
                }
                if (Intrinsics.areEqual(id, chapterId)) {
                    break;
                }
                currentPosition++;
            }
            ((EpisodesAdapter) adapterLazy.getValue()).selectedPosition = currentPosition;
            ListAdapter listAdapter = (EpisodesAdapter) adapterLazy.getValue();
            List<Chapter> chapters = watchResponse.getChapters();
            ScrollToEpisode commitCallback = new ScrollToEpisode(currentPosition, fragment);
            // ListAdapter calls the ScrollToEpisode callback, built with currentPosition and the
            // fragment, once the new list is committed.
            listAdapter.submitList(chapters, commitCallback);
        }
        return Unit.INSTANCE;
    }
}
