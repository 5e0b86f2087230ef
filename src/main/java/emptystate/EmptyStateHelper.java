/*
 * Sets a StateBinding's title, subtitle and Retry click once in the constructor. After that, three
 * show methods only toggle visibility. showError and showEmpty both drive stateMessage, so the
 * last one called wins. showEmpty always hides Retry, and showLoading touches only the spinner.
 */
package emptystate;

import android.view.View;

import databinding.StateBinding;

import kotlin.jvm.functions.Function0;

/**
 * Drives a screen's manga_state panel: a spinner while loading, and a message (title and subtitle)
 * when there is nothing to show; on an error the message comes with a Retry button that runs the
 * retry action.
 */
public final class EmptyStateHelper {
    public final StateBinding binding;

    public EmptyStateHelper(StateBinding binding, String title, String subtitle, Function0<?> retry) {
        this.binding = binding;
        binding.stateTitle.setText(title);
        binding.stateSubtitle.setText(subtitle);
        // The lambda keeps retry, so every tap invokes it again; its return value is ignored.
        binding.stateRetry.setOnClickListener(v -> retry.invoke());
    }

    public final void showLoading(boolean loading) {
        binding.stateLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void showError(boolean error) {
        binding.stateRetry.setVisibility(error ? View.VISIBLE : View.GONE);
        binding.stateMessage.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    public final void showEmpty(boolean empty) {
        // Retry is hidden even when empty is false, so showEmpty(false) after showError(true)
        // hides both the button and the message.
        binding.stateRetry.setVisibility(View.GONE);
        binding.stateMessage.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
