/*
 * Decides what back does in the reader from the current navigation destination, for both back
 * dispatchers.
 */
package app.ui.drama;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.lorreza.R;
import com.lorreza.manga.ui.activities.ReaderActivity;

/**
 * The ReaderActivity case of BackCallback (kind 4, API 33 and up) and of PredictiveBackHandler
 * (mode 3, below 33): back leaves the reader from the browse screen, and goes up elsewhere.
 */
public final class ReaderBackCallback extends OnBackPressedCallback implements OnBackInvokedCallback {
    public final ReaderActivity target;

    public ReaderBackCallback(ReaderActivity target) {
        super(true);
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        ReaderActivity readerActivity = target;
        // Throws IllegalStateException when no NavController is set on that view id.
        NavController navController = Navigation.findNavController(readerActivity, R.id.nav_host_fragment_activity_reader);
        // The destination can be null; in that case the reader navigates up instead of
        // finishing.
        NavDestination destination = navController.getCurrentDestination();
        // Leave the reader from the browse screen, otherwise navigate up
        if (destination != null && destination.getId() == R.id.navigation_browse) {
            // Only the browse destination finishes the activity. Every other destination, and a
            // missing one, goes up.
            readerActivity.finish();
        } else {
            // Its result is not used, so back is consumed here even when navigateUp has nothing to
            // pop.
            navController.navigateUp();
        }
    }

    @Override
    public final void handleOnBackPressed() {
        // Both back paths share this logic, so platform and AndroidX back behave alike.
        onBackInvoked();
    }
}
