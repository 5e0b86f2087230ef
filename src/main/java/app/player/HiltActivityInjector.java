package app.player;

/** Entry point that a HiltActivity's component implements; nothing is injected into the activity. */
public interface HiltActivityInjector {
}
