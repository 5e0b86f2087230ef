package com.lorreza.ui.activities;

import adapters.EmbedsAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.player.HiltActivity;
import app.player.InsetsListener;

import bindings.ActivityMainBinding;

import collections.ListUtils;

import com.google.android.material.datepicker.n_2;
import com.lorreza.R;

import contexts.EmptyContext;

import app.reader.PlayerController;

import display.WindowConfigurator;

import java.util.List;
import java.util.WeakHashMap;

import runtime.BlockingRunner;
import runtime.MethodReference;

import app.core.EmbedsQuery;

import util.ViewUtils;

import views.ViewBinder;

import viewsupport.InsetsSupport;
import viewsupport.ViewSupport;

/**
 * Suppresses the lint warnings raised by the full-list change notification in updateEmbedsList.
 */
@SuppressLint({"NotifyDataSetChanged", "VisibleForTests"})
public final class MainActivity extends HiltActivity {

    public ActivityMainBinding binding;
    public EmbedsAdapter embedsAdapter;

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout and look up every required view
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always holds the ID of the view currently being checked, so a failed lookup
        // reports that view by name. Each ID must be set before its lookup.
        int missingId = R.id.ad_view_container;
        // The ad container and toolbar are only checked for presence. They are not stored in the
        // binding.
        if ((LinearLayout) ViewBinder.findChildViewById(view, R.id.ad_view_container) != null) {
            missingId = R.id.add_btn;
            ImageView addBtn = (ImageView) ViewBinder.findChildViewById(view, R.id.add_btn);
            if (addBtn != null) {
                missingId = R.id.embedsList;
                RecyclerView embedsList = (RecyclerView) ViewBinder.findChildViewById(view, R.id.embedsList);
                if (embedsList != null) {
                    missingId = R.id.noEmbeds;
                    TextView noEmbeds = (TextView) ViewBinder.findChildViewById(view, R.id.noEmbeds);
                    if (noEmbeds != null) {
                        missingId = R.id.toolbar;
                        if ((ConstraintLayout) ViewBinder.findChildViewById(view, R.id.toolbar) != null) {
                            // The inflated root is used as the binding root and content view, so
                            // the layout's root must be a ConstraintLayout.
                            ConstraintLayout layout = (ConstraintLayout) view;
                            this.binding = new ActivityMainBinding(layout, addBtn, embedsList, noEmbeds);
                            setContentView(layout);

                            WindowConfigurator.configure(MainActivity.this);

                            // Handle Insets
                            ConstraintLayout root = binding.root;
                            InsetsListener insetsListener = new InsetsListener();
                            // Reading the registry makes sure the view support state is initialised
                            WeakHashMap viewRegistry = ViewSupport.registry;
                            // The insets listener goes on the binding root, so window insets are
                            // handled for the whole screen.
                            InsetsSupport.setOnApplyWindowInsetsListener(root, insetsListener);

                            // Create the embeds adapter with its click and delete handlers
                            this.embedsAdapter = new EmbedsAdapter(new MethodReference(1, MainActivity.this, MainActivity.class, "handleEmbedClick", "handleEmbedClick(Lcom/lorreza/models/Embed;)V", 0, 0, 2), new MethodReference(1, MainActivity.this, MainActivity.class, "handleDeleteEmbedClick", "handleDeleteEmbedClick(Lcom/lorreza/models/Embed;)V", 0, 0, 3));

                            // Set Embeds Adapter
                            binding.embedsList.setAdapter(embedsAdapter);

                            // Register Add Btn Click Handler
                            binding.addBtn.setOnClickListener(new n_2(13, this));

                            // Render Initial UI
                            updateEmbedsList();
                            return;
                        }
                    }
                }
            }
        }
        // This is reached only when one of the required views is absent. The resource name of the
        // first missing one goes into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // -------------------------------------------------------------------------
    // UI Updates
    // -------------------------------------------------------------------------

    public final void updateEmbedsList() {
        PlayerController mainViewModel = getMainViewModel();
        EmbedsQuery query = new EmbedsQuery(mainViewModel, null, 8);

        // The query result is awaited on the calling thread, including the onCreate call. It is
        // cast and used directly, so a null result would throw at isEmpty.
        List newEmbeds = (List) BlockingRunner.run(EmptyContext.INSTANCE, query);

        // The placeholder text and the list are always toggled together, so exactly one of them is
        // shown.
        if (newEmbeds.isEmpty()) {
            // Hide Recycler and Show the "No Embeds" text
            ViewUtils.show(binding.noEmbeds);
            ViewUtils.hide(binding.embedsList);
        } else {
            // Show Recycler and Hide the "No Embeds" text
            ViewUtils.hide(binding.noEmbeds);
            ViewUtils.show(binding.embedsList);
        }

        embedsAdapter.differ.submitList(ListUtils.toList(newEmbeds), null);
        // After the diff submission, observers also get a full change notification.
        embedsAdapter.observable.notifyChanged();
    }

    public static final int defaultIndex = 0;
}
