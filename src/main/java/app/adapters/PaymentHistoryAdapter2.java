/*
 * Builds one card per payment attempt of a single order. Each card combines per-payment fields
 * (date, payment id, method, status, rejection result) with order-wide fields (firm, reason, note,
 * amounts, discount, request type) that repeat on every card. The host supplies the payment list
 * and the OrderDetail at construction and refreshes both through updateData, which rebinds all
 * rows. bind fills each row in a fixed order and calls PaymentViewHolder.updateStatus to style the
 * status text, dot and card background from the status label. Order amounts are parsed as doubles,
 * so they must be numeric text.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.OrderDetail;
import com.pelrelor.httpmodel.PaymentHistory;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.AppUtils.PaymentStatus;

import java.util.List;

public class PaymentHistoryAdapter2 extends RecyclerView.Adapter<PaymentHistoryAdapter2.PaymentViewHolder> {

    public interface PaymentClickListener{

    }

    private final LayoutInflater inflater;
    /**
     * The same list object is used for the adapter's lifetime; updateData copies into it rather
     * than replacing it.
     */
    private final List payments;
    /**
     * May be null; bind then fills only the per-payment fields.
     */
    private OrderDetail order;

    public PaymentHistoryAdapter2(LayoutInflater inflater, List payments, PaymentClickListener listener,OrderDetail order) {
        this.payments = payments;
        this.inflater = inflater;
        this.order=order;
    }

    public void updateData(List payments,OrderDetail order) {
        // When the caller passes the very list this adapter holds, clearing first would empty it
        // before addAll copies from it. In that case the copy is skipped, and only the new order
        // and the rebind apply.
        if (this.payments != payments) {
            this.payments.clear();
            this.payments.addAll(payments);
        }
        this.order=order;
        notifyDataSetChanged();
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_payment_history, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        bind(holder, position);
    }



    @SuppressLint({"SetTextI18n", "StringFormatInvalid", "StringFormatMatches"})
    public void bind(PaymentViewHolder holder, final int position) {
        // Each element must be a PaymentHistory, or the cast fails.
        PaymentHistory payment = (PaymentHistory) payments.get(position);
        holder.dateView.setText(AppUtils.formatDateTimeDisplay(payment.getCreatedOn()));
        holder.orderIdView.setText(payment.getOrderPaymentID());
        // Reference and remarks start hidden on every bind; remarks are shown again below only for
        // a processing payment.
        holder.referenceView.setVisibility(View.GONE);
        holder.remarksLayout.setVisibility(View.GONE);
        
        // Empty click handler for list items
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No action needed - clicking the list item does nothing
            }
        });

        // Compared ignoring case here, while updateStatus and the later checks compare labels
        // case-sensitively.
        if(payment.getStatusName().equalsIgnoreCase(PaymentStatus.REJECTED.getLabel())){
            holder.statusView.setTextColor(holder.itemView.getResources().getColor(R.color.cancel_status));
        }

        // Method codes "1", "2", "3" and "5" each pick their own icon and label, shown only when a
        // status is present and is not 5; any other code hides the block. Example: method "2" with
        // status 3 shows the credit card icon and label.
        if (payment.getMethod().equals("1") && payment.getStatus()!=null &&  !payment.getStatus().equals(5)) {
            holder.paymentMethodLayout.setVisibility(View.VISIBLE);
            holder.cardTypeIcon.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.ic_benefitpay));
            holder.cardTypeView.setText(holder.itemView.getResources().getString(R.string.benefitpay));
        } else if (payment.getMethod().equals("2") && payment.getStatus()!=null && !payment.getStatus().equals(5)) {
            holder.paymentMethodLayout.setVisibility(View.VISIBLE);
            holder.cardTypeIcon.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.ic_cridetcard));
            holder.cardTypeView.setText(holder.itemView.getResources().getString(R.string.label_creditcard));
        } else if (payment.getMethod().equals("3")  && payment.getStatus()!=null && !payment.getStatus().equals(5)) {
            holder.paymentMethodLayout.setVisibility(View.VISIBLE);
            holder.cardTypeIcon.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.ic_debitcard));
            holder.cardTypeView.setText(holder.itemView.getResources().getString(R.string.label_debitcard));
        } else if (payment.getMethod().equals("5") && payment.getStatus()!=null && !payment.getStatus().equals(5)) {
            holder.paymentMethodLayout.setVisibility(View.VISIBLE);
            holder.cardTypeIcon.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.ic_tabby_logo));
            holder.cardTypeView.setText(holder.itemView.getResources().getString(R.string.label_tabby));
        } else {
            holder.paymentMethodLayout.setVisibility(View.GONE);
        }

        // Runs after the method block and before the reason block, and sets the status text, dot
        // colour and card background.
        holder.updateStatus(payment.getStatusName());

        // There are three cases. A non-processing payment with a result shows that result as the
        // reason. A rejected payment without a result shows the "reason unavailable" text.
        // Anything else hides both reason views. The result is known to be non-empty in the first
        // branch, so both views end up visible there.
        if (!PaymentStatus.PROCESSING.getLabel().equals(payment.getStatusName()) && payment.getResult()!=null && !payment.getResult().isEmpty()){
            holder.rejectedReasonView.setText(holder.itemView.getResources().getString(R.string.label_rejected_reason, payment.getResult()));
            holder.rejectedReasonView.setVisibility(payment.getResult().isEmpty()?View.GONE:View.VISIBLE);
            holder.rejectedReasonLayout.setVisibility(payment.getResult().isEmpty()?View.GONE:View.VISIBLE);
        }  else if (PaymentStatus.REJECTED.getLabel().equals(payment.getStatusName())){
            holder.rejectedReasonView.setVisibility(View.VISIBLE);
            holder.rejectedReasonLayout.setVisibility(View.VISIBLE);
            holder.rejectedReasonView.setText(holder.itemView.getResources().getString(R.string.label_reason_unavailable));
        }else {
            holder.rejectedReasonView.setVisibility(View.GONE);
            holder.rejectedReasonLayout.setVisibility(View.GONE);
        }

        // Only a processing payment shows the pending remarks; the hide at the top of bind covers
        // every other status.
        if(PaymentStatus.PROCESSING.getLabel().equals(payment.getStatusName())){
            holder.remarksLayout.setVisibility(View.VISIBLE);
            holder.remarksView.setText(holder.itemView.getResources().getString(R.string.transaction_pending_remarks));
        }

        if(order!=null){
            // Every order-wide field from here on repeats on each payment card of the same order.
            holder.firmNameView.setText(" "+order.getMedicalfirm().getName());

            // For order status "4" the cancellation reason is preferred, falling back to the order
            // reason when it is null; other statuses always use the order reason.
            if(order.getStatus().equals("4")){
                holder.reasonView.setText(" "+(order.getOrderCancellationReason()!=null?order.getOrderCancellationReason().getReason():order.getOrderReason().getReason()));
            }
            else{
                holder.reasonView.setText(" "+order.getOrderReason().getReason());
            }

            // The notes row is hidden for an empty note, but its text is set either way.
            holder.notesLayout.setVisibility(order.getNote().isEmpty()?View.GONE:View.VISIBLE);
            holder.notesView.setText(" "+order.getNote());

            // Net is amount minus VAT. For example, amount "10.500" and VAT "0.500" give 10.0, and
            // the amount line then reads the net plus a "+VAT" suffix that together make up the
            // total shown below.
            double net=Double.parseDouble(order.getAmount())-Double.parseDouble(order.getVatAmt());

            String vatText="+" +holder.itemView.getResources().getString(R.string.label_vat_bhd, AppUtils.formatPrice(Double.parseDouble(order.getVatAmt())));
            // The suffix is kept only when isVAT is "1", which is also the only case where the
            // amount row is visible; otherwise only the total is shown.
            vatText=order.getIsVAT().equals("1")?vatText:"";

            holder.amountLayout.setVisibility(order.getIsVAT().equals("1")?View.VISIBLE:View.GONE);
            holder.amountView.setText(" "+holder.itemView.getResources().getString(R.string.label_amount_bhd, AppUtils.formatPrice(net))+vatText);

            // The total uses the full amount, VAT included.
            holder.totalAmountView.setText(" "+holder.itemView.getResources().getString(R.string.label_amount_bhd, AppUtils.formatPrice(Double.parseDouble(order.getAmount()))));

            boolean isDiscounted = order.getIsDiscounted().equals("1");

            holder.originalAmountLayout.setVisibility(isDiscounted?View.VISIBLE:View.GONE);
            holder.discountLayout.setVisibility(isDiscounted?View.VISIBLE:View.GONE);

            if(isDiscounted)
            {
                // The original price is rebuilt as amount plus discount; for example, 9.000 paid
                // with a 1.000 discount shows 10.000.
                String originalamount=" "+holder.itemView.getResources().getString(R.string.label_amount_bhd, AppUtils.formatPrice(Double.parseDouble(order.getAmount()) + Double.parseDouble(order.getDiscountAmt())));
                String discount="";

                // A non-empty percentage wins and is formatted to at most one decimal, e.g. 12.50
                // shows as 12.5; otherwise the discount is shown as an amount.
                if(order.getDiscountPercentage()!=null && !order.getDiscountPercentage().isEmpty())
                {
                    discount=" "+holder.itemView.getResources().getString(R.string.label_discount_percentage_amount, AppUtils.formatNumber(Double.parseDouble(order.getDiscountPercentage()),"###,###,###.#"));
                }
                else
                {
                    discount=" "+holder.itemView.getResources().getString(R.string.label_discount_amount, AppUtils.formatPrice(Double.parseDouble(order.getDiscountAmt())));
                }
                holder.originalAmountView.setText(originalamount);
                holder.discountView.setText(discount);
            }

            // The type is compared against the codes of four request kinds; a null type or an
            // unknown code leaves the text unchanged.
            if (order.getType()!=null){
                String type=order.getType();
                if(type.equals(AppUtils.PaymentRequestType.Quick_Pay.getCode())){
                    holder.typeView.setText(" "+holder.itemView.getResources().getString(R.string.order_quick_pay));
                }
                else if(type.equals(AppUtils.PaymentRequestType.Offer.getCode())){
                    holder.typeView.setText(" "+holder.itemView.getResources().getString(R.string.order_offer));
                }
                else if(type.equals(AppUtils.PaymentRequestType.Payment_Request.getCode())){
                    holder.typeView.setText(" "+holder.itemView.getResources().getString(R.string.order_payment_request));
                }
                else if(type.equals(AppUtils.PaymentRequestType.INAPP.getCode())){
                    holder.typeView.setText(" "+holder.itemView.getResources().getString(R.string.order_in_app));
                }
            }
        }


    }

    public static class PaymentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(v) returns, so itemView is already set when these
         * lookups run.
         */
        TextView dateView= itemView.findViewById(R.id.tvDate);
        TextView firmNameView= itemView.findViewById(R.id.tvFirmName);
        TextView referenceView= itemView.findViewById(R.id.tvReferenceNumber);
        TextView statusView= itemView.findViewById(R.id.tvStatus);
        ImageView statusIcon= itemView.findViewById(R.id.ivStatus);
        TextView orderIdView= itemView.findViewById(R.id.tvOrderId);
        TextView cardTypeView= itemView.findViewById(R.id.tvCardType);
        TextView reasonView= itemView.findViewById(R.id.tvReason);
        TextView notesView= itemView.findViewById(R.id.tvNotes);
        TextView originalAmountView= itemView.findViewById(R.id.tvOriginalAmount);
        TextView discountView= itemView.findViewById(R.id.tvDiscount);
        TextView amountView= itemView.findViewById(R.id.tvAmount);
        ImageView cardTypeIcon= itemView.findViewById(R.id.ivCardType);
        TextView rejectedReasonView= itemView.findViewById(R.id.tvRejectedReason);
        LinearLayout mainLayout= itemView.findViewById(R.id.llMain);
        LinearLayout paymentMethodLayout= itemView.findViewById(R.id.llPaymentMethod);
        TextView typeView= itemView.findViewById(R.id.tvType);
        TextView totalAmountView= itemView.findViewById(R.id.tvTotalAmount);

        LinearLayout originalAmountLayout= itemView.findViewById(R.id.llOriginalAmount);
        LinearLayout discountLayout= itemView.findViewById(R.id.llDiscount);
        LinearLayout amountLayout= itemView.findViewById(R.id.llAmount);
        LinearLayout notesLayout= itemView.findViewById(R.id.llNotes);
        LinearLayout rejectedReasonLayout= itemView.findViewById(R.id.llRejectedReason);

        LinearLayout remarksLayout= itemView.findViewById(R.id.llRemarks);
        TextView remarksView= itemView.findViewById(R.id.tvRemarks);

        public PaymentViewHolder(View v) {
            super(v);
        }

        /**
         * Labels must match exactly. A rejected status shows a localized "rejected" string, while
         * the other four statuses show the raw label. A status matching none of the five leaves
         * the text, dot and background unchanged.
         */
        public void updateStatus(String status) {
            if (PaymentStatus.APPROVED.getLabel().equals(status)) {
                statusView.setText(status);
                statusView.setTextColor(itemView.getResources().getColor(R.color.confirmed_status));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.paid_status_dot), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackground(itemView.getResources().getDrawable(R.drawable.bg_paid));
            } else if (PaymentStatus.REJECTED.getLabel().equals(status)) {
                statusView.setText(itemView.getResources().getString(R.string.label_rejected));
                statusView.setTextColor(itemView.getResources().getColor(R.color.cancel_status));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.cancel_status), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackground(itemView.getResources().getDrawable(R.drawable.bg_cancel));
            } else if (PaymentStatus.PROCESSING.getLabel().equals(status)) {
                statusView.setText(status);
                statusView.setTextColor(itemView.getResources().getColor(R.color.colorGray));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.expired_status_dot), PorterDuff.Mode.SRC_IN);
                // Processing is the only status that uses a plain background colour rather than a
                // drawable.
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.pending_status_bg));
            } else if (PaymentStatus.EXPIRED.getLabel().equals(status)) {
                statusView.setText(status);
                statusView.setTextColor(itemView.getResources().getColor(R.color.colorGray));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.expired_status_dot), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackground(itemView.getResources().getDrawable(R.drawable.bg_expired));
            } else if (PaymentStatus.CANCELLED.getLabel().equals(status)) {
                statusView.setText(status);
                statusView.setTextColor(itemView.getResources().getColor(R.color.cancel_status));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.canceled_status_dot), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackground(itemView.getResources().getDrawable(R.drawable.bg_cancel));
            }
        }
    }
}
