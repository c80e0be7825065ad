/*
 * Shows a bottom sheet with a referrer's media image and confirm and cancel buttons. Cancel closes
 * it. Confirm sends the user id and referrer to the server, and ReferrerConfirmCallback hides the
 * progress dialog and closes the sheet. The constructor stores its inputs as fragment arguments
 * and onCreate reads them back, so the values come through the argument bundle.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;
import com.pelrelor.app.PelreLorApplication;
import com.pelrelor.baseapi.BaseActivity;
import com.pelrelor.httpmodel.ReqConfirmApplicationReferrerAction;
import com.pelrelor.httpmodel.ResApplicationReferrerAction;

public class ReferrerDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private ResApplicationReferrerAction referrerAction;
    private View dialogView;
    private Integer userId;
    private String referrer;
    private Button confirmButton, cancelButton;

    public ReferrerDialogFragment() {
    }

    public ReferrerDialogFragment(Integer userId, String referrer, ResApplicationReferrerAction referrerAction) {
        Bundle args = new Bundle();
        args.putInt("extra_user_id", userId);
        args.putString("extra_referrer", referrer);
        args.putSerializable("extra_referrer_action", referrerAction);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when the key is missing, which confirmReferrer treats as "no
        // user".
        userId = getArguments().getInt("extra_user_id");
        referrer = getArguments().getString("extra_referrer");
        referrerAction = (ResApplicationReferrerAction) getArguments().getSerializable("extra_referrer_action");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Returning true for the back key's ACTION_UP consumes that event before the dialog's own
        // key handling sees it; touching outside still cancels.
        dialog.setOnKeyListener((arg0, keyCode, event) -> {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
        });
        return dialog;
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        dialogView = View.inflate(getContext(), R.layout.dailog_application_referrer, null);

        loadMedia();

        // The content must be set before BottomSheetBehavior.from below, because the view has no
        // parent until it is placed in the dialog.
        dialog.setContentView(dialogView);


        int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        // With a 1920-pixel screen the peek height is 1920 * 2 / 3 = 1280 pixels.
        int dialogHeight = screenHeight * 2 / 3; // peek at two thirds of the screen height

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        mBehavior.setPeekHeight(dialogHeight);

        confirmButton = (Button) dialog.findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
    }

    private void loadMedia() {
        ImageView ivMedia = (ImageView) dialogView.findViewById(R.id.ivMedia);
        // Loads the media URL from the referrer action into the image view.
        Glide.with(getActivity()).
                load(referrerAction.getMediaUrl()).into(ivMedia);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not cancel is treated as confirm.
        if (v.getId() == R.id.btnCancel)
            dismiss();
        else
            confirmReferrer();

    }

    private void confirmReferrer() {
        // No request is sent when the user id is 0, and the sheet stays open.
        if(this.userId == 0)
            return;

        ReqConfirmApplicationReferrerAction request = new ReqConfirmApplicationReferrerAction();
        request.setUserID(this.userId);
        request.setReferrer(referrer);
        BaseActivity.showProgressDialog(getActivity(), getString(R.string.msg_loading));
        // ReferrerConfirmCallback hides the progress dialog and closes the sheet on every outcome;
        // on an HTTP error it closes only when the error dialog's OK is pressed.
        PelreLorApplication.getApiClient().getService().confirmReferrer(request).enqueue(new ReferrerConfirmCallback(ReferrerDialogFragment.this));
    }
}
