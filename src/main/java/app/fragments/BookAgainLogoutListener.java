/*
 * Logs out and clears stored data through the fragment, using the callback's editor, when OK is
 * pressed on BookAgainResponseCallback's mobile-verification dialog.
 */
package app.fragments;

import android.content.DialogInterface;

class BookAgainLogoutListener implements DialogInterface.OnClickListener {
    final BookAgainResponseCallback callback;

    BookAgainLogoutListener(BookAgainResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        callback.fragment.logoutAndClearData(callback.editor,true);
    }
}
