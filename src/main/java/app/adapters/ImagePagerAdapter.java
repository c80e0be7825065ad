/*
 * Pager adapter that shows one large image per page, loading each SocialMediaBean's URL with
 * Picasso into a layout holding an ImageView and a progress bar. instantiateItem inflates the
 * page, starts the load, adds the page to the container and returns the page view itself as the
 * page key. That is why isViewFromObject compares by identity and destroyItem can cast the key
 * back to a View to remove it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;

import java.util.List;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private Context context;
    /**
     * Raw list of SocialMediaBean entries; instantiateItem casts each element back before reading
     * its URL.
     */
    private List images;

    public ImagePagerAdapter(Context context, List<MedicalFirmDetailResponse.DataBean.SocialMediaBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching, since the page is added to the container explicitly below.
        View myImageLayout = LayoutInflater.from(context).inflate(R.layout.view_largerimage, view, false);
        ImageView myImage = myImageLayout.findViewById(R.id.viewpager_img);
        final ProgressBar progressBar = myImageLayout.findViewById(R.id.row_progress);

        try {
            // The progress bar is hidden from both onSuccess() and onError().
            Picasso.with(context).load(((MedicalFirmDetailResponse.DataBean.SocialMediaBean) images.get(position)).getURL()).placeholder(R.mipmap.noimage).into(myImage, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.getMessage();
            // When starting the load throws, no Picasso callback will run, so the page shows the
            // no-image picture and hides the progress bar at once.
            myImage.setImageResource(R.mipmap.noimage);
            progressBar.setVisibility(View.GONE);
        }
        // The pager does not add the returned object itself; the page must be added to the
        // container here to appear.
        view.addView(myImageLayout);
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
