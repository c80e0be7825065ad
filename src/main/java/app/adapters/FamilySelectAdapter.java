/*
 * Shows family members in a picker with a trailing "add member" tile; the selected tile gets a
 * blue ring and the others a grey one. selectedIndex tracks a chosen member and selectedAddIndex
 * tracks the add tile. Tapping either one sets the other to -1, so afterwards only one of them can
 * match a position. Every tap calls notifyDataSetChanged so that all tiles are rebound and their
 * rings redrawn. Then either the member is passed to the AvatarRemoveListener or the
 * AddMemberListener is asked to add one.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.ProfileResponse;
import com.pelrelor.utils.DebouncedClickListener;
import app.listeners.AddMemberListener;
import app.listeners.AvatarRemoveListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FamilySelectAdapter extends RecyclerView.Adapter {

    private AvatarRemoveListener memberListener;
    private AddMemberListener addListener;

    private List members;
    private Context context;
    /**
     * Position of the member tile drawn with the blue ring; set to -1 after the add tile is
     * tapped.
     */
    private int selectedIndex;
    /**
     * Position of the add tile while it is selected, and -1 after a member is tapped. It starts at
     * 0, which matches the add tile only when the member list is empty and that tile sits at
     * position 0.
     */
    private int selectedAddIndex = 0;
    public FamilySelectAdapter(List members, Context context, int currentIndex) {
        this.members = members;
        this.context = context;
        this.selectedIndex = currentIndex;
    }

    public void setOnAddListener(AddMemberListener listener) {
        addListener = listener;
    }

    /**
     * The listeners belong to this instance only.
     */
    public void setOnMemberListener(AvatarRemoveListener listener) {
        this.memberListener = listener;
    }

    /**
     * Only stores the value; the caller must trigger a rebind for the rings to change.
     */
    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
    }


    public static class SelectableMemberViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, relationView;
        CircleImageView photoView;

        SelectableMemberViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_view_name);
            photoView = itemView.findViewById(R.id.image_member);
            relationView = itemView.findViewById(R.id.text_view_relation);
        }
    }

    /**
     * Not static, because its constructor reads the adapter's context to give the tile a grey ring
     * when the view is created. onBindViewHolder later sets that background to blue or grey.
     */
    private class AddFamilySelectViewHolder extends RecyclerView.ViewHolder {
        LinearLayout addButton;
        LinearLayout photoLayout;
        private AddFamilySelectViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.ln_add_member);
            photoLayout =itemView.findViewById(R.id.image_member);
            photoLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.circle_grey_border));

        }
    }

    // Members plus a trailing "add member" row.
    @Override
    public int getItemCount() {
        return members.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position members.size() is the last one getItemCount reports, so the add tile is always
        // last; with no members it is the only tile.
        if (position == members.size())
            return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        if (holder instanceof SelectableMemberViewHolder) {
            final ProfileResponse.MemberData mData = (ProfileResponse.MemberData) members.get(adapterPosition);
            SelectableMemberViewHolder memberHolder = (SelectableMemberViewHolder) holder;

            memberHolder.nameView.setText(mData.getName());
            // getRelation() is dereferenced here and for the fallback icon, so every member is
            // expected to carry a relation object.
            memberHolder.relationView.setText(mData.getRelation().getName());

            if (mData.getProfilePic() != null && !mData.getProfilePic().isEmpty()) {
                com.bumptech.glide.Glide.with(context)
                        .load(mData.getProfilePic())
                        .placeholder(R.mipmap.no_image)
                        .into(memberHolder.photoView);

            } else {
                com.bumptech.glide.Glide.with(context)
                        .load(mData.getRelation().getIcon())
                        .placeholder(R.mipmap.no_image)
                        .into(memberHolder.photoView);

            }




            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (memberListener != null) {
                        // Clearing selectedAddIndex stops the add tile from staying blue alongside
                        // the newly chosen member.
                        selectedIndex = adapterPosition;
                        selectedAddIndex = -1;
                        notifyDataSetChanged();
                        // The member is read through selectedIndex, which was just set to this
                        // row's captured position.
                        memberListener.onMemberSelected((ProfileResponse.MemberData) members.get(selectedIndex));
                    }
                }
            });


            // Example: with selectedIndex 1, tile 1 gets circle_blue_border and tiles 0 and 2 get
            // circle_grey_border.
            memberHolder.photoView.setBackground(position==selectedIndex ?
                    ContextCompat.getDrawable(context,R.drawable.circle_blue_border) :
                    ContextCompat.getDrawable(context,R.drawable.circle_grey_border));

        } else {
            AddFamilySelectViewHolder addFamilyViewHolder = (AddFamilySelectViewHolder) holder;
            addFamilyViewHolder.addButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // The add tile is selected and redrawn even when there are no members, but the
                    // add callback only runs when at least one member exists.
                    selectedIndex = -1;
                    selectedAddIndex = adapterPosition;
                    notifyDataSetChanged();
                    if (members.size() != 0) {
                        addListener.onAddMember();
                    }

                }
            });
            addFamilyViewHolder.photoLayout.setBackground(position==selectedAddIndex ?
                    ContextCompat.getDrawable(context,R.drawable.circle_blue_border) :
                    ContextCompat.getDrawable(context,R.drawable.circle_grey_border));


        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_family, parent, false);
            return new SelectableMemberViewHolder(view);
        } else if (viewType == 0) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_family_member, parent, false);
            return new AddFamilySelectViewHolder(mView);
        }
        return null;
    }
}
