package app.listeners;

/**
 * Choices of the photo picker sheet.
 */
public interface PhotoActionListener {

    void capturePhoto();

    void uploadPhoto();

    void removePhoto();
}
