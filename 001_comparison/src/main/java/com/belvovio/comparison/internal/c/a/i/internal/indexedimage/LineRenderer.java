/*
 * Draws an object into a raster by one of two means: it applies the first configured fill whose
 * minimum width and height the object meets, or, when no fill fits, it draws two diagonal lines
 * forming a cross whose pixels alternate between a light and a dark colour. The same flow is
 * provided for three pixel stores: a BitArray2 of ARGB ints, a long array of 16-bit-per-channel
 * pixels, and raw bytes described by RawDataSettings. When a RasterCache is passed, each entry
 * point stores the affected region in it before anything is written. A fill is alpha-blended or
 * copied depending on requiresBlending(), and colours are snapped to the palette when one is
 * supplied.
 */
package com.belvovio.comparison.internal.c.a.i.internal.indexedimage;

import com.belvovio.comparison.internal.imaging2.ImageExportable;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.raster.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.raster.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.raster.imaging.internal.buffers.BitArray2;
import com.belvovio.comparison.internal.core.raster.imaging.internal.buffers.ArrayCopier;
import com.belvovio.comparison.internal.core.raster.imaging.internal.pixels.PixelBuffer;
import com.belvovio.comparison.internal.core.raster.imaging.internal.transfer.PixelCopier;
import com.belvovio.comparison.internal.core.raster.imaging.internal.content.ContentSource;
import com.belvovio.comparison.internal.core.raster.imaging.internal.mathutil.MathUtils;
import com.belvovio.comparison.internal.core.raster.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.core.raster.imaging.internal.colors.PaletteMatcher;
import com.belvovio.comparison.internal.imaging.effects.PixelUtils;

/**
 * Holds an ordered list of candidate fills; the order decides which fill wins when several fit.
 */
public class LineRenderer extends Renderer {
    private final SolidFill solidFill = new SolidFill();
    private final AccessorAnnotation accessorAnnotation = new AccessorAnnotation();
    /**
     * Scanned front to back by selectStrategy and the render methods, so the first fill whose
     * minimum size is met is used.
     */
    private final RenderingSettings[] fills;
    /**
     * Argument name reported in the ArgumentNullException when a render method gets a null object.
     */
    private final String objectWithBoundsName = "objectWithBounds";

    public LineRenderer() {
        // The annotation fill is tried before the solid fill, so the solid fill is used only when
        // the object is too small for the annotation.
        this.fills = new RenderingSettings[]{this.accessorAnnotation, this.solidFill};
    }

    public LineRenderer(RenderingSettings settings) {
        // With a single candidate, an object either gets this fill or, if too small for it, the
        // cross.
        this.fills = new RenderingSettings[]{settings};
    }

    // Bresenham line whose pixels alternate between a light and a dark colour per unit of length.
    private static void drawLine(int x0, int y0, int x1, int y1, Rectangle2 bounds, Palette palette, BitArray2 pixels) {
        // Bresenham setup: error starts at dx - dy and is held as a long so that doubling it below
        // cannot overflow an int.
        int dx = MathUtils.abs(x1 - x0);
        int dy = MathUtils.abs(y1 - y0);
        int stepX = x0 < x1 ? 1 : -1;
        int stepY = y0 < y1 ? 1 : -1;
        long error = (long) dx - dy;
        int spanX = MathUtils.abs(x0 - x1) + 1;
        int spanY = MathUtils.abs(y0 - y1) + 1;
        int maxSpan = MathUtils.max(spanX, spanY);
        // Distance covered per step: the span's diagonal divided by the number of steps; for (0,0)
        // to (3,3) this is sqrt(32) / 4, about 1.414.
        double dashLength = Math.sqrt((double) (spanX * spanX) + (spanY * spanY)) / maxSpan;
        int lightColor = -1;
        int darkColor = -16777216;
        // With a palette, both colours are replaced by the nearest palette entries so that only
        // representable colours are written.
        if (palette != null) {
            lightColor = palette.getArgb32Color(palette.getNearestColorIndex(-1));
            darkColor = palette.getArgb32Color(palette.getNearestColorIndex(-16777216));
        }
        while (true) {
            // Points outside the bounds are skipped but the walk goes on, so clipping does not
            // shift the alternating pattern.
            if (bounds.contains(x0, y0)) {
                int offsetX = x0 - x1;
                int offsetY = y0 - y1;
                // Distance from the end point divided by the step length, rounded; for (0,0) to
                // (3,3) the start gives 4.243 / 1.414 + 0.5, so 3, and (1,1) gives 2, so the
                // parity flips every pixel. The end point always gets 0 and the light colour.
                int dashIndex = TypeCaster.castToInt((Math.sqrt((double) (offsetX * offsetX) + (offsetY * offsetY)) / dashLength) + 0.5d);
                // Row-major index relative to the bounds; with left 2, top 1 and width 10, the
                // point (5,3) lands at 3 + 2 * 10 = 23.
                pixels.set((x0 - bounds.getLeft()) + ((y0 - bounds.getTop()) * bounds.getWidth()), dashIndex % 2 == 0 ? lightColor : darkColor);
            }
            // The point is plotted before this test, so the end point is drawn too and the loop
            // stops right after it.
            if (x0 != x1 || y0 != y1) {
                long doubledError = error * 2;
                // Step in x when 2e > -dy and in y when 2e < dx; both can fire in one pass, giving
                // a diagonal step.
                if (doubledError > (-dy)) {
                    error -= dy;
                    x0 += stepX;
                }
                if (doubledError < dx) {
                    error += dx;
                    y0 += stepY;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Same walk and dash rule as the BitArray2 version, writing into an array of 64-bit pixels.
     */
    private static void drawLine(int x0, int y0, int x1, int y1, Rectangle2 bounds, Palette palette, long[] pixels) {
        int dx = MathUtils.abs(x1 - x0);
        int dy = MathUtils.abs(y1 - y0);
        int stepX = x0 < x1 ? 1 : -1;
        int stepY = y0 < y1 ? 1 : -1;
        long error = (long) dx - dy;
        int spanX = MathUtils.abs(x0 - x1) + 1;
        int spanY = MathUtils.abs(y0 - y1) + 1;
        int maxSpan = MathUtils.max(spanX, spanY);
        double dashLength = Math.sqrt((double) (spanX * spanX) + (spanY * spanY)) / maxSpan;
        int lightColor = -1;
        int darkColor = -16777216;
        if (palette != null) {
            lightColor = palette.getArgb32Color(palette.getNearestColorIndex(-1));
            darkColor = palette.getArgb32Color(palette.getNearestColorIndex(-16777216));
        }
        // The two colours are converted to the long pixel form once, before the loop, not per
        // pixel.
        long lightValue = PixelUtils.toLongColor(lightColor);
        long darkValue = PixelUtils.toLongColor(darkColor);
        while (true) {
            if (bounds.contains(x0, y0)) {
                int offsetX = x0 - x1;
                int offsetY = y0 - y1;
                // Even rounded distance gives the light value and odd gives the dark value, as in
                // the int version.
                pixels[(x0 - bounds.getLeft()) + ((y0 - bounds.getTop()) * bounds.getWidth())] = TypeCaster.castToInt((Math.sqrt((double) (offsetX * offsetX) + (offsetY * offsetY)) / dashLength) + 0.5d) % 2 == 0 ? lightValue : darkValue;
            }
            if (x0 != x1 || y0 != y1) {
                long doubledError = error * 2;
                if (doubledError > (-dy)) {
                    error -= dy;
                    x0 += stepX;
                }
                if (doubledError < dx) {
                    error += dx;
                    y0 += stepY;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Same walk and dash rule, but pixels are written straight into raw row data laid out by the
     * settings' pixel format and line size.
     */
    private static void drawLine(int x0, int y0, int x1, int y1, Rectangle2 bounds, byte[] data, RawDataSettings settings, Object state, int stateFlags) {
        int nextY;
        int dx = MathUtils.abs(x1 - x0);
        int dy = MathUtils.abs(y1 - y0);
        int stepX = x0 < x1 ? 1 : -1;
        int stepY = y0 < y1 ? 1 : -1;
        long error = (long) dx - dy;
        int[] packedColors = null;
        byte[][] channelColors = null;
        int bitsPerPixel = settings.getPixelDataFormat().getBitsPerPixel();
        // For the two byte-aligned formats, each colour is a per-channel byte array copied byte
        // for byte; every other format uses one packed int per colour.
        if (PixelFormat.areEqual(settings.getPixelDataFormat(), PixelFormat.getByteAlignedFormat()) || PixelFormat.areEqual(settings.getPixelDataFormat(), PixelFormat.getAlternateByteAlignedFormat())) {
            channelColors = IndexedBitmap.createChannelColors(-1, -16777216, (byte) -1, settings, state, stateFlags);
        } else {
            // Entries 0 and 1 are used for even and odd dash indices respectively.
            packedColors = IndexedBitmap.createPackedColors((byte) -1, settings, state, stateFlags);
            // Move the packed colour bits to the top of the 32-bit word.
            packedColors[0] = packedColors[0] << (32 - bitsPerPixel);
            packedColors[1] = packedColors[1] << (32 - bitsPerPixel);
        }
        int lineSize = settings.getLineSize();
        int top = bounds.getTop();
        // Rows in data start at the byte holding the bounds' left edge, so this byte offset is
        // subtracted from every absolute byte position.
        int leftByteOffset = (bounds.getLeft() * bitsPerPixel) / 8;
        int spanX = MathUtils.abs(x0 - x1) + 1;
        int spanY = MathUtils.abs(y0 - y1) + 1;
        int maxSpan = MathUtils.max(spanX, spanY);
        double dashLength = Math.sqrt((double) (spanX * spanX) + (spanY * spanY)) / maxSpan;
        while (true) {
            if (bounds.contains(x0, y0)) {
                int offsetX = x0 - x1;
                int offsetY = y0 - y1;
                int dashIndex = TypeCaster.castToInt((Math.sqrt((double) (offsetX * offsetX) + (offsetY * offsetY)) / dashLength) + 0.5d);
                int colorIndex = dashIndex % 2 == 0 ? 0 : 1;
                int bitOffset = x0 * bitsPerPixel;
                // Byte holding the pixel's first bit; for 4 bits per pixel, x0 = 3 and a zero left
                // edge, bitOffset is 12 and the pixel starts in byte 1 of its row.
                int byteIndex = ((y0 - top) * lineSize) + bitOffset / 8 - leftByteOffset;
                int bitsLeft = bitsPerPixel;
                // Bits are filled from the high end of each byte, so a pixel may start mid-byte;
                // bitsInByte is how many of its bits fit in this first byte.
                int bitInByte = bitOffset % 8;
                int bitsInByte = MathUtils.min(8 - bitInByte, bitsLeft);
                int freeBits = 8 - bitInByte;
                if (packedColors != null) {
                    int color = packedColors[colorIndex];
                    // Write the pixel bits byte by byte, keeping the neighbouring bits.
                    while (bitsInByte > 0) {
                        // For 1 bit per pixel at x0 = 2, freeBits is 6, so shifting by 26 puts the
                        // colour bit at bit 5, and the mask 63 & -32 = 32 keeps only bit 5; pixel
                        // 0 thus lives in bit 7.
                        byte colorBits = (byte) (color >> (32 - freeBits));
                        int mask = ((1 << freeBits) - 1) & -(1 << (freeBits - bitsInByte));
                        // Bits outside the mask keep the byte's old value, so neighbouring pixels
                        // sharing the byte are preserved.
                        data[byteIndex] = (byte) ((data[byteIndex] & 0xff & ~mask) | (colorBits & 0xff & mask));
                        // Later bytes are whole, so freeBits becomes 8; the loop ends once
                        // bitsLeft reaches zero.
                        color <<= bitsInByte;
                        freeBits = 8;
                        bitsLeft -= bitsInByte;
                        bitsInByte = MathUtils.min(8, bitsLeft);
                        byteIndex++;
                    }
                } else {
                    // Writes channelsCount consecutive bytes starting at the pixel's byte
                    // position, one per channel.
                    int channelsCount = settings.getPixelDataFormat().getChannelsCount();
                    byte[] channels = channelColors[colorIndex];
                    int channelIndex = byteIndex;
                    for (int channel = 0; channel < channelsCount; channel++) {
                        data[channelIndex] = channels[channel];
                        channelIndex++;
                    }
                }
            }
            // Same stepping as the other overloads, with the new y held in nextY before it is
            // assigned.
            if (x0 != x1 || y0 != y1) {
                long doubledError = error * 2;
                if (doubledError > (-dy)) {
                    error -= dy;
                    x0 += stepX;
                }
                if (doubledError < dx) {
                    error += dx;
                    nextY = y0 + stepY;
                } else {
                    nextY = y0;
                }
                y0 = nextY;
            } else {
                return;
            }
        }
    }

    /**
     * Composites the fill over the current pixels inside the overlap of target and fill bounds,
     * using the fill's opacity as the source alpha.
     */
    private static void blendFill(Rectangle2 targetBounds, BitArray2 pixels, Rectangle2 fillBounds, byte opacity, byte[] fillData, Palette palette, RasterCache rasterCache) {
        Rectangle2 overlap = Rectangle2.intersect(targetBounds, fillBounds);
        // A negative overlap origin or an empty overlap leaves the pixels untouched.
        if (overlap.getX() < 0 || overlap.getY() < 0 || overlap.getWidth() <= 0 || overlap.getHeight() <= 0) {
            return;
        }
        int fallbackColor = 0;
        PaletteMatcher paletteMatcher = null;
        // A matcher is built only for a non-empty palette; fallbackColor is then the palette
        // colour nearest to 0, otherwise 0 itself.
        if (palette != null && palette.getEntriesCount() != 0) {
            paletteMatcher = new PaletteMatcher(palette);
            fallbackColor = palette.getArgb32Color(paletteMatcher.getNearestColorIndex(0));
        }
        // The factory gets no palette here, so fill pixels come unsnapped; snapping happens after
        // blending.
        ContextFactory contextFactory = new ContextFactory(opacity, fillData, fillBounds, null);
        Rectangle2 relativeBounds = overlap.copy();
        relativeBounds.offset(-targetBounds.getX(), -targetBounds.getY());
        // Start index of the overlap in the target; an overlap at (3,2) inside a target 10 wide,
        // both at the origin, starts at 3 + 2 * 10 = 23.
        int rowStart = relativeBounds.getX() + (relativeBounds.getY() * targetBounds.getWidth());
        // Fill pixels cover only the overlap, row-major and contiguous, so their index advances by
        // the overlap width per row while the target index advances by the target width.
        int[] fillPixels = contextFactory.createPixels(overlap);
        int fillIndex = 0;
        for (int row = 0; row < overlap.getHeight(); row++) {
            int pixelIndex = rowStart;
            int rowFillIndex = fillIndex;
            for (int column = 0; column < overlap.getWidth(); column++) {
                int color = pixels.get(pixelIndex);
                int alpha = (color >> 24) & 255;
                int red = (color >> 16) & 255;
                int green = (color >> 8) & 255;
                int blue = 255 & color;
                // The source alpha comes from the fill's opacity, not from the alpha bits of the
                // fill pixels.
                double fillAlpha = (opacity & 255) / 255.0d;
                double pixelAlpha = alpha / 255.0d;
                double inverseFillAlpha = 1.0d - fillAlpha;
                // Standard over operator; opacity 128 gives fillAlpha about 0.502, and over an
                // opaque pixel resultAlpha is 0.502 + 1 * 0.498 = 1.0.
                double resultAlpha = fillAlpha + pixelAlpha * inverseFillAlpha;
                // Both alphas zero would make resultAlpha 0 and the divisions below undefined, so
                // the fallback colour is written instead.
                if ((opacity & 255) == 0 && alpha == 0) {
                    if (paletteMatcher != null) {
                        pixels.set(pixelIndex, palette.getArgb32Color(paletteMatcher.getNearestColorIndex(fallbackColor)));
                    } else {
                        pixels.set(pixelIndex, fallbackColor);
                    }
                } else {
                    // Alpha-composite the fill pixel over the existing pixel.
                    byte blendedRed = TypeCaster.castToByte((((fillPixels[rowFillIndex] >> 16) & 255) * fillAlpha + red * pixelAlpha * inverseFillAlpha) / resultAlpha);
                    byte blendedGreen = TypeCaster.castToByte((((fillPixels[rowFillIndex] >> 8) & 255) * fillAlpha + green * pixelAlpha * inverseFillAlpha) / resultAlpha);
                    byte blendedBlue = TypeCaster.castToByte(((fillPixels[rowFillIndex] & 255) * fillAlpha + blue * pixelAlpha * inverseFillAlpha) / resultAlpha);
                    // Result alpha is scaled back to 0..255 and packed with the blended channels
                    // as ARGB.
                    int blended = (TypeCaster.castToByte(resultAlpha * 255.0d) & 255) << 24 | (blendedRed & 255) << 16 | (blendedGreen & 255) << 8 | (blendedBlue & 255);
                    if (paletteMatcher != null) {
                        pixels.set(pixelIndex, palette.getArgb32Color(paletteMatcher.getNearestColorIndex(blended)));
                    } else {
                        pixels.set(pixelIndex, blended);
                    }
                }
                pixelIndex++;
                rowFillIndex++;
            }
            // Jumps to the same column in the next target row.
            rowStart += targetBounds.getWidth();
            fillIndex = rowFillIndex;
        }
    }

    private static void blendFill(Rectangle2 targetBounds, long[] pixels, Rectangle2 fillBounds, byte opacity, byte[] fillData, Palette palette, RasterCache rasterCache) {
        throw new NotImplementedException();
    }

    /**
     * Overwrites the overlap with the fill pixels row by row, without blending; the palette goes
     * to the factory, which produces the pixels.
     */
    private static void copyFill(Rectangle2 targetBounds, BitArray2 pixels, Rectangle2 fillBounds, byte opacity, byte[] fillData, Palette palette, RasterCache rasterCache) {
        Rectangle2 overlap = Rectangle2.intersect(targetBounds, fillBounds);
        int height = overlap.getHeight();
        int width = overlap.getWidth();
        // A negative overlap origin or an empty overlap leaves the pixels untouched.
        if (overlap.getX() < 0 || overlap.getY() < 0 || width <= 0 || height <= 0) {
            return;
        }
        ContextFactory contextFactory = new ContextFactory(opacity, fillData, fillBounds, palette);
        Rectangle2 relativeBounds = overlap.copy();
        relativeBounds.offset(-targetBounds.getX(), -targetBounds.getY());
        int rowStart = relativeBounds.getX() + (relativeBounds.getY() * targetBounds.getWidth());
        int targetWidth = targetBounds.getWidth();
        int[] fillPixels = contextFactory.createPixels(overlap);
        int fillIndex = 0;
        int pixelIndex = rowStart;
        for (int row = 0; row < height; row++) {
            // Copies one overlap row of width pixels; source rows are packed back to back, target
            // rows are targetWidth apart.
            ArrayCopier.copy(fillPixels, fillIndex, pixels, pixelIndex, width);
            pixelIndex += targetWidth;
            fillIndex += width;
        }
    }

    /**
     * Same row copy as the BitArray2 version, after widening each ARGB int to a 64-bit pixel.
     */
    private static void copyFill(Rectangle2 targetBounds, long[] pixels, Rectangle2 fillBounds, byte opacity, byte[] fillData, Palette palette, RasterCache rasterCache) {
        Rectangle2 overlap = Rectangle2.intersect(targetBounds, fillBounds);
        int height = overlap.getHeight();
        int width = overlap.getWidth();
        if (overlap.getX() >= 0 && overlap.getY() >= 0 && width > 0 && height > 0) {
            ContextFactory contextFactory = new ContextFactory(opacity, fillData, fillBounds, palette);
            Rectangle2 relativeBounds = overlap.copy();
            relativeBounds.offset(-targetBounds.getX(), -targetBounds.getY());
            int rowStart = relativeBounds.getX() + (relativeBounds.getY() * targetBounds.getWidth());
            int targetWidth = targetBounds.getWidth();
            int[] fillPixels = contextFactory.createPixels(overlap);
            int fillIndex = 0;
            long[] widePixels = new long[fillPixels.length];
            int nextIndex = 0;
            while (true) {
                int index = nextIndex;
                if (index >= fillPixels.length) {
                    break;
                }
                // Widen each 8-bit channel to 16 bits.
                long alpha = (((fillPixels[index] >> 24) & 255) << 8) | ((fillPixels[index] >> 24) & 255);
                long red = (((fillPixels[index] >> 16) & 255) << 8) | ((fillPixels[index] >> 16) & 255);
                long green = (((fillPixels[index] >> 8) & 255) << 8) | ((fillPixels[index] >> 8) & 255);
                long blue = ((fillPixels[index] & 255) << 8) | (fillPixels[index] & 255);
                // Packs alpha, red, green and blue at bits 48, 32, 16 and 0.
                widePixels[index] = alpha << 48 | red << 32 | green << 16 | blue;
                nextIndex = index + 1;
            }
            long[] rowSource = widePixels;
            int pixelIndex = rowStart;
            for (int row = 0; row < height; row++) {
                // Same stride rule as the int copy: fillIndex moves by the overlap width,
                // pixelIndex by the target width.
                System.arraycopy(rowSource, fillIndex, pixels, pixelIndex, width);
                pixelIndex += targetWidth;
                fillIndex += width;
            }
        }
    }

    private static void blendFill(Rectangle2 targetBounds, byte[] data, RawDataSettings settings, Rectangle2 fillBounds, byte opacity, byte[] fillData, RasterCache rasterCache) {
        throw new NotImplementedException();
    }

    /**
     * Raw-byte copy delegates the per-format packing to IndexedBitmap, which writes the overlap
     * into data laid out for targetBounds.
     */
    private static void copyFill(Rectangle2 targetBounds, byte[] data, RawDataSettings settings, Rectangle2 fillBounds, byte opacity, byte[] fillData, RasterCache rasterCache, Object state, int stateFlags) {
        Rectangle2 overlap = Rectangle2.intersect(targetBounds, fillBounds);
        // A negative overlap origin or an empty overlap writes nothing.
        if (overlap.getX() < 0 || overlap.getY() < 0 || overlap.getWidth() <= 0 || overlap.getHeight() <= 0) {
            return;
        }
        new IndexedBitmap(opacity, fillData, fillBounds, settings, state, stateFlags).writeRegion(overlap, data, targetBounds);
    }

    public RenderingSettings[] getFills() {
        // Returns the renderer's own array, so changes made through it alter which fill later
        // calls select.
        return this.fills;
    }

    @Override
    public Rectangle2 computeBounds(Rectangle2 bounds) {
        // The selected fill is not needed here, so a throwaway one-element array receives it.
        return selectStrategy(bounds, new RenderingSettings[1]);
    }

    // Picks the first fill that fits into the bounds and returns the bounds it produces.
    public Rectangle2 selectStrategy(Rectangle2 bounds, RenderingSettings[] selected) {
        // Works on a copy so the caller's bounds are never modified.
        Rectangle2 result = bounds.copy();
        // The selected array must have at least one element; it is reset so that a null result
        // means no fill fit.
        selected[0] = null;
        for (RenderingSettings renderingSettings : this.fills) {
            // Both the minimum width and the minimum height must be met; the first fill in array
            // order that passes is taken.
            if (bounds.getWidth() >= renderingSettings.getMinWidth() && bounds.getHeight() >= renderingSettings.getMinHeight()) {
                selected[0] = renderingSettings;
                // The chosen fill's bounds are applied to the copy, which becomes the region to
                // render.
                renderingSettings.getBounds().applyTo(result);
                return result;
            }
        }
        // No fill fits: the unchanged copy of the input bounds is returned and selected[0] stays
        // null.
        return result;
    }

    @Override
    public void renderToImage(ContentSource contentSource, Palette palette, RasterCache rasterCache) {
        // Renders onto the whole content: picks a fill for its full size, reads the target region
        // into an int buffer, draws, then writes the buffer back.
        Rectangle2 fullBounds = new Rectangle2(0, 0, contentSource.getWidth(), contentSource.getHeight());
        RenderingSettings[] selected = {null};
        Rectangle2 targetBounds = selectStrategy(fullBounds, selected);
        RenderingSettings renderingSettings = selected[0];
        // The buffer holds exactly the target region, matching the row stride the fill and line
        // methods use.
        PixelBuffer pixelBuffer = new PixelBuffer(new int[targetBounds.getWidth() * targetBounds.getHeight()]);
        PixelCopier.readPixels(contentSource, (int[]) pixelBuffer.getData(), targetBounds);
        // The cache receives the buffer before any fill or line is drawn.
        if (rasterCache != null) {
            rasterCache.storeRegion(fullBounds, pixelBuffer, fullBounds);
        }
        // A null selection means no fill fits, so the cross is drawn instead.
        if (renderingSettings != null) {
            if (renderingSettings.requiresBlending()) {
                blendFill(targetBounds, pixelBuffer, renderingSettings.getBounds(), renderingSettings.getOpacity(), renderingSettings.getData(), palette, rasterCache);
            } else {
                copyFill(targetBounds, pixelBuffer, renderingSettings.getBounds(), renderingSettings.getOpacity(), renderingSettings.getData(), palette, rasterCache);
            }
        } else {
            // The two diagonals run between opposite corners in content coordinates and are
            // clipped to the target bounds.
            drawLine(0, 0, contentSource.getWidth() - 1, contentSource.getHeight() - 1, targetBounds, palette, pixelBuffer);
            drawLine(contentSource.getWidth() - 1, 0, 0, contentSource.getHeight() - 1, targetBounds, palette, pixelBuffer);
        }
        // Written back with the palette, so indexed content gets matching colour indices.
        PixelCopier.writePixels(contentSource, (int[]) pixelBuffer.getData(), targetBounds, palette);
    }

    @Override
    public void renderObject(BitArray2 pixels, Rectangle2 targetBounds, ImageExportable objectWithBounds, Palette palette, RasterCache rasterCache) {
        // Checked first, since the object's size drives every later step.
        if (objectWithBounds == null) {
            throw new ArgumentNullException(this.objectWithBoundsName);
        }
        boolean rendered = false;
        // Same first-fit size test as selectStrategy, applied to the object's width and height.
        for (RenderingSettings renderingSettings : this.fills) {
            if (objectWithBounds.getWidth() >= renderingSettings.getMinWidth() && objectWithBounds.getHeight() >= renderingSettings.getMinHeight()) {
                if (rasterCache != null) {
                    // The region is stored in the cache before the fill writes into the pixels.
                    rasterCache.storeRegion(objectWithBounds.getBounds(), pixels, targetBounds);
                }
                // requiresBlending() decides between alpha compositing and a plain copy of the
                // fill pixels.
                if (renderingSettings.requiresBlending()) {
                    blendFill(targetBounds, pixels, renderingSettings.getBounds(), renderingSettings.getOpacity(), renderingSettings.getData(), palette, rasterCache);
                } else {
                    copyFill(targetBounds, pixels, renderingSettings.getBounds(), renderingSettings.getOpacity(), renderingSettings.getData(), palette, rasterCache);
                }
                rendered = true;
                break;
            }
        }
        // Only the first fitting fill is applied; otherwise execution falls through to the cross.
        if (rendered) {
            return;
        }
        // No fill fits: draw a cross over the object instead.
        if (rasterCache != null) {
            rasterCache.storeRegion(objectWithBounds.getBounds(), pixels, targetBounds);
        }
        // Diagonals of an object-sized area at the origin; a 5 by 3 object gives (0,0) to (4,2)
        // and (4,0) to (0,2), clipped to the target bounds.
        drawLine(0, 0, objectWithBounds.getWidth() - 1, objectWithBounds.getHeight() - 1, targetBounds, palette, pixels);
        drawLine(objectWithBounds.getWidth() - 1, 0, 0, objectWithBounds.getHeight() - 1, targetBounds, palette, pixels);
    }

    @Override
    public void renderObjectToLongs(long[] pixels, Rectangle2 targetBounds, ImageExportable objectWithBounds, Palette palette, RasterCache rasterCache) {
        // Same flow as renderObject for 64-bit pixels, using the raw-region form of the cache
        // store.
        if (objectWithBounds == null) {
            throw new ArgumentNullException(this.objectWithBoundsName);
        }
        boolean rendered = false;
        for (RenderingSettings renderingSettings : this.fills) {
            if (objectWithBounds.getWidth() >= renderingSettings.getMinWidth() && objectWithBounds.getHeight() >= renderingSettings.getMinHeight()) {
                if (rasterCache != null) {
                    rasterCache.storeRawRegion(objectWithBounds.getBounds(), pixels, targetBounds);
                }
                if (renderingSettings.requiresBlending()) {
                    blendFill(targetBounds, pixels, renderingSettings.getBounds(), renderingSettings.getOpacity(), renderingSettings.getData(), palette, rasterCache);
                } else {
                    copyFill(targetBounds, pixels, renderingSettings.getBounds(), renderingSettings.getOpacity(), renderingSettings.getData(), palette, rasterCache);
                }
                rendered = true;
                break;
            }
        }
        if (rendered) {
            return;
        }
        if (rasterCache != null) {
            rasterCache.storeRawRegion(objectWithBounds.getBounds(), pixels, targetBounds);
        }
        drawLine(0, 0, objectWithBounds.getWidth() - 1, objectWithBounds.getHeight() - 1, targetBounds, palette, pixels);
        drawLine(objectWithBounds.getWidth() - 1, 0, 0, objectWithBounds.getHeight() - 1, targetBounds, palette, pixels);
    }

    @Override
    public void renderObjectToBytes(byte[] data, RawDataSettings settings, Rectangle2 targetBounds, ImageExportable objectWithBounds, RasterCache rasterCache, Object state, int stateFlags) {
        // Same flow for raw bytes; settings, state and stateFlags are passed on to the colour and
        // bitmap helpers that pack pixels for the format.
        if (objectWithBounds == null) {
            throw new ArgumentNullException(this.objectWithBoundsName);
        }
        boolean rendered = false;
        for (RenderingSettings renderingSettings : this.fills) {
            if (objectWithBounds.getWidth() >= renderingSettings.getMinWidth() && objectWithBounds.getHeight() >= renderingSettings.getMinHeight()) {
                if (rasterCache != null) {
                    // The raw bytes are stored with their settings, so the cache receives the
                    // layout the data was written in.
                    rasterCache.storeRawRegion(objectWithBounds.getBounds(), data, targetBounds, settings);
                }
                if (renderingSettings.requiresBlending()) {
                    blendFill(targetBounds, data, settings, renderingSettings.getBounds(), renderingSettings.getOpacity(), renderingSettings.getData(), rasterCache);
                } else {
                    copyFill(targetBounds, data, settings, renderingSettings.getBounds(), renderingSettings.getOpacity(), renderingSettings.getData(), rasterCache, state, stateFlags);
                }
                rendered = true;
                break;
            }
        }
        if (rendered) {
            return;
        }
        if (rasterCache != null) {
            rasterCache.storeRawRegion(objectWithBounds.getBounds(), data, targetBounds, settings);
        }
        // The cross is drawn straight into the byte rows, using the packed or per-channel colours
        // built from the settings.
        drawLine(0, 0, objectWithBounds.getWidth() - 1, objectWithBounds.getHeight() - 1, targetBounds, data, settings, state, stateFlags);
        drawLine(objectWithBounds.getWidth() - 1, 0, 0, objectWithBounds.getHeight() - 1, targetBounds, data, settings, state, stateFlags);
    }
}
