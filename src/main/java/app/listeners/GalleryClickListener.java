package app.listeners;

/**
 * A gallery item was tapped (GalleryAdapter2).
 */
public interface GalleryClickListener {

    void onGalleryItemClick(int position);
}
