/*
 * Handles a tap on an embed entry in a dialog. It builds an EmbedTask against the activity's main
 * view model and runs it to completion on the calling thread. Only then does it refresh the embeds
 * list and dismiss the dialog, so the list shows the task's result.
 */
package app.player;

import android.view.View;

import app.reader.EmbedTask;

import com.lorreza.models.Embed;
import com.lorreza.ui.activities.MainActivity;

import androidx.appcompat.app.AlertDialog;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

/**
 * Click listener for an embed entry: runs the embed task, refreshes the list and closes the dialog.
 */
public final class EmbedClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Embed embed;
    public final AlertDialog dialog;

    public EmbedClickListener(MainActivity activity, Embed embed, AlertDialog dialog) {
        this.activity = activity;
        this.embed = embed;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        EmbedTask task = new EmbedTask(activity.getMainViewModel(), embed, null, 1);
        // Runs the task synchronously
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, task);
        } catch (InterruptedException e) {
            // onClick cannot declare InterruptedException, so an interrupt while blocking is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }

        activity.updateEmbedsList();
        dialog.dismiss();
    }
}
