/*
 * Lists family members as rows with a name, a relation and a photo, in one of two modes. By
 * default, a trailing row lets the user add a member. After enableSelectionMode, that row is
 * dropped and the chosen member gets a primary-coloured border while the others get none.
 * getItemViewType marks position members.size() as type 0 (the add row) and every other position
 * as type 1, and onCreateViewHolder inflates one layout per type. Tapping a member stores its
 * position in selectedIndex, rebinds all rows and reports the member to the AvatarRemoveListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelrelor.R;
import com.pelrelor.httpmodel.ProfileResponse;
import com.pelrelor.utils.DebouncedClickListener;
import app.listeners.AddMemberListener;
import app.listeners.AvatarRemoveListener;

import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter {

    /**
     * Each instance keeps its own listeners.
     */
    private AvatarRemoveListener memberListener;
    private AddMemberListener addListener;

    private List members;
    private Context context;
    /**
     * Position of the highlighted member, 0 by default. It is only drawn in selection mode, but it
     * is updated on every member tap that has a listener.
     */
    private int selectedIndex = 0;

    /**
     * Must be turned on through enableSelectionMode before the list is shown, so that the count
     * and the borders agree; nothing turns it off again.
     */
    private boolean selectionMode = false;

    public FamilyMemberAdapter(List members, Context context) {
        this.members = members;
        this.context = context;
    }

    /**
     * Lets a caller start with a member other than the first already selected.
     */
    public FamilyMemberAdapter(List members, Context context, int selectedIndex) {
        this.members = members;
        this.context = context;
        this.selectedIndex = selectedIndex;

    }
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnAddListener(AddMemberListener listener) {
        addListener = listener;
    }

    public void enableSelectionMode() {
        this.selectionMode = true;
    }
    public void setOnMemberListener(AvatarRemoveListener listener) {
        this.memberListener = listener;
    }

    /**
     * Replaces the list but keeps selectedIndex as a position, not as a member. A position past
     * the end of the new list falls back to the first member.
     */
    public void setMembers(List members) {
        this.members = members;
        if (selectedIndex >= members.size()) selectedIndex = 0;
        notifyDataSetChanged();
    }


    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, relationView;
        RoundedImageView photoView;

        MemberViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_view_name);
            photoView = itemView.findViewById(R.id.image_member);
            relationView = itemView.findViewById(R.id.text_view_relation);
        }
    }

    private class AddMemberViewHolder extends RecyclerView.ViewHolder {
        LinearLayout addButton;

        private AddMemberViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.ln_add_member);
        }
    }

    // Outside selection mode a trailing "add member" row is shown.
    @Override
    public int getItemCount() {
        if (selectionMode) {
            return members.size();
        } else {
            return members.size() + 1;
        }
    }

    /**
     * These type codes must match the ones checked in onCreateViewHolder. In selection mode
     * getItemCount equals members.size(), so this position is never requested and no add row is
     * built.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == members.size())
            return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is captured once and used both for reading the member and inside the click
        // handler, so a tap reports the member this row was bound to.
        final int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof MemberViewHolder) {

            MemberViewHolder memberHolder = (MemberViewHolder) holder;

            memberHolder.nameView.setText(((ProfileResponse.MemberData) members.get(adapterPosition)).getName());
            memberHolder.relationView.setText(((ProfileResponse.MemberData) members.get(adapterPosition)).getRelation().getName());

            // A non-empty profile picture URL takes precedence; otherwise the relation's icon is
            // shown. In both cases the no-image placeholder appears while Glide loads.
            if (((ProfileResponse.MemberData) members.get(adapterPosition)).getProfilePic() != null &&
                    !((ProfileResponse.MemberData) members.get(adapterPosition)).getProfilePic().isEmpty()) {
                com.bumptech.glide.Glide.with(context)
                        .load(((ProfileResponse.MemberData) members.get(adapterPosition)).getProfilePic())
                        .placeholder(R.mipmap.no_image)
                        .into(memberHolder.photoView);
            } else
                com.bumptech.glide.Glide.with(context)
                        .load(((ProfileResponse.MemberData) members.get(adapterPosition)).getRelation().getIcon())
                        .placeholder(R.mipmap.no_image)
                        .into(memberHolder.photoView);


            // Example: with selectedIndex 2, row 2 gets a 4.0 border in colorPrimary, and every
            // other row gets a 0.0 border in colorGray, which draws nothing.
            if (selectionMode) {
                memberHolder.photoView.setBorderColor(context.getResources().getColor(selectedIndex == adapterPosition ? R.color.colorPrimary :R.color.colorGray));
                memberHolder.photoView.setBorderWidth(selectedIndex == adapterPosition ? 4.0f :0.0f);
            }

            // DebouncedClickListener routes taps to onSafeClick. The selection only changes when
            // memberListener is set, so without a listener a tap does nothing.
            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (memberListener != null) {
                        FamilyMemberAdapter.this.selectedIndex = adapterPosition;
                        // Rebinding every row is what moves the border from the previously
                        // selected member to this one.
                        FamilyMemberAdapter.this.notifyDataSetChanged();
                        memberListener.onMemberSelected((ProfileResponse.MemberData) members.get(adapterPosition));
                    }
                }
            });


        } else {
            // The only other holder type is the add row, which exists only outside selection mode.
            AddMemberViewHolder addMemberViewHolder = (AddMemberViewHolder) holder;
            addMemberViewHolder.addButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    addListener.onAddMember();
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_member, parent, false);
            return new MemberViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_member, parent, false);
            return new AddMemberViewHolder(view);
        }
        // Only reached for a viewType other than 0 or 1, which getItemViewType never returns.
        return null;
    }

}
