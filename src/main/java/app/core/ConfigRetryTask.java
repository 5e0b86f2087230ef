package app.core;

import app.reader2.ReaderState;

import com.lorreza.manga.ui.config.ConfigFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The ConfigFragment case of SwitchTask (13): the empty state's retry loads the config again. */
public final class ConfigRetryTask implements Function0<Unit> {

    public final Object input;

    public ConfigRetryTask(ConfigFragment input) {
        this.input = input;
    }

    @Override
    public final Unit invoke() {
        ConfigFragment configFragment = (ConfigFragment) input;
        ReaderState readerState = (ReaderState) configFragment.viewModel.getValue();
        readerState.reload();
        return Unit.INSTANCE;
    }
}
