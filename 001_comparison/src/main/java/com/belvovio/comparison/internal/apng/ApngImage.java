/*
 * Holds an animated PNG as an ordered list of ApngFrame objects plus an animation control chunk
 * that carries the frame count and loop count. Each add, insert or remove changes the list and the
 * chunk's frame count together, then calls updateCurrentPage, which keeps the active page on the
 * first frame unless an outside raster was set through setActivePage. Such an outside page is
 * owned here: it is disposed when replaced or released, and it receives this image's buffer size,
 * user data and cache. Pixel requests reach the active page through WeakFrameLoader, and saveData
 * writes the header, animation control, an optional default image and then each frame.
 */
package com.belvovio.comparison.internal.apng;

import com.belvovio.comparison.internal.shaded.engine.imaging.AnimatedImage;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ImageResolution;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.RasterCachedMultipageImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.shaded.engine.imaging.Rectangle;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.chunks.AnimationControlChunk;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.chunks.FrameControlChunk;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.common.DocumentDates;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.common.StringFormatter;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.iterators.IndexedIterator;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.logging.Logger2;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.c.a.i.internal.pdf.PdfPageItem;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.pixels.FramePixelWriter;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.pngdata.PngImageData;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.runtime.MetadataContainer;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.runtime.ProgressDispatcher;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.shaded.engine.imaging.internal.writers.ApngWriter;
import com.belvovio.comparison.internal.c.a.i.holder.PngFrameOptions;
import com.belvovio.comparison.internal.shaded.engine.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Represents an APNG image
 */
public final class ApngImage extends RasterCachedMultipageImage implements AnimatedImage {
    /**
     * Argument name and messages shared by the index range checks in the insert and remove
     * methods.
     */
    private static final String indexParamName = "index";
    private static final String indexBelowZeroMessage = indexParamName + " is less than 0.";
    private static final String indexAboveCountMessage = indexParamName + " is greater than PageCount.";
    /**
     * Empty array returned when there are no frames, and passed to toArray to give the element
     * type.
     */
    private static final ApngFrame[] NO_FRAMES = new ApngFrame[0];

    /**
     * getPageCount reads the frame count from here, not from frames.size(), so every change to the
     * frames list must adjust this count by the same amount.
     */
    private final AnimationControlChunk pageCounts;
    private final ObjectList<ApngFrame> frames = new ObjectList<>();
    private PngImageData imageData;
    /**
     * Holds either one of the frames, normally the first, or an outside raster set by
     * setActivePage; only an outside raster is ever disposed by this image.
     */
    private RasterImage currentPage;
    /**
     * Default delay for new frames; it is cast to int milliseconds when written into a frame's
     * control chunk.
     */
    private long frameDuration;

    /**
     * Creates a new instance
     *
     * @param options the apng options
     * @param width   the canvas' width
     * @param height  the canvas' height
     */
    public ApngImage(PngFrameOptions options, int width, int height) {
        // The masks turn the int size into an unsigned long, so a width of -1 would become
        // 4294967295.
        this.setImageData(new PngImageData(options));
        this.imageData.setWidth(width & 0xffffffffL);
        this.imageData.setHeight(height & 0xffffffffL);

        this.pageCounts = new AnimationControlChunk();
        // A negative loop count leaves the chunk's own loop count in place.
        if (options.getLoopCount() >= 0) {
            this.pageCounts.setLoopCount(options.getLoopCount());
        }

        this.setDataLoader(new WeakFrameLoader(this));

        this.frameDuration = options.getDefaultFrameTime();

        // A new image starts with one blank frame of the canvas size, and that frame becomes the
        // active page.
        appendBlankFrame();
    }

    /**
     * Frames are adopted as given and pointed at this image. The frame count comes from pageCounts
     * as passed, so the caller must keep it equal to the list size; the default frame duration
     * here is 10.
     */
    private ApngImage(PngImageData imageData, AnimationControlChunk pageCounts,
            ObjectList<ApngFrame> frames, RasterImage frame) {
        this.setImageData(imageData);
        this.pageCounts = pageCounts;
        for (ApngFrame fItem : frames) {
            fItem.setContainer(this);
        }

        this.frames.addAll(frames);
        this.currentPage = frame;
        this.setDataLoaderSource(new WeakFrameLoader(this));
        this.frameDuration = 10L;
    }

    public static ApngImage create(PngImageData imageData, AnimationControlChunk pageCounts,
            ObjectList<ApngFrame> frames, RasterImage frame) {
        return new ApngImage(imageData, pageCounts, frames, frame);
    }

    /**
     * Determine the format of an image.
     */
    @Override
    public long getFileFormat() {
        return 8388608L;
    }

    /**
     * Gets the number of image frames.
     */
    @Override
    public int getPageCount() {
        dispatchProgress(ProgressDispatcher.current());
        return this.pageCounts.getFrameCount();
    }

    /**
     * Get the collection of frames.
     * Returns
     * The collection of frames.
     */
    @Override
    public Image[] getPages() {
        if (frames == null) {
            return NO_FRAMES;
        }
        dispatchProgress(ProgressDispatcher.current());
        return frames.toArray(NO_FRAMES);
    }

    /**
     * The active frame of the image.
     */
    @Override
    public Image getActivePage() {
        dispatchProgress(ProgressDispatcher.current());
        return currentPage;
    }

    /**
     * Gets amount of repetition of the animation
     */
    public int getLoopCount() {
        dispatchProgress(ProgressDispatcher.current());
        return pageCounts.getLoopCount();
    }

    /**
     * Sets amount of repetition of the animation
     */
    public void setLoopCount(int value) {
        this.pageCounts.setLoopCount(value);
        dispatchProgress(ProgressDispatcher.current());
    }

    /**
     * Timer value used by pages if duration was not set initially
     */
    public long getFrameDuration() {
        dispatchProgress(ProgressDispatcher.current());
        return frameDuration;
    }

    public void setFrameDuration(long value) {
        this.frameDuration = value;
        dispatchProgress(ProgressDispatcher.current());
    }

    /**
     * Gets value indicating whether the image has an indexed palette.
     */
    public boolean hasIndexedPalette() {
        dispatchProgress(ProgressDispatcher.current());
        // Only an indexed flag of exactly 1 counts, and the byte is read as unsigned.
        return (imageData.getIndexedFlag() & 0xff) == 1;
    }


    /**
     * The APNG image metadata
     */
    public PngImageData getImageData() {
        return imageData;
    }

    public void setImageData(PngImageData value) {
        this.imageData = value;
        this.setPalette(this.imageData.getPalette());
    }

    /**
     * Gets original image creation options.
     */
    @Override
    public ImageOptionsBase getOriginalOptions() {
        // Options are rebuilt from the current image data, control chunk and default frame
        // duration, so they reflect any edits made since loading.
        PngFrameOptions result = PngFrameOptions.create(this.imageData, this.pageCounts, this.getFrameDuration());
        dispatchProgress(ProgressDispatcher.current());
        return result;
    }

    @Override
    public ImageOptionsBase getDefaultOptions(Object[] args) {
        return new PngFrameOptions();
    }

    /**
     * Gets the date and time the image was last modified.
     */
    @Override
    public Date getModifyDate(boolean checkEmpty) {
        return DocumentDates.toDate(this.getModifyDateTime(checkEmpty));
    }

    /**
     * Gets the date and time the image was last modified.
     */
    @Override
    public DocumentDates getModifyDateTime(boolean checkEmpty) {
        // A stored last-modified string is parsed only when checkEmpty is false; otherwise, or
        // when none is stored, the base class decides.
        if (!checkEmpty && !StringFormatter.isNullOrEmpty(this.imageData.getLastModified())) {
            return DocumentDates.parse(this.imageData.getLastModified());
        }

        return super.getModifyDateTime(checkEmpty);
    }

    /**
     * Appends the given frame to the image
     *
     * @param value the frame to append
     */
    public void setCurrentPage(RasterImage value) {
        // Null is rejected under the name page. A non-null value is copied into a new frame
        // appended at the end with the default duration; it does not become the active page.
        if (value == null) {
            throw new ArgumentNullException("page");
        }
        this.addFrame(value);
        dispatchProgress(ProgressDispatcher.current());
    }

    /**
     * Appends a blank transparent frame
     * Returns
     * Appended frame
     */
    public ApngFrame appendBlankFrame() {
        // The blank frame takes the canvas size and default duration, and the frame count rises by
        // one to stay equal to the list size.
        ApngFrame tmp = this.createBlankFrame((int) this.imageData.getWidth(), (int) this.imageData.getHeight());
        this.frames.addItem(tmp);
        this.pageCounts.setFrameCount(this.pageCounts.getFrameCount() + 1);
        this.updateCurrentPage();
        dispatchProgress(ProgressDispatcher.current());
        return tmp;
    }

    /**
     * Appends a frame to the image.
     */
    public void addFrame(RasterImage value) {
        this.addFrameWithDuration(value, this.frameDuration);
    }

    /**
     * Appends a frame to the image.
     */
    public void addFrameWithDuration(RasterImage value, long frameTime) {
        if (value == null) {
            throw new ArgumentNullException("frameImage");
        }

        // The source raster is copied into a new frame of its own size, so later changes to value
        // do not reach the stored frame.
        ApngFrame tmp = this.createFrame(value, frameTime);
        this.frames.addItem(tmp);
        this.pageCounts.setFrameCount(this.pageCounts.getFrameCount() + 1);
        this.updateCurrentPage();
        dispatchProgress(ProgressDispatcher.current());
    }

    /**
     * Inserts a blank frame to the image.
     */
    public ApngFrame insertBlankFrame(int index) {
        // index may equal the page count, which appends: with 3 frames, index 3 is allowed and
        // index 4 throws.
        if (index < 0) {
            throw new ArgumentOutOfRangeException(indexParamName, indexBelowZeroMessage);
        }

        if (index > this.getPageCount()) {
            throw new ArgumentOutOfRangeException(indexParamName, indexAboveCountMessage);
        }

        dispatchProgress(ProgressDispatcher.current());
        ApngFrame tmp = this.createBlankFrame((int) this.imageData.getWidth(), (int) this.imageData.getHeight());
        // If the active page was a frame, updateCurrentPage then moves it to frame 0, so inserting
        // at 0 changes the active page.
        this.frames.insertItem(index, tmp);
        this.pageCounts.setFrameCount(this.pageCounts.getFrameCount() + 1);
        this.updateCurrentPage();
        return tmp;
    }

    /**
     * Inserts a frame to the image.
     */
    public void insertFrame(int index, RasterImage value) {
        this.insertFrameWithDuration(index, value, this.frameDuration);
    }

    /**
     * Inserts a frame to the image.
     */
    public void insertFrameWithDuration(int index, RasterImage value, long frameTime) {
        if (index < 0) {
            throw new ArgumentOutOfRangeException(indexParamName, indexBelowZeroMessage);
        }

        if (index > this.getPageCount()) {
            throw new ArgumentOutOfRangeException(indexParamName, indexAboveCountMessage);
        }

        // The index is checked before the value, so a bad index is reported even when value is
        // also null.
        if (value == null) {
            throw new ArgumentNullException("frameImage");
        }

        dispatchProgress(ProgressDispatcher.current());
        ApngFrame tmp = this.createFrame(value, frameTime);
        this.frames.insertItem(index, tmp);
        this.pageCounts.setFrameCount(this.pageCounts.getFrameCount() + 1);
        this.updateCurrentPage();
    }

    /**
     * Removes frame from the image.
     */
    public ApngFrame removeFrame(int index) {
        if (index < 0) {
            throw new ArgumentOutOfRangeException(indexParamName, indexBelowZeroMessage);
        }

        // Unlike insertion, index must be below the page count: with 3 frames, 2 is the last valid
        // index.
        if (index >= this.getPageCount()) {
            throw new ArgumentOutOfRangeException(indexParamName, "index is equal to or greater than PageCount.");
        }

        dispatchProgress(ProgressDispatcher.current());
        ApngFrame result = this.frames.get_Item(index);
        // Detaching first means the returned frame no longer uses this image's buffer size hint
        // and will accept its own again; the caller owns the frame from here.
        result.setContainer(null);
        this.frames.removeAt(index);
        this.pageCounts.setFrameCount(this.pageCounts.getFrameCount() - 1);
        this.updateCurrentPage();
        return result;
    }

    /**
     * Deletes frame to image.
     */
    public void deleteFrame(int index) {
        // The removed frame is closed straight away, whereas removeFrame hands it back to the
        // caller.
        this.removeFrame(index).close();
        dispatchProgress(ProgressDispatcher.current());
    }

    /**
     * Clears given image.
     */
    public void clearFrames() {
        // Deletes from the last index so no remaining frame shifts position; each pass lowers the
        // page count by one until it reaches 0.
        while (this.getPageCount() > 0) {
            this.deleteFrame(this.getPageCount() - 1);
        }

        dispatchProgress(ProgressDispatcher.current());
    }

    /**
     * Sets the active page; an image that is not a frame of this one takes over its buffer size
     */
    public void setActivePage(RasterImage image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        this.verifyNotDisposed();
        // A previous outside page is disposed before it is replaced; a frame is left alone because
        // the frames list still owns it.
        this.disposeCurrentPage();
        this.currentPage = image;
        // The test is by type, so any ApngFrame keeps its own buffer size while any other raster
        // gets this image's hint.
        if (!TypeCaster.isInstanceOf(this.currentPage, ApngFrame.class)) {
            this.currentPage.setBufferSize(this.getBufferSizeHint(), false);
        }
        dispatchProgress(ProgressDispatcher.current());
    }

    /**
     * Refreshes the active frame
     */
    public void refreshCurrentPage() {
        this.verifyNotDisposed();
        // Drops an outside page and returns the active page to frame 0, or to null when there are
        // no frames.
        this.disposeCurrentPage();
        this.updateCurrentPage();
        dispatchProgress(ProgressDispatcher.current());
    }

    @Override
    public void setBufferSize(BufferSizeHint value, boolean shared) {
        // Buffer size is passed on only to an outside page, because frames already take the hint
        // from this image through their container.
        super.setBufferSize(value, shared);
        if (!TypeCaster.isInstanceOf(this.currentPage, ApngFrame.class) && this.currentPage != null) {
            this.currentPage.setBufferSize(value, false);
        }
    }

    @Override
    public void setUserData(Object value) {
        super.setUserData(value);
        // User data goes on to the active page unless that page is itself an ApngImage.
        if (this.currentPage != null && !TypeCaster.isInstanceOf(this.currentPage, ApngImage.class)) {
            this.currentPage.setUserData(value);
        }
    }

    @Override
    public boolean assignCache(MetadataContainer container) {
        // The active page gets the same cache only after the base class accepts it.
        if (!super.assignCache(container)) return false;
        if (this.currentPage != null && !(this.currentPage instanceof ApngImage)) {
            this.currentPage.assignCache(container);
        }
        return true;
    }

    @Override
    protected void saveData(DataStream stream) {
        // Metadata is updated first, so the image data carries its last-modified stamp by the time
        // the header is written.
        this.updateMetadata();
        PngFrameOptions options = new PngFrameOptions();
        options.setColorType(this.imageData.getColorType());
        options.setXmpData(this.imageData.getXmpData());
        if (this.imageData.hasResolution()) {
            options.setResolutionSettings(new ImageResolution(this.imageData.getHorizontalResolution(), this.imageData.getVerticalResolution()));
        }
        options.setIndexed((this.imageData.getIndexedFlag() & 0xff) == 1);
        // The palette is written only for color type 3.
        if (options.getColorType() == 3) {
            options.setPalette(this.imageData.getPalette());
        }
        ApngWriter writer = new ApngWriter(stream);
        writer.writeHeader(options, this, this.getBounds());
        writer.writeAnimationControl(this.getPageCount(), this.getLoopCount());
        // An outside active page is written as the default image ahead of the frames; when the
        // active page is a frame, no separate default image is written.
        if (!(this.currentPage instanceof ApngFrame)) {
            writer.writeDefaultImage(this.currentPage);
        }

        // All frames share one control chunk with zero offsets, dispose 1 and blend 0. The size
        // and delay are taken from each frame, so a frame's own blend setting is not written.
        FrameControlChunk settings = new FrameControlChunk();
        settings.setWidth(this.getWidth());
        settings.setHeight(this.getHeight());
        settings.setXOffset(0);
        settings.setYOffset(0);
        settings.setDisposeOperation((byte) 1);
        settings.setBlendOperation((byte) 0);
        Image[] frameItems = this.getPages();
        PdfPageItem disposable = new PdfPageItem();

        int index = 0;
        for (Image fItem : frameItems) {
            disposable.begin(index, fItem);

            // The cast holds because the frames list only takes ApngFrame objects.
            ApngFrame frame = (ApngFrame) fItem;
            FrameControlChunk currentSettings = frame.getFrameControl();
            // Only delay and size change from frame to frame. For example, a frame with delay 1/10
            // and size 40x30 is written with exactly those values and the shared zero offsets.
            settings.setDelayNumerator(currentSettings.getDelayNumerator());
            settings.setDelayDenominator(currentSettings.getDelayDenominator());
            settings.setWidth(frame.getWidth());
            settings.setHeight(frame.getHeight());
            writer.writeFrame(frame, settings);
            disposable.end();
            // After each frame is written, this image's pixel cache and the frame's are passed to
            // MetadataContainer.transfer.
            MetadataContainer.transfer(this.pixelCache, fItem.pixelCache);
            index++;
        }

        writer.finish();
    }

    @Override
    protected void updateMetadata() {
        if (this.getUpdateXmpData()) {
            try {
                // An existing last-modified value is kept, and only an empty one is replaced by
                // the current time formatted with G. A runtime error is logged at debug level, and
                // the base update still runs.
                String stamp = !StringFormatter.isNullOrEmpty(this.imageData.getLastModified()) ? this.imageData.getLastModified() : DocumentDates.now().format("G");
                this.imageData.setLastModified(stamp);
            } catch (RuntimeException e) {
                Logger2.debug(StringFormatter.concat(new String[]{"Exception on ApngImage.UpdateMetadata: ", e.toString()}));
            }
        }

        super.updateMetadata();
    }

    @Override
    protected void updateDimensions(int width, int height) {
        // Only the canvas size in the image data changes; existing frames keep their own sizes.
        this.imageData.setHeight(height & 0xffffffffL);
        this.imageData.setWidth(width & 0xffffffffL);
    }

    @Override
    protected Iterable<Image> getPagesIterable() {
        // Each call passes the frames list and its size at that moment to a new IndexedIterator.
        return () -> new IndexedIterator<>(this.frames, this.frames.size(), -1);
    }

    @Override
    protected void releaseManagedResources() {
        // The outside active page is disposed under syncRoot between beginOperation and
        // finishOperation, and finishOperation runs even if disposal throws; base resources are
        // released afterwards.
        synchronized (syncRoot) {
            try {
                beginOperation();
                this.disposeCurrentPage();
            } finally {
                finishOperation();
            }
        }
        super.releaseManagedResources();
    }

    /**
     * Disposes the current page unless it is a frame of this image,
     * and then clears it
     */
    private void disposeCurrentPage() {
        // Frames are skipped because the frames list owns them, so currentPage keeps pointing at a
        // frame in that case.
        if (!TypeCaster.isInstanceOf(this.currentPage, ApngFrame.class)) {
            if (this.currentPage != null) {
                this.currentPage.dispose();
            }

            this.currentPage = null;
        }
    }

    /**
     * If the current page is a frame of this image or missing, sets it
     * to the first frame in the collection
     */
    private void updateCurrentPage() {
        // An outside page set by setActivePage is kept; otherwise the active page becomes frame 0,
        // or null when the page count is 0.
        if (TypeCaster.isInstanceOf(this.currentPage, ApngFrame.class) || this.currentPage == null) {
            this.currentPage = this.getPageCount() > 0 ? this.frames.get_Item(0) : null;
        }
    }


    /**
     * Creates a blank frame with the image's settings and the given size
     */
    private ApngFrame createBlankFrame(int width, int height) {
        // Each frame gets its own copy of the image data, so its size and metadata can differ from
        // the canvas without changing it.
        PngImageData tmpImageData = (PngImageData) this.imageData.copy();
        tmpImageData.setWidth(width & 0xffffffffL);
        tmpImageData.setHeight(height & 0xffffffffL);
        ApngFrame newPage = ApngFrame.reportStage(tmpImageData);
        newPage.setFrameDelay((int) this.frameDuration);
        // Setting the container makes the frame use this image's buffer size hint and refuse one
        // of its own.
        newPage.setContainer(this);
        return newPage;
    }

    /**
     * Creates a new blank frame then fills it with new image data
     */
    private ApngFrame createFrame(RasterImage value, long frameTime) {
        ApngFrame result = this.createBlankFrame(value.getWidth(), value.getHeight());
        result.setFrameDelay((int) frameTime);
        // Reads every pixel of the source as 32-bit ARGB and writes them into the new frame.
        value.loadPartialArgb32Pixels(
                value.getBounds(),
                new FramePixelWriter(result)
        );

        return result;
    }

    /**
     * Forwards data requests to the image's active page. The weak reference does not keep the
     * image reachable, so holding this loader does not keep the image alive.
     */
    private static final class WeakFrameLoader implements DataLoader {
        private final WeakReference<ApngImage> imageRef;

        public WeakFrameLoader(ApngImage image) {
            this.imageRef = new WeakReference<>(image);
        }

        /**
         * Whether the image can provide the original compressed data stream
         */
        @Override
        public boolean isRawDataAvailable() {
            // With no image or no active page, raw data is reported unavailable, the settings are
            // null, and both load methods do nothing.
            ApngImage image = imageRef.get();
            return image != null && image.currentPage != null
                    && image.currentPage.isRawDataAvailable();
        }

        /**
         * Describes the original source stream if raw data is available
         */
        @Override
        public RawDataSettings getRawDataSettings() {
            ApngImage image = imageRef.get();
            return image != null && image.currentPage != null ? image.currentPage.getRawDataSettings() : null;
        }

        /**
         * Copy raster image pixels to the specified buffer
         */
        @Override
        public void loadPartialArgb32Pixels(Rectangle region, PixelProcessor pixelProcessor) {
            ApngImage image = imageRef.get();
            if (image != null && image.currentPage != null) {
                image.currentPage.loadPartialArgb32Pixels(region, pixelProcessor);
            }
        }

        /**
         * Load the compressed image data stream pixels to the specified buffers
         */
        @Override
        public void loadRawData(Rectangle region, RawDataSettings settings, RawDataCallback process) {
            ApngImage image = imageRef.get();
            if (image != null && image.currentPage != null) {
                image.currentPage.loadRawData(region, settings, process);
            }
        }
    }
}
