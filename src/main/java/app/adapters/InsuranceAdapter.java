package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.GetInsurance;

import java.util.ArrayList;
import java.util.List;

/**
 * Check list of insurances in the search filter. The selection is kept on the GetInsurance items
 * themselves, and every toggle is reported to the listener, which keeps the filter's list.
 */
public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.InsuranceViewHolder> {

    Activity context;
    private List insurances;
    private InsuranceSelectedListener listener;

    public InsuranceAdapter(Activity context, ArrayList<GetInsurance> insurances, InsuranceSelectedListener listener) {
        this.context = context;
        this.insurances = insurances;
        this.listener = listener;
    }

    /**
     * Shows the given list in place of the current one and redraws every row.
     */
    public void setInsurances(ArrayList<GetInsurance> insurances) {
        this.insurances = insurances;
        notifyDataSetChanged();
    }

    @Override
    public InsuranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accepted_insurance, parent, false);
        return new InsuranceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final InsuranceViewHolder holder, int position) {
        final GetInsurance insurance = (GetInsurance) insurances.get(position);
        holder.nameView.setText(insurance.getName());
        // A null flag shows as unchecked.
        holder.checkBox.setChecked(insurance.getSelected() != null && insurance.getSelected());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row has to toggle the box itself; a tap on the box is toggled by
                // the CheckBox.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                toggle(insurance, holder.checkBox.isChecked());
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(insurance, holder.checkBox.isChecked());
            }
        });
    }

    private void toggle(GetInsurance insurance, boolean checked) {
        insurance.setSelected(checked);
        if (listener != null) {
            listener.onInsuranceToggled(insurance);
        }
    }

    @Override
    public int getItemCount() {
        return insurances.size();
    }

    public interface InsuranceSelectedListener {
        void onInsuranceToggled(GetInsurance insurance);
    }

    public static class InsuranceViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CheckBox checkBox;

        InsuranceViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbAcceptedInsurance);
            nameView = view.findViewById(R.id.tvCbText);
        }
    }
}
