/*
 * Builds the episodes sheet's adapter, with its taps wired to EpisodePickAction for the same
 * sheet.
 */
package app.core;

import adapters.EpisodesAdapter;

import app.episodes.EpisodesBottomSheet;

import kotlin.jvm.functions.Function0;

/** The EpisodesBottomSheet case of SwitchTask (case 6): makes the sheet's chapters adapter. */
public final class EpisodesAdapterFactory implements Function0<EpisodesAdapter> {

    public final EpisodesBottomSheet sheet;

    public EpisodesAdapterFactory(EpisodesBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final EpisodesAdapter invoke() {
        // Each call makes a new adapter with an empty list and selectedPosition set to -1.
        return new EpisodesAdapter(new EpisodePickAction(sheet));
    }
}
