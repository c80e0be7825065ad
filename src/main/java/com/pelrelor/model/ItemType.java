/*
 * Two constants, ONE_ITEM and TWO_ITEM, with no fields or methods.
 */
package com.pelrelor.model;

public enum ItemType {
    ONE_ITEM, TWO_ITEM
}
