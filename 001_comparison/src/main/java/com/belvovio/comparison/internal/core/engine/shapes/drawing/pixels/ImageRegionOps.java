/*
 * Runs per-pixel callbacks over Bitmap contents by locking a rectangle, copying its int pixels out
 * through NativeMemoryAccess and, when changing them, writing the buffer back before unlocking.
 * The map methods first clip the requested rectangle to the bitmap with clipRange and return early
 * when nothing is left. The blend methods walk two equally sized locked rectangles with parallel
 * indices and store the combined values in the target. Every lock is released with unlockBits,
 * inside a finally block wherever callbacks run while it is held. blendColors interpolates the
 * channels of two ColorRef values by a ratio.
 */
package com.belvovio.comparison.internal.core.engine.shapes.drawing.pixels;

import com.belvovio.comparison.internal.core.engine.shapes.drawing.delegates.DelegateAccessor;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.delegates.PixelMapper;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.delegates.RegionPixelOp;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.geometry.TextRecordData;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.imaging.Bitmap;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.imaging.ColorRef;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.imaging.ImageSize;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.imaging.Rectangle2;
import com.belvovio.comparison.internal.core.api.shapes.common.memory.NativeMemoryAccess;
import com.belvovio.comparison.internal.core.engine.shapes.drawing.locking.BitmapLock;
import com.belvovio.comparison.internal.system.array.ArrayView;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.PixelConsumer;

public class ImageRegionOps {

    /**
     * Visits every pixel of the whole bitmap in row-major order, passing each raw int value to the
     * consumer without changing the bitmap.
     */
    public static void forEachPixel(Bitmap bitmap, PixelConsumer<Integer> consumer) {
        ImageSize size = bitmap.getInfo().getSize();
        int width = size.getWidth();
        int height = size.getHeight();

        BitmapLock lock = bitmap.lockBits(ImageRegionOps.fullRegion(bitmap).copy(), 1, 2498570);
        ArrayView pixels = lock.getPixels();
        // The buffer is sized from the lock's own dimensions, while the loops below use the
        // bitmap's size; with the full-region lock both describe the same area.
        int[] buffer = new int[lock.getWidth() * lock.getHeight()];
        NativeMemoryAccess.readInts(pixels, buffer, 0, buffer.length);
        // The pixels have been copied out, so the bitmap is released before they are visited.
        bitmap.unlockBits(lock);
        int i = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The index i walks the buffer row by row, so the data is read as width times
                // height values with no gap between rows.
                consumer.invoke(buffer[i]);
                i++;
            }
        }
    }

    /**
     * Replaces each pixel inside region with the mapper's result, after limiting the region to the
     * bitmap bounds.
     */
    public static void mapPixels(Bitmap bitmap, Rectangle2 region, PixelMapper<Integer, Integer> mapper) {
        TextRecordData topLeft = new TextRecordData(region.getX(), region.getY());
        TextRecordData size = new TextRecordData(region.getWidth(), region.getHeight());
        // One-element arrays let clipRange work on the same topLeft and size objects that are used
        // below to build the clipped rectangle.
        TextRecordData[] holders = {topLeft};
        TextRecordData[] sizeHolders = {size};

        clipRange(new TextRecordData(bitmap.getWidth(), bitmap.getHeight()), holders, sizeHolders);
        holders[0].set(topLeft);
        sizeHolders[0].set(size);

        Rectangle2 clipped = new Rectangle2(topLeft.x, topLeft.y, size.x, size.y);
        int width = clipped.getWidth();
        int height = clipped.getHeight();
        // A region lying wholly outside the bitmap clips to zero width or height, and the method
        // returns before taking any lock.
        if (width < 1 || height < 1) {
            return;
        }

        BitmapLock lock = bitmap.lockBits(clipped.copy(), 3, 2498570);
        try {
            ArrayView pixels = lock.getPixels();
            int[] buffer = new int[lock.getWidth() * lock.getHeight()];
            NativeMemoryAccess.readInts(pixels, buffer, 0, buffer.length);
            int i = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // If the mapper throws, writeInts is never reached, so the bitmap keeps its
                    // old pixels, and the finally block still releases the lock.
                    buffer[i] = mapper.invoke(buffer[i]);
                    i++;
                }
            }
            NativeMemoryAccess.writeInts(buffer, 0, pixels, buffer.length);
        } finally {
            bitmap.unlockBits(lock);
        }
    }

    /**
     * Works like mapPixels, but the combiner also receives the pixel's position, counted from the
     * clipped region's corner rather than from the bitmap's.
     */
    public static void mapPixelsAt(Bitmap bitmap, Rectangle2 region, DelegateAccessor<TextRecordData, Integer, Integer> combiner) {
        TextRecordData topLeft = new TextRecordData(region.getX(), region.getY());
        TextRecordData size = new TextRecordData(region.getWidth(), region.getHeight());
        TextRecordData[] holders = {topLeft};
        TextRecordData[] sizeHolders = {size};

        clipRange(new TextRecordData(bitmap.getWidth(), bitmap.getHeight()), holders, sizeHolders);
        holders[0].set(topLeft);
        sizeHolders[0].set(size);

        Rectangle2 clipped = new Rectangle2(topLeft.x, topLeft.y, size.x, size.y);
        int width = clipped.getWidth();
        int height = clipped.getHeight();
        if (width < 1 || height < 1) {
            return;
        }

        BitmapLock lock = bitmap.lockBits(clipped.copy(), 3, 2498570);
        try {
            ArrayView pixels = lock.getPixels();
            int[] buffer = new int[lock.getWidth() * lock.getHeight()];
            NativeMemoryAccess.readInts(pixels, buffer, 0, buffer.length);
            int i = 0;
            for (TextRecordData row = TextRecordData.ORIGIN.copy(); row.y < height; row.y++) {
                // x is reset to 0 at the start of every row, while y keeps counting across rows,
                // so each callback sees the position of the current pixel.
                for (row.x = 0; row.x < width; row.x++) {
                    buffer[i] = combiner.combine(row.copy(), buffer[i]);
                    i++;
                }
            }
            NativeMemoryAccess.writeInts(buffer, 0, pixels, buffer.length);
        } finally {
            bitmap.unlockBits(lock);
        }
    }

    /**
     * Clips twice with the same limits array as the upper argument, first against first and then
     * against second, so the second call works on what the first left in limits[0].
     */
    public static void clipRegions(TextRecordData first, TextRecordData second, TextRecordData[] holders, TextRecordData[] sizeHolders, TextRecordData[] limits) {
        ImageRegionOps.clipRange(first.copy(), holders, limits);
        ImageRegionOps.clipRange(second.copy(), sizeHolders, limits);
    }

    /**
     * Clips one range in both axes: the end is start plus size, the start is clamped between
     * ORIGIN and limit minus MAX, the end between that start and limit, and the size becomes end
     * minus start. For example, a start of 0 with an end clamped to 10 gives a size of 10.
     */
    private static void clipRange(TextRecordData limit, TextRecordData[] lo, TextRecordData[] hi) {
        TextRecordData end = TextRecordData.add(lo[0], hi[0]).copy();
        TextRecordData.clamp(lo[0].copy(), TextRecordData.ORIGIN.copy(), TextRecordData.subtract(limit, TextRecordData.MAX).copy()).set(lo[0]);
        TextRecordData.clamp(end.copy(), lo[0].copy(), limit.copy()).set(end);
        TextRecordData.subtract(end, lo[0]).set(hi[0]);
    }

    /**
     * Combines a size-sized block of source, taken at src, into target at dest. Neither rectangle
     * is clipped here, so both must lie inside their bitmaps.
     */
    public static void blendPixels(Bitmap target, Bitmap source, TextRecordData dest, TextRecordData src, TextRecordData size, DelegateAccessor<Integer, Integer, Integer> blender) {
        int width = size.x;
        int height = size.y;

        BitmapLock destLock = target.lockBits(new Rectangle2(dest.x, dest.y, width, height), 3, 2498570);
        try {
            // The target is locked first and released last; the nested finally blocks release the
            // target lock even when locking the source fails.
            BitmapLock srcLock = source.lockBits(new Rectangle2(src.x, src.y, width, height), 1, 2498570);
            try {
                ArrayView destPixels = destLock.getPixels();
                ArrayView srcPixels = srcLock.getPixels();
                int[] destTemp = new int[destLock.getWidth() * destLock.getHeight()];
                NativeMemoryAccess.readInts(destPixels, destTemp, 0, destTemp.length);
                int[] srcTemp = new int[srcLock.getWidth() * srcLock.getHeight()];
                NativeMemoryAccess.readInts(srcPixels, srcTemp, 0, srcTemp.length);
                int destIdx = 0;
                int srcIdx = 0;
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Both indices advance together, so each target pixel is paired with the
                        // source pixel at the same offset inside its block.
                        destTemp[destIdx] = blender.combine(destTemp[destIdx], srcTemp[srcIdx]);
                        destIdx++;
                        srcIdx++;
                    }
                }
                NativeMemoryAccess.writeInts(destTemp, 0, destPixels, destTemp.length);
                NativeMemoryAccess.writeInts(srcTemp, 0, srcPixels, srcTemp.length);
            } finally {
                source.unlockBits(srcLock);
            }
        } finally {
            target.unlockBits(destLock);
        }
    }

    /**
     * Visits both images in parallel and writes the blended value back into {@code target}.
     * The blender receives the position followed by the target pixel and the source pixel.
     */
    public static void blendPixelsIndexed(
            Bitmap target,
            Bitmap source,
            TextRecordData targetOffset,
            TextRecordData sourceOffset,
            TextRecordData size,
            RegionPixelOp<TextRecordData, Integer, Integer, Integer> blender) {
        int width = size.x;
        int height = size.y;

        // Locking follows the same nesting as blendPixels, so the target lock is released even if
        // the source lock or the blender throws.
        BitmapLock destLock = target.lockBits(new Rectangle2(targetOffset.x, targetOffset.y, width, height), 3, 2498570);
        try {
            BitmapLock srcLock = source.lockBits(new Rectangle2(sourceOffset.x, sourceOffset.y, width, height), 1, 2498570);
            try {
                ArrayView destPixels = destLock.getPixels();
                ArrayView srcPixels = srcLock.getPixels();
                int[] destTemp = new int[destLock.getWidth() * destLock.getHeight()];
                NativeMemoryAccess.readInts(destPixels, destTemp, 0, destTemp.length);
                int[] srcTemp = new int[srcLock.getWidth() * srcLock.getHeight()];
                NativeMemoryAccess.readInts(srcPixels, srcTemp, 0, srcTemp.length);
                int destIdx = 0;
                int srcIdx = 0;
                // Each callback receives the position relative to the two offsets, with x reset
                // per row as in mapPixelsAt.
                for (TextRecordData row = TextRecordData.ORIGIN.copy(); row.y < height; row.y++) {
                    for (row.x = 0; row.x < width; row.x++) {
                        destTemp[destIdx] = blender.apply(row.copy(), destTemp[destIdx], srcTemp[srcIdx]);
                        destIdx++;
                        srcIdx++;
                    }
                }
                NativeMemoryAccess.writeInts(destTemp, 0, destPixels, destTemp.length);
                NativeMemoryAccess.writeInts(srcTemp, 0, srcPixels, srcTemp.length);
            } finally {
                source.unlockBits(srcLock);
            }
        } finally {
            target.unlockBits(destLock);
        }
    }

    /**
     * Blends the overlapping top-left area of both bitmaps; a 100x50 target and an 80x60 source
     * give an 80x50 area starting at 0,0 in each.
     */
    public static void blendImages(Bitmap target, Bitmap source, DelegateAccessor<Integer, Integer, Integer> blender) {
        int width = MathUtil.min(target.getWidth(), source.getWidth());
        int height = MathUtil.min(target.getHeight(), source.getHeight());
        Rectangle2 area = new Rectangle2(0, 0, width, height);
        blendPixels(target, source,
            new TextRecordData(area.getOrigin().getX(), area.getOrigin().getY()),
            new TextRecordData(area.getOrigin().getX(), area.getOrigin().getY()),
            new TextRecordData(area.getSize().getWidth(), area.getSize().getHeight()),
            blender);
    }

    /**
     * A rectangle at 0,0 with the bitmap's width and height, which forEachPixel copies before
     * passing it to lockBits.
     */
    private static Rectangle2 fullRegion(Bitmap bitmap) {
        return new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Each channel is masked with 0xFF, so it is read as a value from 0 to 255 before
     * interpolation.
     */
    public static ColorRef blendColors(ColorRef first, ColorRef second, double ratio) {
        return ColorRef.of(
            blendChannel(first.getB() & 0xFF, second.getB() & 0xFF, ratio),
            blendChannel(first.getG() & 0xFF, second.getG() & 0xFF, ratio),
            blendChannel(first.getR() & 0xFF, second.getR() & 0xFF, ratio),
            blendChannel(first.getA() & 0xFF, second.getA() & 0xFF, ratio)
        );
    }

    /**
     * Linear interpolation: ratio 0 gives a, ratio 1 gives b, and a=100, b=200, ratio 0.25 gives
     * 125.0 before TypeChecks.scaleToInt converts it to an int. A ratio outside 0 to 1
     * extrapolates beyond the two values.
     */
    private static int blendChannel(int a, int b, double ratio) {
        return TypeChecks.scaleToInt((double)a + ratio * (b - a), 0xE);
    }
}
