package app.player;

import android.view.View;

import app.reader.EmbedTask;

import com.lorreza.models.Embed;
import com.lorreza.ui.activities.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import pg.x_2;

/**
 * Click listener for an embed entry: runs the embed task, refreshes the list and closes the dialog.
 */
public final class EmbedClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Embed embed;
    public final j.f_2 dialog;

    public EmbedClickListener(MainActivity activity, Embed embed, j.f_2 dialog) {
        this.activity = activity;
        this.embed = embed;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        EmbedTask task = new EmbedTask(activity.getMainViewModel(), embed, null, 1);
        // Runs the task synchronously
        x_2.w(EmptyCoroutineContext.INSTANCE, task);

        activity.updateEmbedsList();
        dialog.dismiss();
    }
}
