/*
 * Applies a convolution kernel from ConvolutionSettings to a buffer of packed ARGB pixels and
 * writes one result per pixel into a target buffer. processPixels keeps a sliding window of
 * decoded Pixel rows, built by loadPixelRows and advanced by slideRow after each output row. For
 * each pixel it sums the kernel-weighted, alpha-premultiplied colours of non-transparent
 * neighbours, applies factor and bias, un-premultiplies, and clamps. Neighbours outside the image
 * are left out of that sum. When borders processing is on, processBorders then recomputes the edge
 * strips from getBorderRects with mirrored coordinates and overwrites their colour channels.
 */
package com.belvovio.comparison.internal.imaging2.internal.convolution;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.internal.effects.LineReader;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.GenericEnumerable;
import com.belvovio.comparison.internal.imaging2.internal.buffers.BitArray2;
import com.belvovio.comparison.internal.imaging2.internal.buffers.BufferUtils;
import com.belvovio.comparison.internal.imaging2.internal.kernels.KernelProvider;
import com.belvovio.comparison.internal.imaging2.internal.delegates.ActionCallback;
import com.belvovio.comparison.internal.imaging2.internal.delegates.Predicate2;
import com.belvovio.comparison.internal.imaging2.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.imaging2.filters.options.ConvolutionSettings;
import com.belvovio.comparison.internal.imaging2.filters.options.FilterContext;

import java.util.Objects;

/**
 * A convolution filter.
 * A 2D square matrix represents a convolution rule-set called 'kernel'.
 * For every pixel in original image there is a submatrix in it centered in this pixel.
 * Convolution matrix's size should be odd
 */
public class DocumentStyles extends PixelFilter implements
        KernelProvider {

    /**
     * Returns the readers from PixelFilter unchanged.
     */
    @Override
    public GenericEnumerable<LineReader> getReaders() {
        GenericEnumerable<LineReader> rect = super.getReaders();

        return rect;
    }

    /**
     * This class has no fields, so kernel, factor, bias and flags are read from getOptions() on
     * every call.
     */
    public DocumentStyles(FilterContext filterContext) {
        super(filterContext);
    }

    /**
     * Gives the kernel radius per axis, with width from the columns and height from the rows. An
     * even count is first reduced to the odd count below it, so 5 rows give 2 and 4 columns give
     * 3, then 1.
     */
    public static Size2 getKernelHalfSize(double[][] kernel) {
        int matrixHeight = kernel.length;
        matrixHeight -= matrixHeight % 2 == 0 ? 1 : 0;

        // Reads the first row for the width, so an array with no rows throws
        // ArrayIndexOutOfBoundsException.
        int matrixWidth = kernel[0].length;
        matrixWidth -= matrixWidth % 2 == 0 ? 1 : 0;
        int width = matrixWidth / 2;
        int height = matrixHeight / 2;

        return new Size2(width, height);
    }

    /**
     * Splits the frame of bounds into four strips one kernel radius thick. Top and bottom span the
     * full width. Left and right fill only the height between them, so corners are not covered
     * twice.
     */
    public static Rectangle2[] getBorderRects(final Rectangle2 bounds, double[][] kernel) {
        int leftBorder = (int) bounds.getX();
        int topBorder = (int) bounds.getY();
        int wholeWidth = (int) bounds.getWidth();
        int wholeHeight = (int) bounds.getHeight();

        Size2 supportSize = getKernelHalfSize(kernel);
        int supportWidth = (int) supportSize.getWidth();
        int supportHeight = (int) supportSize.getHeight();

        // Example: bounds (0,0) 10x8 with a 3x3 kernel (radius 1,1) gives strips at (0,0) 10x1,
        // (0,7) 10x1, (0,1) 1x6 and (9,1) 1x6, assuming the bottom and right edges are y+height
        // and x+width.
        Rectangle2 rect1 = new Rectangle2(leftBorder, topBorder,
                wholeWidth, supportHeight);
        Rectangle2 rect2 = new Rectangle2(leftBorder, (int) bounds.getBottom() - supportHeight,
                wholeWidth, supportHeight);
        Rectangle2 rect3 = new Rectangle2(leftBorder, topBorder + supportHeight,
                supportWidth, wholeHeight - supportHeight * 2);
        Rectangle2 rect4 = new Rectangle2((int) bounds.getRight() - supportWidth, topBorder + supportHeight,
                supportWidth, wholeHeight - supportHeight * 2);


        com.belvovio.comparison.internal.imaging2.system.collections.generic.ObjectList<Rectangle2> rects = new com.belvovio.comparison.internal.imaging2.system.collections.generic.ObjectList<Rectangle2>();
        rects.addItem(rect1);
        rects.addItem(rect2);
        rects.addItem(rect3);
        rects.addItem(rect4);

        rects.forEach(new ActionCallback<Rectangle2>() {
            @Override
            public void invoke(Rectangle2 rect) {
                // Clips each strip in place to bounds before filtering.
                rect.intersect(bounds);
            }
        });

        return rects.findAll(new Predicate2<Rectangle2>() {
            @Override
            public boolean match(Rectangle2 rect) {

                // Only strips whose origin is not negative are returned.
                return rect.getX() >= 0 && rect.getY() >= 0;
            }
        }).toArray(new Rectangle2[0]);
    }

    /**
     * Casts the options to ConvolutionSettings on every call. processPixels, processBorders and
     * getKernel all obtain the matrix here.
     */
    public final double[][] getKernelMatrix() {
        ConvolutionSettings settings = TypeCaster.cast(getOptions(), ConvolutionSettings.class);
        double[][] kernel = settings.getKernel();
        return kernel;
    }

    @Override
    protected void processPixels(
            BitArray2 source, BitArray2 target) {
        ConvolutionSettings settings = TypeCaster.cast(this.getOptions(), ConvolutionSettings.class);
        // alpha is the factor that multiplies each sum and beta is the bias added to it; neither
        // is the alpha channel.
        double alpha = settings.getFactor();
        int beta = settings.getBias();
        boolean ignoreAlpha = settings.getIgnoreAlpha();

        Rectangle2 rect = getBounds();
        // Moves the bounds to the origin so that x and y index the buffer directly as y * width +
        // x.
        rect.setLocation(new Point2(0, 0));
        int width = rect.getWidth();
        int height = rect.getHeight();

        // Images under 3 pixels in either dimension are copied unchanged. The radius clamp below
        // would otherwise go below zero.
        if (width < 3 || height < 3) {
            BufferUtils.copy(source, 0L, target, 0L, source.getLength());
            return;
        }
        double[][] kernel = getKernelMatrix();
        Size2 size = getKernelHalfSize(kernel);
        // matrixSizeX is the vertical radius and matrixSizeY the horizontal one, each capped at
        // half the image size minus one. Example: a 5x5 kernel on a 4-wide, 6-high image gives X =
        // min(2, 3-1) = 2 and Y = min(2, 2-1) = 1.
        int matrixSizeX = Math.min((int) size.getHeight(),
                TypeCaster.floatToInt(height / 2f) - 1);
        int matrixSizeY = Math.min((int) size.getWidth(),
                TypeCaster.floatToInt(width / 2f) - 1);

        int yMax = height;
        int xMax = width;
        // Loads the first 2*matrixSizeX+1 rows. That is enough for every output row up to
        // matrixSizeX before the first slide.
        Pixel[][] pixelRows = loadPixelRows(source, 0, width, height, matrixSizeX * 2 + 1, ignoreAlpha);
        for (int y = 0; y < yMax; y++) {

            for (int x = 0; x < xMax; x++) {
                double r = 0, g = 0, b = 0, a = 0;
                // Clamps the offsets to the image instead of mirroring. At y = 0 with radius 2, m
                // runs from 0 to 2, so missing rows add nothing.
                for (int m = Math.max(-matrixSizeX, -y); m <= Math.min(matrixSizeX, yMax - y - 1); m++) {
                    int pos = y + m;
                    for (int n = Math.max(-matrixSizeY, -x); n <= Math.min(matrixSizeY, xMax - x - 1); n++) {
                        int xn = x + n;

                        // skip transparent point
                        Pixel point = pixelRows[pos][xn];
                        // Transparent neighbours add nothing to any channel, so their weight is
                        // dropped from the sum.
                        if (!point.transparent) {
                            // Maps offset (m, n) to row m + matrixSizeX and column n + matrixSizeY
                            // of the kernel.
                            double val = kernel[m + matrixSizeX][n + matrixSizeY];
                            if (!ignoreAlpha) {
                                a += (point.alpha & 0xff) * val;
                            }
                            r += point.red * val;
                            g += point.green * val;
                            b += point.blue * val;
                        }
                    }
                }
                // Example: a sum of 100 with factor 0.5 and bias 10 gives 60.
                r = alpha * r + beta;
                g = alpha * g + beta;
                b = alpha * b + beta;

                int alphaChannelByte = 255;
                if (!ignoreAlpha) {
                    a = alpha * a + beta;

                    // Un-premultiplies by the filtered alpha as a fraction of 255. Example: a =
                    // 127.5 gives divisor 0.5, so a premultiplied red of 50 becomes 100.
                    double divisor = a / 255;
                    // Also catches NaN, because every comparison with NaN is false. A zero or
                    // negative alpha leaves the colours undivided.
                    if (!(divisor > 0)) {
                        divisor = 1;
                    }
                    r = r / divisor;
                    g = g / divisor;
                    b = b / divisor;

                    a = a > 255 ? 255 : a < 0 ? 0 : a;
                    alphaChannelByte = TypeCaster.doubleToInt(a) & 0xFF;
                }

                r = r > 255 ? 255 : r < 0 ? 0 : r;
                g = g > 255 ? 255 : g < 0 ? 0 : g;
                b = b > 255 ? 255 : b < 0 ? 0 : b;

                // Values are already clamped to 0..255, so masking to the low byte only keeps the
                // packing below from spilling into other channels.
                int byteR = TypeCaster.doubleToInt(r) & 0xFF;
                int byteG = TypeCaster.doubleToInt(g) & 0xFF;
                int byteB = TypeCaster.doubleToInt(b) & 0xFF;

                // Writes row-major, with alpha in bits 24-31 and red, green and blue below it.
                // When alpha is ignored the pixel is fully opaque.
                target.setValue(
                        xMax * y + x,
                        (alphaChannelByte << 24) | (byteR << 16) | (byteG << 8) | byteB);
            }
            // shift
            if (y >= matrixSizeX) {
                // Once row y has been written, row y - matrixSizeX is no longer needed. Its array
                // is reused for row y + matrixSizeX + 1.
                slideRow(source, pixelRows, y, width, matrixSizeX, ignoreAlpha);
            }
        }

        boolean borders = settings.getBordersProcessing();
        if (borders) {
            // Runs after the main pass, so edge pixels written above are overwritten. It gets a
            // copy of the origin-based bounds.
            processBorders(source, target, rect.copy(), alpha, beta);
        }
    }

    /**
     * Recomputes pixels in the border strips of the origin-based rect. Neighbours outside the
     * image are reflected back in rather than dropped. The radii are capped the same way as in
     * processPixels.
     */
    private void processBorders(BitArray2 source, BitArray2 target, Rectangle2 rect, double alpha, int beta) {
        int width = rect.getWidth();
        int height = rect.getHeight();

        double[][] kernel = getKernelMatrix();
        Size2 size = getKernelHalfSize(kernel).copy();
        int matrixSizeX = Math.min((int) size.getHeight(),
                TypeCaster.floatToInt(height / 2f) - 1);
        int matrixSizeY = Math.min((int) size.getWidth(),
                TypeCaster.floatToInt(width / 2f) - 1);

        int yMax = height;
        int xMax = width;
        Rectangle2[] rects = getBorderRects(rect, kernel);
        for (Rectangle2 rect2 : rects) {
            // f walks rows and g walks columns of each strip.
            for (int f = rect2.getY(); f < rect2.getBottom(); f++) {
                for (int g = rect2.getX(); g < rect2.getRight(); g++) {

                    // r, b and c accumulate red, green and blue respectively.
                    double r = 0, b = 0, c = 0;
                    for (int m = -matrixSizeX; m <= matrixSizeX; m++) {
                        for (int n = -matrixSizeY; n <= matrixSizeY; n++) {
                            // mirror coordinates that fall outside the image
                            int xn = f + m;
                            // Reflects an out-of-range row offset to the other side of f. Example:
                            // f = 0 and m = -1 read row 1. Here xn is a row and yn a column.
                            if (xn < 0 || xn >= yMax) {
                                xn = f - m;
                            }

                            int yn = g + n;
                            if (yn < 0 || yn >= xMax) {
                                yn = g - n;
                            }

                            int sourcePos = xn * xMax + yn;

                            // Reads raw packed values. Unlike the main pass, this ignores
                            // transparency and premultiplication, and alpha does not enter the
                            // sums.
                            int data = source.getValue(sourcePos);

                            int red = (data >> 16) & 0xFF;
                            int green = (data >> 8) & 0xFF;
                            int blue = (data >> 0) & 0xFF;

                            double val = kernel[m + matrixSizeX][n + matrixSizeY];
                            r += red * val;
                            b += green * val;
                            c += blue * val;
                        }
                    }
                    r = alpha * r + beta;
                    b = alpha * b + beta;
                    c = alpha * c + beta;
                    r = r > 255 ? 255 : r < 0 ? 0 : r;
                    b = b > 255 ? 255 : b < 0 ? 0 : b;
                    c = c > 255 ? 255 : c < 0 ? 0 : c;

                    int byteR = TypeCaster.doubleToInt(r) & 0xFF;
                    int byteG = TypeCaster.doubleToInt(b) & 0xFF;
                    int byteB = TypeCaster.doubleToInt(c) & 0xFF;

                    // keep the source alpha, replace the colour channels
                    int current = f * xMax + g;
                    // Keeps bits 24-31 of the source value, so the alpha channel of border pixels
                    // comes from the source, not from the main pass.
                    target.setValue(
                            current,
                            (source.getValue(current) & ~0xFFFFFF)
                                    | (byteR << 16)
                                    | (byteG << 8)
                                    | (byteB));
                }

            }
        }
    }

    /**
     * Performs the same steps as processPixels on the same buffers and settings, including the
     * small-image copy, the sliding window and the optional border pass.
     */
    private void applyFilter(BitArray2 source, BitArray2 target) {
        ConvolutionSettings settings = TypeCaster.cast(this.getOptions(), ConvolutionSettings.class);
        double alpha = settings.getFactor();
        int beta = settings.getBias();
        boolean ignoreAlpha = settings.getIgnoreAlpha();

        Rectangle2 rect = getBounds();
        rect.setLocation(new Point2(0, 0));
        int width = rect.getWidth();
        int height = rect.getHeight();

        if (width < 3 || height < 3) {
            BufferUtils.copy(source, 0L, target, 0L, source.getLength());
            return;
        }
        double[][] kernel = getKernelMatrix();
        Size2 size = getKernelHalfSize(kernel);
        int matrixSizeX = Math.min((int) size.getHeight(),
                TypeCaster.floatToInt(height / 2f) - 1);
        int matrixSizeY = Math.min((int) size.getWidth(),
                TypeCaster.floatToInt(width / 2f) - 1);

        int yMax = height;
        int xMax = width;
        // Same row window as in processPixels, sized 2*matrixSizeX+1 rows.
        Pixel[][] pixelRows = loadPixelRows(source, 0, width, height, matrixSizeX * 2 + 1, ignoreAlpha);
        for (int y = 0; y < yMax; y++) {
            for (int x = 0; x < xMax; x++) {
                double r = 0, g = 0, b = 0, a = 0;
                for (int m = Math.max(-matrixSizeX, -y); m <= Math.min(matrixSizeX, yMax - y - 1); m++) {
                    int pos = y + m;
                    for (int n = Math.max(-matrixSizeY, -x); n <= Math.min(matrixSizeY, xMax - x - 1); n++) {
                        int xn = x + n;

                        // skip transparent point
                        Pixel point = pixelRows[pos][xn];
                        if (!point.transparent) {
                            double val = kernel[m + matrixSizeX][n + matrixSizeY];
                            if (!ignoreAlpha) {
                                a += (point.alpha & 0xff) * val;
                            }
                            r += point.red * val;
                            g += point.green * val;
                            b += point.blue * val;
                        }
                    }
                }
                r = alpha * r + beta;
                g = alpha * g + beta;
                b = alpha * b + beta;

                int alphaChannelByte = 255;
                if (!ignoreAlpha) {
                    a = alpha * a + beta;

                    double divisor = a / 255;
                    // NaN or non-positive filtered alpha leaves the colours undivided, as in
                    // processPixels.
                    if (!(divisor > 0)) {
                        divisor = 1;
                    }
                    r = r / divisor;
                    g = g / divisor;
                    b = b / divisor;

                    a = a > 255 ? 255 : a < 0 ? 0 : a;
                    alphaChannelByte = TypeCaster.doubleToInt(a) & 0xFF;
                }

                r = r > 255 ? 255 : r < 0 ? 0 : r;
                g = g > 255 ? 255 : g < 0 ? 0 : g;
                b = b > 255 ? 255 : b < 0 ? 0 : b;

                int byteR = TypeCaster.doubleToInt(r) & 0xFF;
                int byteG = TypeCaster.doubleToInt(g) & 0xFF;
                int byteB = TypeCaster.doubleToInt(b) & 0xFF;

                target.setValue(
                        xMax * y + x,
                        (alphaChannelByte << 24) | (byteR << 16) | (byteG << 8) | byteB);
            }
            // shift
            if (y >= matrixSizeX) {
                // Recycles the row that has left the window, as in processPixels.
                slideRow(source, pixelRows, y, width, matrixSizeX, ignoreAlpha);
            }
        }

        boolean borders = settings.getBordersProcessing();
        if (borders) {
            // The border pass again overwrites edge colours after the main pass.
            processBorders(source, target, rect.copy(), alpha, beta);
        }
    }

    /**
     * Allocates a slot for every image row, but decodes only matrixSize rows starting at y into
     * slots 0 onwards. The callers pass y = 0, so slot index equals image row.
     */
    private static Pixel[][] loadPixelRows(BitArray2 data, int y, int xMax, int yMax, int matrixSize, boolean ignoreAlpha) {
        int yn = y;
        int index = 0;

        Pixel[][] pixelRows = new Pixel[yMax][xMax];
        for (int m = 0; m < matrixSize; m++, yn++, index++) {
            int ynxMax = yn * xMax;
            for (int xn = 0; xn < xMax; xn++) {
                pixelRows[index][xn] = toPixel(data.getValue(ynxMax + xn), ignoreAlpha);
            }
        }
        return pixelRows;
    }

    /**
     * Advances the window after output row y. Reading past the last image row is avoided by
     * returning once the next row index reaches pixelRows.length.
     */
    private static void slideRow(BitArray2 data, Pixel[][] pixelRows, int y, int xMax, int matrixSizeX, boolean ignoreAlpha) {

        int upY = y - matrixSizeX;
        int yn = y + matrixSizeX;

        // reuse the row that left the window for the next row below it
        Pixel[] pixelRow = pixelRows[upY];
        // Nulling the slot makes any later read of that row fail at once instead of using stale
        // pixels.
        pixelRows[upY] = null;
        yn++;
        if (yn >= pixelRows.length) {
            return;
        }
        int ynxMax = yn * xMax;
        // The freed array replaces the slot for row yn and is refilled from the source.
        pixelRows[yn] = pixelRow;
        for (int xn = 0; xn < xMax; xn++) {
            pixelRows[yn][xn] = toPixel(data.getValue(ynxMax + xn), ignoreAlpha);
        }
    }

    /**
     * Decodes one packed ARGB value. The value 0 is always treated as transparent, even when alpha
     * is ignored.
     */
    private static Pixel toPixel(int p, boolean ignoreAlpha) {
        if (p == 0) {
            Pixel point = new Pixel();
            point.transparent = true;
            return point;
        }
        byte a = (byte) ((p >> 24) & 0xFF);
        // With alpha in use, an alpha byte of 0 marks the pixel transparent whatever its colour
        // bytes.
        if (!ignoreAlpha && (a & 0xff) == 0) {
            Pixel point = new Pixel();
            point.transparent = true;
            return point;
        } else {
            byte r = (byte) ((p >> 16) & 0xFF);
            byte g = (byte) ((p >> 8) & 0xFF);
            byte b = (byte) ((p) & 0xFF);

            if (ignoreAlpha) {
                Pixel point = new Pixel();
                // Ignoring alpha stores full opacity and the raw colour bytes.
                point.alpha = (byte) 255;
                point.red = (r & 0xff);
                point.green = (g & 0xff);
                point.blue = (b & 0xff);
                point.transparent = false;
                return point;
            } else {
                // colour channels are premultiplied by alpha
                double aV = (a & 0xff) / 255.0;
                Pixel point = new Pixel();
                point.alpha = a;
                point.red = (r & 0xff) * aV;
                point.green = (g & 0xff) * aV;
                point.blue = (b & 0xff) * aV;
                point.transparent = false;
                return point;
            }
        }
    }

    /**
     * Exposes the kernel matrix through KernelProvider as a plain Object.
     */
    @Override
    public Object getKernel() {
        return getKernelMatrix();
    }

    /**
     * A decoded neighbour. Colours are doubles so premultiplied fractions survive summation, and
     * transparent marks pixels the sums skip.
     */
    private static class Pixel {

        public double red;
        public double green;
        public double blue;
        /**
         * Stored as a signed byte, so readers mask with 0xff to get 0..255. Fully opaque is stored
         * as -1.
         */
        public byte alpha;
        public boolean transparent;

        /**
         * Compares the same five fields as equals, with exact double comparison.
         */
        private boolean matches(Pixel other) {
            return other.red == this.red &&
                    other.green == this.green &&
                    other.blue == this.blue &&
                    other.alpha == this.alpha &&
                    other.transparent == this.transparent;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Pixel)) return false;
            Pixel pixel = (Pixel) obj;
            return pixel.red == this.red &&
                    pixel.green == this.green &&
                    pixel.blue == this.blue &&
                    pixel.alpha == this.alpha &&
                    pixel.transparent == this.transparent;
        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, so equal pixels hash alike.
            return Objects.hash(alpha, red, green, blue, transparent);
        }
    }
}
