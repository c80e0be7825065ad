/*
 * Shows profile tiles from ProfileModel entries in a RecyclerView and passes the tapped tile's
 * model to an OnProfileTabClickListener. Each view holder registers itself as the click listener
 * once, when it is created, and bind stores the current model in the holder. A tap therefore
 * reports whichever model the holder was last bound to. setItems replaces the contents of the
 * caller's list in place and redraws all tiles.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.model.ProfileModel;

import java.util.ArrayList;

public class ProfileTabAdapter extends RecyclerView.Adapter<ProfileTabAdapter.ProfileTabViewHolder> {

    Context context;
    /**
     * Raw list of ProfileModel entries, shared with the caller rather than copied.
     */
    ArrayList items;
    protected OnProfileTabClickListener listener;

    public ProfileTabAdapter(Context context, ArrayList items, OnProfileTabClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProfileTabAdapter.ProfileTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.profile_tab_item, parent, false);
        return new ProfileTabAdapter.ProfileTabViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileTabAdapter.ProfileTabViewHolder holder, int position) {
        holder.bind((ProfileModel) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clear-then-add refills the same list object, so the caller's list is changed as well.
     */
    public void setItems(ArrayList items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class ProfileTabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ProfileModel model;
        public TextView titleView;
        public ImageView iconView;
        public TextView countView;
        public RelativeLayout container;

        public ProfileTabViewHolder(View itemView) {
            super(itemView);
            // Registered once per holder, not on each bind; onClick reads this.model, which bind
            // keeps current.
            itemView.setOnClickListener(this);

            this.titleView = itemView.findViewById(R.id.tvTile);
            this.iconView = itemView.findViewById(R.id.ivTile);
            this.countView = itemView.findViewById(R.id.count);
            this.container = itemView.findViewById(R.id.relativeLayout);
        }

        public void bind(ProfileModel model) {
            this.model = model;
            titleView.setText(model.text);
            // String concatenation turns the count into text; a null count becomes "null", which
            // the check below keeps hidden.
            countView.setText(model.count +"");
            iconView.setImageResource(model.drawable);
            // View.setBackground takes a Drawable, so the model's color field holds a drawable,
            // not a colour int.
            container.setBackground(model.color);
            // The badge is hidden for a count of "0" and for a null count.
            if (model.count != null) {
                countView.setVisibility(model.count.equals("0") ? View.GONE : View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
           }

        @Override
        public void onClick(View v) {
            // With no listener set, a tap is ignored instead of failing.
            if (listener != null) {
                listener.onTabClicked(this.model);
            }
        }
    }

    public interface OnProfileTabClickListener {
        void onTabClicked(ProfileModel model);
    }
}
