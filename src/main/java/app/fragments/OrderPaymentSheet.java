/*
 * Bottom sheet dialog that lists an order's payment history in a RecyclerView. The constructor
 * stores the title and order in the arguments, onCreate reads them back, and setupDialog, which
 * runs after onCreate, builds the row list from the order and hands it to PaymentHistoryAdapter. A
 * sheet callback dismisses the dialog once the sheet is dragged fully hidden.
 */
package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.httpmodel.OrderDetail;
import com.pelrelor.httpmodel.PaymentHistory;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PaymentHistoryAdapter;

/**
 * Bottom sheet listing the payment history of one order, taken from the OrderDetail given to the
 * constructor and kept in the arguments.
 */
public class OrderPaymentSheet extends BottomSheetDialogFragment {

    private String sheetTitle;
    private TextView titleView;
    private List timingList = new ArrayList();
    private OrderDetail orderDetail;
    private List<PaymentHistory> historyItems = new ArrayList<>();

    /**
     * Used when the framework recreates the fragment; the arguments bundle then still carries the
     * title and order.
     */
    public OrderPaymentSheet() {
    }

    public OrderPaymentSheet(String title, OrderDetail detail) {
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        // OrderDetail travels as Serializable so it survives recreation together with the
        // arguments.
        args.putSerializable("extra_order_detail", detail);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sheetTitle = getArguments().getString("extra_title");
        orderDetail = (OrderDetail) getArguments().getSerializable("extra_order_detail");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);
        dialog.setContentView(contentView);

        DisplayMetrics displaymetrics = getActivity().getResources().getDisplayMetrics();
        int deviceHeight = displaymetrics.heightPixels;

        // Peek height is two thirds of the screen height in whole pixels; a 1920 px tall screen
        // gives 1280.
        BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight((deviceHeight * 2 / 3));


        RecyclerView timingRecyclerView = (RecyclerView) dialog.findViewById(R.id.rvTimingList);
        titleView = (TextView) dialog.findViewById(R.id.tvTitle);
        titleView.setVisibility(View.GONE);
        timingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Server history is used as-is when present and the status is neither "5" nor "4";
        // otherwise a first row is built from the order's own fields and any server history
        // follows it.
        if (orderDetail.getHistory() != null && !orderDetail.getStatus().equals("5") && !orderDetail.getStatus().equals("4")) {
            historyItems = orderDetail.getHistory();
        } else {
            // Build a synthetic first entry from the order itself, followed by any existing history.
            historyItems = new ArrayList<>();
            PaymentHistory item = new PaymentHistory();
            item.setCreatedOn(orderDetail.getCreatedOn());
            item.setOrderPaymentID(orderDetail.getOrderPaymentID());
            item.setStatusName(orderDetail.getStatusName());
            item.setStatus(orderDetail.getStatus());
            item.setOrderPaymentID(orderDetail.getOrderPaymentID());
            item.setMethodName(orderDetail.getMethodName());


            // The method code comes from comparing the method name with the localized label
            // strings: BenefitPay 1, credit card 2, debit card 3, anything else 0. A null method
            // name or status "5" also gives 0, because the trailing else belongs to the outer
            // condition.
            if (orderDetail.getMethodName() != null && !orderDetail.getStatus().equals("5"))
                if (orderDetail.getMethodName().equals(getResources().getString(R.string.benefitpay))) {
                    item.setMethod("1");
                } else if (orderDetail.getMethodName().equals(getResources().getString(R.string.label_creditcard))) {
                    item.setMethod("2");
                } else if (orderDetail.getMethodName().equals(getResources().getString(R.string.label_debitcard))) {
                    item.setMethod("3");
                } else {
                    item.setMethod("0");
                }
            else
                item.setMethod("0");


            historyItems.add(0, item);

            if (orderDetail.getHistory() != null) {
                for (int i = 0; i < orderDetail.getHistory().size(); i++) {
                    PaymentHistory model = orderDetail.getHistory().get(i);
                    historyItems.add(model);
                }
            }
        }

        PaymentHistoryAdapter paymentHistoryAdapter = new PaymentHistoryAdapter(historyItems, orderDetail);
        timingRecyclerView.setAdapter(paymentHistoryAdapter);

        CoordinatorLayout.Behavior layoutParams =
                ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();

        // Registers sheetCallback on the sheet's behavior so hiding the sheet dismisses the
        // dialog.
        if (layoutParams != null && layoutParams instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) layoutParams).setBottomSheetCallback(sheetCallback);
        }
    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // Dismissing on the hidden state makes dragging the sheet away close the dialog and
            // its fragment.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

}
