/*
 * On a click, dismisses the dialog it was given and then navigates up one level from the
 * fragment's NavController.
 */
package listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * The watch-ad prompt's close button (kind 4): closing the prompt without watching leaves the
 * reader.
 */
public final class AdClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;
    public final Fragment fragment;

    public AdClickListener(AlertDialog dialog, int kind, Fragment fragment) {
        this.dialog = dialog;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // findNavController throws IllegalStateException when the fragment is not hosted inside a
        // NavHostFragment.
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
