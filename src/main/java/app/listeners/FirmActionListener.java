package app.listeners;

/**
 * Taps on firm, speciality, media and explore rows. Each adapter calls its own names; an
 * implementer handles those of the adapters it is given to. The methods after the adapters' names
 * are called by no adapter; implementers keep them as empty hooks.
 */
public interface FirmActionListener {

    // DialogListAdapter, LocationAdapter, LocationBottomSheet2
    default void onItemSelected(int position) {
    }

    // SpecialityAdapter: the category id
    default void onSpecialitySelected(int id) {
    }

    // PromoClipAdapter, TestimonyAdapter
    default void onFirmItemClick(int position) {
    }

    // ExploreMoreAdapter
    default void onAction(int position) {
    }

    // ServicesAdapter
    default void onMediaClick(int position) {
    }

    // FirmListAdapter
    default void onItemClick(int position) {
    }

    default void onQuickPaymentClick(int position) {
    }

    default void onFirmLikeClick(int position) {
    }

    default void onDistanceClick() {
    }

    // MedicalFirmsAdapter
    default void onFirmClicked(int position) {
    }

    default void onQuickPaymentClicked(int position) {
    }

    default void onLikeClicked(int position) {
    }

    default void onDistanceClicked() {
    }

    // called by no adapter
    default void onSelectionCleared(int position) {
    }

    default void onDismissed(int position) {
    }

    default void onCancelled() {
    }

    default void onItemChanged(int position) {
    }

    default void onItemRemoved(int position) {
    }

    default void onItemsCleared() {
    }

    default void onItemMoved(int position) {
    }

    default void onItemDeleted(int position) {
    }

    default void onItemLongClick(int position) {
    }

    default void onListEmpty() {
    }

    default void onRefresh() {
    }

    default void onOptionSelected(int position) {
    }

    default void onOptionRemoved(int position) {
    }

    default void onListCleared() {
    }

    default void onLocationPermission() {
    }
}
