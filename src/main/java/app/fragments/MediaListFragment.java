/*
 * Lists either promo clips or customer testimonies from the arguments in a RecyclerView, and opens
 * the tapped item: photos in a full-screen dialog loaded with Picasso, anything else as a video in
 * YoutubeDialogActivity. The "type" argument picks the list, the adapter and the title, and
 * onFirmItemClick reads the same type to choose which list to index, so the two must agree. Back
 * navigation first lets any MedicalFirmDetailFragment in the same manager resume its explore
 * state, then pops the back stack. The move, empty and delete callbacks of FirmActionListener do
 * nothing here.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelor.R;
import com.pelrelor.activity.YoutubeDialogActivity;
import com.pelrelor.httpmodel.MedicalFirmDetailResponse;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PromoClipAdapter;
import app.adapters.TestimonyAdapter;
import com.squareup.picasso.Picasso;
import app.listeners.FirmActionListener;

public class MediaListFragment extends Fragment implements FirmActionListener {

    private View rootView;
    private Toolbar toolbar;
    private RecyclerView servicesList;
    /**
     * Only the list that matches type is replaced from the arguments; the other stays empty.
     */
    List testimonies = new ArrayList<>();
    List promoClips = new ArrayList<>();
    /**
     * Stays "" when the argument is absent, which the code treats as testimonies.
     */
    String type = "";
    TextView titleText;

    private void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        titleText = (TextView) rootView.findViewById(R.id.txt_tital);

        toolbar.setNavigationIcon(R.mipmap.ic_back);

        // type is still "" here because the arguments are read further down; when data is present
        // the title is replaced by a string resource below.
        titleText.setText(type);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                List<Fragment> fragments = fm.getFragments();
                // Every MedicalFirmDetailFragment found is checked, but only those with
                // resumeExploreFlag set are asked to resume.
                for (Fragment f : fragments) {
                    if (f instanceof MedicalFirmDetailFragment) {
                        MedicalFirmDetailFragment fragment = (MedicalFirmDetailFragment) f;
                        if (fragment.resumeExploreFlag)
                        fragment.resumeExploreIfNeeded();
                    }
                }
                // The pop runs after the loop, so the detail fragments are notified while this
                // fragment is still on top.
                getFragmentManager().popBackStack();
            }
        });


        servicesList = (RecyclerView) rootView.findViewById(R.id.rvServices);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        servicesList.setLayoutManager(manager);

        Bundle data = getArguments();
        if (data != null) {
            if(data.containsKey("type"))
                type = data.getString("type");
            if(data.containsKey("extra_service_data")) {
                // Any type other than "promoclip", including a missing one, is treated as
                // testimonies. Both adapters report taps back to this fragment through
                // onFirmItemClick.
                if (type.equals("promoclip")) {
                    titleText.setText(R.string.promo_clip_title);
                    promoClips = data.getParcelableArrayList("extra_service_data");
                    PromoClipAdapter adapter = new PromoClipAdapter(getActivity(), promoClips);
                    adapter.setListener(this);
                    servicesList.setAdapter(adapter);
                } else {
                    titleText.setText(R.string.customer_testimony_title);
                    testimonies = data.getParcelableArrayList("extra_service_data");
                    TestimonyAdapter adapter = new TestimonyAdapter(getActivity(), testimonies);
                    adapter.setListener(this);
                    servicesList.setAdapter(adapter);
                }
            }
        }
    }

    private void showImageDialog(String imgeUrl){
        // The fullscreen no-title theme plus a transparent window background lets the image layout
        // cover the whole screen.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.testimony_load_image);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.tesimony_image);
        // Picasso loads the image asynchronously into the view after the dialog is built.
        Picasso.with(getActivity()).load(imgeUrl).into(imageView);

        RelativeLayout closeBtn = (RelativeLayout) dialog.findViewById(R.id.ivclose);
        // The close control only dismisses the dialog; nothing else is kept about it.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openVideo(String videUrl){
        Intent intent = new Intent(getActivity(), YoutubeDialogActivity.class);
        // The URL is handed to the video activity under the "video" extra.
        intent.putExtra("video", videUrl);
        startActivity(intent);
    }

    @Override
    public void onFirmItemClick(int position) {

        String mediaUrl = "";
        String mediaType = "";
        // position comes from the adapter set up in initViews, so it indexes the list that the
        // same type check chose there.
        if (type.equals("promoclip")) {
            mediaUrl = ((MedicalFirmDetailResponse.DataBean.PromoClipsBean)promoClips.get(position)).getMediaURL();
            mediaType = ((MedicalFirmDetailResponse.DataBean.PromoClipsBean)promoClips.get(position)).getMediaType();
        } else {
            mediaUrl = ((MedicalFirmDetailResponse.DataBean.CustomerTestimonyBean)testimonies.get(position)).getMediaURL();
            mediaType = ((MedicalFirmDetailResponse.DataBean.CustomerTestimonyBean)testimonies.get(position)).getMediaType();
        }

        // Only "PHOTO", in any letter case, opens the image dialog; every other media type,
        // including an empty one, opens the video screen.
        if (mediaType.equalsIgnoreCase("PHOTO")){
            showImageDialog(mediaUrl);
        } else {
            openVideo(mediaUrl);

        }

    }

    /**
     * Not used by this screen: moves, empty lists and deletions need no handling.
     */
    @Override
    public void onItemMoved(int position) {
    }

    @Override
    public void onListEmpty() {
    }

    @Override
    public void onItemDeleted(int position) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_medical_firm_explore_more_action, container, false);

        // initViews needs rootView to find the toolbar, title and list.
        initViews();

        return rootView;
    }
}
