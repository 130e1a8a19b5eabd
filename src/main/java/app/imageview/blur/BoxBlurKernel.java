/*
 * Box-blurs packed 32-bit pixels in place, one axis per round, with the work split across tasks.
 * Each BlurTask takes a contiguous share of the rows (round 1) or of the columns (any other
 * round). It runs a sliding-window average along each line, treating the four bytes of a pixel as
 * separate channels.
 */
package app.imageview.blur;

import java.util.concurrent.Callable;

/**
 * Box blur: each channel becomes the mean of the 2r+1 pixels around it, edge pixels repeated.
 * Round 1 blurs rows, round 2 columns; each task takes its share of the lines.
 */
public class BoxBlurKernel implements BlurKernel {

    public static class BlurTask implements Callable<Void> {
        public final int[] pixels;
        public final int width;
        public final int height;
        public final int radius;
        public final int cores;
        public final int core;
        public final int round;

        public BlurTask(int[] pixels, int width, int height, int radius, int cores, int core, int round) {
            this.pixels = pixels;
            this.width = width;
            this.height = height;
            this.radius = radius;
            this.cores = cores;
            this.core = core;
            this.round = round;
        }

        @Override
        public Void call() {
            boolean rows = round == 1;
            int lines = rows ? height : width;
            int length = rows ? width : height;
            int[] line = new int[length];
            // Shares are split by integer division: 10 lines over 4 tasks give 0-2, 2-5, 5-7 and
            // 7-10, so the tasks cover every line once.
            for (int i = core * lines / cores; i < (core + 1) * lines / cores; i++) {
                if (rows) {
                    blurLine(i * width, 1, length, line);
                } else {
                    blurLine(i, width, length, line);
                }
            }
            return null;
        }

        public void blurLine(int start, int step, int length, int[] line) {
            for (int i = 0; i < length; i++) {
                // The line is copied first because results are written back into pixels while
                // later positions still need the unblurred values.
                line[i] = pixels[start + i * step];
            }
            int[] sum = new int[4];
            for (int k = -radius; k <= radius; k++) {
                // The window starts clamped at the left edge. For radius 1 and channel values 0,
                // 30, 60 it holds 0+0+30, giving (30+1)/3 = 10; sliding the window then gives 30
                // and 50.
                add(sum, line[Math.max(0, Math.min(length - 1, k))], 1);
            }
            int div = 2 * radius + 1;
            for (int i = 0; i < length; i++) {
                int color = 0;
                for (int c = 0; c < 4; c++) {
                    color |= ((sum[c] + div / 2) / div) << (c * 8);
                }
                pixels[start + i * step] = color;
                add(sum, line[Math.max(0, i - radius)], -1);
                add(sum, line[Math.min(length - 1, i + radius + 1)], 1);
            }
        }

        public static void add(int[] sum, int color, int sign) {
            for (int c = 0; c < 4; c++) {
                sum[c] += sign * ((color >>> (c * 8)) & 0xFF);
            }
        }
    }
}
