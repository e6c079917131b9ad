/*
 * Base for the DICOM pixel readers: holds the stream, image settings and layout renderer, maps the
 * photometric interpretation name to a code from 0 to 3, and validates a requested rectangle
 * before handing it to a subclass's decodeRegion under a lock. Subclasses use checkRegionBounds
 * and checkImageBuffer as guards before decoding.
 */
package com.belvovio.comparison.internal.dicom.pixels;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.imaging.cad.formats.context.ContextFactory;
import com.belvovio.comparison.internal.core.imaging.cad.formats.context.RenderingSettings;
import com.belvovio.comparison.internal.core.imaging.cad.formats.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.imaging.cad.formats.exceptions.ImageException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.core.imaging.cad.formats.rendering.LayoutRenderer;
import com.belvovio.comparison.internal.core.imaging.cad.formats.utils.KeyIndex;
import com.belvovio.comparison.internal.core.imaging.cad.system.io.DataStream;

abstract class PixelReader implements PixelSource {

    protected final DataStream stream;
    protected final RenderingSettings imageInfo;
    protected final LayoutRenderer renderer;
    protected int photometric;

    protected PixelReader(DataStream stream, RenderingSettings imageInfo, LayoutRenderer renderer) {
        this.stream = stream;
        this.imageInfo = imageInfo;
        this.renderer = renderer;
        // Codes follow the order of PHOTOMETRIC_NAMES: 0 MONOCHROME1, 1 MONOCHROME2, 2 PALETTE
        // COLOR, 3 RGB; an index outside 0..3 matches no case and leaves photometric at the int
        // default 0.
        switch (PHOTOMETRIC_NAMES.indexOf(imageInfo.getPhotometricInterpretation())) {
            case 0:
                this.photometric = 0;
                break;
            case 1:
                this.photometric = 1;
                break;
            case 2:
                this.photometric = 2;
                break;
            case 3:
                this.photometric = 3;
                break;
        }
    }

    /**
     * Извлечение пикселей.
     */
    public final void decode(ContextFactory context, Rect rectangle, int frameNumber, Renderer callback) {
        // Width and height must be at least 1 and left and top non-negative; a rectangle failing
        // any check never reaches decodeRegion.
        if (rectangle.getWidth() <= 0) {
            throw new ArgumentOutOfRangeException2("rectangle", "The rectangle widht must be positive and more than 0.");
        }
        if (rectangle.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException2("rectangle", "The rectangle height must be positive and more than 0.");
        }
        if (rectangle.getLeft() < 0) {
            throw new ArgumentOutOfRangeException2("rectangle", "The rectangle left must be positive.");
        }
        if (rectangle.getTop() < 0) {
            throw new ArgumentOutOfRangeException2("rectangle", "The rectangle top must be positive.");
        }
        // decodeRegion runs while holding the monitor of the context's sync root, so decodes
        // sharing that root cannot interleave the seeks and reads their subclasses make on the
        // stream.
        synchronized (context.getDataStreamContainer().getSyncRoot()) {
            decodeRegion(context, rectangle.copy(), frameNumber, callback);
        }
    }

    protected abstract void decodeRegion(ContextFactory context, Rect rectangle, int frameNumber, Renderer callback);

    protected final void checkImageBuffer(int imgWidth, int imgHeight, byte[] imageData) {
        // The ARGB size is computed in long so large dimensions cannot overflow int; 2048x2048
        // gives 16,777,216 bytes and throws, while 2048x2047 passes.
        if ((((long) imgHeight * imgWidth) * 4L) > 16777215L) {
            throw new ImageException("Out of memory.");
        }
        // The empty-size check follows the memory check, which a zero dimension always passes.
        if (imgWidth == 0 || imgHeight == 0 || imageData.length < 1) {
            throw new ArgumentOutOfRangeException2("Arguments imgWidth or imgHeight equals 0 or length array imageData less 1.");
        }
    }

    protected final void checkRegionBounds(Rect rectangle, int frameNumber) {
        // Only the size is compared; a rectangle no larger than the image passes whatever its
        // offset.
        if (rectangle.getWidth() <= imageInfo.getWidth() && rectangle.getHeight() <= imageInfo.getHeight()) {
            return;
        }
        throw new ArgumentOutOfRangeException2("rectangle", "Widht and height rectangle must be less or equal width and height image.");
    }

    private static final KeyIndex PHOTOMETRIC_NAMES = new KeyIndex("MONOCHROME1", "MONOCHROME2", "PALETTE COLOR", "RGB");

}
