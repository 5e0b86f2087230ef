/*
 * Maps loading, success and error states of a drama load to the activity's views, and on the first
 * success builds the chapter pager and jumps to the chapter saved for the book. Each call works on
 * a new collector made by create, runs its body straight through without suspending, and returns
 * Unit. States other than the three known kinds change nothing.
 */
package app.ui.drama;

import android.view.View;

import dramabinding.ActivityDramaBinding;
import app.storage.AppPreferences;

import com.lorreza.drama.data.models.Chapter;
import com.lorreza.drama.data.models.LoadState;
import com.lorreza.drama.data.remote.responses.WatchResponse;
import com.lorreza.drama.ui.DramaActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine block that runs once per emitted LoadState. create() copies each state into a fresh
 * instance, and every state leaves exactly one of the loading, content and error views visible.
 */
public final class LoadStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Arity 2 matches the state and continuation passed to invoke.
     */
    public LoadStateCollector(DramaActivity dramaActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = dramaActivity;
    }

    /**
     * Builds a fresh collector for this state and runs it at once; the result of invokeSuspend is
     * discarded and Unit returned.
     */
    @Override
    public final Object invoke(Object state, Object completion) {
        LoadStateCollector loadStateCollector = (LoadStateCollector) create((LoadState) state, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        loadStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object state, Continuation continuation) {
        LoadStateCollector loadStateCollector = new LoadStateCollector(this.activity, continuation);
        loadStateCollector.state = state;
        return loadStateCollector;
    }

    /**
     * Set by create before invokeSuspend reads it.
     */
    public Object state;
    /**
     * The activity whose binding and intent every state reads; create passes it to each new
     * collector.
     */
    public final DramaActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        LoadState loadState = (LoadState) this.state;
        // Rethrows if the resumed result carries a failure; here it is always Unit, so the body
        // runs.
        ResultKt.throwOnFailure(result);
        // Loading hides the content and error views behind the loading view.
        if (loadState instanceof LoadState.Loading) {
            ActivityDramaBinding binding = this.activity.binding;
            // This check, repeated before every binding read, throws
            // UninitializedPropertyAccessException when the binding is not yet assigned; the throw
            // null after it is never reached.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.loadingView.setVisibility(View.VISIBLE);
            ActivityDramaBinding binding2 = this.activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.contentView.setVisibility(View.GONE);
            ActivityDramaBinding binding3 = this.activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.errorView.setVisibility(View.GONE);
        } else if (loadState instanceof LoadState.Success) {
            ActivityDramaBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.loadingView.setVisibility(View.GONE);
            ActivityDramaBinding binding2 = this.activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.contentView.setVisibility(View.VISIBLE);
            ActivityDramaBinding binding3 = this.activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.errorView.setVisibility(View.GONE);
            DramaActivity dramaActivity = this.activity;
            // The success payload is cast to WatchResponse; another type would throw
            // ClassCastException.
            WatchResponse watchResponse = (WatchResponse) ((LoadState.Success) loadState).getData();
            ActivityDramaBinding binding4 = dramaActivity.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The pager is built only on the first success; later successes only toggle visibility
            // and keep the existing adapter and chapter list.
            if (binding4.viewPager.getAdapter() == null) {
                String savedBookId = dramaActivity.getIntent().getStringExtra("arg_book_id");
                // The intent must carry arg_book_id, or checkNotNull throws.
                Intrinsics.checkNotNull(savedBookId);
                // Example: book id 42 gives the preference key chapter_42, whose stored chapter id
                // picks the start page.
                String key = "chapter_".concat(savedBookId);
                Intrinsics.checkNotNullParameter(key, "key");
                // Null when no chapter was stored for this book.
                final String chapterId = AppPreferences.preferences.getString(key, null);
                String bookId = dramaActivity.getIntent().getStringExtra("arg_book_id");
                Intrinsics.checkNotNull(bookId);
                List<Chapter> chapters = watchResponse.getChapters();
                ChapterPagerAdapter chapterPagerAdapter = new ChapterPagerAdapter(dramaActivity, bookId, chapters);
                ActivityDramaBinding binding5 = dramaActivity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The adapter is attached before setCurrentItem, so the target page exists when
                // the pager moves.
                binding5.viewPager.setAdapter(chapterPagerAdapter);
                // With nothing saved, the pager stays on page 0.
                if (chapterId != null) {
                    // focus adapter to chapterId
                    Iterator<Chapter> iterator = watchResponse.getChapters().iterator();
                    // Linear search for the saved id: chapters a, b, c with saved b yield 1; an id
                    // not in the list yields -1 and leaves the page unchanged.
                    int chapterPosition = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            chapterPosition = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(iterator.next().getId(), chapterId)) {
                            break;
                        }
                        chapterPosition++;
                    }
                    if (chapterPosition != -1) {
                        ActivityDramaBinding binding6 = dramaActivity.binding;
                        if (binding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // false jumps without a smooth scroll animation.
                        binding6.viewPager.setCurrentItem(chapterPosition, false);
                    }
                }
            }
        } else if (loadState instanceof LoadState.Error) {
            ActivityDramaBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.loadingView.setVisibility(View.GONE);
            ActivityDramaBinding binding2 = this.activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.contentView.setVisibility(View.GONE);
            ActivityDramaBinding binding3 = this.activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.errorView.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
