/*
 * Backs the config screen's retry action: each call gets the fragment's view model and calls
 * reload on it.
 */
package app.core;

import app.reader2.ReaderState;

import com.lorreza.manga.ui.config.ConfigFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The ConfigFragment case of SwitchTask (13): the empty state's retry loads the config again. */
public final class ConfigRetryTask implements Function0<Unit> {

    public final ConfigFragment fragment;

    public ConfigRetryTask(ConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        ReaderState readerState = fragment.viewModel.getValue();
        // Every tap asks for a reload again, even if one is already running.
        readerState.reload();
        return Unit.INSTANCE;
    }
}
