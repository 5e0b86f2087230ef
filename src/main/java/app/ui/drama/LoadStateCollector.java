package app.ui.drama;

import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.databinding.DramaBinding;
import app.storage.AppPreferences;

import com.airbnb.lottie.LottieAnimationView;
import com.lorreza.drama.data.models.Chapter;
import com.lorreza.drama.data.models.LoadState;
import com.lorreza.drama.data.remote.responses.WatchResponse;
import com.lorreza.drama.ui.DramaActivity;

import eg.p_2;

import java.util.Iterator;
import java.util.List;

import qf.m_2;

/**
 * Coroutine block that runs once per emitted LoadState. l() copies each state into a fresh
 * instance, and every state leaves exactly one of the loading, content and error views visible.
 */
public final class LoadStateCollector extends wf.i_2 implements p_2 {
    public LoadStateCollector(DramaActivity dramaActivity, uf.c_2 continuation) {
        super(2, continuation);
        this.activity = dramaActivity;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        // Builds a fresh instance for this value, runs it immediately and always returns Unit.
        LoadStateCollector loadStateCollector = (LoadStateCollector) l((LoadState) obj, (uf.c_2) obj2);
        m_2 unit = m_2.a;
        loadStateCollector.n(unit);
        return unit;
    }

    @Override
    public final uf.c_2 l(Object obj, uf.c_2 continuation) {
        LoadStateCollector loadStateCollector = new LoadStateCollector(this.activity, continuation);
        loadStateCollector.state = obj;
        return loadStateCollector;
    }

    public Object state;
    public final DramaActivity activity;

    @Override
    public final Object n(Object obj) {
        LoadState loadState = (LoadState) this.state;
        vf.a_2 coroutineSuspended = vf.a_2.COROUTINE_SUSPENDED;
        qh.g_2.P(obj);
        if (loadState instanceof LoadState.Loading) {
            DramaBinding binding = this.activity.binding;
            // A null binding ends in an exception, so states must not be collected before binding
            // is set.
            if (binding == null) {
                fg.i_2.j("binding");
                throw null;
            }
            ((LottieAnimationView) binding.loadingView).setVisibility(0);
            DramaBinding binding2 = this.activity.binding;
            if (binding2 == null) {
                fg.i_2.j("binding");
                throw null;
            }
            ((FrameLayout) binding2.contentView).setVisibility(8);
            DramaBinding binding3 = this.activity.binding;
            if (binding3 == null) {
                fg.i_2.j("binding");
                throw null;
            }
            ((LinearLayout) binding3.errorView).setVisibility(8);
        } else if (loadState instanceof LoadState.Success) {
            DramaBinding binding = this.activity.binding;
            if (binding == null) {
                fg.i_2.j("binding");
                throw null;
            }
            ((LottieAnimationView) binding.loadingView).setVisibility(8);
            DramaBinding binding2 = this.activity.binding;
            if (binding2 == null) {
                fg.i_2.j("binding");
                throw null;
            }
            ((FrameLayout) binding2.contentView).setVisibility(0);
            DramaBinding binding3 = this.activity.binding;
            if (binding3 == null) {
                fg.i_2.j("binding");
                throw null;
            }
            ((LinearLayout) binding3.errorView).setVisibility(8);
            DramaActivity dramaActivity = this.activity;
            WatchResponse watchResponse = (WatchResponse) ((LoadState.Success) loadState).getData();
            DramaBinding binding4 = dramaActivity.binding;
            if (binding4 == null) {
                fg.i_2.j("binding");
                throw null;
            }
            // The adapter is installed only on the first Success. Later successes leave the pager
            // and its current page untouched, so their chapter lists are not shown.
            if (((ViewPager2) binding4.viewPager).getAdapter() == null) {
                String stringExtra = dramaActivity.getIntent().getStringExtra("arg_book_id");
                // The arg_book_id extra is required, and both reads must return the same book.
                fg.i_2.b(stringExtra);
                SharedPreferences preferences = AppPreferences.preferences;
                // The last-watched chapter is stored per book. For example, book "42" is read from
                // key "chapter_42".
                String key = "chapter_".concat(stringExtra);
                fg.i_2.e(key, "key");
                // Null when nothing is saved; the pager then stays on its first page.
                final String chapterId = AppPreferences.preferences.getString(key, null);
                String bookId = dramaActivity.getIntent().getStringExtra("arg_book_id");
                fg.i_2.b(bookId);
                List<Chapter> chapters = watchResponse.getChapters();
                ChapterPagerAdapter chapterPagerAdapter = new ChapterPagerAdapter(dramaActivity, bookId, chapters);
                DramaBinding binding5 = dramaActivity.binding;
                if (binding5 == null) {
                    fg.i_2.j("binding");
                    throw null;
                }
                ((ViewPager2) binding5.viewPager).setAdapter(chapterPagerAdapter);
                if (chapterId != null) {
                    // focus adapter to chapterId
                    Iterator<Chapter> iterator = watchResponse.getChapters().iterator();
                    int chapterPosition = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            // -1 means the saved chapter is no longer in the list, so no jump is
                            // made.
                            chapterPosition = -1;
                            break;
                        }
                        if (fg.i_2.a(iterator.next().getId(), chapterId)) {
                            break;
                        }
                        chapterPosition++;
                    }
                    if (chapterPosition != -1) {
                        DramaBinding binding6 = dramaActivity.binding;
                        if (binding6 == null) {
                            fg.i_2.j("binding");
                            throw null;
                        }
                        ((ViewPager2) binding6.viewPager).b(chapterPosition, false);
                    }
                }
            }
        } else if (loadState instanceof LoadState.Error) {
            DramaBinding binding = this.activity.binding;
            if (binding == null) {
                fg.i_2.j("binding");
                throw null;
            }
            ((LottieAnimationView) binding.loadingView).setVisibility(8);
            DramaBinding binding2 = this.activity.binding;
            if (binding2 == null) {
                fg.i_2.j("binding");
                throw null;
            }
            ((FrameLayout) binding2.contentView).setVisibility(8);
            DramaBinding binding3 = this.activity.binding;
            if (binding3 == null) {
                fg.i_2.j("binding");
                throw null;
            }
            ((LinearLayout) binding3.errorView).setVisibility(0);
        }
        return m_2.a;
    }
}
