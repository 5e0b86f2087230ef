package app.reader;

/** Entry point that the ReaderActivity's component implements; nothing is injected into the activity. */
public interface ReaderActivityInjector {
}
