package broadcast;

/**
 * Broadcast actions the member screens send.
 */
public final class BroadcastActions {
    /** A member has changed; extra "isEditMember" is true when it was an edit that was saved. */
    public static final String ACTION_VIP_CHANGED = "com.ixsalia.vip.ACTION_VIP_CHANGED";

    private BroadcastActions() {
    }
}
