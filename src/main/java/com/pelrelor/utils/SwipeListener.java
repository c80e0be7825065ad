/*
 * Receives the adapter position of a row whose delete button was tapped.
 */
package com.pelrelor.utils;

public abstract class SwipeListener {
    public abstract void onSwiped(int position);
}
