package app.sessions.bridge;

// Another name of ReplayManager.
public abstract class t_2 extends ReplayManager {
}
