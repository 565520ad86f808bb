package y2;

// The replay manager as it is made: it carries the names ReplayManager, app.sessions.bridge.t_2 and y2.t_2.
public final class t_2 extends app.sessions.bridge.t_2 {
}
