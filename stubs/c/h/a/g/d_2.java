// The photos of a slideshow in play order (photomovie library's PhotoSource, obfuscated).
package c.h.a.g;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<b_2> photos;

    public d_2(List<b_2> photos) {
        this.photos = new ArrayList<>(photos);
    }
}
