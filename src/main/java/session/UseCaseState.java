package session;

/**
 * Whether a use case is attached to its camera and active.
 */
public final class UseCaseState {
    public boolean active;
    public boolean attached;

    public UseCaseState(boolean active, boolean attached) {
        this.active = active;
        this.attached = attached;
    }
}
