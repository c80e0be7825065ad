/*
 * Shows a full-screen dialog asking the user to update the app, and the back key cannot close it.
 * The view is inflated from one layout, and 500 ms later a ConstraintSet taken from a second
 * layout is applied under a ChangeBounds transition, so the views slide into new positions. One
 * Handler queues that animation and the later reveal of the update button, and onDestroyView
 * clears it so neither task runs on a destroyed view. The button opens the store listing, falling
 * back to a browser.
 */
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.transition.TransitionManager;

import com.pelrelor.R;
import com.pelrelor.utils.AppUtils;

public class ForceUpdateFragment extends DialogFragment {

    private ConstraintLayout rootLayout;
    private TextView updateButton;
    private final Handler handler = new Handler();

    private void playEntryAnimation() {

        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();

        // Copies the target constraints from the animated layout; applyTo matches views by id, so
        // ids in that layout must match those under rootLayout.
        constraintSet.clone(getContext(), R.layout.dialog_force_update_animated);

        androidx.transition.Transition transition = new androidx.transition.ChangeBounds();
        // A tension of 1 makes each view pull back slightly before moving to its new bounds over
        // 1200 ms.
        transition.setInterpolator(new AnticipateInterpolator(1f));
        transition.setDuration(1200);

        // Must come before applyTo so the transition records the current bounds as its start
        // state.
        TransitionManager.beginDelayedTransition(rootLayout, transition);
        constraintSet.applyTo(rootLayout);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Consume the back key so the update dialog cannot be dismissed.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {

            // Only the release of the back key is consumed; the press and every other key return
            // false and go to the dialog's default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                return true;
            }

            return false;
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(getDialog().getWindow()!=null) {
            // requestFeature has to run before the window gets content, which is why it is done
            // here rather than after inflation.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        }

        return inflater.inflate(R.layout.dialog_force_update, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics metrics = new DisplayMetrics();

        if (getActivity() != null) {

            if(getActivity().getWindowManager()!=null)
            {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            }
        }

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        if(getDialog().getWindow()!=null) {
            // Sizing the window to the display's full pixel width and height makes the dialog
            // cover the screen.
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout = view.findViewById(R.id.cc1);
        updateButton = view.findViewById(R.id.btnUpdate);

        TextView spString = view.findViewById(R.id.tvForceUpdateText);

        // Each call appends one string resource in its own colour to the text already in the view,
        // building one three-coloured message.
        spString.append(AppUtils.colorText(getString(R.string.label_force_update_text1), ContextCompat.getColor(getActivity(), R.color.colorButton)));
        spString.append(AppUtils.colorText(getString(R.string.label_force_update_text2), ContextCompat.getColor(getActivity(), R.color.confirmed_status)));
        spString.append(AppUtils.colorText(getString(R.string.label_force_update_text3), ContextCompat.getColor(getActivity(), R.color.colorPrimary)));

        handler.postDelayed(() -> playEntryAnimation(), 500);

        updateButton.setOnClickListener(v1 -> {

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelrelor")));
            } catch (ActivityNotFoundException anfe) {
                // No store app installed: open the store page in a browser instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelrelor")));
            }
        });


        // 4000 ms is later than the animation's end at 500 + 1200 = 1700 ms, so the button appears
        // only after the views have settled.
        handler.postDelayed(() -> updateButton.setVisibility(View.VISIBLE), 4000);
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback, covering both the animation and the button
        // reveal.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
