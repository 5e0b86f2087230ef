package app.ui.drama;

/** Injects DramaActivity (it has no injected fields); AppActivityComponent implements it. */
public interface DramaActivityInjector {
}
