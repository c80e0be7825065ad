/*
 * Backs a spinner of relations, with item 0 acting as a hint that cannot be selected and is drawn
 * in the hint color. The superclass is built without the list, so the getItem and getCount
 * overrides point it at the relations list, and both view methods overwrite the text with each
 * relation's name.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrelor.R;
import com.pelrelor.httpmodel.Relation;

import java.util.List;

public class RelationAdapter extends ArrayAdapter<Relation> {
    Context context;
    List<Relation> relations;

    public RelationAdapter(Context context, int resource, int textViewResourceId, List<Relation> objects) {
        // ArrayAdapter's own list stays empty here, so every lookup must go through the overrides
        // below.
        super(context, resource, textViewResourceId);
        this.context = context;
        this.relations = objects;
    }

    @Override
    public Relation getItem(int position) {
        return relations.get(position);
    }

    @Override
    public int getCount() {
        return relations.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled( int position) {
        // Returning false keeps the hint row from being picked in the dropdown.
        if (position == 0) {
            // Disable the first item
            // First item will be use for hint
            return false;
        }
        else
            return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row; the cast needs the row's root view to be a
        // TextView.
        View view = super.getView(position, convertView, parent);

        TextView tv = (TextView) view;
        // Only the left padding is cleared; the other three sides keep the values the layout gave
        // them.
        tv.setPadding(0, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());

        // Size 13 is in scaled pixels, the default unit of this overload.
        tv.setTextSize(13);
        if (position == 0) {
            // Set the hint text color
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorHint));
        }
        else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        tv.setText(relations.get(position).getName());
        return view;
    }

    @Override
    public View getDropDownView( int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Dropdown rows get 15 pixels of padding on every side, unlike the closed view.
        view.setPadding(15, 15, 15, 15);

        TextView tv = (TextView) view;
        tv.setTextSize(13);
        if(position == 0){
            // Set the hint text color
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorHint));
        }
        else {
            tv.setTextColor(Color.BLACK);
        }
        tv.setText(relations.get(position).getName());
        return view;
    }
}
