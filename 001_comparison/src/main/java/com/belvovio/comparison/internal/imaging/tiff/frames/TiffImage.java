/*
 * Holds a TIFF image as an ordered list of TiffFrame pages plus one active frame. It exposes the
 * frames as pages and routes image-wide properties such as resolution, premultiplication and
 * original options to the active frame's StreamHeader. A frame can join only if it has no
 * container or already belongs to this image. The add, insert, replace and remove methods set the
 * frame's container and rebuild the cached array that getFrames returns. Pixel reads go through a
 * FrameDataLoader that forwards to whichever frame is active at the time. Saving takes the byte
 * order from the active frame, then writes the header and every frame in list order through a
 * TiffWriter.
 */
package com.belvovio.comparison.internal.imaging.tiff.frames;

import com.belvovio.comparison.internal.shaded.lib.imaging.runtime.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ResizeSettings;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.ImageSource;
import com.belvovio.comparison.internal.shaded.lib.imaging.MultiPageImage;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.shaded.lib.imaging.ElementBase;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.shaded.lib.imaging.exceptions.common.ImageException;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.i.internal.pdf.PdfPageItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.support.ProgressDispatcher;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.support.MetadataContainer;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.NumberUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.ArrayHelper;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.shaded.lib.imaging.fileformats.tiff.writing.TiffWriter;
import com.belvovio.comparison.internal.shaded.lib.imaging.fileformats.tiff.writing.TiffWriterFactory;
import com.belvovio.comparison.internal.shaded.lib.imaging.processing.filtering.FilterContext;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class TiffImage extends ElementBase implements ImageSource, MultiPageImage {

    private static final String FRAME_NAME = "frame";
    private static final String OTHER_IMAGE_MESSAGE = "Frame belongs to other image";

    /**
     * List order is page order and also the order in which writeFrames emits the frames.
     */
    private final ObjectList<TiffFrame> frames;

    // 0x4949, the "II" byte order mark
    private int byteOrder = 18761;
    /**
     * Stays null until it is set, or until getActiveFrame falls back to the first frame.
     */
    private TiffFrame activeFrame;
    /**
     * Snapshot of frames handed out by getFrames; the frame-list mutators rebuild it after each
     * change.
     */
    private TiffFrame[] framesArray;

    public TiffImage(TiffFrame frame) {
        if ((frame) == (null)) {
            throw new ArgumentNullException("frame");
        }

        frames = new ObjectList<TiffFrame>();

        // addFrame must run before setActiveFrame, because setActiveFrame rejects a frame whose
        // container is not this image and addFrame is what sets that container.
        this.addFrame((TiffFrame) frame);
        this.byteOrder = frame.getStreamHeader().getByteOrder();
        this.setActiveFrame(frame);
        // Both constructors install a FrameDataLoader bound to this image, so pixel loading is
        // served by the active frame.
        this.setDataLoader(new TiffImage.FrameDataLoader(this));
        this.setUseRawData(false);
    }

    public TiffImage(TiffFrame[] frameArray) {
        if ((frameArray) == (null)) {
            throw new ArgumentNullException("frames");
        }

        frames = new ObjectList<TiffFrame>();

        // An empty array leaves no frames and no active frame, so byteOrder keeps its default and
        // getActiveFrame throws until a frame is added.
        if (frameArray.length > 0) {
            this.addFrames(frameArray);
            this.setActiveFrame(frameArray[0]);
            this.byteOrder = this.getActiveFrame().getStreamHeader().getByteOrder();
        }

        this.setDataLoader(new TiffImage.FrameDataLoader(this));
        this.setUseRawData(false);
    }

    @Override
    public long getFileFormat() {
        // format code of TIFF
        return 32L;
    }

    @Override
    public boolean getPremultiplyComponents() {
        this.reportProgress(ProgressDispatcher.get());
        TiffFrame activeFrame = this.getActiveFrame();
        return activeFrame.getStreamHeader().getPremultiplyComponents();
    }

    /**
     * Changes only the active frame's header and then applies the change to that frame; the other
     * frames keep their own setting.
     */
    @Override
    public void setPremultiplyComponents(boolean value) {
        TiffFrame activeFrame = this.getActiveFrame();
        activeFrame.getStreamHeader().setPremultiplyComponents(value);
        activeFrame.applyChanges();
        this.reportProgress(ProgressDispatcher.get());
    }

    public final int getByteOrder2() {
        this.verifyNotDisposed();
        this.reportProgress(ProgressDispatcher.get());
        return this.byteOrder;
    }

    /**
     * saveData reloads byteOrder from the active frame's header before writing, so that header,
     * not the value stored here, decides the byte order that is written.
     */
    public final void setByteOrder(int value) {
        this.verifyNotDisposed();
        this.byteOrder = value;
        this.saveBuffered(true);
        this.reportProgress(ProgressDispatcher.get());
    }

    @Override
    public double getHorizontalResolution() {
        // When the header has no fraction this falls back to the base class value; otherwise the
        // float value of the LongFraction is widened to double.
        LongFraction resolution = this.getActiveFrame().getStreamHeader().getHorizontalFraction();
        if (resolution == null) {
            return super.getHorizontalResolution();
        }

        this.reportProgress(ProgressDispatcher.get());
        return resolution.getValue();
    }

    @Override
    public void setHorizontalResolution(double value) {
        // The vertical axis is preserved: its value comes from the active frame's header, or from
        // the base class when the header has none, and both axes go to setResolution together.
        LongFraction verticalResolution = this.getActiveFrame().getStreamHeader().getVerticalFraction();
        if (verticalResolution == null) {
            this.setResolution(value, super.getVerticalResolution());
        } else {
            this.setResolution(value, verticalResolution.getValue());
        }

        this.saveBuffered(true);
        this.reportProgress(ProgressDispatcher.get());
    }

    @Override
    public double getVerticalResolution() {
        LongFraction resolution = this.getActiveFrame().getStreamHeader().getVerticalFraction();
        if (resolution == null) {
            return super.getVerticalResolution();
        }

        this.reportProgress(ProgressDispatcher.get());
        return resolution.getValue();
    }

    @Override
    public void setVerticalResolution(double value) {
        // Mirrors setHorizontalResolution: the current horizontal value is kept and only the
        // vertical one changes.
        LongFraction horizontalResolution = this.getActiveFrame().getStreamHeader().getHorizontalFraction();
        if (horizontalResolution == null) {
            this.setResolution(super.getHorizontalResolution(), value);
        } else {
            this.setResolution(horizontalResolution.getValue(), value);
        }

        this.saveBuffered(true);
        this.reportProgress(ProgressDispatcher.get());
    }

    public final TiffFrame getActiveFrame() {
        this.verifyNotDisposed();
        // When no frame is selected the first frame becomes active; with an empty list this throws
        // rather than returning null.
        if (this.activeFrame == null) {
            if (this.frames.isEmpty()) {
                throw new ImageException("There is no active frame selected.");
            }

            this.activeFrame = this.frames.get(0);
        }

        this.reportProgress(ProgressDispatcher.get());
        return this.activeFrame;
    }

    public final void setActiveFrame(TiffFrame value) {
        this.verifyNotDisposed();
        // Null is accepted and clears the selection, which releaseManagedResources depends on; a
        // non-null frame must already have this image as its container.
        if (value != null && value.getContainer() != this) {
            throw new ImageException("The active frame cannot be set as it belongs to another image.");
        }

        this.activeFrame = value;
        this.reportProgress(ProgressDispatcher.get());
    }

    public final TiffFrame[] getFrames() {
        this.verifyNotDisposed();
        if (this.frames == null) {
            return new TiffFrame[0];
        }

        this.reportProgress(ProgressDispatcher.get());
        // Returns the cached array itself, so every caller shares one instance until the next list
        // change rebuilds it.
        return this.framesArray != null ? this.framesArray : (this.framesArray = this.frames.toArray(new TiffFrame[0]));
    }

    @Override
    public int getPageCount() {
        this.reportProgress(ProgressDispatcher.get());
        return this.frames.size();
    }

    @Override
    public Image[] getPages() {
        this.reportProgress(ProgressDispatcher.get());
        // The cached TiffFrame array is returned directly as Image[].
        return this.getFrames();
    }

    @Override
    public Image getActivePage() {
        this.reportProgress(ProgressDispatcher.get());
        return this.getActiveFrame();
    }

    @Override
    public boolean hasAlpha() {
        return super.hasAlpha();
    }

    @Override
    public void removeMetadata() {
        // Each frame removes its own metadata; nothing else is removed at the image level here.
        for (TiffFrame frame : this.frames) {
            frame.removeMetadata();
        }
    }

    @Override
    public ImageOptionsBase getOriginalOptions() {
        this.reportProgress(ProgressDispatcher.get());

        TiffFrame activeFrame = this.getActiveFrame();

        if (activeFrame != null) {
            // The active frame's StreamHeader serves as the original options object.
            return activeFrame.getStreamHeader();
        }

        throw new ImageException("There is no original options that can be extracted from image");
    }

    public void addPage(RasterImage pageImage) {
        if ((pageImage) == (null)) {
            throw new ArgumentNullException("page");
        }

        // Wraps the raster image in a new TiffFrame and appends it through addFrame, so it becomes
        // the last page and the active frame does not change.
        this.addFrame(new TiffFrame(pageImage));
        this.reportProgress(ProgressDispatcher.get());
    }

    public final void refreshFrames() {
        TiffFrame[] framesArray = this.getFrames();
        // Iterates the cached array rather than the list itself.
        for (TiffFrame frameItem : framesArray) {
            frameItem.refresh();
        }

        this.reportProgress(ProgressDispatcher.get());
    }

    /**
     * Sets the resolution of the active frame.
     * @param xResolution Horizontal resolution
     * @param yResolution Vertical resolution
     */
    @Override
    public void setResolution(double xResolution, double yResolution) {
        StreamHeader streamHeader = this.getActiveFrame().getStreamHeader();
        // Each axis becomes a long over 1 through NumberUtils.toLong, so 300.0 is stored as 300/1
        // and any fractional part of the resolution cannot be kept.
        streamHeader.setHorizontalFraction(new LongFraction(NumberUtils.toLong(xResolution)));
        streamHeader.setVerticalFraction(new LongFraction(NumberUtils.toLong(yResolution)));
        this.reportProgress(ProgressDispatcher.get());
    }

    /**
     * Normalizes the angle of every frame.
     */
    @Override
    public void normalizeAngle(boolean rotateImage, ArgbColor flipMode) {
        // The loop runs under syncRoot between beginOperation and finishOperation; finishOperation
        // runs in the finally block even if a frame throws, and frames normalized before that stay
        // changed.
        synchronized (this.syncRoot) {
            try {
                beginOperation();
                for (TiffFrame frameItem : frames) {
                    frameItem.normalizeAngle(rotateImage, flipMode);
                }
            }
            finally {
                finishOperation();
            }
        }
    }

    public final void addFrame(TiffFrame frame) {
        this.verifyNotDisposed();

        this.reportProgress(ProgressDispatcher.get());

        // A frame owned by another image is rejected; a frame already owned by this image passes
        // the check and is appended again.
        Image container = frame.getContainer();
        if (container != null && container != this) {
            throw new ImageException(TiffImage.OTHER_IMAGE_MESSAGE);
        }

        // Only a frame that has no container is attached to this image's data stream container; a
        // frame already owned here keeps its current attachment.
        if (frame.getContainer() == null) {
            frame.attach(this.getDataStreamContainer(), false);
        }

        frame.setContainer(this);
        this.frames.addItem(frame);
        this.framesArray = this.frames.toArray(new TiffFrame[0]);
    }

    public final void copyFramesFrom(TiffImage tiffImage) {
        this.reportProgress(ProgressDispatcher.get());

        int frameCount = tiffImage.frames.size();
        // Only non-null source frames are copied with TiffFrame.copy; the copies go in after this
        // image's existing frames in one addFrames call, and an empty result adds nothing.
        List<TiffFrame> frames = new ObjectList<TiffFrame>(frameCount);
        for (int i = 0; i < frameCount; i++) {
            TiffFrame frame = tiffImage.frames.get_Item(i);
            if (frame != null) {
                frames.add(TiffFrame.copy(frame));
            }
        }

        if (!(frames.isEmpty())) {
            this.addFrames(frames.toArray(new TiffFrame[0]));
        }
    }

    public final void addFrames(TiffFrame[] frames) {
        this.verifyNotDisposed();

        if (frames == null) {
            throw new ImageException("Frames parameter is null");
        }

        this.reportProgress(ProgressDispatcher.get());

        // Every frame is checked before any frame is changed, so a single null or foreign frame
        // rejects the whole array and leaves the list unchanged.
        for (TiffFrame tiffFrame : frames) {
            if (tiffFrame == null) {
                throw new ImageException("Frame is null or not TiffFrame type");
            }

            if (tiffFrame.getContainer() != this && tiffFrame.getContainer() != null) {
                throw new ImageException(TiffImage.OTHER_IMAGE_MESSAGE);
            }
        }

        for (TiffFrame frame : frames) {
            frame.setContainer(this);
        }
        this.frames.addRange(ArrayHelper.toList(frames));
        this.framesArray = this.frames.toArray(new TiffFrame[0]);
    }

    public final void insertFrame(int index, TiffFrame frame) {
        this.verifyNotDisposed();
        if (frame == null) {
            throw new ImageException("Frame Is NULL");
        }

        Image container = frame.getContainer();
        if (container != this && container != null) {
            throw new ImageException(TiffImage.OTHER_IMAGE_MESSAGE);
        }

        this.reportProgress(ProgressDispatcher.get());

        // The index must lie in [0, size), so with 3 frames index 3 throws; appending at the end
        // goes through addFrame or addFrames instead. The ownership check runs first.
        if (this.frames.size() <= index || index < 0) {
            throw new ImageException("Invalid index or Frame is null");
        }

        this.frames.insertItem(index, frame);
        frame.setContainer(this);
        this.framesArray = this.frames.toArray(new TiffFrame[0]);
    }

    public final TiffFrame replaceFrame(int index, TiffFrame frame) {
        this.verifyNotDisposed();
        if (frame == null) {
            throw new ImageException("Frame Is NULL");
        }

        if (frame.getContainer() != this && frame.getContainer() != null) {
            throw new ImageException(TiffImage.OTHER_IMAGE_MESSAGE);
        }

        // The index must lie in [0, size); the frame is checked for null and ownership before the
        // index.
        if (this.frames.size() <= index || index < 0) {
            throw new ImageException("Invalid index");
        }

        this.reportProgress(ProgressDispatcher.get());
        frame.setContainer(this);
        // The old frame is read before removal so it can be compared with the active frame and
        // then detached.
        TiffFrame oldFrame = this.frames.get_Item(index);
        this.frames.removeAt(index);
        this.frames.insertItem(index, frame);
        this.framesArray = this.frames.toArray(new TiffFrame[0]);
        // When the replaced frame was active, the first frame becomes active; replacing index 0
        // therefore makes the new frame active.
        if (this.getActiveFrame() == oldFrame) {
            this.setActiveFrame(this.frames.get_Item(0));
        }

        // The returned frame has no container, so addFrame on another image accepts it.
        oldFrame.setContainer(null);

        return (TiffFrame) oldFrame;
    }

    public final TiffFrame removeFrameAt(int index) {
        this.verifyNotDisposed();
        if (index < 0 || index >= this.frames.size()) {
            throw new ImageException("Invalid index");
        }

        TiffFrame frame = this.frames.get_Item(index);
        // With a single frame, getActiveFrame resolves that frame as active, so the active-frame
        // error is raised before the last-frame check is reached.
        if (this.getActiveFrame() == frame) {
            throw new ImageException("Unable to remove current frame");
        }

        if (this.frames.size() <= 1) {
            throw new ImageException("Unable to remove last frame");
        }

        this.frames.removeAt(index);
        this.framesArray = this.frames.toArray(new TiffFrame[0]);
        frame.setContainer(null);
        this.reportProgress(ProgressDispatcher.get());
        return (TiffFrame) frame;
    }

    public final void removeFrame(TiffFrame frame) {
        this.verifyNotDisposed();

        if (frame == null) {
            throw new ArgumentNullException("frame");
        }

        // Ownership is tested through the frame's container rather than through membership in the
        // list.
        if (frame.getContainer() != this) {
            throw new ArgumentOutOfRangeException("frame", "The frame does not belong to the current TIFF image.");
        }

        if (this.getActiveFrame() == frame) {
            throw new ImageException("Unable to remove current frame");
        }

        if (this.frames.size() <= 1) {
            throw new ImageException("Unable to remove last frame");
        }

        // The same active-frame and last-frame rules as in removeFrameAt apply before the frame is
        // removed and detached.
        this.frames.removeItem(frame);
        frame.setContainer(null);
        this.framesArray = this.frames.toArray(new TiffFrame[0]);
        this.reportProgress(ProgressDispatcher.get());
    }

    public final void resizeFrames(int width, int height, int resizeType) {
        // Both factors come from the image's size, and each frame is scaled by them relative to
        // its own size. Example: image width 200, target 100, frame width 150 gives 0.5 * 150 +
        // 0.5 = 75.5, which is passed to TypeCaster.roundToInt.
        double scaleX = (double) width / this.getWidth();
        double scaleY = (double) height / this.getHeight();
        for (TiffFrame frame : this.frames) {
            frame.resize(TypeCaster.roundToInt(scaleX * frame.getWidth() + 0.5), TypeCaster.roundToInt(scaleY * frame.getHeight() + 0.5), resizeType);
        }
    }

    @Override
    public void resizeWidthProportionally(int newWidth, int resizeType) {
        super.resizeWidthProportionally(newWidth, resizeType);
    }

    @Override
    public void resizeHeightProportionally(int newHeight, int resizeType) {
        super.resizeHeightProportionally(newHeight, resizeType);
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        super.rotateFlip(rotateFlipType);
    }

    @Override
    public void dither(int ditheringMethod, int bitsPerPixel, Palette palette) {
        super.dither(ditheringMethod, bitsPerPixel, palette);
    }

    @Override
    public void crop(Rectangle2 rectangle) {
        super.crop(rectangle);
    }

    @Override
    public void crop(int startX, int startY, int endX, int endY) {
        super.crop(startX, startY, endX, endY);
    }

    @Override
    public void binarizeFixed(byte threshold) {
        super.binarizeFixed(threshold);
    }

    @Override
    public void binarizeOtsu() {
        super.binarizeOtsu();
    }

    @Override
    public void binarizeBradley(double bradleyThreshold, int bradleyBrightness) {
        super.binarizeBradley(bradleyThreshold, bradleyBrightness);
    }

    @Override
    public void grayscale() {
        super.grayscale();
    }

    @Override
    public void adjustGamma(float gamma) {
        super.adjustGamma(gamma);
    }

    @Override
    public void adjustGamma(float gammaR, float gammaG, float gammaB) {
        super.adjustGamma(gammaR, gammaG, gammaB);
    }

    @Override
    public void adjustBrightness(int brightness) {
        super.adjustBrightness(brightness);
    }

    @Override
    public void adjustContrast(float contrast) {
        super.adjustContrast(contrast);
    }

    @Override
    public void filter(Rectangle2 bounds, FilterContext context) {
        super.filter(bounds, context);
    }

    @Override
    public void resize(int newWidth, int newHeight, ResizeSettings settings) {
        super.resize(newWidth, newHeight, settings);
    }

    @Override
    protected void saveData(DataStream stream) {
        this.verifyNotDisposed();

        // Metadata is updated before the stream opens; try-with-resources closes the OffsetStream
        // whether or not writing succeeds.
        this.updateMetadata();
        try (OffsetStream offStream = new OffsetStream(stream)) {
            TiffFrame[] frames = this.getFrames();
            TiffFrame frame = this.getActiveFrame();
            if (frame != null) {
                // The active frame's header supplies the byte order passed to the writer.
                this.byteOrder = frame.getStreamHeader().getByteOrder();
            } else if (frames.length > 0) {
                this.byteOrder = frames[frames.length - 1].getStreamHeader().getByteOrder();
            }

            // bigTiff is true when the runtime type is not exactly TiffImage, as for a subclass;
            // TiffImage itself passes false.
            boolean bigTiff = ObjectComparer.typeOf(this) != TypeCaster.typeOf(TiffImage.class);
            TiffWriter tiffWriter = TiffWriterFactory.create(offStream, this.byteOrder, bigTiff);

            this.writeFrames(tiffWriter);
        }
    }

    @Override
    protected void releaseManagedResources() {
        // The frames are disposed, the list is cleared and the active frame reset before the base
        // class releases its resources.
        for (TiffFrame frame : this.frames.toArray(new TiffFrame[0])) {
            if (frame != null) {
                frame.dispose();
            }
        }

        this.frames.clear();
        // Null passes the container check in setActiveFrame, so the selection can be cleared here.
        this.setActiveFrame(null);
        super.releaseManagedResources();
    }

    @Override
    protected void updateDimensions(int width, int height) {
    }

    @Override
    public void setUserData(Object newUserData) {
        super.setUserData(newUserData);
        // The same object is set on the image and then on every frame.
        for (TiffFrame frame : this.frames) {
            frame.setUserData(newUserData);
        }
    }

    @Override
    public boolean assignCache(MetadataContainer cache) {
        // If the base class refuses the cache, the frames are left untouched; otherwise every
        // frame is offered the same cache and their results are ignored, so true is returned even
        // if a frame declines.
        if (!super.assignCache(cache)) {
            return false;
        }

        if (this.frames == null) {
            return false;
        }

        for (TiffFrame frame : this.frames) {
            frame.assignCache(cache);
        }

        return true;
    }

    private void writeFrames(TiffWriter tiffWriter) {
        this.verifyNotDisposed();

        // The header is written at position 0, before any frame.
        tiffWriter.setPosition(0);
        tiffWriter.writeHeader();

        PdfPageItem pageItem = new PdfPageItem();

        List<TiffFrame> internalFrames = this.frames;
        int count = internalFrames.size();
        for (int i = 0; i < count; i++) {
            TiffFrame frame = internalFrames.get(i);

            // record and complete bracket the write of each frame.
            pageItem.record(i, frame);

            // Each frame is written with a deep clone of its StreamHeader, which is closed
            // afterwards, so the writer never receives the frame's own header; only the last frame
            // gets true for the final-frame flag.
            try (StreamHeader streamHeader = TypeCaster.castTo(frame.getStreamHeader().deepClone(), StreamHeader.class)) {
                TiffFrame.writeFrame(frame, tiffWriter, i == internalFrames.size() - 1, streamHeader, frame.getBounds());
            }

            pageItem.complete();
        }
    }

    private static class FrameDataLoader implements DataLoader {
        /**
         * The reference is weak, so the loader does not keep the image reachable; once the image
         * is collected, the methods return false or null or do nothing.
         */
        private final WeakReference<TiffImage> imageRef;

        public FrameDataLoader(TiffImage img) {
            imageRef = new WeakReference<TiffImage>(img);
        }

        @Override
        public final boolean isRawDataAvailable() {
            TiffImage img = imageRef.get();
            if (img != null) {
                // Each call asks whichever frame is active at that moment, so changing the active
                // frame changes which pixels and raw data are served.
                return img.getActiveFrame().isRawDataAvailable();
            }

            return false;
        }

        @Override
        public final RawDataSettings getRawDataSettings() {
            TiffImage img = imageRef.get();
            if (img != null) {
                return img.getActiveFrame().getRawDataSettings();
            }

            return null;
        }

        @Override
        public void loadPartialArgb32Pixels(Rectangle2 bounds, PixelProcessor pixelProcessor) {
            TiffImage img = imageRef.get();
            if (img != null) {
                // The image is checked for disposal before the load is passed to the active frame.
                img.verifyNotDisposed();
                img.getActiveFrame().loadPartialArgb32Pixels(bounds, pixelProcessor);
            }
        }

        @Override
        public void loadRawData(Rectangle2 bounds, RawDataSettings rawDataSettings, RawDataCallback callback) {
            TiffImage img = imageRef.get();
            if (img != null) {
                img.verifyNotDisposed();
                img.getActiveFrame().loadRawData(bounds, rawDataSettings, callback);
            }
        }
    }
}
