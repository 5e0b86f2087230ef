/*
 * Shows an update panel with two buttons, a title and a container, together with the shared
 * empty-state panel, backed by a ReaderState view model taken from the activity. onCreateView
 * builds the binding by hand, and onViewCreated attaches the empty-state helper and starts a
 * coroutine. onDestroyView drops both the helper and the binding.
 */
package com.lorreza.manga.ui.config;

import app.core.ConfigRetryTask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import databinding.ConfigBinding;
import databinding.StateBinding;

import emptystate.EmptyStateHelper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.config.ConfigFragmentSuspendLambda;

import app.reader2.ReaderState;

public final class ConfigFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    public ConfigBinding binding;
    public EmptyStateHelper emptyState;
    public boolean isUpdateShown;
    public boolean isUpdating;
    /**
     * Resolved on first access; requireActivity throws if the fragment is detached at that point.
     */
    public final ViewModelLazy<ReaderState> viewModel;

    /**
     * Same lazy delegate pattern as BrowseFragment (the activity's store, factory and extras), for
     * ReaderState.
     */
    public ConfigFragment() {
        KClass<ReaderState> stateClass = Reflection.getOrCreateKotlinClass(ReaderState.class);

        this.viewModel = new ViewModelLazy<>(stateClass, () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory(),
                () -> requireActivity().getDefaultViewModelCreationExtras());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ConfigBinding configBinding = this.binding;
        // onCreateView has set binding by the time this runs, so the state panel is bound from the
        // same root.
        StateBinding emptyBinding = StateBinding.bind(configBinding.root);

        // Uses the browse screen's empty-state title and subtitle strings.
        this.emptyState = new EmptyStateHelper(
                emptyBinding,
                getString(com.lorreza.R.string.browse_empty_title),
                getString(com.lorreza.R.string.browse_empty_subtitle),
                new ConfigRetryTask(this));

        // Unlike BrowseFragment, the coroutine is scoped to the view's lifecycle, so it is
        // cancelled when the view is destroyed and outlives no binding.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigFragmentSuspendLambda(this, null, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(com.lorreza.R.layout.fragment_config, viewGroup, false);

        // id follows each lookup, so a failure reports the first missing view.
        int id = com.lorreza.R.id.exitUpdateButton;
        MaterialButton exitUpdateButton = ViewBindings.findChildViewById(view, com.lorreza.R.id.exitUpdateButton);

        if (exitUpdateButton != null) {
            id = com.lorreza.R.id.updateButton;
            MaterialButton updateButton = ViewBindings.findChildViewById(view, com.lorreza.R.id.updateButton);

            if (updateButton != null) {
                id = com.lorreza.R.id.updateTitle;
                TextView updateTitle = ViewBindings.findChildViewById(view, com.lorreza.R.id.updateTitle);

                if (updateTitle != null) {
                    id = com.lorreza.R.id.updateView;
                    LinearLayout updateView = ViewBindings.findChildViewById(view, com.lorreza.R.id.updateView);

                    if (updateView != null) {

                        ConstraintLayout root = (ConstraintLayout) view;
                        // The constructor takes the root first, then the views in the order they
                        // were found.
                        this.binding = new ConfigBinding(root, exitUpdateButton, updateButton, updateTitle, updateView);

                        return root;
                    }
                }
            }
        }

        // If updateTitle is missing, id is R.id.updateTitle and the thrown message names that
        // resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Both references are dropped before the superclass call, so nothing holds the destroyed
        // views.
        this.emptyState = null;
        this.binding = null;
        super.onDestroyView();
    }

}
