package com.lorreza.manga.ui.config;

import app.core.SwitchTask;

import a4.ViewModelDelegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.button.MaterialButton;

import f1.EmptyStateController;

import fg.ClassLookup;
import fg.ClassRef;

import k1.BaseFragment;

import o.BrowseBinding;

import oh.ViewBinder;

import pg.CoroutineLauncher;

import app.config.ConfigFragmentSuspendLambda;
import app.config.ConfigViewModelLambda;

import app.reader2.ReaderState;

/**
 * Screen with an update view, two buttons and an empty state built over the same root. Its view
 * fields are valid only between onCreateView and onDestroyView.
 */
public final class ConfigFragment extends BaseFragment {

    /**
     * Holds the root and the four update views set in onCreateView; null outside the view's
     * lifetime.
     */
    public ViewModelDelegate binding;
    public EmptyStateController emptyState;
    public boolean isUpdateShown;
    public boolean isUpdating;
    public final ViewModelDelegate viewModel;

    /**
     * Same lazy delegate pattern as BrowseFragment, producer ids 0-2, for ReaderState.
     */
    public ConfigFragment() {
        ClassRef stateClass = ClassLookup.kotlinClass(ReaderState.class);

        ConfigViewModelLambda storeProducer = new ConfigViewModelLambda(this, 0);
        ConfigViewModelLambda extrasProducer = new ConfigViewModelLambda(this, 1);
        ConfigViewModelLambda factoryProducer = new ConfigViewModelLambda(this, 2);

        this.viewModel = new ViewModelDelegate(stateClass, storeProducer,
                factoryProducer, extrasProducer);
    }

    @Override
    public final void onViewCreated(View view) {
        // Relies on onCreateView having set binding; its root is bound again as the empty-state
        // layout.
        ViewModelDelegate configBinding = this.binding;
        BrowseBinding emptyBinding = BrowseBinding.bind((ConstraintLayout) configBinding.root);

        EmptyStateController emptyStateController = new EmptyStateController(
                emptyBinding,
                getString(com.lorreza.R.string.browse_empty_title),
                getString(com.lorreza.R.string.browse_empty_subtitle),
                new SwitchTask(13, this));

        this.emptyState = emptyStateController;

        // Uses the view's lifecycle scope, so the work is cancelled when the view is destroyed.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, new ConfigFragmentSuspendLambda(this, null, 1), 3);
    }

    /**
     * id tracks the view looked up last, so the exception names the first missing view.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(com.lorreza.R.layout.fragment_config, viewGroup, false);

        int id = com.lorreza.R.id.exitUpdateButton;
        MaterialButton exitUpdateButton = (MaterialButton) ViewBinder.findChildViewById(view, com.lorreza.R.id.exitUpdateButton);

        if (exitUpdateButton != null) {
            id = com.lorreza.R.id.updateButton;
            MaterialButton updateButton = (MaterialButton) ViewBinder.findChildViewById(view, com.lorreza.R.id.updateButton);

            if (updateButton != null) {
                id = com.lorreza.R.id.updateTitle;
                TextView updateTitle = (TextView) ViewBinder.findChildViewById(view, com.lorreza.R.id.updateTitle);

                if (updateTitle != null) {
                    id = com.lorreza.R.id.updateView;
                    LinearLayout updateView = (LinearLayout) ViewBinder.findChildViewById(view, com.lorreza.R.id.updateView);

                    if (updateView != null) {

                        ConstraintLayout root = (ConstraintLayout) view;
                        this.binding = new ViewModelDelegate(root, exitUpdateButton, updateButton, updateTitle, updateView);

                        return root;
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // emptyState holds the bound root, so both references are dropped to avoid keeping the
        // destroyed view.
        this.emptyState = null;
        this.binding = null;
        this.called = true;
    }

}
