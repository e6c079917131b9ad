/*
 * Blurs the alpha channel of a four-bytes-per-pixel raster by approximating a Gaussian with three
 * box blurs. Each box blur is a horizontal then a vertical sliding-window average. The constructor
 * copies every pixel's fourth byte into an int array. blur sizes three boxes from the radius, runs
 * the passes alternating between that array and a new one, and writes the result into the alpha
 * bytes of a new PixelBitmap whose other bytes stay zero. The stored array is overwritten during
 * each blur.
 */
package com.belvovio.comparison.internal.canvas.context;

import com.belvovio.comparison.internal.engine.core.html.common.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.FloatFormatter;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.collections.ByteStreamWrapper;

public class BoxBlur {
    private final int[] alpha;
    private final int width;
    private final int height;
    public BoxBlur(Raster2 data) {
        this.width = (int)data.getWidth();
        this.height = (int)data.getHeight();
        this.alpha = new int[this.width * this.height];
        int index = 0;
        for(int alphaIndex = 0; alphaIndex < this.alpha.length; index += 4) {
            // Masking with 255 turns the signed alpha byte into 0..255.
            this.alpha[alphaIndex] = data.getData()[index + 3] & 255;
            ++alphaIndex;
        }
    }

    public Raster2 blur(int radius) {
        int[] data = new int[this.width * this.height];
        byte[] pixels = new byte[this.width * 4 * this.height];
        this.runBoxBlur(this.alpha, data, radius);

        int index = 0;
        for(int dataIndex = 0; dataIndex < data.length; index += 4) {
            int alpha = data[dataIndex];
            // Clamps to 0..255 before narrowing to a byte.
            pixels[index + 3] = (byte)(alpha > 255 ? 255 : (alpha < 0 ? 0 : alpha));
            ++dataIndex;
        }
        return new PixelBitmap(TypeUtils.toLong(Integer.valueOf(this.width), 9), TypeUtils.toLong(Integer.valueOf(this.height), 9), pixels);
    }

    // Three box passes, each blurring rows and then columns.
    private void runBoxBlur(int[] src, int[] dst, int radius) {
        int sigma = 3;
        int[] boxes = this.computeBoxSizes(radius, sigma);
        // A box size of 5 gives radius (5-1)/2 = 2. The passes alternate buffers, so the result
        // ends in dst and src holds an intermediate.
        this.blurBothAxes(src, dst, this.width, this.height, (boxes[0] - 1) / 2);
        this.blurBothAxes(dst, src, this.width, this.height, (boxes[1] - 1) / 2);
        this.blurBothAxes(src, dst, this.width, this.height, (boxes[2] - 1) / 2);
    }

    // Odd box sizes: the first boxes take the lower size, the rest the size two above it.
    private int[] computeBoxSizes(int sigma, int boxes) {
        // Here sigma receives the radius and boxes is 3. For radius 2: 48/3+1 = 17 by integer
        // division, and sqrt(17)≈4.12 gives 4, which is then made odd to 3.
        int lower_value = TypeUtils.toInt(FloatFormatter.sqrt(FloatFormatter.toDouble(12 * sigma * sigma / boxes + 1)), 14);
        if (lower_value % 2 == 0) lower_value = lower_value - 1;

        int upper_value = lower_value + 2;
        // m counts the boxes that use the lower size. For radius 2, (48-27-36-9)/(-16) = 1.5
        // rounds to 2, so the sizes are [3, 3, 5].
        double m = FloatFormatter.round((double)(12 * sigma * sigma - boxes * lower_value * lower_value - 4 * boxes * lower_value - 3 * boxes) / (double)(-4 * lower_value - 4));
        ByteStreamWrapper sizes = new ByteStreamWrapper();
        int i = 0;

        for(int len = boxes; i < len; ++i) {
            sizes.addItem(i < m ? lower_value : upper_value);
        }

        return (int[])ArrayHelper.asArray(sizes.toArray(TypeUtils.arrayClassOf(int.class)));
    }

    private void blurBothAxes(int[] src, int[] tar, int w, int h, int r) {
        int i = 0;

        // blurRows reads tar and writes src, then blurColumns writes the final values into tar, so
        // src is overwritten.
        for(int len = src.length; i < len; ++i) {
            tar[i] = src[i];
        }

        this.blurRows(tar, src, w, h, r);
        this.blurColumns(src, tar, w, h, r);
    }

    private void blurRows(int[] src, int[] tar, int w, int h, int r) {
        double iarr = 1.0D / (double)(r + r + 1);

        for(int i = 0; i < h; ++i) {
            int ti = i * w;
            int li = ti;
            int ri = ti + r;
            int fv = src[ti];
            int lv = src[ti + w - 1];
            // Samples left of the row are copies of the first pixel fv. After this loop and the
            // first step below, the window for output 0 is r copies of fv plus pixels 0..r.
            int sum = (r + 1) * fv;

            for(int val = 0; val < r; ++val) {
                sum += src[ti + val];
            }

            int step = 0;

            int j;
            // ri advances to ti+2r here, so rows are assumed wider than 2r.
            for(j = r + 1; step <= r; ++j) {
                sum += src[ri++] - fv;
                tar[ti++] = TypeUtils.toInt(FloatFormatter.round((double)sum * iarr), 14);
                ++step;
            }

            for(j = r + 1; j < w - r; ++j) {
                sum += src[ri++] - src[li++];
                tar[ti++] = TypeUtils.toInt(FloatFormatter.round((double)sum * iarr), 14);
            }

            j = w - r;

            // The last pixel lv stands in for samples past the row end.
            for(int end = w; j < end; ++j) {
                sum += lv - src[li++];
                tar[ti++] = TypeUtils.toInt(FloatFormatter.round((double)sum * iarr), 14);
            }
        }

    }

    private void blurColumns(int[] src, int[] tar, int w, int h, int r) {
        double iarr = 1.0D / (double)(r + r + 1);

        // Same three-phase window as blurRows, stepping down each column in units of w.
        for(int i = 0; i < w; ++i) {
            int ti = i;
            int li = i;
            int ri = i + r * w;
            int fv = src[i];
            int lv = src[i + w * (h - 1)];
            int sum = (r + 1) * fv;

            for(int val = 0; val < r; ++val) {
                sum += src[i + val * w];
            }

            int step = 0;

            int j;
            for(j = r + 1; step <= r; ++j) {
                sum += src[ri] - fv;
                tar[ti] = TypeUtils.toInt(FloatFormatter.round((double)sum * iarr), 14);
                ri += w;
                ti += w;
                ++step;
            }

            for(j = r + 1; j < h - r; ++j) {
                sum += src[ri] - src[li];
                tar[ti] = TypeUtils.toInt(FloatFormatter.round((double)sum * iarr), 14);
                li += w;
                ri += w;
                ti += w;
            }

            j = h - r;

            for(int end = h; j < end; ++j) {
                sum += lv - src[li];
                tar[ti] = TypeUtils.toInt(FloatFormatter.round((double)sum * iarr), 14);
                li += w;
                ti += w;
            }
        }

    }

}
