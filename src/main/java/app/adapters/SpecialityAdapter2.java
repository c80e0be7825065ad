/*
 * Shows specialities as tiles sized from the screen width, each with a name, an Arabic name and a
 * thumbnail, and lets the list be narrowed by name. bindSpeciality sets the tile, icon and border
 * sizes on every bind, then fills in the text and loads the thumbnail with Picasso. getFilter
 * returns a Filter that matches names against a snapshot of the full list and replaces the items
 * field with the result. getItemCount and binding then read that field. RecyclerTouchListener is a
 * separate static helper that turns taps and long presses on a RecyclerView's children into calls
 * on an OnItemTouchListener.
 */
package app.adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.httpmodel.SpecialityResponse;

import java.util.ArrayList;
import java.util.List;

public class SpecialityAdapter2 extends RecyclerView.Adapter implements Filterable {

    Context context;
    /**
     * The list currently displayed; publishResults in getFilter replaces it with each filter
     * result.
     */
    private List items;
    private int selectedIndex = -1;
    /**
     * Holds the unfiltered items. The snapshot is taken once, so every later query filters the
     * same base list rather than the previous result.
     */
    private ArrayList filteredItems;


    public SpecialityAdapter2(Context context, List items){
        this.context = context;
        this.items = items;
    }

    public void bindSpeciality(SpecialityViewHolder holder, int position){
        holder.setIsRecyclable(true);


        holder.mainLayout.requestLayout();
        holder.mainLayout.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels / 3;
        holder.mainLayout.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels /3+40;

        // Fresh LinearLayout params are created on each bind, so the margins chosen below apply to
        // this row alone.
        ViewGroup.MarginLayoutParams params =new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Even positions get margins on all sides, odd ones only top and bottom.
        if(position %2 ==0){
            params.setMargins(10,10,10,10);
        }else{
            params.setMargins(0,10,0,10);
        }

        holder.mainLayout.setLayoutParams(params);
        holder.mainLayout.requestLayout();

        holder.titleLayout.requestLayout();
        holder.titleLayout.getLayoutParams().height = holder.mainLayout.getLayoutParams().height -
                holder.mainLayout.getLayoutParams().width;


        holder.iconView.requestLayout();
        // The icon and border are slightly smaller than a third of the width. Example: 1080 / 3.2
        // = 337.5, truncated to 337 pixels for both sides.
        holder.iconView.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().widthPixels / 3.2);
        holder.iconView.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().widthPixels / 3.2);

        holder.borderView.requestLayout();
        holder.borderView.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().widthPixels / 3.2);
        holder.borderView.getLayoutParams().height = (int)(context.getResources().getDisplayMetrics().widthPixels / 3.2);


        holder.nameView.setText(((SpecialityResponse.DataBean)items.get(position)).getName());
        holder.nameArView.setText(((SpecialityResponse.DataBean)items.get(position)).getNameAR());
        // Thumbnails that fail to load fall back to the circle_shape drawable; no placeholder is
        // shown while loading.
        com.squareup.picasso.Picasso.with(context).load(((SpecialityResponse.DataBean)items.get(position)).getThumb())
                .error(R.drawable.circle_shape)
                .into(holder.iconView);
    }


    @Override
    public SpecialityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rowView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_speciality, viewGroup, false);
        return new SpecialityViewHolder(rowView);
    }

    public static class SpecialityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView nameArView;
        ImageView iconView, borderView;
        LinearLayout mainLayout, titleLayout;

        SpecialityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textview_title);
            nameArView = itemView.findViewById(R.id.textview_title_arabic);
            iconView = itemView.findViewById(R.id.img_icon);
            borderView = itemView.findViewById(R.id.imgBorder);
            mainLayout = itemView.findViewById(R.id.llMain);
            titleLayout = itemView.findViewById(R.id.llTitle);
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<SpecialityResponse.DataBean> filteredList = new ArrayList<>();

                // Keep a copy of the unfiltered list on first use.
                if(filteredItems == null){
                    filteredItems = new ArrayList<>(items);
                }

                // A null or empty query returns the snapshot itself, which restores the full list.
                if (charSequence == null || charSequence.length() == 0) {
                    results.count = filteredItems.size();
                    results.values = filteredItems;
                } else {
                    // Matching is a case-insensitive substring test on the name. Example: the
                    // query "CARD" becomes "card" and keeps a name such as "Cardiology". A null
                    // name is turned into the text "null" by String.valueOf.
                    String filterPattern = charSequence.toString().toLowerCase();
                    for (int i = 0; i < filteredItems.size(); i++) {
                        SpecialityResponse.DataBean field = (SpecialityResponse.DataBean) filteredItems.get(i);
                        if((String.valueOf(field.getName())).toLowerCase().contains(filterPattern.toString()))
                            filteredList.add(field);
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Runs on the UI thread; the replaced list is what getItemCount and bindSpeciality
                // read during the rebind requested next.
                items = (ArrayList<SpecialityResponse.DataBean>)filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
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
     * Callbacks for RecyclerTouchListener; pos is the adapter position of the touched child.
     */
    public interface OnItemTouchListener {
        void onItemClick(View v, int pos);
        void onItemLongClick(View v, int pos);
    }
    /**
     * As a RecyclerView.OnItemTouchListener, it sees every touch before the children do and feeds
     * each one to a GestureDetector.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private OnItemTouchListener listener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final OnItemTouchListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are reported from this detector callback, because they fire
                    // while the finger is still down and no finger-up event is involved.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());

            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                // getChildAdapterPosition can return RecyclerView.NO_POSITION for a child that is
                // being removed, and listeners receive that value unchanged.
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Always returns false, so the RecyclerView and its children still handle every event,
            // including scrolling and their own clicks.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            //no op
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            //no op
        }
    }

}
