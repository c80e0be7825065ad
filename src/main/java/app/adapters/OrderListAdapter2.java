/*
 * Lists orders as cards showing date, firm logo and name, order id, amount, an unread dot and a
 * status-dependent look, and reports row and pay-button taps through OnOrderActionListener. The
 * adapter keeps the list passed to its constructor, and its three replace methods clear and refill
 * that same list, so the caller's list changes with it. The caller supplies the row layout and the
 * inflater. OrderViewHolder.bindStatus applies the status styling after the common fields are
 * bound.
 */
package app.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.DataItem;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

public class OrderListAdapter2 extends RecyclerView.Adapter {

    /**
     * Must be non-null, because both click handlers call it without a null check.
     */
    OnOrderActionListener listener;
    private final List<DataItem> items;
    private final LayoutInflater inflater;
    /**
     * Layout resource inflated for every row; it must contain every id that OrderViewHolder looks
     * up.
     */
    private final int layoutRes;

    public OrderListAdapter2(LayoutInflater layoutInflater, List<DataItem> items, int itemLayout, OnOrderActionListener listener) {
        this.items = items;
        inflater = layoutInflater;
        layoutRes = itemLayout;
        this.listener = listener;
    }

    /**
     * Clears before adding, so newItems must not be this adapter's own list, or the result is
     * empty. notifyDataSetChanged then rebinds every visible row.
     */
    public void replaceItems(List newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Fills one row from items.get(position), setting text, visibility, listeners and status style
     * on every call so that recycled holders are overwritten.
     */
    public void bindView(final OrderViewHolder holder, final int position) {

        DataItem dataItem = items.get(position);
        holder.dateView.setText(AppUtils.reformatDateTime(dataItem.getCreatedOn()));
        holder.firmNameView.setText(dataItem.getMedicalfirm().getName());
        holder.serviceView.setText(holder.itemView.getResources().getString(R.string.order_list_service, dataItem.getOrderReason().getReason()));
        holder.orderIdView.setText(holder.itemView.getResources().getString(R.string.order_listing_order_id, dataItem.getOrderPaymentID()));
        // Service and reference lines are hidden on every row whatever their content.
        holder.serviceView.setVisibility(View.GONE);
        holder.referenceView.setVisibility(View.GONE);

        // this particular logo URL is shown as the local placeholder instead
        if (!dataItem.getMedicalfirm().getLogo().equals("https://portal.example/images/firmlogos/default_logo.jpeg")) {
            // Glide shows the no_image drawable while the logo loads; the default-logo URL skips
            // loading and shows that drawable directly.
            Glide.with(holder.itemView.getContext())
                    .load(dataItem.getMedicalfirm().getLogo())
                    .placeholder(holder.itemView.getResources().getDrawable(R.mipmap.no_image))
                    .into(holder.logoView);
        } else {
            holder.logoView.setImageDrawable(holder.itemView.getResources().getDrawable(R.mipmap.no_image));
        }

        // The amount string is parsed as a double and formatted by AppUtils.formatPrice into
        // label_amount_bhd; a non-numeric amount throws NumberFormatException during binding.
        holder.amountView.setText(holder.itemView.getResources().getString(R.string.label_amount_bhd,
                AppUtils.formatPrice(Double.parseDouble(dataItem.getAmount()))));

        // A row tap passes bPay false and the pay button passes true, so one callback serves both.
        // The item is re-read from items at tap time using the bind-time position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOrderAction(items.get(position), position, false);
            }
        });

        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOrderAction(items.get(position), position, true);
            }
        });

        // The dot shows for unread orders (getIssRead() == 0). INVISIBLE rather than GONE keeps
        // the row's layout the same for read orders.
        holder.readStatusIcon.setVisibility(dataItem.getIssRead() == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.readStatusIcon.setColorFilter(ContextCompat.getColor(holder.statusIcon.getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        holder.bindStatus(dataItem);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(inflater.inflate(layoutRes, parent, false));
    }

    /**
     * Same clear-and-refill as replaceItems, taking an ArrayList argument.
     */
    public void replaceItemsFrom(ArrayList newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Sets the pending items of a first page: its caller hands it an empty list to empty them.
     */
    public void addItems(ArrayList newItems) {
        // Replaces rather than appends, so each call discards the previous contents.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((OrderViewHolder) holder, position);
    }

    /**
     * Holds every view a row needs; an id missing from the caller's layout leaves a null field,
     * and binding that field throws.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        private final Button payButton;
        TextView dateView, firmNameView, referenceView, statusView, orderIdView, serviceView;
        ImageView statusIcon, logoView, readStatusIcon;
        TextView amountView;
        LinearLayout mainLayout;


        public OrderViewHolder(View itemView) {
            super(itemView);
            payButton = itemView.findViewById(R.id.btnPay);
            dateView = itemView.findViewById(R.id.tvDate);
            firmNameView = itemView.findViewById(R.id.tvFirmName);
            referenceView = itemView.findViewById(R.id.tvReferenceNumber);
            statusView = itemView.findViewById(R.id.tvStatus);
            orderIdView = itemView.findViewById(R.id.tvOrderId);
            serviceView = itemView.findViewById(R.id.tvService);
            statusIcon = itemView.findViewById(R.id.ivStatus);
            logoView = itemView.findViewById(R.id.ivImage);
            amountView = itemView.findViewById(R.id.tvNumber);
            readStatusIcon = itemView.findViewById(R.id.ivReadStatus);
            mainLayout = itemView.findViewById(R.id.llMain);
        }

        /**
         * The PENDING and REJECTED labels have their own look. Any other status shows its label on
         * a plain, untinted row.
         */
        public void bindStatus(DataItem item) {

            // The raw status name is compared case-sensitively with each PaymentStatus label; a
            // null status falls through to the last branch.
            String status = item.getStatusName();

            if (AppUtils.PaymentStatus.PENDING.getLabel().equals(status)) {
                // Each branch sets pay-button visibility, label color, icon tint and background,
                // so a recycled row doesn't keep another status's look. Example: a PENDING order
                // with getOrderRepay() false gets a grey label, an invisible pay button and the
                // received_status_bg background.
                payButton.setVisibility(item.getOrderRepay() ? View.VISIBLE : View.INVISIBLE);
                statusView.setText(itemView.getResources().getString(R.string.label_pending));
                statusView.setTextColor(itemView.getResources().getColor(R.color.colorGrey));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.colorGrey), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.received_status_bg));
                payButton.setText(itemView.getResources().getString(R.string.label_pay));
            } else if (AppUtils.PaymentStatus.REJECTED.getLabel().equals(status)) {
                payButton.setVisibility(View.VISIBLE);
                statusView.setText(itemView.getResources().getString(R.string.label_rejected));
                statusView.setTextColor(itemView.getResources().getColor(R.color.cancel_status));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.canceled_status_dot), PorterDuff.Mode.SRC_IN);
                payButton.setVisibility(item.getOrderRepay() ? View.VISIBLE : View.INVISIBLE);
                payButton.setText(itemView.getResources().getString(R.string.pay_again));
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.cancel_status_bg));
            } else {
                payButton.setVisibility(item.getOrderRepay() ? View.VISIBLE : View.INVISIBLE);
                // Other statuses show the status name as received, with the icon's tint removed.
                statusView.setText(status);
                statusView.setTextColor(itemView.getResources().getColor(R.color.colorGrey));
                statusIcon.clearColorFilter();
                mainLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * bPay is true only for pay-button taps.
     */
    public interface OnOrderActionListener {
        void onOrderAction(DataItem _dataItem, int position, boolean bPay);
    }

}
