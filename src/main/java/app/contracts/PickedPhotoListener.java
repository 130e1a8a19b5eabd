package app.contracts;

/**
 * The type of ImagePickerAdapter's listener. Declares no members, so implementing it adds no
 * required methods.
 */
public interface PickedPhotoListener {
}
