/*
 * Keeps an ordered list of owned frames and one active frame, which answers size, color transform,
 * pixel reads and pixel stores. Frames are attached through addFrames, which makes this image
 * their parent, and setActiveFrame accepts only frames attached that way. Reads reach the active
 * frame through FrameRasterContract, installed as the raster source in the constructor. Writing
 * seeks to the stream start, writes a header, then writes each frame in list order through
 * ImageFrame.writeFrame, all with one shared byte order.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.formats.tiff;

import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.RasterSource;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;
import com.belvovio.comparison.internal.dithering.DitherSettings;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.formats.tiff.streams.StripSource;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.formats.tiff.streams.StripSourceFactory;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.loading.ByteRowCallback;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.loading.IBufferHandler;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.loading.RasterSourceContract;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.ArrayHelper;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.TiffImageException;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

import java.util.Iterator;

public final class MultiFrameImage extends RasterSource {
    private final ElementList<ImageFrame> frameList = new ElementList<>();
    /**
     * This default byte order value is replaced by the first frame's setting when the constructor
     * receives frames.
     */
    private int byteOrder = 18761;
    private ImageFrame activeFrame;

    /**
     * An empty array is accepted: no frame becomes active and the default byte order stays, so
     * size queries then throw TiffImageException through getActiveFrame.
     */
    public MultiFrameImage(ImageFrame[] frames) {
        if (frames == null) {
            throw new ArgumentNullException("frames");
        } else {
            if (frames.length > 0) {
                this.addFrames(frames);
                // Frames are added before one is activated, because setActiveFrame checks the
                // parent that addFrames sets.
                this.setActiveFrame(frames[0]);
                this.byteOrder = this.getActiveFrame().getSettings().getByteOrder();
            }

            this.setSource(new FrameRasterContract(this));
        }
    }

    public int getByteOrder() {
        this.verifyNotDisposed();
        return this.byteOrder;
    }

    @Override
    public DitherSettings getColorTransform() {
        return this.activeFrame.getColorTransform();
    }

    public ImageFrame getActiveFrame() {
        this.verifyNotDisposed();
        if (this.activeFrame == null) {
            throw new TiffImageException("TiffImageException: There is no active frame selected.");
        } else {
            return this.activeFrame;
        }
    }

    /**
     * Passing null clears the active frame; a non-null frame must already have this image as its
     * parent.
     */
    public void setActiveFrame(ImageFrame frame) {
        this.verifyNotDisposed();
        if (frame != null && frame.getParent() != this) {
            throw new TiffImageException("TiffImageException: The active frame cannot be set as it belongs to another image.");
        } else {
            this.activeFrame = frame;
        }
    }

    /**
     * A new array is allocated on each call, so changing it does not change the frame list.
     */
    public ImageFrame[] getFrames() {
        this.verifyNotDisposed();
        ImageFrame[] frames = new ImageFrame[this.frameList.size()];
        this.frameList.copyToTArray(frames, 0);
        return frames;
    }

    @Override
    public int getHeight() {
        this.verifyNotDisposed();
        return this.getActiveFrame().getHeight();
    }

    @Override
    public int getWidth() {
        this.verifyNotDisposed();
        return this.getActiveFrame().getWidth();
    }

    /**
     * Returns true only when every frame is cached, stopping at the first uncached one; an image
     * with no frames counts as cached.
     */
    @Override
    public final boolean isCached() {
        ImageFrame[] frames = this.getFrames();
        boolean cached = true;

        for (int index = 0; index < frames.length; ++index) {
            cached = frames[index].isCached();
            if (!cached) {
                break;
            }
        }

        return cached;
    }

    @Override
    public final void cacheData() {
        ImageFrame[] frames = this.getFrames();

        for (int index = 0; index < frames.length; ++index) {
            frames[index].cacheData();
        }

    }

    /**
     * Every element is checked before any is changed, so a null frame or one owned by another
     * image throws and leaves the list and parents untouched. Frames with no parent, or with this
     * image as parent, pass and are appended in order.
     */
    public void addFrames(ImageFrame[] frames) {
        this.verifyNotDisposed();
        if (frames == null) {
            throw new ArgumentNullException("TiffImageException: Frames parameter is null");
        } else {
            for (int index = 0; index < frames.length; ++index) {
                if (frames[index] == null) {
                    throw new ArgumentNullException("TiffImageException: Frame is null or not TiffFrame type");
                }

                if (frames[index].getParent() != this && frames[index].getParent() != null) {
                    throw new UnsupportedTypeException("TiffImageException: Frame belongs to other image");
                }
            }

            for (ImageFrame frame : frames) {
                frame.setParent(this);
            }

            this.frameList.addRange(ArrayHelper.asList(frames));
        }
    }

    @Override
    protected void writeTo(BinaryWriter writer) {
        this.verifyNotDisposed();
        this.writeFrames(StripSourceFactory.create(writer, this.byteOrder));
    }

    /**
     * Disposes each frame, then empties the list and clears the active frame before the base
     * cleanup.
     */
    @Override
    protected void releaseManagedResources() {
        this.verifyNotDisposed();

        Iterator iterator = this.frameList.iterator();
        while (iterator.hasNext()) {
            ((ImageFrame) iterator.next()).dispose();
        }

        this.frameList.clear();
        this.activeFrame = null;
        super.releaseManagedResources();
    }

    /**
     * Stored pixels go to the active frame only; the other frames stay unchanged.
     */
    @Override
    protected void storeRegion(IntRectangle rectangle, int[] pixels) {
        this.verifyNotDisposed();
        this.getActiveFrame().writePixels(rectangle.getValue(), pixels);
    }

    /**
     * Only the last index passes isLastFrame = true. Each frame writes with its own settings and
     * tags, but all go through the same stream and so share its byte order.
     */
    private void writeFrames(StripSource stream) {
        this.verifyNotDisposed();
        stream.getStream().seek(0L, 0);
        IfdWriter.writeHeader(stream);

        for (int index = 0; index < this.frameList.size(); ++index) {
            ImageFrame frame = this.frameList.get_Item(index);
            ImageFrame.writeFrame(frame, stream, index == this.frameList.size() - 1, frame.getSettings(), frame.getTags());
        }

    }

    /**
     * Forwards raster-source operations to the owner's active frame, which is looked up on each
     * call, so changing the active frame redirects later reads.
     */
    private static class FrameRasterContract implements RasterSourceContract {
        private final MultiFrameImage owner;

        public FrameRasterContract(MultiFrameImage owner) {
            this.owner = owner;
        }

        @Override
        public boolean isRawDataAvailable() {
            return this.owner.activeFrame.isRawDataAvailable();
        }

        @Override
        public RawDataSettings getRawDataSettings() {
            return this.owner.activeFrame.getRawDataSettings();
        }

        /**
         * readRegion goes through getActiveFrame, which throws TiffImageException when no frame is
         * active.
         */
        @Override
        public void readRegion(IntRectangle rectangle, IBufferHandler handler) {
            this.owner.verifyNotDisposed();
            this.owner.getActiveFrame().readRegion(rectangle.getValue(), handler);
        }

        @Override
        public void loadRawBytes(IntRectangle rectangle, RawDataSettings rawDataSettings, ByteRowCallback callback) {
            this.owner.verifyNotDisposed();
            this.owner.activeFrame.loadRawBytes(rectangle.getValue(), rawDataSettings, callback);
        }
    }
}
