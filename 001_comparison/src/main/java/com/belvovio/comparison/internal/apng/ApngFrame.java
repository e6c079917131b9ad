/*
 * Wraps one block of PNG image data as a single frame of an animated PNG. It pairs the data with a
 * frame control chunk that holds the frame's delay, dispose and blend settings. Color,
 * transparency and background queries go to the image data, while the size is kept in width and
 * height fields that setImageData and updateDimensions keep current. A frame placed in a container
 * takes its buffer size hint from that container and refuses one of its own. A frame cannot be
 * saved by itself.
 */
package com.belvovio.comparison.internal.apng;

import com.belvovio.comparison.internal.imaging2.AnimationFrame;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.MetadataOwner;
import com.belvovio.comparison.internal.imaging2.ProcessingImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.imaging.tiff.frames.LongFraction;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.chunks.FrameControlChunk;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.loaders.FrameLinkedLoader;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.pngdata.PngImageData;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.runtime.MetadataContainer;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.runtime.ProgressDispatcher;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

import java.io.OutputStream;

/**
 * Represents an APNG image frame
 */
public class ApngFrame extends ProcessingImage implements AnimationFrame {
    /**
     * Holds the delay, dispose and blend settings for this frame; the containing image reads the
     * delay from it when saving.
     */
    private final FrameControlChunk frameControl;
    private PngImageData imageData;
    /**
     * Set once cacheData has run, so later calls return without taking the lock.
     */
    private boolean cached;

    /**
     * Used for a frame built from existing data: the given control chunk and data loader are kept
     * as they are.
     */
    private ApngFrame(PngImageData imageData, FrameControlChunk control, DataLoader dataLoader) {
        this.setImageData(imageData);
        this.frameControl = control;
        this.setDataLoaderSource(dataLoader);
    }

    /**
     * Builds a default control chunk for a new frame, sized to the image data, with dispose 1 and
     * blend 0. setFrameDelay must come after frameControl is assigned because it writes into it;
     * the frame starts at 10 ms.
     */
    private ApngFrame(PngImageData imageData) {
        this.setImageData(imageData);
        this.frameControl = new FrameControlChunk();
        this.frameControl.setWidth((int) imageData.getWidth());
        this.frameControl.setHeight((int) imageData.getHeight());
        this.frameControl.setDisposeOperation((byte) 1);
        this.frameControl.setBlendOperation((byte) 0);
        this.setFrameDelay(10);
    }

    public static ApngFrame create2(PngImageData imageData, FrameControlChunk control, DataLoader dataLoader) {
        return new ApngFrame(imageData, control, dataLoader);
    }

    public static ApngFrame reportStage(PngImageData imageData) {
        return new ApngFrame(imageData);
    }

    /**
     * Bits per pixel, derived from the color type and the bit depth
     */
    @Override
    public int getBitsPerPixel() {
        // Multiplies the bit depth by the number of samples per pixel for the PNG color type: 3
        // for truecolor (2), 2 for gray with alpha (4), 4 for truecolor with alpha (6), and 1
        // otherwise. For example, color type 6 at bit depth 8 gives 4 * 8 = 32. The & 255 reads
        // the byte depth as unsigned.
        dispatchProgress(ProgressDispatcher.current());
        switch (imageData.getColorType()) {
            case 2:
                return 3 * (imageData.getBitDepth() & 255);
            case 4:
                return 2 * (imageData.getBitDepth() & 255);
            case 6:
                return 4 * (imageData.getBitDepth() & 255);
            default:
                return imageData.getBitDepth() & 255;
        }
    }

    /**
     * Width of the image
     */
    private int width;

    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Height of the image
     */
    private int height;

    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets frame time in milliseconds.
     */
    @Override
    public final int getFrameTime() {
        dispatchProgress(ProgressDispatcher.current());
        // Numerator and denominator are read as unsigned 16-bit values, and a denominator of 0 is
        // taken as 100. For example, 1/10 gives 1 * 1000 / 10 = 100 ms and 5/0 gives 5 * 1000 /
        // 100 = 50 ms. Integer division drops any fraction of a millisecond.
        int denominator = frameControl.getDelayDenominator() & 0xFFFF;
        return (frameControl.getDelayNumerator() & 0xFFFF) * 1000 / (denominator == 0 ? 100 : denominator);
    }

    /**
     * Sets frame time in milliseconds.
     */
    public final void setFrameDelay(int value) {
        // Turns the milliseconds into seconds and then into a fraction, whose parts become the
        // delay numerator and denominator; only the low 16 bits of each are kept. If 250 ms comes
        // back as 1/4, getFrameTime later gives 1 * 1000 / 4 = 250.
        LongFraction tmp = LongFraction.fromDoubleWithDefaultTolerance(
                value / (double) 1000);
        frameControl.setDelayNumerator((int) (tmp.getNominator() & 0xFFFF));
        frameControl.setDelayDenominator((int) (tmp.getDenominator() & 0xFFFF));
        dispatchProgress(ProgressDispatcher.current());
    }

    /**
     * Always equals 0
     */
    @Override
    public final int getFrameTop() {
        return 0;
    }

    /**
     * Always equals 0
     */
    @Override
    public final int getFrameLeft() {
        return 0;
    }

    /**
     * The value is a number that describes how the frame should be treated
     */
    @Override
    public final int getDisposalMethod() {
        // Dispose values 1 and 2 pass through unchanged; every other value, including 0, yields 0.
        switch (frameControl.getDisposeOperation()) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Gets a value indicating whether current image has transparent color.
     */
    @Override
    public boolean hasTransparentColor() {
        dispatchProgress(ProgressDispatcher.current());
        return imageData.hasTransparentColor();
    }

    /**
     * Gets a value indicating whether current image has alpha component color.
     */
    @Override
    public boolean hasAlpha() {
        dispatchProgress(ProgressDispatcher.current());
        // Alpha comes from color type 6 or 4. For palette type 3 it comes only from a palette with
        // at least one transparent entry, so a palette type with no palette has no alpha.
        return ((imageData.getColorType() == 6) || (imageData.getColorType() == 4)) || ((imageData.getColorType() == 3)
                && (imageData.getPalette() != null) && TiffPalettes.hasTransparentEntries(imageData.getPalette()));
    }

    /**
     * Gets a transparent color index
     */
    @Override
    public ArgbColor getTransparentColor() {
        dispatchProgress(ProgressDispatcher.current());
        return imageData.getTransparentColor();
    }

    /**
     * Sets a value indicating whether current image has transparent color.
     */
    @Override
    public void setTransparentColor(boolean value) {
        imageData.setHasTransparentColor(value);
        dispatchProgress(ProgressDispatcher.current());
    }

    /**
     * Sets a transparent color index
     */
    @Override
    public void setTransparentColor(ArgbColor value) {
        dispatchProgress(ProgressDispatcher.current());
        imageData.setTransparentColor(value);
    }

    /**
     * Get a value indicating whether current image has background color.
     */
    @Override
    public boolean hasBackgroundColor() {
        dispatchProgress(ProgressDispatcher.current());
        return imageData.hasBackgroundColor();
    }

    /**
     * Gets a background color index
     */
    @Override
    public ArgbColor getBackgroundColor() {
        dispatchProgress(ProgressDispatcher.current());
        return imageData.getBackgroundColor();
    }

    /**
     * Sets a value indicating whether current image has background color.
     */
    @Override
    public void setBackgroundColor(boolean value) {
        dispatchProgress(ProgressDispatcher.current());
        imageData.setHasBackgroundColor(value);
    }

    /**
     * Sets a background color index
     */
    @Override
    public void setBackgroundColor(ArgbColor value) {
        dispatchProgress(ProgressDispatcher.current());
        imageData.setBackgroundColor(value);
    }

    /**
     * True if the frame control's blend operation equals 1
     */
    @Override
    public final boolean isTransparent() {
        // Blend 0, which the constructor for new frames sets, gives false.
        return frameControl.getBlendOperation() == 1;
    }


    /**
     * Width and height are copied from the new data here, with the long sizes cast to int, and the
     * palette is taken from it too. This keeps getWidth and getHeight in step with the latest
     * data.
     */
    public final void setImageData(PngImageData value) {
        imageData = value;
        setPalette(imageData.getPalette());
        this.width = (int) imageData.getWidth();
        this.height = (int) imageData.getHeight();
    }

    public final FrameControlChunk getFrameControl() {
        return frameControl;
    }

    @Override
    public BufferSizeHint getBufferSizeHint() {
        // A frame inside an image uses that image's buffer size hint instead of its own.
        return this.getContainer() != null
                ? this.getContainer().getBufferSizeHint()
                : super.getBufferSizeHint();
    }

    @Override
    public MetadataOwner getMetadataOwner() {
        // Metadata belongs to the frame's own image data, not to the containing image.
        return imageData;
    }

    @Override
    public final RasterImage getFrameData() {
        return this;
    }

    @Override
    public void cacheData() {
        // The check is repeated inside syncRoot so that concurrent callers run super.cacheData
        // only once.
        if (cached) {
            return;
        }

        synchronized (syncRoot) {
            if (cached) {
                return;
            }
            super.cacheData();
            cached = true;
        }
    }

    @Override
    public void setBufferSize(BufferSizeHint value, boolean force) {
        // A frame in a container follows the container's buffer size, so setting one directly is
        // refused; once removeFrame clears the container it can be set again.
        if (getContainer() != null) {
            throw new NotSupportedException(
                    "Setting a memory manager for an image-related frame is not allowed."
            );
        }

        super.setBufferSize(value, force);
    }

    @Override
    public void setUserData(Object value) {
        super.setUserData(value);
        // Attaches a FrameLinkedLoader to this frame whenever user data is assigned, so the loader
        // can refer back to the frame.
        if (getDataLoader() instanceof FrameLinkedLoader) {
            ((FrameLinkedLoader) getDataLoader()).attach(this);
        }
    }

    @Override
    public boolean assignCache(MetadataContainer container) {
        // Attaches the loader only after the base class accepts the container; a false result is
        // passed on without touching the loader.
        if (!super.assignCache(container)) return false;
        DataLoader loader = getDataLoader();
        if (loader instanceof FrameLinkedLoader) {
            ((FrameLinkedLoader) loader).attach(this);
        }

        return true;
    }

    @Override
    protected void saveData(OutputStream stream) {
        // A frame is written only through its containing image, which adds the frame control
        // chunk, so saving a frame alone is not supported.
        throw new NotSupportedException();
    }

    @Override
    protected void saveData(DataStream stream) {
        throw new NotSupportedException();
    }

    @Override
    protected void updateDimensions(int width, int height) {
        // Changes only the cached width and height; the image data and the frame control chunk
        // keep their old sizes.
        this.height = height;
        this.width = width;
    }
}
