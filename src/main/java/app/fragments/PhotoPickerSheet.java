/*
 * Bottom sheet for a photo with capture, upload, optional remove and cancel choices; each choice
 * except cancel calls the matching PhotoActionListener method and then closes the sheet. The
 * constructor flag decides whether the remove row shows, and setListener must be called before any
 * choice is tapped, since onClick calls the listener directly.
 */
package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrelor.R;

import app.listeners.PhotoActionListener;

public class PhotoPickerSheet extends BottomSheetDialogFragment implements View.OnClickListener {
  private LinearLayout removePhotoLayout;
  private TextView captureText;
  private TextView uploadText;
  private TextView cancelText;
  Boolean showRemove;
  private PhotoActionListener listener;

  /**
   * Fragments need a public no-argument constructor to be recreated; a sheet built this way leaves
   * showRemove null, which hides the remove row.
   */
  public PhotoPickerSheet(){
    //Default
  }
  public PhotoPickerSheet(Boolean showRemovePhoto){
    showRemove = showRemovePhoto;
  }

  public void setListener(PhotoActionListener listener) {
    this.listener = listener;
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
  }

  @Override
  public void onClick(View v) {

    // Capture, upload and remove notify the listener before dismissing; cancel only dismisses.
    switch (v.getId()) {
      case R.id.textview_capture:
        listener.capturePhoto();
        dismiss();
        break;

      case R.id.textview_upload:
        listener.uploadPhoto();
        dismiss();
        break;
      case R.id.llRemovePhoto:
        listener.removePhoto();
        dismiss();
        break;
      case R.id.textview_cancel:
        dismiss();
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    // The content is built here instead of in onCreateView, and the rows are then looked up on the
    // dialog after setContentView.
    View contentView = View.inflate(getContext(), R.layout.bottomsheet_main, null);
    dialog.setContentView(contentView);

    int height = getActivity().getResources().getDisplayMetrics().heightPixels;
    BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
    // The peek height is two thirds of the screen height in pixels; a 1920-pixel screen peeks at
    // 1280.
    mBehavior.setPeekHeight(height * 2 / 3);
    removePhotoLayout = (LinearLayout) dialog.findViewById(R.id.llRemovePhoto);
    captureText = (TextView) dialog.findViewById(R.id.textview_capture);
    cancelText = (TextView) dialog.findViewById(R.id.textview_cancel);
    uploadText = (TextView) dialog.findViewById(R.id.textview_upload);

    // Boolean.TRUE.equals treats a null flag as false.
    if(Boolean.TRUE.equals(showRemove)){
      removePhotoLayout.setVisibility(View.VISIBLE);
    } else{ removePhotoLayout.setVisibility(View.GONE);}

    uploadText.setOnClickListener(this);
    captureText.setOnClickListener(this);
    removePhotoLayout.setOnClickListener(this);
    cancelText.setOnClickListener(this);

  }
}
