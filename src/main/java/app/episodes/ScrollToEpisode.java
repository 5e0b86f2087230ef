/*
 * Scrolls the sheet's episode list to the stored position when run.
 */
package app.episodes;

import bindings.EpisodesSheetBinding;

/** Runs once the sheet's grid has its chapters: scrolls to the current one (-1: not in the list). */
public final class ScrollToEpisode implements Runnable {
    public final int position;
    public final EpisodesBottomSheet sheet;

    public ScrollToEpisode(int position, EpisodesBottomSheet sheet) {
        this.position = position;
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        EpisodesSheetBinding binding = sheet.binding;
        // The binding is read when the task runs, so a sheet whose binding is null by then is
        // skipped, as is position -1.
        if (position != -1 && binding != null) {
            binding.rvEpisodes.scrollToPosition(position);
        }
    }
}
