// One photo of a slideshow (photomovie library's PhotoData, obfuscated).
package c.h.a.g;

public abstract class b_2 {
    public final String path;
    public final int state;

    public b_2(String path, int state) {
        this.path = path;
        this.state = state;
    }
}
