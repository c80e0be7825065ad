package app.listeners;

import com.pelrelor.httpmodel.ProfileResponse;

/**
 * A family member avatar was chosen.
 */
public interface AvatarRemoveListener {

    void onMemberSelected(ProfileResponse.MemberData member);
}
