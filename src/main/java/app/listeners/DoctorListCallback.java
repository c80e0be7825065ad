package app.listeners;

/**
 * Buttons of the filter sheet (FilterBottomSheet).
 */
public interface DoctorListCallback {

    void onFilterApplied();

    void onFilterCleared();
}
