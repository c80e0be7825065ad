/*
 * Displays a read-only list of procedures, each with an icon and a label made of its name and
 * Arabic name joined by a dash. replaceProcedures refills the list with only the entries that are
 * selected and whose default flag is "0". The compactIcons flag, fixed at construction, shrinks
 * every icon.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.ProcedureListResponse.Procedure;
import com.pelrelor.utils.AppUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProcedureAdapter2 extends RecyclerView.Adapter<ProcedureAdapter2.ProcedureViewHolder> {
    Context context;
    /**
     * Public and shared by reference with the caller; replaceProcedures clears and refills this
     * same list object, so the caller's list changes too.
     */
    public ArrayList<Procedure> procedures;
    boolean compactIcons;

    public ProcedureAdapter2(FragmentActivity context,ArrayList<Procedure> procedures, boolean compactIcons){
        super();
        this.context = context;
        this.procedures = procedures;
        this.compactIcons = compactIcons;
    }

    @Override
    public ProcedureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_procedure, parent, false);
        return new ProcedureViewHolder(itemLayout);
    }

    /**
     * Example: of three inputs, one selected with isDefault "0", one selected with "1" and one
     * whose selected flag is null, only the first is kept. An empty argument leaves the list
     * empty, and notifyDataSetChanged redraws in either case.
     */
    public void replaceProcedures(List<Procedure> procedures) {
        this.procedures.clear();
        if (!procedures.isEmpty()) {
            for (Procedure procedure : procedures) {
                if (procedure.getSelected() != null && procedure.getSelected() && procedure.getIsDefault().equals("0")) {
                    this.procedures.add(procedure);
                }
            }

        }
        notifyDataSetChanged();
    }

    public void bindProcedure(ProcedureViewHolder holder,final int position) {
        // With no icon URL, the pending Picasso request for this holder is cancelled so that an
        // older load from a recycled row cannot replace the fallback image.
        if (!AppUtils.isNullOrEmpty(procedures.get(position).getIcon())) {
            Picasso.with(context).load(procedures.get(position).getIcon()).placeholder(context.getResources().getDrawable(R.mipmap.no_image)).into(holder.icon);
        } else {
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.mipmap.no_image);
        }

        holder.nameText.setText(procedures.get(position).getName() + " - " + procedures.get(position).getNameAR());
        // Sizes are in pixels; because the flag never changes after construction, every row gets
        // the same size and there is nothing to restore.
        if (compactIcons) {
            holder.icon.getLayoutParams().height = 50;
            holder.icon.getLayoutParams().width = 50;
            holder.icon.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return procedures.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProcedureViewHolder holder, int position) {
        bindProcedure(holder, position);
    }

    public static class ProcedureViewHolder extends RecyclerView.ViewHolder{

        AppCompatImageView icon;
        TextView nameText;


        ProcedureViewHolder(final View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivProcedure);
            nameText = itemView.findViewById(R.id.tvProcedureName);
        }
    }
}
