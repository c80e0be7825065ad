/*
 * Shows a list of insurance entries, each row with an icon, a name and a checkbox. Each entry's
 * selected flag lives on its model object in the shared list, not in the views. Tapping the
 * checkbox or the whole row flips that flag. After each change, countSelected rescans the list,
 * and any change that pushes the total above selectionLimit is undone with a notice. Because the
 * flag is kept on the model, it is read back on every bind and survives row reuse.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.InsuranceListResponse;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class InsuranceAdapter2 extends RecyclerView.Adapter<InsuranceAdapter2.InsuranceViewHolder> {

    private int defaultLimit;
    /**
     * Read once in the constructor and kept as a plain int, so a later change to the AppUtils
     * value does not reach an adapter that already exists.
     */
    private int selectionLimit;
    Context context;
    /**
     * Raw list whose elements are cast to InsuranceListResponse.Insurance on every access; any
     * other element type fails with ClassCastException when bound or counted.
     */
    private List items;

    public InsuranceAdapter2(FragmentActivity ctx, List items) {
        this.defaultLimit = 45;
        this.selectionLimit = AppUtils.getInsuranceLimit();
        this.context = ctx;
        this.items = items;
    }

    /**
     * Scans the whole list on every call and counts the entries whose flag is non-null and true;
     * null counts as unselected. For example, flags [true, null, false, true] give 2.
     */
    public int countSelected() {
        ArrayList<InsuranceListResponse.Insurance> users = new ArrayList<>();
        for (InsuranceListResponse.Insurance s : (List<InsuranceListResponse.Insurance>) this.items) {
            if (s.getSelected() != null && s.getSelected()) {
                users.add(s);
            }
        }
        return users.size();
    }

    public void bindInsurance(final InsuranceViewHolder holder, final int position) {
        com.squareup.picasso.Picasso.with(this.context)
                .load(((InsuranceListResponse.Insurance) this.items.get(position)).getIcon())
                .placeholder(this.context.getResources().getDrawable(R.mipmap.no_image))
                .into(holder.imageInsurance);
        holder.textName.setText(((InsuranceListResponse.Insurance) this.items.get(position)).getName());
        // The old listener is removed before the state is restored, because setChecked on a reused
        // holder would otherwise fire the previous row's listener and change another entry's flag.
        holder.checkSelected.setOnCheckedChangeListener(null);
        if (((InsuranceListResponse.Insurance) this.items.get(position)).getSelected() == null || !((InsuranceListResponse.Insurance) this.items.get(position)).getSelected()) {
            holder.checkSelected.setChecked(false);
        } else {
            holder.checkSelected.setChecked(((InsuranceListResponse.Insurance) this.items.get(position)).getSelected());
        }
        // Selections beyond the allowed limit are reverted after showing a notice.
        holder.checkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ((InsuranceListResponse.Insurance) InsuranceAdapter2.this.items.get(position)).setSelected(Boolean.valueOf(isChecked));
                if (InsuranceAdapter2.this.countSelected() > InsuranceAdapter2.this.selectionLimit) {
                    AppUtils.showOkDialog(InsuranceAdapter2.this.context, InsuranceAdapter2.this.context.getResources().getString(R.string.app_name), String.format(InsuranceAdapter2.this.context.getResources().getString(R.string.insurance_add_limit), new Object[]{Integer.valueOf(InsuranceAdapter2.this.selectionLimit)}), null);
                    ((InsuranceListResponse.Insurance) InsuranceAdapter2.this.items.get(position)).setSelected(Boolean.valueOf(false));
                    // Rebinding every row makes the checkbox read back the reverted false flag.
                    InsuranceAdapter2.this.notifyDataSetChanged();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null flag is set to false first so that the inversion below can unbox it
                // without a NullPointerException.
                if (((InsuranceListResponse.Insurance) InsuranceAdapter2.this.items.get(position)).getSelected() == null) {
                    ((InsuranceListResponse.Insurance) InsuranceAdapter2.this.items.get(position)).setSelected(Boolean.valueOf(false));
                }
                ((InsuranceListResponse.Insurance) InsuranceAdapter2.this.items.get(position)).setSelected(Boolean.valueOf(!((InsuranceListResponse.Insurance) InsuranceAdapter2.this.items.get(position)).getSelected().booleanValue()));
                // If the checkbox's state actually changes, setChecked fires the listener above,
                // which can already revert the entry and show the notice. The count is then back
                // at the limit, so the check below only acts when the checkbox already showed the
                // new state.
                holder.checkSelected.setChecked(((InsuranceListResponse.Insurance) InsuranceAdapter2.this.items.get(position)).getSelected().booleanValue());
                if (InsuranceAdapter2.this.countSelected() > InsuranceAdapter2.this.selectionLimit) {
                    AppUtils.showOkDialog(InsuranceAdapter2.this.context, InsuranceAdapter2.this.context.getResources().getString(R.string.app_name), String.format(InsuranceAdapter2.this.context.getResources().getString(R.string.insurance_add_limit), new Object[]{Integer.valueOf(InsuranceAdapter2.this.selectionLimit)}), null);
                    ((InsuranceListResponse.Insurance) InsuranceAdapter2.this.items.get(position)).setSelected(Boolean.valueOf(false));
                    InsuranceAdapter2.this.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public InsuranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view to the parent
        // itself.
        return new InsuranceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_insurance, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(InsuranceViewHolder holder, int position) {
        bindInsurance(holder, position);
    }

    public static class InsuranceViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageInsurance;
        TextView textName;
        CheckBox checkSelected;

        InsuranceViewHolder(View itemView) {
            super(itemView);
            this.imageInsurance = (AppCompatImageView) itemView.findViewById(R.id.ivInsurance);
            this.textName = (TextView) itemView.findViewById(R.id.tvInsuranceName);
            this.checkSelected = (CheckBox) itemView.findViewById(R.id.cbSelectednInsurance);
        }
    }
}
