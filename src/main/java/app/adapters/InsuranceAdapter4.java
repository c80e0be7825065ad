/*
 * Lists insurance logos as fixed-size image rows in a RecyclerView, loaded with Picasso, and
 * reports a tap on a logo to an optional InsuranceClickListener. For an empty list, getItemCount
 * reports one row, and bindInsurance loads the bundled placeholder into it without reading any
 * element. Otherwise each row shows the icon of the Insurance object at its position, so a
 * non-empty list must hold only that type.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.Insurance;

import java.util.List;

import com.squareup.picasso.Picasso;
import app.listeners.InsuranceClickListener;

public class InsuranceAdapter4 extends RecyclerView.Adapter {

    Context context;
    private List items;
    private InsuranceClickListener listener;
    /**
     * Icon edge length in density-independent pixels. It is converted to physical pixels on every
     * bind, so changing it resizes every logo.
     */
    private int iconSizeDp = 45;

    public InsuranceAdapter4(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void bindInsurance(final InsuranceViewHolder holder, final int position) {

        // applyDimension multiplies dp by the screen density. Example: 45 dp at density 3.0 gives
        // 135 px; at density 1.5 it gives 67.5, which the cast truncates to 67.
        int px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                iconSizeDp,
                context.getResources().getDisplayMetrics()
        ));

        holder.icon.getLayoutParams().height = px;
        holder.icon.getLayoutParams().width = px;
        // Editing the LayoutParams fields in place does not start a layout pass by itself, so
        // requestLayout is needed for the new size to take effect.
        holder.icon.requestLayout();

        holder.setIsRecyclable(true);

        // Placeholder case: the position is 0 here, and both branches below also test the size, so
        // items.get is never reached.
        if (items.size() == 0) {
            Picasso.with(context).load(R.mipmap.no_insurance).into(holder.icon);
        }
        // getIcon() must not be null. An empty icon skips loading and clears the view's previous
        // image.
        if (items.size() > 0 && !((Insurance) items.get(position)).getIcon().isEmpty()) {
            Picasso.with(context).load(((Insurance) items.get(position)).getIcon()).into(holder.icon);
        } else if (items.size() > 0) {
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
        }

        // Only the icon view reacts to taps, not the whole row. On the placeholder row a tap
        // reports position 0.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInsuranceClick(position);
                }
            }
        });
    }

    @Override
    public InsuranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_view, parent, false);

        return new InsuranceViewHolder(itemView);
    }

    public void setListener(InsuranceClickListener mListener) {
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
        bindInsurance((InsuranceViewHolder) holder, position);
    }

    public static class InsuranceViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        InsuranceViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.ivImage);
        }
    }
}
