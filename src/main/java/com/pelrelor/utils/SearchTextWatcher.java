package com.pelrelor.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Keeps a search box from starting with blanks and shows its clear icon only while it has text.
 */
public class SearchTextWatcher implements TextWatcher {

    private EditText editText;
    private ImageView clearIcon;

    public SearchTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public SearchTextWatcher(EditText editText, ImageView clearIcon) {
        this.editText = editText;
        this.clearIcon = clearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && Character.isWhitespace(s.charAt(0))) {
            // Changing the text calls this method again with the rest.
            s.delete(0, 1);
            return;
        }
        if (clearIcon != null) {
            clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
