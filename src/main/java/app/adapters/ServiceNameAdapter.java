/*
 * Displays a plain text list of speciality names in a RecyclerView, one item_speciality row per
 * list element. onBindViewHolder casts the holder and calls bindServiceName, which casts the
 * element at that position to SpecialityBean and shows its name. The adapter handles no clicks and
 * no images, and an empty list gives no rows.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;

import java.util.ArrayList;

public class ServiceNameAdapter extends RecyclerView.Adapter {

    Context context;
    private ArrayList names;

    public ServiceNameAdapter(Context context, ArrayList names) {
        this.context = context;
        this.names = names;
    }

    public void bindServiceName(final ServiceNameViewHolder holder, final int position) {
        holder.nameText.setText(((MedicalFirmDetailResponse.DataBean.SpecialityBean)names.get(position)).getName());
    }

    @Override
    public ServiceNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speciality, parent, false);

        return new ServiceNameViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count is the current size of the list reference stored by the constructor. Additions
        // to that list appear only after the adapter is notified.
        return names.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindServiceName((ServiceNameViewHolder) holder, position);
    }

    public static class ServiceNameViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        ServiceNameViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tvServicesName);
        }
    }
}
