/*
 * Displays payment orders as RecyclerView rows grouped under date headers, and reports row taps to
 * an OnOrderClickListener. The adapter keeps the caller's list and changes it in place: setOrders
 * replaces its contents, addOrders appends, and both redraw every row. onBindViewHolder fills a
 * row from a DataItem and finishes with bindStatus, which maps the order's status name to label,
 * colours and background. The adapter also serves as the StickyHeaderDecoration callback: a
 * position starts a header when its order-for-date differs from the previous order's, and that
 * date string is the header text.
 */
package app.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.pelrelor.R;
import com.pelrelor.httpmodel.DataItem;
import com.pelrelor.utils.StickyHeaderDecoration;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> implements StickyHeaderDecoration.StickyHeaderCallback, Filterable {

    /**
     * Raw list of DataItem orders, the same object the caller passed in; each read casts back to
     * DataItem.
     */
    private final List orders;
    private final LayoutInflater inflater;
    /**
     * Row layout chosen by the caller; whatever layout is passed must contain every id
     * OrderViewHolder looks up, since all of them are dereferenced on bind.
     */
    private final int layoutId;
    OnOrderClickListener listener;

    public OrderListAdapter(LayoutInflater inflater, List orders, int layoutId, OnOrderClickListener listener) {
        this.orders = orders;
        this.inflater = inflater;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    /**
     * Clearing and refilling keeps the same list object, so the caller's list changes too and the
     * adapter's reference stays valid.
     */
    public void setOrders(List orders) {
        this.orders.clear();
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(layoutId, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {

        DataItem order = (DataItem) this.orders.get(position);

        // The created-on value is reformatted by AppUtils before display.
        holder.dateView.setText(AppUtils.reformatDateTime(order.getCreatedOn()));

        holder.firmNameView.setText(order.getMedicalfirm().getName());

        // Service and reference lines are hidden on every bind, so the service text set just below
        // is not visible in the row.
        holder.serviceView.setVisibility(View.GONE);

        holder.referenceView.setVisibility(View.GONE);
        // The order reason is inserted into the order_list_service string template.
        holder.serviceView.setText(holder.itemView.getResources().getString(R.string.order_list_service, order.getOrderReason().getReason()));

        holder.orderIdView.setText(holder.itemView.getResources().getString(R.string.order_listing_order_id, order.getOrderPaymentID()));

        // This one logo URL is shown as the bundled no-image drawable instead of being loaded
        if (!order.getMedicalfirm().getLogo().equals("https://media.example/portal/images/firmlogos/default_logo.jpeg")) {

            // Glide shows the no-image drawable while the logo loads and draws the result into the
            // row's image view.
            RequestBuilder request = Glide.with(holder.itemView.getContext())
                    .load(order.getMedicalfirm().getLogo())
                    .placeholder(holder.itemView.getResources().getDrawable(R.mipmap.no_image));
            request.into(holder.logoView);

        } else {
            holder.logoView.setImageDrawable(holder.itemView.getResources().getDrawable(R.mipmap.no_image));
        }

        // The amount arrives as a string and is parsed to double before formatting. A non-numeric
        // amount throws NumberFormatException during bind.
        holder.amountView.setText(holder.itemView.getResources().getString(R.string.label_amount_bhd, AppUtils.formatPrice(Double.parseDouble(order.getAmount()))));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the order and the position this row had when it was bound.
                listener.onOrderSelected((DataItem) orders.get(position), position);
            }
        });

        // Only type "3" shows the VIP icon; every other type hides it with GONE.
        holder.vipIcon.setVisibility(order.getType().equals("3") ? View.VISIBLE : View.GONE);
        // An unread value of 0 shows the mark. Other values use INVISIBLE rather than GONE, so the
        // icon keeps its space and the row layout does not shift between read and unread orders.
        holder.readIcon.setVisibility(order.getIssRead() == 0 ? View.VISIBLE : View.INVISIBLE);
        // The unread mark is tinted with colorPrimary on every bind.
        holder.readIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(holder.statusIcon.getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        // Must run on every bind, because the recycled row still shows the previous order's
        // status colours and text until it is rebound.
        holder.bindStatus(order.getStatusName());
    }

    /**
     * Appends after the existing orders and redraws everything, so header positions are computed
     * again over the longer list.
     */
    public void addOrders(ArrayList orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public boolean isHeaderPosition(int position) {
        // Position 0 always starts a header. Later positions start one only when their date string
        // differs from the previous order's by equals, so the list must already be grouped by date
        // for each date to get a single header. For example, dates A, A, B give headers at 0 and
        // 2.
        return position == 0 || !((DataItem) this.orders.get(position)).getOrderForDate().equals(((DataItem) this.orders.get(position - 1)).getOrderForDate());
    }

    @Override
    public CharSequence getHeaderText(int headerPosition) {
        // Returns the raw order-for-date string of the order at that position, with no
        // reformatting.
        return ((DataItem) this.orders.get(headerPosition)).getOrderForDate();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public interface OnOrderClickListener {
        void onOrderSelected(DataItem order, int pos);
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        /**
         * All views are looked up in field initializers after the superclass constructor has set
         * itemView, so the holder's constructor needs no body.
         */
        TextView dateView = itemView.findViewById(R.id.tvDate);
        LinearLayout mainLayout = itemView.findViewById(R.id.llMain);
        TextView firmNameView = itemView.findViewById(R.id.tvFirmName);
        TextView referenceView = itemView.findViewById(R.id.tvReferenceNumber);
        TextView statusView = itemView.findViewById(R.id.tvStatus);
        ImageView statusIcon = itemView.findViewById(R.id.ivStatus);
        ImageView logoView = itemView.findViewById(R.id.ivImage);
        TextView amountView = itemView.findViewById(R.id.tvNumber);
        TextView serviceView = itemView.findViewById(R.id.tvService);
        TextView orderIdView = itemView.findViewById(R.id.tvOrderId);
        ImageView vipIcon = itemView.findViewById(R.id.ivVip);
        ImageView readIcon = itemView.findViewById(R.id.ivReadStatus);

        public OrderViewHolder(View view) {
            super(view);
        }

        /**
         * Compares the status against each PaymentStatus label in order and stops at the first
         * match. Every branch sets the same four things, namely text, text colour, dot tint and
         * row background, so a recycled row never keeps any of them from an earlier status. A null
         * status matches no label and takes the final branch.
         */
        public void bindStatus(String status) {
            if (AppUtils.PaymentStatus.CREATED.getLabel().equals(status)
                    || AppUtils.PaymentStatus.SENT_SMS.getLabel().equals(status)
                    || AppUtils.PaymentStatus.SENT_LINKED.getLabel().equals(status)
                    || AppUtils.PaymentStatus.PENDING.getLabel().equals(status)) {
                // CREATED, SENT_SMS, SENT_LINKED and PENDING all share the label_pending text and
                // pending colours rather than showing their own names.
                statusView.setText(itemView.getResources().getString(R.string.label_pending));
                statusView.setTextColor(itemView.getResources().getColor(R.color.colorGrey));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.pending_status_dot), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.pending_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.APPROVED.getLabel().equals(status)) {
                // Approved shows the status string itself, coloured with confirmed_status and set
                // on the paid background.
                statusView.setText(status);
                statusView.setTextColor(itemView.getResources().getColor(R.color.confirmed_status));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.paid_status_dot), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.paid_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.REJECTED.getLabel().equals(status)) {
                // Rejected uses a resource label, with cancel_status as both text colour and dot
                // tint.
                statusView.setText(itemView.getResources().getString(R.string.label_rejected));
                statusView.setTextColor(itemView.getResources().getColor(R.color.cancel_status));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.cancel_status), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.cancel_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.EXPIRED.getLabel().equals(status)) {
                // Expired, like Cancelled below, shows the received status string rather than a
                // string resource.
                statusView.setText(status);
                statusView.setTextColor(itemView.getResources().getColor(R.color.colorGray));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.expired_status_dot), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.expired_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.CANCELLED.getLabel().equals(status)) {
                statusView.setText(status);
                statusView.setTextColor(itemView.getResources().getColor(R.color.cancel_status));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.canceled_status_dot), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.canceled_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.DISPUTE_RAISED.getLabel().equals(status)) {
                // All seven dispute branches use the received_status_bg background and differ only
                // in their label resource and colours.
                statusView.setText(itemView.getResources().getString(R.string.label_dispute_raised));
                statusView.setTextColor(itemView.getResources().getColor(R.color.cancel_status));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.cancel_status), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.received_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.DISPUTE_PROCESSED.getLabel().equals(status)) {
                statusView.setText(itemView.getResources().getString(R.string.label_dispute_processed));
                statusView.setTextColor(itemView.getResources().getColor(R.color.colorGrey));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.colorGrey), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.received_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.DISPUTE_REJECTED.getLabel().equals(status)) {
                statusView.setText(itemView.getResources().getString(R.string.label_dispute_rejected));
                statusView.setTextColor(itemView.getResources().getColor(R.color.cancel_status));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.cancel_status), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.received_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.DISPUTE_ON_HOLD.getLabel().equals(status)) {
                // On-hold disputes use on_hold_font for both text and dot.
                statusView.setText(itemView.getResources().getString(R.string.label_dispute_on_hold));
                statusView.setTextColor(itemView.getResources().getColor(R.color.on_hold_font));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.on_hold_font), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.received_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.DISPUTE_PENDING_BANK.getLabel().equals(status)) {
                statusView.setText(itemView.getResources().getString(R.string.label_dispute_pending_bank));
                statusView.setTextColor(itemView.getResources().getColor(R.color.dispute_pending_bank));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.dispute_pending_bank), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.received_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.DISPUTE_CLOSED.getLabel().equals(status)) {
                // Closed and resolved disputes reuse the confirmed colour that approved orders
                // use.
                statusView.setText(itemView.getResources().getString(R.string.label_dispute_closed));
                statusView.setTextColor(itemView.getResources().getColor(R.color.confirmed_status));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.confirmed_status), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.received_status_bg));
                return;
            } else if (AppUtils.PaymentStatus.DISPUTE_RESOLVED.getLabel().equals(status)) {
                statusView.setText(itemView.getResources().getString(R.string.label_dispute_resolved));
                statusView.setTextColor(itemView.getResources().getColor(R.color.confirmed_status));
                statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.confirmed_status), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.received_status_bg));
                return;
            } else {
                // An unmatched status shows the label as received on a plain, untinted row.
                statusView.setText(status);
                statusView.setTextColor(itemView.getResources().getColor(R.color.colorGrey));
                // Clearing removes any dot tint left from a previous binding of this recycled row.
                statusIcon.clearColorFilter();
                mainLayout.setBackgroundColor(Color.TRANSPARENT);
                return;
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            }
        };
    }



}
