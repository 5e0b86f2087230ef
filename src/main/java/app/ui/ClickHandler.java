/*
 * Opens the config's update link in another app when the Update button is tapped.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorreza.network.responses.MangaConfig;

/** The config screen's Update button (kind 3): opens the update's URL. */
public final class ClickHandler implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;
    public final MangaConfig data;

    public ClickHandler(Fragment fragment, int kind, MangaConfig data) {
        this.fragment = fragment;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // The URL is read at click time from the config held since construction.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUpdateConfig().getUrl()));
        // NEW_TASK opens the link outside the reader's task, as the player does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can view the URL, startActivity throws ActivityNotFoundException. A fragment
        // not attached to an activity throws IllegalStateException.
        fragment.startActivity(intent);
    }
}
