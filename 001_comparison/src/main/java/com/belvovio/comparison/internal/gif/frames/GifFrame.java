/*
 * Models one frame of an animated GIF as a processing image that carries its own size, colour
 * depth, alpha flag and per-frame delay, position, disposal and user-input settings. A frame can
 * be built around an existing raster image, whose pixels come through a RasterImageDataLoader. It
 * can also be built as a blank 32-bit frame of a given size. A third, package-private route starts
 * from a parsed frame block, which supplies the delay, disposal and user-input values and a
 * FrameDataLoader. Most accessors call the progress hook with the current ProgressDispatcher.
 * Buffer-size hints and write options come from the owning GifImage when there is one.
 */
package com.belvovio.comparison.internal.gif.frames;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.holder.WriteOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.blocks.GifFrameBlock;
import com.belvovio.comparison.internal.core.api.imaging.internal.loaders.FrameDataLoader;
import com.belvovio.comparison.internal.core.api.imaging.internal.loaders.RasterImageDataLoader;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.core.api.imaging.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.imaging2.AnimationFrame;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.MetadataOwner;
import com.belvovio.comparison.internal.imaging2.ProcessingImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;

import java.io.OutputStream;

public class GifFrame extends ProcessingImage implements AnimationFrame, FrameShortAttributes {

    /**
     * Fixed at construction: copied from the wrapped raster image, otherwise always 32.
     */
    private final int bitsPerPixel;
    private int width;
    private int height;
    /**
     * Starts at 1. The block constructor stores 1 when the block has a disposal method and 0 when
     * it does not.
     */
    private int disposalMethod = 1;
    private boolean userInputFlag;
    /**
     * Stored as a short and widened to int by getFrameTime, so the sign is kept: a stored -1 reads
     * back as -1.
     */
    private short frameTime;
    private short frameLeft;
    private short frameTop;
    private boolean alpha;

    /**
     * Size, depth and alpha are captured once here. Later pixel access goes through the loader
     * that wraps the same image.
     */
    public GifFrame(RasterImage image) {
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.bitsPerPixel = image.getBitsPerPixel();
        this.alpha = image.hasAlpha();

        this.setDataLoader(new RasterImageDataLoader(image));
    }

    /**
     * No data loader is installed, so hasAlpha falls back to the alpha field, which stays false.
     */
    public GifFrame(int width, int height) {
        this.width = width;
        this.height = height;
        this.bitsPerPixel = 32;
    }

    GifFrame(GifFrameBlock container) {
        // The header loader is built first because its alpha flag is needed below. It is then
        // installed as the frame's own data loader.
        FrameDataLoader rasterImageHeader = new FrameDataLoader(container);

        this.width = container.getWidth();
        this.height = container.getHeight();
        this.alpha = rasterImageHeader.hasAlpha();
        // The cast keeps only the low 16 bits, so a delay of 40000 is stored as -25536.
        this.frameTime = (short) container.getDelayTime();
        this.bitsPerPixel = 32;
        this.initializeDataLoader(rasterImageHeader);
        this.disposalMethod = container.hasDisposalMethod() ? 1 : 0;
        this.userInputFlag = container.getUserInputFlag();
    }

    public int getBitsPerPixel() {
        this.tryInvokeHook(ProgressDispatcher.getCurrent());
        return this.bitsPerPixel;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * A live loader's answer takes precedence over the flag captured at construction. The stored
     * field is used only when the loader is absent or of another type.
     */
    public boolean hasAlpha() {
        DataLoader dataLoader = this.getDataLoader();
        if (dataLoader != null) {
            if (dataLoader instanceof FrameDataLoader) {
                return ((FrameDataLoader)dataLoader).hasAlpha();
            }
            if (dataLoader instanceof RasterImage) {
                return ((RasterImage)dataLoader).hasAlpha();
            }
        }

        this.tryInvokeHook(ProgressDispatcher.getCurrent());
        return this.alpha;
    }

    @Override
    public BufferSizeHint getBufferSizeHint() {
        // Deferring to the owning container lets every frame in an image report the owner's hint.
        // A frame with no container uses the base behaviour.
        Image owner = this.getContainer();
        return owner != null ? owner.getBufferSizeHint() : super.getBufferSizeHint();
    }

    @Override
    public short getFrameTimeShort() {
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
        return this.frameTime;
    }

    /**
     * Each short setter stores the value before invoking the hook, whereas setDisposalMethod
     * invokes the hook first. The int getters below read the same fields as the short ones.
     */
    @Override
    public void setFrameTimeShort(short frameTime) {
        this.frameTime = frameTime;
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
    }

    @Override
    public short getFrameLeftShort() {
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
        return this.frameLeft;
    }

    @Override
    public void setFrameLeftShort(short frameLeft) {
        this.frameLeft = frameLeft;
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
    }

    @Override
    public short getFrameTopShort() {
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
        return this.frameTop;
    }

    @Override
    public void setFrameTopShort(short frameTop) {
        this.frameTop = frameTop;
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
    }

    public final int getFrameTime() {
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
        return this.frameTime;
    }

    public final int getFrameTop() {
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
        return this.frameTop;
    }

    public final int getFrameLeft() {
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
        return this.frameLeft;
    }

    public final int getDisposalMethod() {
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
        return this.disposalMethod;
    }

    public final void setDisposalMethod(int value) {
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
        this.disposalMethod = value;
    }

    @Override
    public final boolean getUserInputFlag() {
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
        return this.userInputFlag;
    }

    public final void setUserInputFlag(boolean value) {
        this.userInputFlag = value;
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
    }

    @Override
    public MetadataOwner getMetadataOwner() {
        // Write options from an owning GifImage win when they are non-null. Otherwise the base
        // metadata owner is cast to WriteOptions.
        Image owner = this.getContainer();
        WriteOptions options = null;

        // Prefer the options of the owning GIF image.
        if (owner instanceof GifImage) {
            options = ((GifImage)owner).getWriteOptions();
        }

        if (options != null) {
            return options;
        }

        return (WriteOptions)super.getMetadataOwner();
    }

    /**
     * The frame is itself the raster, so it returns this rather than a copy.
     */
    public final RasterImage getFrameData() {
        this.invokeHook(GifFrame.class, ProgressDispatcher.getCurrent());
        return this;
    }

    /**
     * Both saveData overloads throw, so frame pixels cannot be written through this class
     * directly.
     */
    protected void saveData(OutputStream stream) {
        throw new NotImplementedException();
    }

    protected void saveData(DataStream stream) {
        throw new NotImplementedException();
    }

    /**
     * Only the cached width and height change here. Pixel data and the frame offsets are left as
     * they are.
     */
    @Override
    protected void updateDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
