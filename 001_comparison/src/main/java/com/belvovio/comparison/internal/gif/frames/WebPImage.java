/*
 * Holds an ordered list of frames as a multi-page raster image, building it from a stream, a file
 * path, another raster image or blank dimensions, and writing it back frame by frame. Loading
 * passes each frame the reader yields to reportStage, which appends it and makes this image its
 * container. swapResolutions must then run, because it picks frame 0 as the active page and data
 * loader. Saving builds a stream header from the stored header copy and the write options, then
 * encodes the frames in list order, handing each encoder's previous-frame state to the next one.
 * The image operations at the end forward straight to the base class.
 */
package com.belvovio.comparison.internal.gif.frames;

import com.belvovio.comparison.internal.core.api.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ResizeSettings;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.MetadataOwner;
import com.belvovio.comparison.internal.imaging2.ImageSource;
import com.belvovio.comparison.internal.core.api.imaging.FilterSettings;
import com.belvovio.comparison.internal.core.api.imaging.ValueComparer;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ProcessingImage;
import com.belvovio.comparison.internal.imaging2.RasterCachedMultipageImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.holder.WriteOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.i.internal.pdf.PdfPageItem;
import com.belvovio.comparison.internal.core.api.imaging.internal.container.StreamInfo;
import com.belvovio.comparison.internal.core.api.imaging.internal.container.StreamWriter;
import com.belvovio.comparison.internal.core.api.imaging.internal.container.FrameDataLoader;
import com.belvovio.comparison.internal.core.api.imaging.internal.reading.FrameReader;
import com.belvovio.comparison.internal.core.api.imaging.internal.encoding.FrameEncoder;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.core.api.imaging.internal.framestate.PreviousFrame;
import com.belvovio.comparison.internal.core.api.imaging.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.core.api.imaging.internal.progress.MetadataContainer;
import com.belvovio.comparison.internal.core.api.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.filtering.context.FilterContext;
import com.belvovio.comparison.internal.imaging2.ArgbColor;

import java.io.InputStream;
import java.util.Iterator;

/**
 * The frames list is the state shared by the page accessors, the block editing methods and
 * saveData; firstFrame is what getActivePage reports.
 */
public final class WebPImage extends RasterCachedMultipageImage implements ImageSource, FilterSettings {

    /**
     * List order is page order and also the order frames are encoded in saveData; the list is
     * created once and only cleared, never replaced.
     */
    private final ObjectList<GifFrame> frames = new ObjectList<GifFrame>();
    /**
     * Set once in the core constructor, never null afterwards; it also serves as the metadata
     * owner and supplies header fields on save.
     */
    private final WriteOptions options;
    /**
     * Assigned only in swapResolutions, to whatever frame is at index 0 at that moment; later
     * inserts or removals do not move it.
     */
    private GifFrame firstFrame;
    /**
     * Header read while loading; null for images built from dimensions or another raster, in which
     * case saveData starts from a fresh header.
     */
    private StreamInfo streamInfo;

    public WebPImage(InputStream inputStream) {
        this(DataStream.fromJava(inputStream));
    }

    WebPImage(DataStream dataStream) {
        this(dataStream, null, null);
    }

    public WebPImage(InputStream inputStream, LoadOptions2 loadOptions) {
        this(DataStream.fromJava(inputStream), loadOptions);
    }

    WebPImage(DataStream dataStream, LoadOptions2 loadOptions) {
        this(dataStream, loadOptions, null);
    }

    public WebPImage(String fileName) {
        this(fileName, null);
    }

    /**
     * The empty image with default write options exists before the file is read, so reportStage
     * can attach loaded frames to it.
     */
    public WebPImage(String fileName, LoadOptions2 loadOptions) {
        this(new WriteOptions(), loadOptions);
        loadFromPath(fileName, loadOptions);
    }

    public WebPImage(RasterImage source) {
        this(source, null);
    }

    /**
     * Frames of a source WebPImage that do not cast to ProcessingImage are skipped; if none
     * survive, swapResolutions throws NullReferenceException. Any other raster becomes the single
     * frame.
     */
    public WebPImage(RasterImage source, LoadOptions2 loadOptions) {
        this(new WriteOptions(), loadOptions);
        if (source instanceof WebPImage) {
            final WebPImage gifImage = (WebPImage) source;
            for (Image frame : gifImage.frames) {
                final ProcessingImage block = TypeCaster.cast(frame, ProcessingImage.class);
                if (block == null) {
                    continue;
                }
                reportStage(new GifFrame(block));
            }
        } else {
            reportStage(new GifFrame(source));
        }
        swapResolutions();
    }

    public WebPImage(int width, int height, WriteOptions options) {
        this(width, height, options, null);
    }

    /**
     * Produces exactly one blank frame of the given size; null options are replaced with defaults
     * by the core constructor.
     */
    public WebPImage(int width, int height, WriteOptions options, LoadOptions2 loadOptions) {
        this(options, loadOptions, null);
        reportStage(new GifFrame(width, height));
        swapResolutions();
    }

    /**
     * The core constructor applies the load options and size hint before any frame is read.
     */
    WebPImage(DataStream dataStream, LoadOptions2 loadOptions, BufferSizeHint sizeHint) {
        this(new WriteOptions(), loadOptions, sizeHint);
        loadFrames(dataStream, loadOptions);
    }

    WebPImage(WriteOptions options, LoadOptions2 loadOptions) {
        this(options, loadOptions, null);
    }

    private WebPImage(int width, int height, int bytesPerPixel, ValueComparer valueComparer) {
        this(width, height, new WriteOptions());
    }

    /**
     * Every other constructor ends here, so options is never null; load options and the buffer
     * size hint are applied only when given.
     */
    private WebPImage(WriteOptions options, LoadOptions2 loadOptions, BufferSizeHint sizeHint) {
        this.options = options != null ? options : new WriteOptions();
        if (loadOptions != null) {
            setLoadOptions(loadOptions);
        }

        if (sizeHint != null) {
            setBufferSize(sizeHint, true);
        }
    }

    public static WebPImage fromStream(DataStream stream, LoadOptions2 options, BufferSizeHint sizeHint) {
        return new WebPImage(stream, options, sizeHint);
    }

    public static WebPImage fromDimensions(int width, int height, int bytesPerPixel, ValueComparer valueComparer) {
        return new WebPImage(width, height, bytesPerPixel, valueComparer);
    }

    public WriteOptions getOptions() {
        return options;
    }

    /**
     * The dispatcher is notified before the frames are returned as a GifFrame array.
     */
    @Override
    public Image[] getPages() {
        if (frames == null) {
            return new GifFrame[]{};
        }

        notifyStage(ProgressDispatcher.getCurrent());
        return frames.toArray(new GifFrame[]{});
    }

    @Override
    public int getPageCount() {
        notifyStage(ProgressDispatcher.getCurrent());
        return frames == null ? 0 : frames.size();
    }

    @Override
    public Image getActivePage() {
        notifyStage(ProgressDispatcher.getCurrent());
        return firstFrame;
    }

    @Override
    public long getFileFormat() {
        return 0x800;
    }

    @Override
    public boolean hasAlpha() {
        return super.hasAlpha();
    }

    /**
     * Metadata edits go into the write options object, which saveData writes into the header
     * through options.writeTo.
     */
    @Override
    public MetadataOwner getMetadataOwner() {
        return options;
    }

    /**
     * A GifFrame is added as the same object and its container is reset to this image; any other
     * raster is wrapped in a new GifFrame first. The dispatcher is notified here as well as inside
     * reportStage.
     */
    public void addPage(RasterImage image) {
        if (image == null) {
            throw new ArgumentNullException("page");
        }

        if (image instanceof GifFrame) {
            reportStage((GifFrame) image);
        } else {
            reportStage(new GifFrame(image));
        }
        notifyStage(ProgressDispatcher.getCurrent());
    }

    /**
     * A block that does not cast to GifFrame passes the null check but is not added. Unlike
     * insertBlock, this method does not check whether the frame already has a container; it simply
     * sets it to this image.
     */
    public void reportStage(FrameShortAttributes block) {
        verifyNotDisposed();
        if (block == null) {
            throw new ArgumentNullException("block");
        }

        notifyStage(ProgressDispatcher.getCurrent());
        final GifFrame gifFrame = TypeCaster.cast(block, GifFrame.class);
        if (gifFrame != null) {
            frames.addItem(gifFrame);
            gifFrame.setContainer(this);
        }
    }

    public void clearPages() {
        verifyNotDisposed();
        if (frames != null) {
            frames.clear();
        }

        notifyStage(ProgressDispatcher.getCurrent());
    }

    /**
     * A frame with no container, or already contained here, is accepted; one owned by another
     * image throws. The index is handed unchanged to insertItem, so its range rules apply.
     */
    public void insertBlock(int index, FrameShortAttributes block) {
        verifyNotDisposed();
        if (block == null) {
            throw new ArgumentNullException("block");
        }

        final GifFrame gifFrame = TypeCaster.cast(block, GifFrame.class);
        if (gifFrame != null && gifFrame.getContainer() != null && gifFrame.getContainer() != this) {
            throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this WebP image.");
        }

        notifyStage(ProgressDispatcher.getCurrent());
        frames.insertItem(index, gifFrame);
        if (gifFrame != null) {
            gifFrame.setContainer(this);
        }
    }

    /**
     * The frame must already belong to this image, so a frame from image A given to image B's
     * removeBlock throws. After removal its container is cleared.
     */
    public void removeBlock(FrameShortAttributes block) {
        verifyNotDisposed();
        if (block == null) {
            throw new ArgumentNullException("block");
        }

        final GifFrame gifFrame = TypeCaster.cast(block, GifFrame.class);
        if (gifFrame != null && gifFrame.getContainer() != this) {
            throw new ArgumentOutOfRangeException("block", "The block does not belong to the current GIF image.");
        }

        frames.removeItem(gifFrame);
        if (gifFrame != null) {
            gifFrame.setContainer(null);
        }

        notifyStage(ProgressDispatcher.getCurrent());
    }

    /**
     * A deep clone is returned, so changes a caller makes to it do not reach the options used when
     * saving.
     */
    @Override
    public ImageOptionsBase getOriginalOptions() {
        return options.deepClone();
    }

    /**
     * Reports every operation code as supported.
     */
    @Override
    protected boolean supportsOperation(int operation) {
        return true;
    }

    @Override
    protected void saveData(DataStream dataStream) {
        // The stored header is copied, so values written for this save do not alter the header
        // kept from loading.
        StreamInfo info = streamInfo != null ? streamInfo.copy() : null;
        if (info == null) {
            info = new StreamInfo();
        }

        options.writeTo(info);
        info.setWidth(getWidth());
        info.setHeight(getHeight());
        // One frame gives false and three frames give true; the count comes from getPageCount,
        // which includes null entries.
        info.setMultiFrame(getPageCount() > 1);

        if (info.needsExtendedHeader() || info.hasExtendedFields()) {
            info.setSignature(0x56503858); // VP8X
        }

        // begin is called before any frame and end after the last; the frames in between are
        // written through the same writer.
        final StreamWriter writer = new StreamWriter(dataStream, info, getWriteContext());
        writer.begin();

        int frameIndex = 0;
        PreviousFrame previousFrame = null;
        // Null entries are skipped and do not advance frameIndex, so with frames [a, null, b], b
        // is recorded as index 1.
        for (GifFrame frame : frames) {
            if (frame == null) {
                continue;
            }

            final PdfPageItem pageItem = new PdfPageItem();
            pageItem.setFrame(frameIndex++, frame);

            // Each frame gets its own encoder, closed at the end of the block; the previous-frame
            // state is read back before being cleared on the encoder, and the local variable
            // carries it into the next iteration.
            try (FrameEncoder encoder = new FrameEncoder(getWriteContext())) {
                encoder.setPreviousFrame(previousFrame);
                encoder.writeFrame(frame, false);
                writer.writeFrame(encoder);
                previousFrame = encoder.getPreviousFrame();
                encoder.setPreviousFrame(null);
            }

            pageItem.finish();
            // After each frame is written, its cache metadata is exchanged with this image's pixel
            // cache.
            MetadataContainer.transfer(pixelCache, frame.pixelCache);
        }

        writer.end();
    }

    @Override
    protected void releaseManagedResources() {
        // The base class releases its resources first; the frame list is cleared afterwards.
        super.releaseManagedResources();
        frames.clear();
    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
    }

    /**
     * Throws when there are no frames. Otherwise the base class gets its pixel data from frame 0
     * through the data loader.
     */
    private void swapResolutions() {
        if (frames == null || frames.isEmpty()) {
            throw new NullReferenceException("The image don't contain frames");
        }

        firstFrame = frames.get_Item(0);
        setDataLoader(new FrameDataLoader(firstFrame));
    }

    /**
     * The stream is disposed in finally, so the file handle is released even if reading fails.
     */
    private void loadFromPath(String fileName, LoadOptions2 loadOptions) {
        final FileStream fileStream = new FileStream(fileName, 3, 1, 3);
        try {
            loadFrames(fileStream, loadOptions);
        } finally {
            fileStream.dispose();
        }
    }

    /**
     * For each frame, reportStage runs first so the frame has its container, then load options are
     * applied, then its data is cached. The header filled by the reader is stored only after the
     * loop, then matched with the write options, and the stream is attached to the image.
     * swapResolutions runs last and throws if the stream held no frames.
     */
    private void loadFrames(DataStream dataStream, LoadOptions2 loadOptions) {

        final StreamInfo info = new StreamInfo();
        final FrameReader reader = new FrameReader(dataStream, this, info, loadOptions);
        for (FrameEncoder encoder : reader) {
            final GifFrame gifFrame = new GifFrame(encoder);
            reportStage(gifFrame);
            if (loadOptions != null) {
                gifFrame.applyLoadOptions(loadOptions);
            }

            gifFrame.cacheData();
        }

        reader.dispose();
        streamInfo = info;
        streamInfo.setFromOptions(options);
        attachStream(positionHolder, dataStream);
        swapResolutions();
    }

    /**
     * Same steps as loadFrames, except that swapResolutions is not called, so firstFrame and the
     * data loader keep their earlier values.
     */
    private void decodeFrames(DataStream dataStream, LoadOptions2 loadOptions) {
        final StreamInfo info = new StreamInfo();
        final FrameReader reader = new FrameReader(dataStream, this, info, loadOptions);
        for (FrameEncoder encoder : reader) {
            final GifFrame gifFrame = new GifFrame(encoder);
            reportStage(gifFrame);
            if (loadOptions != null) {
                gifFrame.applyLoadOptions(loadOptions);
            }

            gifFrame.cacheData();
        }

        reader.dispose();
        streamInfo = info;
        streamInfo.setFromOptions(options);
        attachStream(positionHolder, dataStream);
    }

    /**
     * This and each override below pass their arguments unchanged to the base class, so behaviour
     * is the inherited one.
     */
    @Override
    public void rotate(float angle, boolean resizeProportionally, ArgbColor backgroundColor) {
        super.rotate(angle, resizeProportionally, backgroundColor);
    }

    @Override
    public void resize(int newWidth, int newHeight, int scaleMode) {
        super.resize(newWidth, newHeight, scaleMode);
    }

    @Override
    public void resizeWidthProportionally(int newWidth, int scaleMode) {
        super.resizeWidthProportionally(newWidth, scaleMode);
    }

    @Override
    public void resizeHeightProportionally(int newHeight, int scaleMode) {
        super.resizeHeightProportionally(newHeight, scaleMode);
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
    public void crop(int left, int right, int top, int bottom) {
        super.crop(left, right, top, bottom);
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
    public void binarizeBradley(double brightness, int windowSize) {
        super.binarizeBradley(brightness, windowSize);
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
    public void adjustGamma(float red, float green, float blue) {
        super.adjustGamma(red, green, blue);
    }

    @Override
    public void adjustBrightness(int brightness) {
        super.adjustBrightness(brightness);
    }

    @Override
    public void adjustContrast(float contrast) {
        super.adjustContrast(contrast);
    }

    /**
     * The filter is applied to the given rectangle using the supplied context, by the base class.
     */
    @Override
    public void filter(Rectangle2 rectangle, FilterContext context) {
        super.filter(rectangle, context);
    }

    /**
     * This overload takes resize settings instead of a scale mode integer and forwards them
     * unchanged.
     */
    @Override
    public void resize(int newWidth, int newHeight, ResizeSettings settings) {
        super.resize(newWidth, newHeight, settings);
    }
}
