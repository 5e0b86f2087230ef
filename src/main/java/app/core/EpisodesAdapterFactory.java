package app.core;

import adapters.EpisodesAdapter;

import app.episodes.EpisodesBottomSheet;

import kotlin.jvm.functions.Function0;

/** The EpisodesBottomSheet case of SwitchTask (case 6): makes the sheet's chapters adapter. */
public final class EpisodesAdapterFactory implements Function0 {

    public final Object input;

    public EpisodesAdapterFactory(EpisodesBottomSheet input) {
        this.input = input;
    }

    @Override
    public final Object invoke() {
        EpisodesBottomSheet episodesBottomSheet = (EpisodesBottomSheet) input;
        EpisodePickAction dispatchAction = new EpisodePickAction(episodesBottomSheet);

        EpisodesAdapter episodesDialog = new EpisodesAdapter(dispatchAction);
        return episodesDialog;
    }
}
