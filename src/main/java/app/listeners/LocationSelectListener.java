package app.listeners;

/**
 * A firm location was chosen (LocationAdapter2). The pager methods are called by no adapter.
 */
public interface LocationSelectListener {

    void onLocationSelected(int position);

    default void onScrollStateChanged(int newState) {
    }

    default void onPageChanged(int firmId) {
    }
}
