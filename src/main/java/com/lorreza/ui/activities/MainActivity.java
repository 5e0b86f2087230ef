/*
 * Shows the list of saved embeds and lets the user open, add or delete them. onCreate builds the
 * view binding, wires window insets, the embeds adapter and the add button, then calls
 * updateEmbedsList. That method loads the embeds through the player controller, switches between
 * the list and the empty-state text, and hands the adapter the result. Item taps go to
 * handleEmbedClick, which opens PlayerActivity; delete taps go to handleDeleteEmbedClick, which
 * shows a confirmation dialog. binding and embedsAdapter are set in onCreate, and updateEmbedsList
 * needs both of them.
 */
package com.lorreza.ui.activities;

import adapters.EmbedsAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.player.AddEmbedClickListener;
import app.player.EmbedClickListener;
import app.player.HiltActivity;
import app.player.InsetsListener;
import app.reader.tasks.DialogClickListener;

import bindings.ActivityMainBinding;

import com.google.gson.Gson;
import com.lorreza.R;
import com.lorreza.models.Embed;

import app.reader.PlayerController;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import app.core.EmbedsQuery;

import app.util.Views;

@SuppressLint({"NotifyDataSetChanged", "VisibleForTests"})
public final class MainActivity extends HiltActivity {

    // Holds the root layout, add button, embeds list and empty-state text; it stays null if any
    // required view lookup in onCreate fails.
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
        // missingId is moved to the next ID just before each lookup, so when a lookup fails it
        // names the first absent view. For example, if add_btn is missing, the loop stops there
        // and the exception names add_btn rather than a later view.
        int missingId = R.id.ad_view_container;
        if (ViewBindings.findChildViewById(view, R.id.ad_view_container) != null) {
            missingId = R.id.add_btn;
            ImageView addBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.add_btn);
            if (addBtn != null) {
                missingId = R.id.embedsList;
                RecyclerView embedsList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.embedsList);
                if (embedsList != null) {
                    missingId = R.id.noEmbeds;
                    TextView noEmbeds = (TextView) ViewBindings.findChildViewById(view, R.id.noEmbeds);
                    if (noEmbeds != null) {
                        missingId = R.id.toolbar;
                        // The toolbar and ad container are only checked for presence; the binding
                        // keeps neither of them.
                        if (ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                            ConstraintLayout layout = (ConstraintLayout) view;
                            this.binding = new ActivityMainBinding(layout, addBtn, embedsList, noEmbeds);
                            setContentView(layout);

                            // Edge-to-edge drawing is enabled after the content view is set, and
                            // the root then gets the insets listener that adjusts it for system
                            // bars.
                            EdgeToEdge.enable(MainActivity.this);

                            // Handle Insets
                            ConstraintLayout root = binding.root;
                            InsetsListener insetsListener = new InsetsListener();
                            ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);

                            // Create the embeds adapter with its click and delete handlers
                            this.embedsAdapter = new EmbedsAdapter(embed -> { handleEmbedClick(embed); return Unit.INSTANCE; }, embed -> { handleDeleteEmbedClick(embed); return Unit.INSTANCE; });

                            // Set Embeds Adapter
                            binding.embedsList.setAdapter(embedsAdapter);

                            // Register Add Btn Click Handler
                            binding.addBtn.setOnClickListener(new AddEmbedClickListener(this));

                            // Render Initial UI
                            updateEmbedsList();
                            // Returning here is the only way to skip the exception below; every
                            // failed lookup falls through to it.
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, so the message identifies the
        // exact layout ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // -------------------------------------------------------------------------
    // UI Updates
    // -------------------------------------------------------------------------

    public final void updateEmbedsList() {
        PlayerController mainViewModel = getMainViewModel();
        EmbedsQuery query = new EmbedsQuery(mainViewModel, null, 8);

        List newEmbeds;
        try {
            // runBlocking suspends the calling thread, here the UI thread, until the query
            // returns; an interrupt is rethrown as an unchecked IllegalStateException.
            newEmbeds = (List) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, query);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }

        // An empty result shows only the "No Embeds" text, and any other result shows only the
        // list, so exactly one of the two is visible.
        if (newEmbeds.isEmpty()) {
            // Hide Recycler and Show the "No Embeds" text
            Views.show(binding.noEmbeds);
            Views.hide(binding.embedsList);
        } else {
            // Show Recycler and Hide the "No Embeds" text
            Views.hide(binding.noEmbeds);
            Views.show(binding.embedsList);
        }

        // toList copies the result into a new list instance before it is submitted to the adapter.
        embedsAdapter.submitList(CollectionsKt.toList(newEmbeds), null);
        // A full rebind runs after every submit; the class-level SuppressLint covers this call.
        embedsAdapter.notifyDataSetChanged();
    }

    /** Opens the embed in the player; the player reads it back from the link extra as JSON. */
    public final void handleEmbedClick(Embed embed) {
        startActivity(new Intent(this, PlayerActivity.class)
                .putExtra("link", new Gson().toJson(embed)));
    }

    /** Asks before the embed is deleted: Delete removes it and refreshes the list, Cancel only closes. */
    public final void handleDeleteEmbedClick(Embed embed) {
        View content = getLayoutInflater().inflate(R.layout.dialog_delete_embed, null, false);
        // The dialog is created before the button listeners, so both listeners can hold it and
        // dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(content).create();
        content.findViewById(R.id.confirmButton).setOnClickListener(new EmbedClickListener(this, embed, dialog));
        content.findViewById(R.id.cancelButton).setOnClickListener(new DialogClickListener(dialog, 1));
        dialog.show();
    }
}
