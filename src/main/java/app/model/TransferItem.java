package app.model;

import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;

/**
 * One transition choice: its image, its label and the transition type, stored as given.
 */
public class TransferItem {
    public int imageRes;
    public String label;
    /**
     * The transition TransferAdapter applies when this item is clicked.
     */
    public PhotoMovieType type;

    public TransferItem(int imageRes, String label, PhotoMovieType type) {
        this.imageRes = imageRes;
        this.label = label;
        this.type = type;
    }
}
