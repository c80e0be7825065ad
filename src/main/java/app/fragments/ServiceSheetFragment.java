/*
 * A bottom sheet dialog that shows one image, loaded with Picasso, plus two names and two details,
 * each in its own text view. The five-argument constructor stores the values as arguments, and
 * onCreate copies them into fields. setupDialog runs later, when the dialog is built; it inflates
 * the layout and fills the views from those fields. A state callback dismisses the fragment once
 * the sheet reaches the hidden state.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;

import com.squareup.picasso.Picasso;

/**
 * Bottom sheet showing an image, names and details in two languages. Content comes only from the
 * five-argument constructor, which keeps it in the arguments for a sheet the system re-creates.
 */
@SuppressLint("ValidFragment")
public class ServiceSheetFragment extends BottomSheetDialogFragment {
    /**
     * Set by onCreate from the arguments. Each is null when its key is absent.
     */
    String imageUrl, name, nameAr, detail, detailAr;
    private ImageView image;
    private TextView nameView, nameArView, detailView, detailArView;

    public ServiceSheetFragment() {
    }



    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_services, null);
        dialog.setContentView(contentView);

        int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;

        // The parent of the inflated view is the sheet container that the dialog provides. Peek
        // height is two thirds of the screen height in pixels, multiplied before dividing; for
        // example, 1920 * 2 / 3 = 1280.
        BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight((2*screenHeight)/3);
        image = contentView.findViewById(R.id.ivImage);
        nameArView = contentView.findViewById(R.id.tvNameAR);
        nameView = contentView.findViewById(R.id.tvName);
        detailView = contentView.findViewById(R.id.tvDetail);
        detailArView = contentView.findViewById(R.id.tvDetailAr);

        // Picasso loads the URL asynchronously into the image view.
        Picasso.with(getContext()).load(imageUrl).into(image);
        nameArView.setText(nameAr);
        nameView.setText(name);
        detailView.setText(detail);
        detailArView.setText(detailAr);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // The behavior is looked up again through the layout params to attach the callback. If it
        // is not a BottomSheetBehavior, no callback is set.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }

    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                // Only the hidden state calls dismiss(). All other states are ignored.
                case BottomSheetBehavior.STATE_HIDDEN:

                    dismiss();
                    break;
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * onCreate reads these arguments into the fields that setupDialog shows.
     */
    public ServiceSheetFragment(String imageUrl, String name, String nameAr, String detail, String detailAr) {
        Bundle args = new Bundle();
        args.putString("extra_image_url", imageUrl);
        args.putString("extra_name", name);
        args.putString("extra_name_ar", nameAr);
        args.putString("extra_detail", detail);
        args.putString("extra_detail_ar", detailAr);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before setupDialog, so these fields are set by the time the views are
        // filled.
        imageUrl = getArguments().getString("extra_image_url");
        name = getArguments().getString("extra_name");
        nameAr = getArguments().getString("extra_name_ar");
        detail = getArguments().getString("extra_detail");
        detailAr = getArguments().getString("extra_detail_ar");
    }
}
