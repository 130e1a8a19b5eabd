package app.model;

import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;

/**
 * Holds a position and label alongside a config object, stored as given.
 */
public class Slot {
    public int position;
    public String label;
    public PhotoMovieType config;

    public Slot(int position, String label, PhotoMovieType config) {
        this.position = position;
        this.label = label;
        this.config = config;
    }
}
