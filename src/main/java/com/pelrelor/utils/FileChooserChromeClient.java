package com.pelrelor.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.pelrelor.activity.TabHostActivity;

import java.io.File;
import java.io.IOException;

/**
 * Lets a web page's file input pick a photo: camera or gallery. TabHostActivity receives the
 * result (request 101) and passes it to uploadCallback.
 */
public class FileChooserChromeClient extends WebChromeClient {

    private TabHostActivity activity;

    public FileChooserChromeClient(TabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (activity.uploadCallback != null) {
            activity.uploadCallback.onReceiveValue(null);
        }
        activity.uploadCallback = filePathCallback;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = activity.createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent[] cameraIntents = new Intent[0];
        if (photoFile != null) {
            activity.cameraImageUri = "file:" + photoFile.getAbsolutePath();
            // The camera app gets the file through the app's FileProvider: a file uri handed to
            // another app is refused from Android 7 on.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile));
            cameraIntents = new Intent[]{takePictureIntent};
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents);
        activity.startActivityForResult(chooserIntent, 101);
        return true;
    }
}
