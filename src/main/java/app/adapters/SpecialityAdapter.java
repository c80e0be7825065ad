/*
 * Lists contact categories in a dropdown RecyclerView. Tapping a name reports its id to a
 * FirmActionListener, writes the name into the given selectedText view and hides dropdownLayout.
 * selectDefaultSpeciality reports the entry whose id is "5" and writes its name the same way, but
 * leaves the dropdown as it is. The listener is not set in the constructor, so
 * setSpecialityListener must be called before any tap or any call to selectDefaultSpeciality.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.ContactCategoryResponse;

import java.util.List;

import app.listeners.FirmActionListener;

public class SpecialityAdapter extends RecyclerView.Adapter<SpecialityAdapter.SpecialityViewHolder> {
    Context context;
    /**
     * Raw list of ContactCategoryResponse.DataBean entries, shared with the caller and never
     * copied.
     */
    private List items;
    private FirmActionListener specialityListener;
    private TextView selectedText;
    private RelativeLayout dropdownLayout;


    public SpecialityAdapter(Context context, List items, TextView selectedText, RelativeLayout dropdownLayout) {
        this.context = context;
        this.items = items;
        this.dropdownLayout = dropdownLayout;
        this.selectedText = selectedText;
    }

    @Override
    public SpecialityAdapter.SpecialityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_speciality1, parent, false);
        return new SpecialityAdapter.SpecialityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SpecialityAdapter.SpecialityViewHolder holder, int position) {
        ContactCategoryResponse.DataBean dataBean = (ContactCategoryResponse.DataBean) items.get(position);
        holder.nameView.setText(dataBean.getCategoryName());
        // Only the name text reacts to taps, not the rest of the row.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored as a string and parsed to int. A non-numeric id throws
                // NumberFormatException before the text or dropdown changes.
                specialityListener.onSpecialitySelected(Integer.parseInt(dataBean.getId()));
                selectedText.setText(dataBean.getCategoryName());
                dropdownLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSpecialityListener(FirmActionListener specialityListener){
        this.specialityListener = specialityListener;
    }

    public void selectDefaultSpeciality() {
        // Stops at the first entry whose id is "5". If none matches, nothing is reported and the
        // text stays as it was.
        for (ContactCategoryResponse.DataBean dataBean: (List<ContactCategoryResponse.DataBean>)items){
            if (dataBean.getId().equals("5")){
                specialityListener.onSpecialitySelected(Integer.parseInt(dataBean.getId()));
                selectedText.setText(dataBean.getCategoryName());
                break;
            }
        }
    }

    public static class SpecialityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        SpecialityViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvServicesName);
        }
    }
}
