package app.imageview.blur;

/**
 * The kind of blur a ParallelBlur runs.
 */
public interface BlurKernel {
}
