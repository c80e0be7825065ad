/*
 * Lets the user tick procedures from a list, up to maxSelectable of them, storing each choice in
 * the procedure's own selected flag. Both the checkbox and a tap anywhere on the row change that
 * flag. After each change countSelected recounts the whole list; when the total goes over the
 * limit, the change is reverted, a dialog names the limit, and all rows are rebound. A selected
 * procedure whose showDescription is "1" reveals its English and Arabic descriptions; otherwise
 * they stay hidden.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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

public class ProcedureSelectAdapter extends RecyclerView.Adapter<ProcedureSelectAdapter.ProcedureSelectViewHolder> {
    Context context;
    /**
     * The procedure objects are changed in place, so the caller reads the user's choices from its
     * own list after selection.
     */
    private List<Procedure> procedures;
    /**
     * The largest count allowed; reaching it is accepted, and only going above it is refused.
     */
    private int maxSelectable;

    public ProcedureSelectAdapter(FragmentActivity context, List<Procedure> procedures, int maxSelectable){
        super();
        this.context = context;
        this.procedures = procedures;
        this.maxSelectable = maxSelectable;
    }

    @Override
    public ProcedureSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_procedure, parent, false);
        return new ProcedureSelectViewHolder(itemLayout);
    }

    /**
     * Counts only flags that are TRUE; null counts as not selected. The temporary list serves only
     * to get the count, and each change costs one pass over the whole list.
     */
    public int countSelected(){
        List<Procedure> list = new ArrayList<>();
        for(Procedure p : procedures){
            if(p.getSelected() != null && p.getSelected()){
                list.add(p);
            }
        }
        return list.size();
    }

    public void bindProcedure(ProcedureSelectViewHolder holder, final int position) {
        // When there is no icon URL, any pending load is cancelled and the no_image fallback is
        // shown, so a recycled row cannot keep another row's icon.
        if (!AppUtils.isNullOrEmpty(procedures.get(position).getIcon())) {
            Picasso.with(context).load(procedures.get(position).getIcon()).placeholder(context.getResources().getDrawable(R.mipmap.no_image)).into(holder.icon);
        } else {
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.mipmap.no_image);
        }
        holder.nameText.setText(procedures.get(position).getName() + " - " + procedures.get(position).getNameAR());
        holder.descriptionText.setText(procedures.get(position).getDescript());
        holder.descriptionArText.setText(procedures.get(position).getDescriptAR());

        // The old listener is removed before setChecked, so restoring a recycled holder's state
        // does not fire a listener bound to another position and overwrite that procedure's flag.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Descriptions show only when the procedure is selected and showDescription is "1". Every
        // other case hides the layout and both texts, so no visibility carries over from a
        // recycled row.
        if (procedures.get(position).getSelected() != null && procedures.get(position).getSelected()) {
            holder.checkBox.setChecked(procedures.get(position).getSelected());
            if (procedures.get(position).getShowDescription() != null && procedures.get(position).getShowDescription().equals("1")) {
                holder.descriptionLayout.setVisibility(View.VISIBLE);
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.descriptionArText.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionLayout.setVisibility(View.GONE);
                holder.descriptionText.setVisibility(View.GONE);
                holder.descriptionArText.setVisibility(View.GONE);
            }
        } else {
            holder.checkBox.setChecked(false);
            holder.descriptionLayout.setVisibility(View.GONE);
            holder.descriptionText.setVisibility(View.GONE);
            holder.descriptionArText.setVisibility(View.GONE);
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, final boolean checked) {
                procedures.get(position).setSelected(checked);
                // Example with maxSelectable 2 and two already selected: checking a third makes
                // the count 3, so the flag is set back to false, the dialog appears, and
                // notifyDataSetChanged rebinds the row so the checkbox shows unchecked again.
                if(countSelected() > maxSelectable){
                    // The string resource is expected to hold a format placeholder for the integer
                    // limit.
                    final String message = String.format(context.getResources().getString(R.string.label_procedure_max_limit), maxSelectable);
                    AppUtils.showOkDialog(context, context.getResources().getString(R.string.app_name), message, null);
                    procedures.get(position).setSelected(false);
                    notifyDataSetChanged();
                    return;
                }
                if(procedures.get(position).getSelected()) {
                    if (procedures.get(position).getShowDescription() != null && procedures.get(position).getShowDescription().equals("1")) {
                        holder.descriptionLayout.setVisibility(View.VISIBLE);
                        holder.descriptionText.setVisibility(View.VISIBLE);
                        holder.descriptionArText.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.descriptionLayout.setVisibility(View.GONE);
                    holder.descriptionText.setVisibility(View.GONE);
                    holder.descriptionArText.setVisibility(View.GONE);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null flag is treated as false before toggling, so the first tap selects the
                // procedure.
                if (procedures.get(position).getSelected() == null) {
                    procedures.get(position).setSelected(false);
                }
                procedures.get(position).setSelected(!procedures.get(position).getSelected());
                // Because the flag has just changed, setChecked alters the checkbox and fires its
                // listener, which runs its own limit check first. If that check reverts the flag,
                // the count below is back within the limit.
                holder.checkBox.setChecked(procedures.get(position).getSelected());

                if(countSelected() > maxSelectable){
                    final String message = String.format(context.getResources().getString(R.string.label_procedure_max_limit), maxSelectable);
                    AppUtils.showOkDialog(context, context.getResources().getString(R.string.app_name), message, null);
                    procedures.get(position).setSelected(false);
                    notifyDataSetChanged();
                    return;
                }

                // When the selected item's showDescription is not "1", nothing changes here, since
                // the unselected bind had already hidden the descriptions.
                if(procedures.get(position).getSelected()) {
                    if (procedures.get(position).getShowDescription() != null && procedures.get(position).getShowDescription().equals("1")) {
                        holder.descriptionLayout.setVisibility(View.VISIBLE);
                        holder.descriptionText.setVisibility(View.VISIBLE);
                        holder.descriptionArText.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.descriptionLayout.setVisibility(View.GONE);
                    holder.descriptionText.setVisibility(View.GONE);
                    holder.descriptionArText.setVisibility(View.GONE);
                }
            }
        });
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
    public void onBindViewHolder(@NonNull ProcedureSelectViewHolder holder, int position) {
        bindProcedure(holder, position);
    }

    public static class ProcedureSelectViewHolder extends RecyclerView.ViewHolder{

        AppCompatImageView icon;
        TextView nameText;
        TextView descriptionText;
        TextView descriptionArText;
        TextView includeText;
        CheckBox checkBox;
        LinearLayout descriptionLayout;


        ProcedureSelectViewHolder(final View itemView) {
            super(itemView);
            // The font is loaded from assets each time a holder is created and is applied only to
            // includeText, which binding never fills.
            Typeface tf = Typeface.createFromAsset(itemView.getContext().getAssets(),"fonts/arabic_bold.otf");
            icon = itemView.findViewById(R.id.ivProcedure);
            nameText = itemView.findViewById(R.id.tvProcedureName);
            descriptionText = itemView.findViewById(R.id.tvProcedureDes);
            includeText = itemView.findViewById(R.id.tvProcedureInc);
            descriptionArText = itemView.findViewById(R.id.tvProcedureDescAr);
            includeText.setTypeface(tf);
            checkBox = itemView.findViewById(R.id.cbSelectedProcedure);
            descriptionLayout = itemView.findViewById(R.id.ll_procedure);
        }
    }
}
