/*
 * Lists a user's payment cards in a RecyclerView, with one checkbox per row marking the default
 * card, and tells an OnCardSelectedListener when a non-default card's box is tapped. The adapter
 * holds the caller's list directly and edits it in place, so setCards and removeCard change that
 * same list. Default state lives in each CardsItem as the string "1" or "0". updateDefaultFlags
 * rewrites it for every card and selectDefaultCard then redraws, so the box shows a new default
 * only after selectDefaultCard is called.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.CardsItem;

import java.util.List;

import com.squareup.picasso.Picasso;

public class MyCardsAdapter extends RecyclerView.Adapter<MyCardsAdapter.CardViewHolder> {

    private final List cards;
    private final LayoutInflater inflater;
    private int selectedPosition = 0;

    public interface OnCardSelectedListener {
        void onCardSelected(CardsItem card, int position);
    }

    OnCardSelectedListener listener;

    public MyCardsAdapter(
            LayoutInflater inflater,
            List cards,
            OnCardSelectedListener listener
    ) {
        this.cards = cards;
        this.inflater = inflater;
        this.listener = listener;
    }

    public void setCards(List cards) {

        // The count is taken before clearing, so the removal notice covers exactly the rows shown;
        // replacing 3 cards with 2 sends remove(0, 3) then insert(0, 2).
        int removedCount = this.cards.size();
        this.cards.clear();
        notifyItemRangeRemoved(0, removedCount);

        this.cards.addAll(cards);
        notifyItemRangeInserted(0, cards.size());
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = inflater.inflate(R.layout.item_my_cards, parent, false);
        return new CardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        holder.bind((CardsItem) this.cards.get(position), position);
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(itemView) has stored itemView, so these lookups see
         * the inflated row.
         */
        TextView cardNameView = itemView.findViewById(R.id.tvCardName);
        TextView expiryView = itemView.findViewById(R.id.tvExpiaryDate);
        ImageView logoView = itemView.findViewById(R.id.ivCards);
        CheckBox defaultCheckBox = itemView.findViewById(R.id.ivDefault);

        public CardViewHolder(View itemView) {
            super(itemView);
        }


        void bind(CardsItem card, int position) {
            // A card counts as default only when its flag equals "1"; any other value shows
            // unchecked.
            defaultCheckBox.setChecked(card.getIsDefault().equals("1"));
            // Brand and number are joined with no separator between them.
            cardNameView.setText(card.getCardBrand() + card.getCardNumber());
            expiryView.setText("Expires in  " + card.getCardExpiry());

            // Picasso loads the logo into the row's image view.
            Picasso.with(itemView.getContext()).load(card.getLogo()).into(logoView);

            defaultCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checked state only changes through the listener, so restore it first
                    defaultCheckBox.setChecked(card.getIsDefault().equals("1"));
                    if (!card.getIsDefault().equals("1"))
                        listener.onCardSelected((CardsItem) cards.get(position), CardViewHolder.this.getAdapterPosition());
                }
            });
        }
    }

    public void removeCard(CardsItem card, int position) {
        cards.remove(card);
        notifyItemRemoved(position);
        notifyItemRangeInserted(position, getItemCount());
        notifyDataSetChanged();
    }


    /**
     * Sets "1" on the card at defaultPosition and "0" on every other card, so at most one card is
     * default. A position outside 0 to size-1 leaves every card at "0". This method sends no
     * notification itself.
     */
    public void updateDefaultFlags(int defaultPosition) {
        for (int i = 0; i < cards.size(); i++) {
            if (defaultPosition == i) {
                ((CardsItem) cards.get(i)).setIsDefault("1");
            } else {
                ((CardsItem) cards.get(i)).setIsDefault("0");
            }
        }
    }

    public void selectDefaultCard(int selectedPosition) {

        // Flags are rewritten before the redraw so each rebound row reads its new default state.
        updateDefaultFlags(selectedPosition);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
