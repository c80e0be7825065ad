/*
 * Shows payment methods with a single-choice checkbox and greys out and locks the positions
 * registered through addCheckedPosition. The inner view holder reads and writes the adapter's
 * selectedIndex, selectedName, methods and checkedPositions directly. A selection updates both
 * selection fields, calls notifyDataSetChanged so every row rebinds its checkbox, and then tells
 * the TransactionListener. Callers read the choice back through getSelectedMethod, getSelectedName
 * and getSelectedIndex, and may preset it with setSelected.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.model.LegacyPaymentMethod;
import com.pelrelor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;
import app.listeners.MoreInfoListener;
import app.listeners.PaymentStatusListener;
import app.listeners.TransactionListener;
import org.apache.commons.lang3.StringUtils;

public class PaymentMethodAdapter extends RecyclerView.Adapter {

    private TransactionListener selectListener;
    private PaymentStatusListener infoListener;
    private MoreInfoListener moreInfoListener;
    /**
     * Starts at 0, so the first method shows as checked before any selection, and
     * getSelectedMethod then returns methods.get(0).
     */
    private int selectedIndex = 0;
    /**
     * Stays empty until setSelected or a tap sets it, and replaceMethods does not update it.
     */
    private String selectedName = "";
    private Context context;
    private ArrayList methods;
    /**
     * Positions whose rows are shown disabled, with a tooltip instead of selection.
     */
    private ArrayList checkedPositions;

    public PaymentMethodAdapter(TransactionListener selectListener, PaymentStatusListener infoListener, MoreInfoListener moreInfoListener, Context mContext, ArrayList _methods) {
        this.selectListener = selectListener;
        this.infoListener = infoListener;
        this.moreInfoListener = moreInfoListener;
        this.context = mContext;
        this.methods = _methods;
        this.checkedPositions = new ArrayList<>();
    }

    /**
     * Duplicates are kept, but the list is only read with contains, so adding a position twice has
     * no further effect. Rows already bound change only after the next notify, which this method
     * doesn't issue.
     */
    public void addCheckedPosition(int position) {
        if (checkedPositions == null)
            checkedPositions = new ArrayList<>();
        checkedPositions.add(position);

    }

    /**
     * Clears and refills the list given at construction, so the caller's list changes too and
     * newMethods must be a different list. selectedIndex is left as is.
     */
    public void replaceMethods(List newMethods) {
        methods.clear();
        methods.addAll(newMethods);
        notifyDataSetChanged();
    }

    /**
     * Linear search on each method's code. A missing code returns 0, the same value as a match at
     * the first position, and a null method throws NullPointerException.
     */
    public int indexOfMethod(String method, ArrayList methods) {
        for (int x = 0; x < methods.size(); x++) {
            if (method.equals(((LegacyPaymentMethod) methods.get(x)).getMethod())) {
                return x;
            }
        }
        return 0;
    }

    /**
     * Throws IndexOutOfBoundsException when selectedIndex lies outside methods, for example when
     * the list is empty.
     */
    public LegacyPaymentMethod getSelectedMethod() {
        return (LegacyPaymentMethod) this.methods.get(getSelectedIndex());
    }

    public String getSelectedName() {
        return selectedName;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void bindPayment(final PaymentViewHolder holder, int position) {
        holder.bind((LegacyPaymentMethod) methods.get(position), position);
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_method, parent, false);
        return new PaymentViewHolder(view, selectListener, infoListener, moreInfoListener);
    }

    public void setSelected(int index, String name) {
        selectedIndex = index;
        selectedName = name;
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPayment((PaymentViewHolder) holder, position);
    }

    /**
     * Non-static so that it can reach the adapter's selection state. It also keeps its own
     * references to the three listeners passed at creation.
     */
    class PaymentViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, subtitleView, moreInfoView;
        private CheckBox checkBox;
        private ImageView logoView, tooltipView;
        private ColorStateList defaultTitleColors;
        private TransactionListener selectListener;
        private PaymentStatusListener infoListener;
        private MoreInfoListener moreInfoListener;

        PaymentViewHolder(View itemView, TransactionListener selectListener, PaymentStatusListener infoListener, MoreInfoListener moreInfoListener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView);
            subtitleView = itemView.findViewById(R.id.tvPaymentMethodSubtitle);
            moreInfoView = itemView.findViewById(R.id.tvPaymentMethodMoreInformation);
            checkBox = itemView.findViewById(R.id.cbPayment);
            logoView = itemView.findViewById(R.id.ivPayment);
            tooltipView = itemView.findViewById(R.id.ivTooltip);
            // The layout's original title colors are saved so that rows not added can be restored
            // after a recycled added row was greyed.
            defaultTitleColors = titleView.getTextColors();
            this.selectListener = selectListener;
            this.infoListener = infoListener;
            this.moreInfoListener = moreInfoListener;
        }

        /**
         * selectedIndex comes from the holder's current adapter position and selectedName from the
         * bound position. The full refresh unchecks whichever row was checked before.
         */
        private void selectPosition(int position) {
            selectedIndex = getAdapterPosition();
            selectedName = ((LegacyPaymentMethod) methods.get(position)).getName();
            checkBox.setChecked(true);
            notifyDataSetChanged();
        }

        void bind(LegacyPaymentMethod paymentMethod, int position) {

            // Example: with selectedIndex 0 and checkedPositions holding 1, row 0 is checked, and
            // row 1 is greyed with its logo at alpha 50 of 255, its checkbox disabled and its
            // tooltip visible.
            checkBox.setChecked(selectedIndex == getAdapterPosition());
            boolean isAdded = checkedPositions.contains(position);
            boolean isTabby = paymentMethod.getMethod().equals(AppUtils.PaymentMethod2.TABBY.getCode());

            if (isAdded) {
                titleView.setTextColor(itemView.getResources().getColor(R.color.colorGray));
                logoView.setImageAlpha(50);
                checkBox.setEnabled(false);
                tooltipView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(defaultTitleColors);
                logoView.setImageAlpha(255);
                checkBox.setEnabled(true);
                tooltipView.setVisibility(View.GONE);
            }

            titleView.setText(paymentMethod.getName());

            String subtitleText = paymentMethod.getSubtitle();
            if (StringUtils.isNotEmpty(subtitleText)) {
                subtitleView.setText(subtitleText);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // The more-information link appears only for a Tabby method that isn't in
            // checkedPositions.
            moreInfoView.setVisibility(isAdded || !isTabby ? View.GONE : View.VISIBLE);
            // A supplied thumb drawable is preferred as the loading and fallback image; otherwise
            // the generic card icon is used.
            Drawable placeholder = paymentMethod.getThumb() != null ? paymentMethod.getThumb() : context.getResources().getDrawable(R.drawable.ic_cridetcard);

            if (StringUtils.isNotEmpty(paymentMethod.getLogo())) {
                Picasso.with(context)
                        .load(paymentMethod.getLogo())
                        .placeholder(placeholder)
                        .into(logoView);
            } else {
                logoView.setImageDrawable(placeholder);
            }

            // Taps on added rows are ignored here. The checkbox handler below has no such check,
            // but the checkbox is disabled on those rows.
            itemView.setOnClickListener(v -> {
                if (!isAdded) {
                    selectPosition(position);
                    selectListener.onSelect(position);
                }
            });

            checkBox.setOnClickListener(v -> {
                selectPosition(position);
                selectListener.onSelect(position);
            });

            // Reports the current adapter position rather than the bound one, and does nothing
            // while no listener is set.
            moreInfoView.setOnClickListener(v -> {
                if (moreInfoListener == null) return;
                moreInfoListener.onMoreInfo(getAdapterPosition());
            });

            // The tooltip listener is set only on added rows, where the tooltip is visible.
            if (isAdded) {
                tooltipView.setOnClickListener(v -> {
                    if (infoListener != null) {
                        infoListener.onStatusInfo(getAdapterPosition());
                    }
                });
            }
        }
    }


}
