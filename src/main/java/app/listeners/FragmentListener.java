package app.listeners;

/**
 * A child screen reports back to the host activity by its fragment tag.
 */
public interface FragmentListener {

    void onFragmentResult(String fragmentTag, boolean isInstance);
}
