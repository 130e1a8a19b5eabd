// The transition between slides (photomovie library's movie type, obfuscated); RANDOM picks one of the others per slide.
package c.h.a;

public enum b_2 {
    RANDOM,
    GRADIENT,
    WINDOW,
    SCALE_TRANS,
    HORIZONTAL_TRANS,
    VERTICAL_TRANS,
    THAW,
    SCALE
}
