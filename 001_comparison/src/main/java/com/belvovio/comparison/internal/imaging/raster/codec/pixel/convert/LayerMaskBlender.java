/*
 * Renderer that changes the alpha of ARGB pixels using a per-pixel byte mask placed at maskBounds.
 * Target pixels outside the mask get defaultAlpha instead. The mask can come from a layer record,
 * from a raw byte array, or from the alpha channel of a palette read over the canvas. render
 * applies the chosen blender to int pixels, and applyMask scales a byte buffer by the same mask.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ColorPalette;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;

public class LayerMaskBlender implements Renderer {
    /**
     * Left null when the layer constructor gets a null layer or empty bounds, and render and
     * applyMask then do nothing.
     */
    private PixelBlender blender;
    private Rect maskBounds = new Rect();
    private byte[] maskPixels;
    private byte defaultAlpha;

    //#region Blenders
    interface PixelBlender {
        int blend(int srcArgb, byte alpha);
    }

    /**
     * Scales the source alpha by the mask and keeps RGB. For example, source alpha 200 with mask
     * 128 gives 200*128/255 = 100.
     */
    private static final PixelBlender alphaBlender = new PixelBlender() {
        @Override
        public int blend(int srcArgb, byte alpha) {
            int resultAlpha = ((alpha & 255) * (srcArgb >> 24 & 255)) / 255;
            return ((byte) resultAlpha & 255) << 24 |
                    ((byte) (srcArgb >> 16) & 255) << 16 |
                    ((byte) (srcArgb >> 8) & 255) << 8 |
                    ((byte) srcArgb & 255);
        }
    };


    /**
     * Replaces the source alpha with the mask value outright and keeps RGB.
     */
    private static final PixelBlender maskBlender = new PixelBlender() {
        @Override
        public int blend(int srcArgb, byte alpha) {
            return (int) (alpha & 255) << 24 |
                    (int) (srcArgb >> 16 & 255) << 16 |
                    (int) (srcArgb >> 8 & 255) << 8 |
                    (int) (srcArgb & 255);
        }
    };
    //#endregion

    public LayerMaskBlender(AbstractLayerRecord layer, Rect canvasBounds) {
        this(layer, canvasBounds, false);
    }

    /**
     * Instantiates a new instance of {@see LayerMaskBlender}.
     *
     * @param layer The {@see AbstractLayerRecord}.
     * @param relative Determines if the mask's coordinates
     *                 are relative to the canvas, or absolute coordinates.
     */
    public LayerMaskBlender(AbstractLayerRecord layer, Rect canvasBounds, boolean relative) {
        // Layer bounds are moved into canvas space. For example, layer left 50 and canvas left 20
        // give mask left 30. When relative is set, the canvas origin is applied back through
        // offset.
        if (layer != null && !layer.getBounds().isEmpty()) {
            maskBounds = new Rect(
                    layer.getBounds().getLeft() - canvasBounds.getLeft(),
                    layer.getBounds().getTop() - canvasBounds.getTop(),
                    layer.getBounds().getWidth(),
                    layer.getBounds().getHeight()
            );
            if (relative)
                maskBounds.offset(new Point2(canvasBounds.getLeft(), canvasBounds.getTop()));

            // The blend-mode byte is reused as the alpha for pixels outside the mask.
            defaultAlpha = layer.getBlendMode();
            blender = selectBlender(layer.getFlags());
            // The layer's array is kept by reference, so later changes to the layer data show
            // through.
            maskPixels = layer.getData();
        }
    }

    /**
     * The mask covers canvasBounds with default alpha 0, so render with the alpha blender turns
     * pixels outside it fully transparent.
     */
    public LayerMaskBlender(byte[] maskPixels, Rect canvasBounds) {
        canvasBounds.copyTo(this.maskBounds);
        this.blender = alphaBlender;
        this.defaultAlpha = 0;
        this.maskPixels = maskPixels;
    }

    /**
     * Reads the palette over the canvas into a temporary buffer and keeps only the top byte of
     * each pixel as the mask.
     */
    public LayerMaskBlender(ColorPalette palette, Rect canvasBounds) {
        PixelBuffer temp = new PixelBuffer();
        canvasBounds.copyTo(this.maskBounds);
        palette.readPixels(canvasBounds.copy(), temp);

        this.blender = alphaBlender;
        this.defaultAlpha = 0;
        this.maskPixels = extractAlpha(temp.getPixels());
    }

    @Override
    public final void render(Rect bounds, int[] data, Point2 ignoredOrigin, Point2 ignoredScale) {
        // Skipped when no blender was chosen or the mask array is empty.
        if (blender != null && maskPixels.length > 0) {
            blendInto(data, bounds, maskPixels, maskBounds, defaultAlpha, blender);
        }
    }

    /**
     * Uses the same mask lookup as blendInto, but multiplies each byte by alpha/255. For example,
     * value 200 with alpha 128 gives 100, and alpha 0 gives 0.
     */
    public final void applyMask(Rect bounds, byte[] data) {
        byte[] pixels = maskPixels;
        Rect mask = maskBounds.copy();
        byte deflt = defaultAlpha;
        if (blender != null && !mask.isEmpty()) {
            Rect intersect = Rect.intersect(mask, bounds);
            for (int x = bounds.getLeft(); x < bounds.getRight(); x++) {
                for (int y = bounds.getTop(); y < bounds.getBottom(); y++) {
                    byte alpha;
                    // The buffer is row-major with a row stride of bounds.getWidth().
                    int index = (x - bounds.getLeft()) + (y - bounds.getTop()) * bounds.getWidth();
                    if (x >= intersect.getLeft() && x < intersect.getRight() && y >= intersect.getTop() && y < intersect.getBottom()) {
                        // The mask index uses the mask's own origin and width, so mask and target
                        // strides may differ.
                        alpha = pixels[(x - mask.getLeft()) + (y - mask.getTop()) * mask.getWidth()];
                    } else {
                        alpha = deflt;
                    }

                    data[index] = (byte)(((alpha & 255) * (data[index] & 255)) / 255);
                }
            }
        }
    }

    /**
     * Takes bits 24 to 31 of each pixel. For example, 0x80FF0000 gives 128.
     */
    private static byte[] extractAlpha(int[] pixels) {
        byte[] alpha = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++)
            alpha[i] = (byte) ((pixels[i] >> 24) & 255);

        return alpha;
    }

    //#region Helper Methods
    private static void blendInto(int[] target, Rect targetBounds, byte[] mask, Rect maskBounds, byte defaultAlpha, PixelBlender blender) {
        // An empty mask leaves the target untouched. Otherwise every target pixel passes through
        // the blender, including pixels outside the mask.
        if (maskBounds.isEmpty()) {
            return;
        }
        // Mask bytes are read only inside the intersection, which keeps the mask index within the
        // mask's own bounds.
        Rect intersect = Rect.intersect(maskBounds, targetBounds);
        for (int x = targetBounds.getLeft(); x < targetBounds.getRight(); x++) {
            for (int y = targetBounds.getTop(); y < targetBounds.getBottom(); y++) {
                byte alpha;
                int idx = (x - targetBounds.getLeft()) + (y - targetBounds.getTop()) * targetBounds.getWidth();
                if (x >= intersect.getLeft() && x < intersect.getRight() && y >= intersect.getTop() && y < intersect.getBottom()) {
                    alpha = mask[(x - maskBounds.getLeft()) + (y - maskBounds.getTop()) * maskBounds.getWidth()];
                } else {
                    // Default to the fill alpha
                    alpha = defaultAlpha;
                }
                target[idx] = blender.blend(target[idx], alpha);
            }
        }
    }

    /**
     * The whole byte is compared, so only exactly 8 picks maskBlender. Combined values such as 9
     * fall to alphaBlender.
     */
    private static PixelBlender selectBlender(byte flags) {
        PixelBlender blender;
        switch (flags) {
            case 8:
                blender = maskBlender;
                break;
            default:
                blender = alphaBlender;
                break;
        }
        return blender;
    }
    //#endregion
}
