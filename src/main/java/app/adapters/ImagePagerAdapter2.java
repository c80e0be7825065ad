/*
 * Pages through a list of supporting media images, one page per element, loading each URL with
 * Picasso into an inflated page that shows a progress bar until the load ends. instantiateItem
 * adds the inflated layout to the pager and returns that same layout as the page key. That is why
 * isViewFromObject compares by identity and destroyItem removes the key object as a view.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelrelor.R;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;

import java.util.List;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImagePagerAdapter2 extends PagerAdapter {
    List images;
    private Context context;

    public ImagePagerAdapter2(Context context, List images) {
        this.context = context;
        this.images=images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // True only for the layout that instantiateItem returned for this page.
        return view == o;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public @NonNull Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.view_largerimage, container, false);

        ImageView view = (ImageView) layout.findViewById(R.id.viewpager_img);
        ProgressBar rowProgress=(ProgressBar)layout.findViewById(R.id.row_progress);

        try
        {

            // images must hold SupportingMediaBean items. A wrong element type or a load failure
            // thrown here is caught below, and the page is still added showing the error image.
            Picasso.with(context)
                    .load(((MedicalFirmDetailResponse.DataBean.ServiceBean.SupportingMediaBean) images.get(position)).getURL())
                    .error(R.mipmap.noimage)
                    .into(view, new Callback() {
                        @Override
                        public void onSuccess() {
                            rowProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            // The progress bar is hidden when loading fails as well.
                            rowProgress.setVisibility(View.GONE);
                        }
                    });
        }
        catch (Exception ex)
        {
            // Falls back to the placeholder image and hides the progress bar, so a bad element
            // still yields a visible page rather than an endless spinner.
            ex.getMessage();
            view.setImageResource(R.mipmap.noimage);
            rowProgress.setVisibility(View.GONE);
        }
        // The page is attached here because the pager expects instantiateItem to add its view to
        // the container.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
