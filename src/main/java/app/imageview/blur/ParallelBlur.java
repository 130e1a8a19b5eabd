/*
 * Shrinks a bitmap, then box-blurs its pixels in two passes. Each pass is split into one task per
 * core and run on a fixed thread pool. The result is wrapped in a new ARGB_8888 bitmap. The pool
 * is static and shared by every instance.
 */
package app.imageview.blur;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParallelBlur {

    public static final int processors = Runtime.getRuntime().availableProcessors();
    public static final ExecutorService executor = Executors.newFixedThreadPool(processors);

    public Bitmap result;
    public final BlurKernel blurer;
    public final Bitmap source;

    public ParallelBlur(Bitmap source, float scale) {
        Bitmap scaledSource;
        try {
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // A scale of 0.125 turns a 1600x1200 bitmap into 200x150, with filtering on; if this
            // runs out of memory, the unscaled source is used instead.
            scaledSource = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError error) {
            scaledSource = source;
        }
        this.source = scaledSource;
        blurer = new BoxBlurKernel();
    }

    public Bitmap blur(int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        // two passes over the shared pixel buffer, each split across all cores
        int cores = processors;
        ArrayList<BoxBlurKernel.BlurTask> firstPass = new ArrayList<>(cores);
        ArrayList<BoxBlurKernel.BlurTask> secondPass = new ArrayList<>(cores);
        // Every task gets the same pixels array and the same core count; only the core index and
        // the pass number differ.
        for (int core = 0; core < cores; core++) {
            firstPass.add(new BoxBlurKernel.BlurTask(pixels, width, height, radius, cores, core, 1));
            secondPass.add(new BoxBlurKernel.BlurTask(pixels, width, height, radius, cores, core, 2));
        }
        try {
            // invokeAll waits until all first-pass tasks have finished before the second pass
            // starts, so pass 2 works on the finished output of pass 1.
            executor.invokeAll(firstPass);
            executor.invokeAll(secondPass);
        } catch (InterruptedException e) {
            // If interrupted, both result and the return value are null, so callers have to handle
            // a null bitmap.
            result = null;
            return null;
        }
        result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return result;
    }
}
