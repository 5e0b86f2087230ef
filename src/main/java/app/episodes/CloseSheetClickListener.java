/*
 * Calls dismiss on the sheet it was built with; the clicked view is not used.
 */
package app.episodes;

import android.view.View;

/** The episodes sheet's close button: dismisses the sheet. */
public final class CloseSheetClickListener implements View.OnClickListener {
    public final EpisodesBottomSheet sheet;

    public CloseSheetClickListener(EpisodesBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        sheet.dismiss();
    }
}
