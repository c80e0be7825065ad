/*
 * Shows a firm's specialities in a RecyclerView as circular icons with English and Arabic names. A
 * tap on an icon is reported to the optional SpecialityClickListener declared here. For an empty
 * list, getItemCount still returns one row, and bindSpeciality loads the bundled placeholder image
 * into it while leaving the text views as inflated. Otherwise each row is filled from the
 * SpecialityBean at its position, with the icon fetched by Picasso.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.squareup.picasso.Picasso;

public class SpecialityAdapter3 extends RecyclerView.Adapter {

    Context context;
    private List items;
    private SpecialityClickListener listener;

    public SpecialityAdapter3(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void bindSpeciality(final SpecialityViewHolder holder, final int position) {
        holder.setIsRecyclable(true);
        // object is null only for the placeholder row. It is read only inside the size check
        // below, so it is never dereferenced there.
        MedicalFirmDetailResponse.DataBean.SpecialityBean object = items.isEmpty() ? null : (MedicalFirmDetailResponse.DataBean.SpecialityBean) items.get(position);

        if (items.size() == 0) {
            Picasso.with(context).load(R.mipmap.no_insurance).into(holder.image);
        }
        if (items.size() > 0) {

            // A null or empty icon skips loading and clears the image view.
            if(object.getIcon()!=null && !object.getIcon().isEmpty()){
                Picasso.with(context).load(object.getIcon()).into(holder.image);
            } else {
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageDrawable(null);
            }

            holder.name.setText(object.getName());
            // The shown text always matches getNameAR(). Example: "" gives "" and "abc" gives
            // "abc", while null is passed through to setText, which TextView shows as empty.
            holder.nameAr.setText(object.getNameAR()!=null && object.getNameAR().isEmpty()?
                    ""
                    : object.getNameAR()
            );

        }

        // Only the circular image reacts to taps. The placeholder row reports position 0.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public SpecialityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speciality_view, parent, false);

        return new SpecialityViewHolder(itemView);
    }

    public void setListener(SpecialityClickListener mListener) {
        listener = mListener;
    }

    @Override
    public int getItemCount() {
        // an empty list still shows one placeholder row
        if (items.size() == 0)
            return 1;
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSpeciality((SpecialityViewHolder) holder, position);
    }

    /**
     * Callback for icon taps. It receives the position captured when the row was last bound.
     */
    public interface SpecialityClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the three views of one item_speciality_view row, looked up once per inflation.
     */
    public static class SpecialityViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CircleImageView image;
        TextView nameAr;

        SpecialityViewHolder(View view) {
            super(view);
            image = (CircleImageView) view.findViewById(R.id.ivImage);
            name = (TextView) view.findViewById(R.id.tvName);
            nameAr = (TextView) view.findViewById(R.id.tvNameAR);
        }
    }
}
