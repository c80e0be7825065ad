package app.listeners;

/**
 * The "add member" item was tapped.
 */
public interface AddMemberListener {

    void onAddMember();
}
