package app.contracts;

/**
 * The type of SelectedPhotoAdapter's listener. Declares no members, so implementing it adds no
 * required methods.
 */
public interface PhotoSelectionListener {
}
