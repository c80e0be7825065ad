package app.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnticipateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.a_2;
import androidx.fragment.app.e_2;
import androidx.transition.t_2;

import com.pelrelor.R;
import com.pelrelor.utils.UiUtils;

public class ForceUpdateFragment extends e_2 {

    private ConstraintLayout rootLayout;
    private TextView updateButton;

    /**
     * Applies the constraints of the animated layout to rootLayout over 1200 ms with an anticipate
     * curve. rootLayout is only set in onViewCreated, so this must not run before it.
     */
    private void playEntryAnimation() {

        androidx.constraintlayout.widget.e_2 constraintSet = new androidx.constraintlayout.widget.e_2();

        constraintSet.e(getContext(), R.layout.dialog_force_update_animated);

        androidx.transition.k_2 transition = new androidx.transition.b_2();
        transition.j0(new AnticipateInterpolator(1f));
        transition.h0(1200);

        t_2.a(rootLayout, transition);
        constraintSet.c(rootLayout);

    }

    @Override
    public Dialog l0(Bundle savedInstanceState) {

        Dialog dialog = super.l0(savedInstanceState);

        // Consume the back key so the update dialog cannot be dismissed.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {

            // Only the release of the back key is consumed. Every other key, including the back
            // press itself, returns false and is handled as usual.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                return true;
            }

            return false;
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(j0().getWindow()!=null) {
            j0().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        }

        return inflater.inflate(R.layout.dialog_force_update, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // If there is no activity or window manager, the metrics stay at 0, so the window is given
        // a 0 by 0 layout.
        DisplayMetrics metrics = new DisplayMetrics();

        if (getActivity() != null) {

            if(getActivity().getWindowManager()!=null)
            {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            }
        }

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        if(j0().getWindow()!=null) {
            j0().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout = view.findViewById(R.ViewIds.cc1);
        updateButton = view.findViewById(R.ViewIds.btnUpdate);

        TextView spString = view.findViewById(R.ViewIds.tvForceUpdateText);

        // Three colored segments are appended in order after any text the view already has.
        spString.append(UiUtils.coloredText(getString(R.string.label_force_update_text1), a_2.c(getActivity(), R.color.colorButton)));
        spString.append(UiUtils.coloredText(getString(R.string.label_force_update_text2), a_2.c(getActivity(), R.color.confirmed_status)));
        spString.append(UiUtils.coloredText(getString(R.string.label_force_update_text3), a_2.c(getActivity(), R.color.colorPrimary)));

        // The animation starts 500 ms after the view is created, so it ends at about 1.7 s (500 +
        // 1200 ms).
        new Handler().postDelayed(() -> playEntryAnimation(), 500);

        updateButton.setOnClickListener(v1 -> {

            try {
                // This market URI needs an installed app that handles it. Otherwise
                // ActivityNotFoundException is thrown and caught below.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelrelor")));
            } catch (ActivityNotFoundException anfe) {
                // No store app installed: open the store page in a browser instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelrelor")));
            }
        });


        // The button appears after 4 s, well after the entry animation ends at about 1.7 s.
        new Handler().postDelayed(() -> updateButton.setVisibility(View.VISIBLE), 4000);
    }
}
