/*
 * Shows a list of entries in a RecyclerView, each with a label, a second label drawn in an Arabic
 * font from the app's assets, and an optional icon fetched with Picasso. onCreateViewHolder
 * inflates one item_dialog_list row, and the holder looks up its four views once. onBindViewHolder
 * casts the holder and hands off to bindItem, which fills the views from the element at that
 * position. Every element is cast to SpecialityLocationResponse.DataBean. Row taps go to the
 * listener given to setListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.model.SpecialityLocationResponse;

import java.util.List;

import com.squareup.picasso.Picasso;
import app.listeners.FirmActionListener;

public class DialogListAdapter extends RecyclerView.Adapter {

    Context context;
    private List items;
    private FirmActionListener listener;

    public DialogListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void bindItem(final DialogListViewHolder holder, final int position) {
        holder.setIsRecyclable(true);

        holder.label.setText(((SpecialityLocationResponse.DataBean)items.get(position)).getName());

        // The font is read from assets again on every bind rather than kept in a field. It is
        // applied only to the Arabic label, so the other label keeps the layout's font.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/arabic_light.otf");
        holder.labelAr.setTypeface(typeface);
        holder.labelAr.setText(((SpecialityLocationResponse.DataBean)items.get(position)).getNameAR());

        // The icon is loaded only when it is non-null and non-empty. Otherwise the icon view is
        // cleared.
        if(((SpecialityLocationResponse.DataBean)items.get(position)).getIcon()!=null &&
                !((SpecialityLocationResponse.DataBean)items.get(position)).getIcon().isEmpty())
        {
            Picasso.with(context).load(((SpecialityLocationResponse.DataBean)items.get(position)).getIcon())
                    .into(holder.icon);
        }
        else
        {
            // Cancelling matters because a recycled holder may still have a load pending from an
            // earlier row. That load could finish later and put the earlier row's icon back on
            // this one.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
        }


        // A new click listener replaces the old one on every bind. The captured position is the
        // one from this row's most recent bind.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(position);
            }
        });
    }

    @Override
    public DialogListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_list, parent, false);
        return new DialogListViewHolder(itemView);
    }

    public void setListener(FirmActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count follows the stored list directly, so changes to that list appear only after
        // the adapter is notified.
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DialogListViewHolder) holder, position);
    }

    /**
     * Looks up each row's views once per inflation, so binding does not repeat findViewById.
     */
    public static class DialogListViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        LinearLayout parentLayout;
        ImageView icon;
        TextView labelAr;

        DialogListViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.tvListItem);
            parentLayout = (LinearLayout) view.findViewById(R.id.rlItemParent);
            icon = (ImageView) view.findViewById(R.id.ivIcon);
            labelAr = (TextView) view.findViewById(R.id.tvListItemArabic);
        }
    }
}
