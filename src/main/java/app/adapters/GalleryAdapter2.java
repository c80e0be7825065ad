/*
 * Feeds a looping view pager with gallery entries, each page showing one image and, for videos, a
 * video badge, and reports page taps to an optional GalleryClickListener. The LoopingPagerAdapter
 * base receives the same list and the infinite flag. It gets each page's view from inflateView and
 * then fills it through bindView with the entry at listPosition. Elements are cast to
 * GalleryViewModel. The centerInside flag is set only by the five-argument constructor and is
 * false otherwise; it picks the scale type for every page.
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
import com.pelrelor.httpmodel.GalleryViewModel;
import com.pelrelor.utils.AppUtils;

import java.util.List;

import com.squareup.picasso.Picasso;
import app.listeners.GalleryClickListener;

public class GalleryAdapter2 extends LoopingPagerAdapter {

    private Context context;
    private List items;
    private GalleryClickListener listener;
    private boolean centerInside;
    /**
     * Holds the image view of whichever page was bound last. Every bindView call overwrites it, so
     * it does not stand for any one page.
     */
    ImageView imageView;


    public GalleryAdapter2(Context context, List items, boolean isInfinite,  GalleryClickListener listener) {
        super(items, isInfinite);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
    public GalleryAdapter2(Context context, List items, boolean isInfinite,  GalleryClickListener listener, boolean centerInside) {
        super(items, isInfinite);
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.centerInside = centerInside;
    }

    @Override
    protected void bindView(View view, final int listPosition, int viewType) {
        imageView = view.findViewById(R.id.ivImage);

        if(centerInside)
        {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        else
        {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        RelativeLayout relativeLayout = view.findViewById(R.id.rlVideoIcon);
        // The badge depends only on isVideo, not on which image source is chosen below.
        relativeLayout.setVisibility(((GalleryViewModel)items.get(listPosition)).isVideo() ? View.VISIBLE : View.GONE);

        if (items == null) {
            Picasso.with(context).load("http://img95.699pic.com/photo/00057/0496.jpg_wh300.jpg").fit().centerInside().into(imageView);
        }
        else {
            // Sources are tried in order: a non-video entry with a non-empty URL loads that URL;
            // otherwise a non-empty thumbnail is loaded; otherwise, if the URL is null or empty, a
            // bundled placeholder is shown. Example: a video entry with both URL and thumb set
            // shows the thumb, while a video entry with a URL but no thumb matches no branch and
            // loads nothing. Both network loads use fit(), which resizes to the view's measured
            // bounds.
            if(!((GalleryViewModel)items.get(listPosition)).isVideo() && ((GalleryViewModel)items.get(listPosition)).getUrl()!=null
            && !((GalleryViewModel)items.get(listPosition)).getUrl().isEmpty())
            {
                Picasso.with(context).load(String.valueOf(((GalleryViewModel)items.get(listPosition)).getUrl()))
                        .fit().centerCrop().into(imageView);
            }
            else if(((GalleryViewModel)items.get(listPosition)).getThumb()!=null
                    && !((GalleryViewModel)items.get(listPosition)).getThumb().isEmpty()){
                Picasso.with(context).load(String.valueOf(((GalleryViewModel)items.get(listPosition)).getThumb()))
                        .fit().centerCrop().into(imageView);
            }
            else if(AppUtils.isNullOrEmpty(((GalleryViewModel) items.get(listPosition)).getUrl()))
            {
                Picasso.with(context).load(R.mipmap.no_insurance).into(imageView);
            }

        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and taps are then ignored.
                if(listener!=null)
                {
                    listener.onGalleryItemClick(listPosition);
                }
            }
        });
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        // With attachToRoot false, the container supplies only the layout parameters and the view
        // is returned unattached.
        return LayoutInflater.from(context).inflate(R.layout.item_carousel, container, false);
    }



}
