// Stands in for Tabby's ai.tabby.android.data.Currency (tabby-android, not served by any registry):
// only the currency this app passes to the instalments widget.
package ai.tabby.android.data;

public enum Currency {
    BHD
}
