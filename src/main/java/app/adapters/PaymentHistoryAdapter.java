/*
 * Renders a payment history list. Each row combines one PaymentHistory entry (date, ID, payment
 * method, status, rejection reason) with a single OrderDetail shared by all rows (firm, reason,
 * notes, amounts, discount, request type). bindPayment first fills the payment fields, then calls
 * bindStatus on the holder for the status text, colors, dot tint and background, and fills the
 * order block last, only when orderDetail is not null. Statuses are matched against the
 * AppUtils.PaymentStatus labels. Amounts arrive as strings and go through Double.parseDouble, so a
 * non-numeric amount throws during bind.
 */
package app.adapters;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.OrderDetail;
import com.pelrelor.httpmodel.PaymentHistory;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentViewHolder> {

    /**
     * Raw list whose elements are cast to PaymentHistory on bind; only the reference is final, so
     * the caller can still change its contents.
     */
    private final List payments;
    /**
     * Shared by every row, so the order block shows the same firm, amounts and type on each row;
     * null skips that block entirely.
     */
    private OrderDetail orderDetail;

    public PaymentHistoryAdapter(List payments, OrderDetail orderDetail) {
        this.payments = payments;
        this.orderDetail = orderDetail;
    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction_history, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {
        bindPayment(holder, position);
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    public void bindPayment(@NonNull PaymentViewHolder holder, int position) {
        final PaymentHistory payment = (PaymentHistory) payments.get(position);
        com.pelrelor.utils.AppUtils.PaymentStatus rejectedStatus = com.pelrelor.utils.AppUtils.PaymentStatus.REJECTED;

        holder.dateText.setText(com.pelrelor.utils.AppUtils.formatDateTimeDisplay(payment.getCreatedOn()));
        holder.orderIdText.setText(payment.getOrderPaymentID());
        // Hidden by default on every bind and shown again only for the processing status below, so
        // a recycled row does not keep stale remarks.
        holder.remarksLayout.setVisibility(View.GONE);

        // This match ignores case, while bindStatus matches labels exactly. A status differing
        // from the label only in letter case still gets the cancel color here.
        if (payment.getStatusName().equalsIgnoreCase(rejectedStatus.getLabel())) {
            holder.statusText.setTextColor(holder.itemView.getResources().getColor(R.color.cancel_status));
        }

        // Method codes "1", "2", "3" and "5" select the BenefitPay, credit card, debit card and
        // Tabby icon and label. Each code also needs a non-null status that is not equal to 5. For
        // example, method "2" with status 3 shows the credit card row, while method "2" with
        // status 5, or method "4", hides the payment method row.
        if (payment.getMethod().equals("1") && payment.getStatus() != null && !payment.getStatus().equals(5)) {
            holder.paymentMethodLayout.setVisibility(View.VISIBLE);
            holder.cardIcon.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.ic_benefitpay));
            holder.cardTypeText.setText(holder.itemView.getResources().getString(R.string.benefitpay));
        } else if (payment.getMethod().equals("2") && payment.getStatus() != null && !payment.getStatus().equals(5)) {
            holder.paymentMethodLayout.setVisibility(View.VISIBLE);
            holder.cardIcon.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.ic_cridetcard));
            holder.cardTypeText.setText(holder.itemView.getResources().getString(R.string.label_creditcard));
        } else if (payment.getMethod().equals("3") && payment.getStatus() != null && !payment.getStatus().equals(5)) {
            holder.paymentMethodLayout.setVisibility(View.VISIBLE);
            holder.cardIcon.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.ic_debitcard));
            holder.cardTypeText.setText(holder.itemView.getResources().getString(R.string.label_debitcard));
        } else if (payment.getMethod().equals("5") && payment.getStatus() != null && !payment.getStatus().equals(5)) {
            holder.paymentMethodLayout.setVisibility(View.VISIBLE);
            holder.cardIcon.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.ic_tabby_logo));
            holder.cardTypeText.setText(holder.itemView.getResources().getString(R.string.label_tabby));
        } else {
            holder.paymentMethodLayout.setVisibility(View.GONE);
        }

        // Runs after the method block and sets the status text color again, so for an exact
        // REJECTED label it replaces the color set above.
        holder.bindStatus(payment.getStatusName());

        // The first branch covers rows with no server reason to show: approved, processing, or a
        // result that is null, empty or "None" (ignoring case). Of these, only a rejected row
        // shows the generic reason-unavailable text; the rest hide both views. For example,
        // Rejected with a null result shows the unavailable message.
        if (com.pelrelor.utils.AppUtils.PaymentStatus.APPROVED.getLabel().equals(payment.getStatusName()) ||
                com.pelrelor.utils.AppUtils.PaymentStatus.PROCESSING.getLabel().equals(payment.getStatusName()) ||
                payment.getResult() == null ||
                payment.getResult().isEmpty() ||
                payment.getResult().equalsIgnoreCase("None")) {
            if (rejectedStatus.getLabel().equals(payment.getStatusName())) {
                holder.rejectedReasonText.setVisibility(View.VISIBLE);
                holder.rejectedReasonLayout.setVisibility(View.VISIBLE);
                holder.rejectedReasonText.setText(holder.itemView.getResources().getString(R.string.label_reason_unavailable));
            } else {
                holder.rejectedReasonText.setVisibility(View.GONE);
                holder.rejectedReasonLayout.setVisibility(View.GONE);
            }
        } else {
            // Reaching this branch means the result is non-null, non-empty and not "None", so the
            // isEmpty checks below evaluate false and both views become visible with the formatted
            // reason.
            holder.rejectedReasonText.setText(holder.itemView.getResources().getString(R.string.label_rejected_reason, payment.getResult()));
            holder.rejectedReasonText.setVisibility(payment.getResult().isEmpty() ? View.GONE : View.VISIBLE);
            holder.rejectedReasonLayout.setVisibility(payment.getResult().isEmpty() ? View.GONE : View.VISIBLE);
        }

        // An exact PROCESSING label shows the pending-transaction remark, undoing the reset done
        // at the start of the bind.
        if (com.pelrelor.utils.AppUtils.PaymentStatus.PROCESSING.getLabel().equals(payment.getStatusName())) {
            holder.remarksLayout.setVisibility(View.VISIBLE);
            holder.remarksText.setText(holder.itemView.getResources().getString(R.string.transaction_pending_remarks));
        }

        if (orderDetail != null) {
            holder.firmNameText.setText(" " + orderDetail.getMedicalfirm().getName());
            holder.reasonText.setText(" " + orderDetail.getOrderReason().getReason());

            // Order status "4" shows the cancellation reason, falling back to the order reason
            // when no cancellation reason is present. Whether that line is visible at all is
            // decided by bindStatus, which shows cancelReasonLayout only for the CANCELLED payment
            // status.
            if (orderDetail.getStatus().equals("4")) {
                holder.cancelReasonText.setText(" " + (orderDetail.getOrderCancellationReason() != null ? orderDetail.getOrderCancellationReason().getReason() : orderDetail.getOrderReason().getReason()));
            }

            // Empty notes hide the notes row; the text is still set, so the view stays current
            // either way.
            holder.notesLayout.setVisibility(orderDetail.getNote().isEmpty() ? View.GONE : View.VISIBLE);
            holder.notesText.setText(" " + orderDetail.getNote());

            // Net amount is the total minus VAT. For example, amount "10.5" and VAT "0.5" give
            // 10.0, shown as formatPrice(10.0) followed by "+" and the formatted VAT, while the
            // total line shows formatPrice(10.5).
            double netAmount = Double.parseDouble(orderDetail.getAmount()) - Double.parseDouble(orderDetail.getVatAmt());
            String vatText = "+" + holder.itemView.getResources().getString(R.string.label_vat_bhd, com.pelrelor.utils.AppUtils.formatPrice(Double.parseDouble(orderDetail.getVatAmt())));
            // The VAT suffix is blanked unless isVAT is exactly "1", and the amount row itself is
            // also visible only in that case.
            vatText = !orderDetail.getIsVAT().equals("1") ? "" : vatText;

            holder.amountLayout.setVisibility(orderDetail.getIsVAT().equals("1") ? View.VISIBLE : View.GONE);
            holder.amountText.setText(" " + holder.itemView.getResources().getString(R.string.label_amount_bhd, com.pelrelor.utils.AppUtils.formatPrice(netAmount)) + vatText);
            // The total line always shows the full amount, which already includes any VAT.
            holder.totalAmountText.setText(" " + holder.itemView.getResources().getString(R.string.label_amount_bhd, com.pelrelor.utils.AppUtils.formatPrice(Double.parseDouble(orderDetail.getAmount()))));

            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(holder.itemView.getContext())
                    .load(orderDetail.getMedicalfirm().getLogo())
                    .placeholder(holder.itemView.getResources().getDrawable(R.mipmap.no_image)))
                    .into(holder.logoImage);

            // Discount rows appear only when isDiscounted is "1". The original price is rebuilt as
            // amount plus discount: amount "8" and discount "2" give formatPrice(10.0). The
            // discount line uses the percentage, formatted with the pattern "###,###,###.#", when
            // one is present; otherwise it uses the absolute discount amount.
            boolean isDiscounted = orderDetail.getIsDiscounted().equals("1");
            holder.originalAmountLayout.setVisibility(isDiscounted ? View.VISIBLE : View.GONE);
            holder.discountLayout.setVisibility(isDiscounted ? View.VISIBLE : View.GONE);

            if (isDiscounted) {
                String originalAmountString = " " + holder.itemView.getResources().getString(R.string.label_amount_bhd, com.pelrelor.utils.AppUtils.formatPrice((Double.parseDouble(orderDetail.getAmount()) + Double.parseDouble(orderDetail.getDiscountAmt()))));
                String discountString = orderDetail.getDiscountPercentage() != null && !orderDetail.getDiscountPercentage().isEmpty() ?
                        " " + holder.itemView.getResources().getString(R.string.label_discount_percentage_amount, com.pelrelor.utils.AppUtils.formatNumber(Double.parseDouble(orderDetail.getDiscountPercentage()), "###,###,###.#")) :
                        " " + holder.itemView.getResources().getString(R.string.label_discount_amount, com.pelrelor.utils.AppUtils.formatPrice(Double.parseDouble(orderDetail.getDiscountAmt())));

                holder.originalAmountText.setText(originalAmountString);
                holder.discountText.setText(discountString);
            }

            // A null type leaves typeText unchanged. Each of the four known codes sets its own
            // label, and only the Offer branch touches vipLayout, making it visible.
            if (orderDetail.getType() != null) {
                String type = orderDetail.getType();

                if (type.equals(com.pelrelor.utils.AppUtils.PaymentRequestType.Quick_Pay.getCode())) {
                    holder.typeText.setText(" " + holder.itemView.getResources().getString(R.string.order_quick_pay));
                } else if (type.equals(com.pelrelor.utils.AppUtils.PaymentRequestType.Offer.getCode())) {
                    holder.vipLayout.setVisibility(View.VISIBLE);
                    holder.typeText.setText(" " + holder.itemView.getResources().getString(R.string.order_offer));
                } else if (type.equals(com.pelrelor.utils.AppUtils.PaymentRequestType.Payment_Request.getCode())) {
                    holder.typeText.setText(" " + holder.itemView.getResources().getString(R.string.order_payment_request));
                } else if (type.equals(com.pelrelor.utils.AppUtils.PaymentRequestType.INAPP.getCode())) {
                    holder.typeText.setText(" " + holder.itemView.getResources().getString(R.string.order_in_app));
                }
            }
        }
    }

    /**
     * Holds the row's child views, each looked up once in the constructor; as a static nested
     * class it has no link to the adapter instance.
     */
    public static class PaymentViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView firmNameText;
        TextView cancelledFirmText;
        TextView statusText;
        ImageView statusIcon;
        TextView orderIdText;
        TextView cardTypeText;
        TextView reasonText;
        TextView notesText;
        TextView originalAmountText;
        TextView discountText;
        TextView amountText;
        ImageView cardIcon;
        LinearLayout mainLayout;
        ImageView logoImage;
        TextView rejectedReasonText;
        LinearLayout paymentMethodLayout;
        TextView typeText;
        TextView totalAmountText;
        LinearLayout originalAmountLayout;
        LinearLayout discountLayout;
        LinearLayout amountLayout;
        LinearLayout vipLayout;
        LinearLayout notesLayout;
        LinearLayout cancelReasonLayout;
        TextView cancelReasonText;
        LinearLayout rejectedReasonLayout;
        LinearLayout remarksLayout;
        TextView remarksText;

        public PaymentViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.tvDate);
            firmNameText = itemView.findViewById(R.id.tvFirmName);
            cancelledFirmText = itemView.findViewById(R.id.tvCancelledFirm);
            statusText = itemView.findViewById(R.id.tvStatus);
            statusIcon = itemView.findViewById(R.id.ivStatus);
            orderIdText = itemView.findViewById(R.id.tvOrderId);
            cardTypeText = itemView.findViewById(R.id.tvCardType);
            reasonText = itemView.findViewById(R.id.tvReason);
            notesText = itemView.findViewById(R.id.tvNotes);
            originalAmountText = itemView.findViewById(R.id.tvOriginalAmount);
            discountText = itemView.findViewById(R.id.tvDiscount);
            amountText = itemView.findViewById(R.id.tvAmount);
            cardIcon = itemView.findViewById(R.id.ivCardType);
            mainLayout = itemView.findViewById(R.id.llMain);
            logoImage = itemView.findViewById(R.id.ivImage);
            rejectedReasonText = itemView.findViewById(R.id.tvRejectedReason);
            paymentMethodLayout = itemView.findViewById(R.id.llPaymentMethod);
            typeText = itemView.findViewById(R.id.tvType);
            totalAmountText = itemView.findViewById(R.id.tvTotalAmount);
            originalAmountLayout = itemView.findViewById(R.id.llOriginalAmount);
            discountLayout = itemView.findViewById(R.id.llDiscount);
            amountLayout = itemView.findViewById(R.id.llAmount);
            vipLayout = itemView.findViewById(R.id.llVip);
            notesLayout = itemView.findViewById(R.id.llNotes);
            cancelReasonLayout = itemView.findViewById(R.id.llCancelReason);
            cancelReasonText = itemView.findViewById(R.id.tvCancelReason);
            rejectedReasonLayout = itemView.findViewById(R.id.llRejectedReason);
            remarksLayout = itemView.findViewById(R.id.llRemarks);
            remarksText = itemView.findViewById(R.id.tvRemarks);
        }

        /**
         * Starts by showing cancelledFirmText and hiding the cancel reason, so every row begins
         * from the same default. Of the five labels, only CANCELLED swaps those two. A status
         * matching none of the labels leaves the text, colors and background as the view held them
         * before this bind.
         */
        public void bindStatus(String status) {
            cancelledFirmText.setVisibility(View.VISIBLE);
            cancelReasonLayout.setVisibility(View.GONE);
            if (com.pelrelor.utils.AppUtils.PaymentStatus.APPROVED.getLabel().equals(status)) {
                statusText.setText(status);
                statusText.setTextColor(itemView.getResources().getColor(R.color.confirmed_status));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.paid_status_dot), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackground(itemView.getResources().getDrawable(R.drawable.bg_paid));
            } else if (com.pelrelor.utils.AppUtils.PaymentStatus.REJECTED.getLabel().equals(status)) {
                // The rejected row shows the localized label_rejected string instead of the raw
                // status name that the other branches display.
                statusText.setText(itemView.getResources().getString(R.string.label_rejected));
                statusText.setTextColor(itemView.getResources().getColor(R.color.cancel_status));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.cancel_status), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackground(itemView.getResources().getDrawable(R.drawable.bg_cancel));
            } else if (com.pelrelor.utils.AppUtils.PaymentStatus.PROCESSING.getLabel().equals(status)) {
                statusText.setText(status);
                statusText.setTextColor(itemView.getResources().getColor(R.color.colorGray));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.expired_status_dot), PorterDuff.Mode.SRC_IN);
                // Processing uses a plain background color, while the other statuses use
                // drawables.
                mainLayout.setBackgroundColor(itemView.getResources().getColor(R.color.pending_status_bg));
            } else if (com.pelrelor.utils.AppUtils.PaymentStatus.EXPIRED.getLabel().equals(status)) {
                statusText.setText(status);
                statusText.setTextColor(itemView.getResources().getColor(R.color.colorGray));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.expired_status_dot), PorterDuff.Mode.SRC_IN);
                mainLayout.setBackground(itemView.getResources().getDrawable(R.drawable.bg_expired));
            } else if (com.pelrelor.utils.AppUtils.PaymentStatus.CANCELLED.getLabel().equals(status)) {
                statusText.setText(status);
                statusText.setTextColor(itemView.getResources().getColor(R.color.cancel_status));
                statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.canceled_status_dot), PorterDuff.Mode.SRC_IN);
                cancelledFirmText.setVisibility(View.GONE);
                cancelReasonLayout.setVisibility(View.VISIBLE);
                mainLayout.setBackground(itemView.getResources().getDrawable(R.drawable.bg_cancel));
            }
        }
    }
}
