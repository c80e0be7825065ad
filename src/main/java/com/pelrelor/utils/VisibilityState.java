package com.pelrelor.utils;

/**
 * State of the swipe-to-delete button of a row.
 */
public enum VisibilityState {
    GONE,
    RIGHT_VISIBLE
}
