/*
 * Shows procedures as icon tiles with an English and an Arabic name, forcing each icon to a 45 dp
 * square, and reports icon taps to an optional OnProcedureClickListener. setProcedures swaps in a
 * copy of a new list. Entries are cast to ProcedureListResponse.Procedure when bound.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.ProcedureListResponse;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;

public class ProcedureAdapter extends RecyclerView.Adapter {

    Context context;
    private OnProcedureClickListener listener;
    /**
     * Icon edge length in density-independent pixels, converted to pixels on every bind.
     */
    private int iconSizeDp = 45;

    private List procedures;

    public ProcedureAdapter(Context _context, List procedures) {
        this.context = _context;
        this.procedures = procedures;
    }

    public void bindView(final ProcedureViewHolder holder, final int position) {

        // applyDimension multiplies by the screen density and the cast truncates. At density 2.0,
        // 45 dp becomes 90 px; at 1.5 it becomes 67 px (67.5 truncated).
        int dimensionInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                iconSizeDp, context.getResources().getDisplayMetrics());

        holder.image.getLayoutParams().height = dimensionInDp;
        holder.image.getLayoutParams().width = dimensionInDp;

        // Changing fields of the existing LayoutParams doesn't start a layout pass by itself, so
        // requestLayout applies the new size.
        holder.image.requestLayout();

        holder.setIsRecyclable(true);

        // With an empty list getItemCount still reports one row, so this runs with position 0. The
        // size checks then skip both branches, leaving the row's views untouched and the list
        // unread.
        if (procedures.size() > 0 && !((ProcedureListResponse.Procedure) procedures.get(position)).getIcon().isEmpty()) {
            Picasso.with(context)
                    .load(((ProcedureListResponse.Procedure) procedures.get(position)).getIcon())
                    .into(holder.image);
            holder.nameView.setText(((ProcedureListResponse.Procedure) procedures.get(position)).getName());
            holder.nameArabicView.setText(((ProcedureListResponse.Procedure) procedures.get(position)).getNameAR());
        } else if (procedures.size() > 0) {
            // An entry with an empty icon gets a cleared tile and blank names. Cancelling first
            // stops an earlier load for this view from filling the tile afterwards.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
            holder.nameView.setText("");
            holder.nameArabicView.setText("");
        }

        // Taps reach the listener with the bind-time position, including position 0 on the single
        // row shown for an empty list.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onProcedureClick(position);
                }
            }
        });
    }

    @Override
    public ProcedureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_procedure_view, parent, false);

        return new ProcedureViewHolder(itemView);
    }

    public void setOnProcedureClickListener(OnProcedureClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter until
     * this is called again.
     */
    public void setProcedures(List _procedures) {
        procedures = new ArrayList<>(_procedures);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // an empty list still shows one row
        if (procedures.size() == 0)
            return 1;
        else
            return procedures.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((ProcedureViewHolder) holder, position);
    }

    public static class ProcedureViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView nameView, nameArabicView;

        ProcedureViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.ivImage);
            nameView = itemView.findViewById(R.id.tvName);
            nameArabicView = (TextView) itemView.findViewById(R.id.tvNameAR);
        }
    }

    public interface OnProcedureClickListener {
        void onProcedureClick(int position);
    }

}
