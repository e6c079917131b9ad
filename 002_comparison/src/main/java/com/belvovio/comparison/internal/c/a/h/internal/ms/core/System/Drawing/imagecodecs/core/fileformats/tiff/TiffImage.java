/*
 * Groups TIFF frames into one image. It owns the frame list, tracks one active frame and forwards
 * size queries and pixel loading to that frame through TiffActiveFrameLoader. Frames join through
 * addFrames, which makes this image their container, and setActiveFrame accepts only frames owned
 * this way. Saving writes the TIFF header at the start of the stream, then each frame in list
 * order through TiffFrame.save, marking the final one as last. The byte order comes from the first
 * frame passed to the constructor, and disposing the image disposes its frames.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RasterImage;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RawDataSettings;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.dithering.DitheringMode;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStreamFactory;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialRawDataLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;

import java.util.Iterator;

/// <summary>
///     Represents the Tiff image.
/// </summary>
public final class TiffImage extends RasterImage {

    private final List<TiffFrame> frames = new List<TiffFrame>();
    // little endian byte order by default
    private int byteOrder = 18761;
    /**
     * Null when the image was built from an empty array or after release; getActiveFrame then
     * throws.
     */
    private TiffFrame activeFrame;

    /// <summary>
    ///     Initializes new instance of TiffImage class.
    /// </summary>
    /// <param name="frames">An array of the TIFF frames to add to the image.</param>
    public TiffImage(TiffFrame[] frames) {
        if (frames == null) {
            throw new ArgumentNullException("frames");
        }

        // Frames are added before the first becomes active, because setActiveFrame rejects a frame
        // whose container is not this image. An empty array leaves no active frame, so size
        // queries then throw InvalidOperationException.
        if (frames.length > 0) {
            addFrames(frames);
            this.setActiveFrame(frames[0]);
            this.byteOrder = getActiveFrame().getFrameOptions().getByteOrder();
        }
        // The loader is set in every case and looks up the active frame at each call.
        this.setDataLoader(new TiffActiveFrameLoader(this));
    }

    public int getByteOrder() {
        verifyNotDisposed();
        return byteOrder;
    }

    /**
     * Reads the field directly, without the disposed or active-frame checks, so with no active
     * frame the call fails with NullPointerException.
     */
    public DitheringMode getDitheringSettings() {
        return activeFrame.getDitheringSettings();
    }

    public TiffFrame getActiveFrame() {
        verifyNotDisposed();
        if (activeFrame == null) {
            throw new InvalidOperationException("TiffImageException: There is no active frame selected.");
        }
        return activeFrame;
    }

    public void setActiveFrame(TiffFrame value) {
        verifyNotDisposed();
        // Null clears the active frame; any other frame must already have been added to this
        // image.
        if (value != null && value.getContainer() != this) {
            throw new InvalidOperationException("TiffImageException: The active frame cannot be set as it belongs to " +
                    "another image.");
        }
        activeFrame = value;
    }

    /// <summary>
    ///     Gets the frames of this image.
    /// </summary>
    /// <returns>
    ///     An array of images that represents the frames of this image.
    /// </returns>
    public TiffFrame[] getFrames() {
        verifyNotDisposed();
        // Returns a fresh array, so changing it does not change the image's frame list.
        TiffFrame[] frames = new TiffFrame[(int) this.frames.size()];
        this.frames.copyToTArray(frames, 0);
        return frames;
    }

    public int getHeight() {
        verifyNotDisposed();
        return getActiveFrame().getHeight();
    }

    public int getWidth() {
        verifyNotDisposed();
        return getActiveFrame().getWidth();
    }

    @Override
    public final boolean isCached() {
        // True only if every frame is cached; with no frames the result stays true.
        boolean cached = true;
        TiffFrame[] frames = this.getFrames();
        for (int i = 0; i < frames.length; i++) {
            cached = frames[i].isCached();
            if (!cached)
                break;
        }
        return cached;
    }

    @Override
    public final void cacheData() {
        TiffFrame[] frames = this.getFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].cacheData();
        }
    }

    /// <summary>
    ///     Adds tiff frames.
    /// </summary>
    /// <param name="frames">An array of TiffFrame objects.</param>
    public void addFrames(TiffFrame[] frames) {
        verifyNotDisposed();
        if (frames == null) {
            throw new ArgumentNullException("TiffImageException: Frames parameter is null");
        }

        //  check if frames not null or does not belong to other image
        for (int i = 0; i < frames.length; i++) {
            // Every element is checked before any container changes, so a rejected element leaves
            // all frames as they were.
            if (frames[i] == null) {
                throw new ArgumentNullException("TiffImageException: Frame is null or not TiffFrame type");
            }

            // A frame already in this image passes this check and is appended to the list again.
            if ((frames[i].getContainer() != this) && (frames[i].getContainer() != null))
                throw new ArgumentException("TiffImageException: Frame belongs to other image");
        }
        // set as container for all frames
        for (TiffFrame frame : frames) {
            frame.setContainer(this);

        }

        // New frames go to the end of the list, after those added earlier, which fixes their save
        // order.
        this.frames.addRange(Array.toGenericList(frames));
    }

    /// <summary>
    ///     Saves the image to a specified stream.
    /// </summary>
    /// <param name="stream">The stream where the image will be saved.</param>
    @Override
    protected void saveData(Stream stream) {
        verifyNotDisposed();
        // The image's byte order applies to the whole file, including every frame.
        writeFrames(TiffStreamFactory.getTiffStream(stream, byteOrder));
    }

    @Override
    protected void releaseManagedResources() {
        // Each frame is disposed before the list is cleared, and the active frame reference is
        // dropped with them.
        verifyNotDisposed();
        // dispose each frame
        Iterator iterator = this.frames.iterator();
        while (iterator.hasNext()) {
            ((TiffFrame) iterator.next()).dispose();
        }
        this.frames.clear();
        activeFrame = null;
        super.releaseManagedResources();
    }

    /// <summary>
    ///     Save pixels for the current (active) frame of the image.
    /// </summary>
    /// <param name="rectangle">Rectangle to save.</param>
    /// <param name="pixels">Pixels to save.</param>
    protected void savePixelsInternal(Rectangle rectangle, int[] pixels) {
        verifyNotDisposed();
        // Saved pixels go only to the active frame; other frames are unchanged.
        getActiveFrame().saveArgb32Pixels(rectangle.Clone(), pixels);
    }

    private void writeFrames(TiffStream stream) {
        // The stream is rewound so the header lands at the start even if the target stream was
        // positioned elsewhere.
        verifyNotDisposed();
        // go to beginning of stream
        stream.getStream().seek(0L, 0);

        // write header of the file
        TiffTagsSaver.writeTiffHeader(stream);
        // write frames
        for (int i = 0; i < this.frames.size(); i++) {
            TiffFrame frame = this.frames.get_Item(i);
            // Only the final index is marked last: with three frames, only i = 2 passes true. Each
            // frame's options and EXIF data are read from the frame itself.
            TiffFrame.save(frame, stream, i == (frames.size() - 1), frame.getFrameOptions(), frame.getExifData());
        }
    }

    /**
     * Reads image.activeFrame at each call, so switching the active frame redirects later loads.
     * Pixel loads go through getActiveFrame and throw when no frame is active, while the raw-data
     * methods use the field directly.
     */
    private static class TiffActiveFrameLoader implements IRasterImageArgb32PixelLoader {

        private final TiffImage image;

        public TiffActiveFrameLoader(TiffImage tiffImage) {
            image = tiffImage;
        }

        public boolean isRawDataAvailable() {
            return image.activeFrame.isRawDataAvailable();
        }

        public RawDataSettings getRawDataSettings() {
            return image.activeFrame.getRawDataSettings();
        }

        public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader partialLoader) {
            image.verifyNotDisposed();
            image.getActiveFrame().loadPartialArgb32Pixels(rectangle.Clone(), partialLoader);
        }

        public void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader rawDataLoader) {
            image.verifyNotDisposed();
            image.activeFrame.loadRawData(rectangle.Clone(), rawDataSettings, rawDataLoader);
        }
    }

}
