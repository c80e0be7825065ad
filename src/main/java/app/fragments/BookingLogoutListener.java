/*
 * Logs out and clears stored data through the fragment, using the callback's editor, when OK is
 * pressed on the booking mobile-verification dialog.
 */
package app.fragments;

import android.content.DialogInterface;

class BookingLogoutListener implements DialogInterface.OnClickListener {
    final BookingResponseCallback callback;

    BookingLogoutListener(BookingResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        callback.fragment.logoutAndClearData(callback.editor,true);
    }
}
