/*
 * Static helpers for GIF frames: tests on bits of a packed-fields byte, setting one canvas
 * rectangle on every frame of an image, padding and scaling a rectangle, and expanding frames to
 * the full canvas. blendFrames puts the image's canvas bounds on every frame, calls blendFrame on
 * each one, then resets every frame's canvas to the empty rectangle. blendFrame reads the canvas
 * stored on the frame, so that canvas must be set before it runs.
 */
package com.belvovio.comparison.internal.gif;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.imageio.GifImage;
import com.belvovio.comparison.internal.gif.frame.GifFrame;
import com.belvovio.comparison.internal.common.api.imaging.internal.conversion.TypeCaster;

public final class GifFrameUtils {

    /**
     * Tests bit 6 (mask 0x40) of the unsigned byte value, so 0x40 or 0xC0 gives true and 0x3F
     * gives false.
     */
    public static boolean isInterlaced(byte packedFields) {
        int mask = (packedFields & 0xff) & (1 << 6);

        return mask != 0;
    }

    /**
     * Tests bit 5 (mask 0x20), so 0x20 or 0xE0 gives true and 0x1F gives false.
     */
    public static boolean isSorted(byte packedFields) {
        int mask = (packedFields & 0xff) & (1 << 5);

        return mask != 0;
    }

    public static void drawFrames(GifImage image, Rectangle2 canvas) {
        for (GifFrame frame : image.getFrameIterable()) {
            frame.setCanvasBounds(canvas);
        }
    }

    public static void drawFrames(GifImage image) {
        drawFrames(image, Rectangle2.getEmpty());
    }

    /**
     * Grows a copy of the bounds by 7.5% of its width and height, converts each of x, y, width and
     * height to int after adding 0.5 (rounding half up for non-negative values), then clips the
     * result to offset. The caller's rectangle is left unchanged.
     */
    public static Rectangle2 scaleBounds(Rectangle2 bounds, Rectangle2 offset, double scaleX, double scaleY) {
        Rectangle2 scaled = bounds.copy();
        scaled.inflate(TypeCaster.castToInt(scaled.getWidth() * 0.075), TypeCaster.castToInt(scaled.getHeight() * 0.075));

        int x = TypeCaster.castToInt(scaled.getX() * scaleX + 0.5);
        int y = TypeCaster.castToInt(scaled.getY() * scaleY + 0.5);
        int w = TypeCaster.castToInt(scaled.getWidth() * scaleX + 0.5);
        int h = TypeCaster.castToInt(scaled.getHeight() * scaleY + 0.5);

        Rectangle2 result = new Rectangle2(x, y, w, h);
        result.intersect(offset);

        return result;
    }

    public static void blendFrame(GifFrame frame) {
        Rectangle2 canvas = frame.getCanvasBounds();
        Rectangle2 bounds = frame.getFrameBounds();

        // Only a frame whose own bounds differ from its canvas is rebuilt into a canvas-sized
        // frame with its pixels placed at their own location; the width and height keep just their
        // low 16 bits.
        if (Rectangle2.notEquals(bounds, canvas)) {
            GifFrame blended = new GifFrame(canvas.getWidth() & 0xffff, canvas.getHeight() & 0xffff);
            blended.blend(bounds.getLocation(), frame);

            frame.replaceWith(blended, canvas.getSize());
            // Once the frame bounds equal the canvas, calling this again on the same frame does
            // nothing.
            frame.setFrameBounds(canvas);
        }
    }

    public static void blendFrames(GifImage image) {
        Rectangle2 offset = image.getCanvasBounds();
        drawFrames(image, offset);

        for (GifFrame frame : image.getFrameIterable()) {
            blendFrame(frame);
        }

        drawFrames(image, Rectangle2.getEmpty());
    }

    private GifFrameUtils() {
    }

}
