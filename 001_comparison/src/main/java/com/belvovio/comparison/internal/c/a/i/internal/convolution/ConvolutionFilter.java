/*
 * Convolves a packed pixel buffer with the kernel from the filter's ConvolutionSettings and writes
 * the red, green and blue results into a destination buffer. applyFilter reads factor, bias and
 * kernel, then runs two passes. The first covers every pixel whose whole kernel window lies inside
 * the image. The second covers the border rectangles returned by ConvolutionFilter2, where taps
 * that fall outside are reflected about the current pixel. Each channel sum is multiplied by
 * factor, offset by bias and clamped to 0..65535 before being packed back, and getKernel exposes
 * the same matrix through KernelProvider.
 */
package com.belvovio.comparison.internal.c.a.i.internal.convolution;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.vendor.imaging.drawing.internal.pixels.PixelBuffer;
import com.belvovio.comparison.internal.vendor.imaging.drawing.internal.kernels.KernelProvider;
import com.belvovio.comparison.internal.vendor.imaging.drawing.internal.utils.TypeCaster;
import com.belvovio.comparison.internal.vendor.imaging.drawing.filters.options.ConvolutionSettings;
import com.belvovio.comparison.internal.vendor.imaging.drawing.filters.options.FilterContext;

/**
 * Convolution filter.
 */
public class ConvolutionFilter extends KernelFilterBase implements KernelProvider {
    /**
     * The class declares no fields, so all filter state it reads later comes through the base
     * class's getFilterOptions and getBounds.
     */
    public ConvolutionFilter(FilterContext filterContext) {
        super(filterContext);
    }

    /**
     * Reads the kernel freshly from the current filter options on every call, so a change to the
     * settings is seen by the next applyFilter or getKernel.
     */
    public final double[][] getKernelMatrix() {
        return TypeCaster.as(getFilterOptions(), ConvolutionSettings.class).getKernel();
    }

    /**
     * Reads every tap from source and writes only into dest, so a computed pixel never feeds its
     * neighbours within the same run.
     */
    @Override
    protected void applyFilter(PixelBuffer source, PixelBuffer dest) {
        // Factor, bias and kernel are taken once per run and stay fixed for both passes.
        ConvolutionSettings settings = TypeCaster.as(getFilterOptions(), ConvolutionSettings.class);
        double factor = settings.getFactor();
        int bias = settings.getBias();
        Rectangle2 imageRect = getBounds();
        // Moves the bounds to the origin so that x and y below are offsets into the buffer and
        // match the row-major index y * imageWidth + x.
        imageRect.setLocation(Point2.getEmpty());
        int imageWidth = imageRect.getWidth();
        int imageHeight = imageRect.getHeight();
        double[][] kernel = getKernelMatrix();
        // The kernel is indexed from -half to +half around each pixel, so it must have at least 2
        // * halfHeight + 1 rows and 2 * halfWidth + 1 columns, or the lookup below goes out of
        // bounds.
        Size2 half = ConvolutionFilter2.getKernelHalfSize(kernel);
        int halfHeight = half.getHeight();
        int halfWidth = half.getWidth();
        // Limits this pass to pixels whose whole kernel window lies inside the image, so no index
        // check is needed. For example, a 5 by 4 image with both half-sizes 1 visits x 1..3 and y
        // 1..2. An image no larger than twice the half-size in a direction gets no interior
        // pixels.
        for (int y = halfHeight; y < imageHeight - halfHeight; y++) {
            for (int x = halfWidth; x < imageWidth - halfWidth; x++) {
                double accumulator_r = 0;
                double accumulator_g = 0;
                double accumulator_b = 0;
                for (int kRow = -halfHeight; kRow <= halfHeight; kRow++) {
                    for (int kCol = -halfWidth; kCol <= halfWidth; kCol++) {
                        // Row-major lookup of the neighbour at offset (kCol, kRow). With width 10,
                        // x 3, y 2, kRow -1 and kCol 1, it reads index 1 * 10 + 4 = 14.
                        long pc = source.get((y + kRow) * imageWidth + (x + kCol));
                        // Each pixel is a long holding red in bits 48..63, green in bits 32..47
                        // and blue in bits 0..15, each as an unsigned 16-bit value.
                        long r = (pc >> 48) & 0xFFFF;
                        long g = (pc >> 32) & 0xFFFF;
                        long b = pc & 0xFFFF;
                        // Shifts the signed offsets back to zero-based array indices, so offset
                        // -halfHeight maps to row 0 and offset 0 maps to the centre row.
                        double kernelValue = kernel[kRow + halfHeight][kCol + halfWidth];
                        // The sums are doubles because kernel weights may be fractional or
                        // negative, and the total can fall outside the 16-bit range before
                        // clamping.
                        accumulator_r += r * kernelValue;
                        accumulator_g += g * kernelValue;
                        accumulator_b += b * kernelValue;
                    }
                }
                // Scales by factor, adds bias, then clamps to 0..65535 before the 16-bit cast. For
                // example, a sum of 1000 with factor 0.5 and bias 10 gives 510. A sum of 200000
                // with factor 1 becomes 65535, and any negative result becomes 0.
                long r = TypeCaster.castToUInt16((accumulator_r * factor + bias) > 65535 ? 65535 :
                                                                                (accumulator_r * factor + bias) < 0 ? 0 : (accumulator_r * factor + bias))
                         & 0xFFFF;
                long g = TypeCaster.castToUInt16((accumulator_g * factor + bias) > 65535 ? 65535 :
                                                                                (accumulator_g * factor + bias) < 0 ? 0 : (accumulator_g * factor + bias))
                         & 0xFFFF;
                long b = TypeCaster.castToUInt16((accumulator_b * factor + bias) > 65535 ? 65535 :
                                                                                (accumulator_b * factor + bias) < 0 ? 0 : (accumulator_b * factor + bias))
                         & 0xFFFF;
                // Each destination pixel is written at the same row-major position as the source
                // pixel it was centred on.
                int index = y * imageWidth + x;
                dest.set(index, (source.get(index) & ~0xFFFFFFFFFFFFL) | (r << 48) | (g << 32) | b);
            }
        }
        // Border pixels: kernel taps outside the image are mirrored back inside
        for (Rectangle2 rect : ConvolutionFilter2.getBorderRects(imageRect, kernel)) {
            // Border rectangles are in the same origin-based coordinates as imageRect, so x and y
            // here index the buffer directly.
            for (int y = rect.getY(); y < rect.getBottom(); y++) {
                for (int x = rect.getX(); x < rect.getRight(); x++) {
                    double accumulator_r = 0;
                    double accumulator_g = 0;
                    double accumulator_b = 0;
                    for (int kRow = -halfHeight; kRow <= halfHeight; kRow++) {
                        for (int kCol = -halfWidth; kCol <= halfWidth; kCol++) {
                            int kY = y + kRow;
                            // An out-of-range row tap is reflected about the current row rather
                            // than clamped. For y 0 and kRow -2, kY becomes 0 - (-2) = 2. The
                            // reflected row is not checked again before the lookup.
                            if (kY < 0 || kY >= imageHeight) {
                                kY = y - kRow;
                            }
                            int kX = x + kCol;
                            // Columns are reflected the same way as rows. For x at the last column
                            // of a width-8 image and kCol 1, kX becomes 7 - 1 = 6.
                            if (kX < 0 || kX >= imageWidth) {
                                kX = x - kCol;
                            }
                            // Uses the possibly reflected coordinates in the same row-major
                            // formula as the interior pass.
                            long pc = source.get(kY * imageWidth + kX);
                            long r = (pc >> 48) & 0xFFFF;
                            long g = (pc >> 32) & 0xFFFF;
                            long b = pc & 0xFFFF;
                            double kernelValue = kernel[kRow + halfHeight][kCol + halfWidth];
                            accumulator_r += r * kernelValue;
                            accumulator_g += g * kernelValue;
                            accumulator_b += b * kernelValue;
                        }
                    }
                    // The border pass uses the same clamp to 0..65535 and 16-bit cast as the
                    // interior pass, so edge pixels are scaled identically.
                    long r = TypeCaster.castToUInt16((accumulator_r * factor + bias) > 65535 ? 65535 :
                                                                                    (accumulator_r * factor + bias) < 0 ? 0 :
                                                                                                                          (accumulator_r * factor
                                                                                                                                           + bias))
                             & 0xFFFF;
                    long g = TypeCaster.castToUInt16((accumulator_g * factor + bias) > 65535 ? 65535 :
                                                                                    (accumulator_g * factor + bias) < 0 ? 0 :
                                                                                                                          (accumulator_g * factor
                                                                                                                                           + bias))
                             & 0xFFFF;
                    long b = TypeCaster.castToUInt16((accumulator_b * factor + bias) > 65535 ? 65535 :
                                                                                    (accumulator_b * factor + bias) < 0 ? 0 :
                                                                                                                          (accumulator_b * factor
                                                                                                                                           + bias))
                             & 0xFFFF;
                    int index = y * imageWidth + x;
                    dest.set(index, (source.get(index) & ~0xFFFFFFFFFFFFL) | (r << 48) | (g << 32) | b);
                }
            }
        }
    }

    /**
     * Applies the convolution kernel to source and writes the result into dest.
     */
    private void convolve(PixelBuffer source, PixelBuffer dest) {
        // Repeats the interior pass of applyFilter step for step, with the same factor, bias,
        // kernel and reflection rule.
        ConvolutionSettings settings = TypeCaster.as(getFilterOptions(), ConvolutionSettings.class);
        double factor = settings.getFactor();
        int bias = settings.getBias();
        Rectangle2 imageRect = getBounds();
        imageRect.setLocation(Point2.getEmpty());
        int imageWidth = imageRect.getWidth();
        int imageHeight = imageRect.getHeight();
        double[][] kernel = getKernelMatrix();
        Size2 half = ConvolutionFilter2.getKernelHalfSize(kernel);
        int halfHeight = half.getHeight();
        int halfWidth = half.getWidth();
        for (int y = halfHeight; y < imageHeight - halfHeight; y++) {
            for (int x = halfWidth; x < imageWidth - halfWidth; x++) {
                double accumulator_r = 0;
                double accumulator_g = 0;
                double accumulator_b = 0;
                for (int kRow = -halfHeight; kRow <= halfHeight; kRow++) {
                    for (int kCol = -halfWidth; kCol <= halfWidth; kCol++) {
                        long pc = source.get((y + kRow) * imageWidth + (x + kCol));
                        long r = (pc >> 48) & 0xFFFF;
                        long g = (pc >> 32) & 0xFFFF;
                        long b = pc & 0xFFFF;
                        double kernelValue = kernel[kRow + halfHeight][kCol + halfWidth];
                        accumulator_r += r * kernelValue;
                        accumulator_g += g * kernelValue;
                        accumulator_b += b * kernelValue;
                    }
                }
                long r = TypeCaster.castToUInt16((accumulator_r * factor + bias) > 65535 ? 65535 :
                                                                                (accumulator_r * factor + bias) < 0 ? 0 : (accumulator_r * factor + bias))
                         & 0xFFFF;
                long g = TypeCaster.castToUInt16((accumulator_g * factor + bias) > 65535 ? 65535 :
                                                                                (accumulator_g * factor + bias) < 0 ? 0 : (accumulator_g * factor + bias))
                         & 0xFFFF;
                long b = TypeCaster.castToUInt16((accumulator_b * factor + bias) > 65535 ? 65535 :
                                                                                (accumulator_b * factor + bias) < 0 ? 0 : (accumulator_b * factor + bias))
                         & 0xFFFF;
                int index = y * imageWidth + x;
                dest.set(index, (source.get(index) & ~0xFFFFFFFFFFFFL) | (r << 48) | (g << 32) | b);
            }
        }
        // Border rectangles come from ConvolutionFilter2 and cover the pixels the interior loop
        // above skipped.
        for (Rectangle2 rect : ConvolutionFilter2.getBorderRects(imageRect, kernel)) {
            for (int y = rect.getY(); y < rect.getBottom(); y++) {
                for (int x = rect.getX(); x < rect.getRight(); x++) {
                    double accumulator_r = 0;
                    double accumulator_g = 0;
                    double accumulator_b = 0;
                    for (int kRow = -halfHeight; kRow <= halfHeight; kRow++) {
                        for (int kCol = -halfWidth; kCol <= halfWidth; kCol++) {
                            int kY = y + kRow;
                            if (kY < 0 || kY >= imageHeight) {
                                // Reflects about the current pixel, as in applyFilter. For y 1 and
                                // kRow -3, kY becomes 4.
                                kY = y - kRow;
                            }
                            int kX = x + kCol;
                            if (kX < 0 || kX >= imageWidth) {
                                kX = x - kCol;
                            }
                            long pc = source.get(kY * imageWidth + kX);
                            long r = (pc >> 48) & 0xFFFF;
                            long g = (pc >> 32) & 0xFFFF;
                            long b = pc & 0xFFFF;
                            double kernelValue = kernel[kRow + halfHeight][kCol + halfWidth];
                            accumulator_r += r * kernelValue;
                            accumulator_g += g * kernelValue;
                            accumulator_b += b * kernelValue;
                        }
                    }
                    long r = TypeCaster.castToByte((accumulator_r * factor + bias) > 65535 ? 65535 :
                                                                                    (accumulator_r * factor + bias) < 0 ? 0 :
                                                                                                                          (accumulator_r * factor
                                                                                                                                           + bias))
                             & 0xFF;
                    long g = TypeCaster.castToByte((accumulator_g * factor + bias) > 65535 ? 65535 :
                                                                                    (accumulator_g * factor + bias) < 0 ? 0 :
                                                                                                                          (accumulator_g * factor
                                                                                                                                           + bias))
                             & 0xFF;
                    long b = TypeCaster.castToByte((accumulator_b * factor + bias) > 65535 ? 65535 :
                                                                                    (accumulator_b * factor + bias) < 0 ? 0 :
                                                                                                                          (accumulator_b * factor
                                                                                                                                           + bias))
                             & 0xFF;
                    int index = y * imageWidth + x;
                    dest.set(index, (source.get(index) & ~0xFFFFFFFFFFFFL) | (r << 48) | (g << 32) | b);
                }
            }
        }
    }

    /**
     * Returns the same matrix as getKernelMatrix, typed as Object so that KernelProvider callers
     * receive the settings' kernel.
     */
    @Override
    public Object getKernel() {
        return getKernelMatrix();
    }
}
