/*
 * Starts the drama book's load again when Retry is tapped.
 */
package app.ui.drama;

import android.view.View;

import com.lorreza.drama.ui.DramaActivity;

/** The error block's Retry: loads the book again. */
public final class RetryClickListener implements View.OnClickListener {
    public final DramaActivity activity;

    public RetryClickListener(DramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The id comes from the arg_book_id extra of the intent that started the activity.
        String bookId = activity.getIntent().getStringExtra("arg_book_id");
        // A missing extra throws a NullPointerException here, before loadBook runs.
        kotlin.jvm.internal.Intrinsics.checkNotNull(bookId);
        activity.viewModel.getValue().loadBook(bookId);
    }
}
