/*
 * Shows a service's supporting media as images in a looping view pager. The base class gets each
 * page from inflateView and fills it through bindView. Each element is cast to
 * SupportingMediaBean, and its URL is loaded with Picasso. Unlike the gallery pager, this one
 * always hides the video badge and has no tap handling.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;

import java.util.List;

import com.squareup.picasso.Picasso;

public class MediaCarouselAdapter extends LoopingPagerAdapter {

    private Context context;
    private List items;


    public MediaCarouselAdapter(Context context, List items, boolean isInfinite) {
        super(items, isInfinite);
        this.context = context;
        this.items = items;
    }

    @Override
    protected void bindView(View view, int listPosition, int viewType) {
        ImageView imageView = view.findViewById(R.id.ivImage);
        RelativeLayout relativeLayout = view.findViewById(R.id.rlVideoIcon);
        // The badge is hidden on every page, because each entry is treated as an image.
        relativeLayout.setVisibility(View.GONE);

        if (items == null) {
            // With no list, a fixed remote image is loaded, and centerInside keeps all of it
            // visible.
            Picasso.with(context).load("http://img95.699pic.com/photo/00057/0496.jpg_wh300.jpg").fit().centerInside().into(imageView);
        } else {
            // getURL must not return null. An empty URL starts no load, so the view keeps its
            // inflated or earlier image.
            if(!((MedicalFirmDetailResponse.DataBean.ServiceBean.SupportingMediaBean)items.get(listPosition)).getURL().isEmpty())
            {
                Picasso.with(context).load(String.valueOf(((MedicalFirmDetailResponse.DataBean.ServiceBean.SupportingMediaBean)items.get(listPosition)).getURL())).fit().centerCrop().into(imageView);
            }
        }
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.item_carousel, container, false);
    }
}
