/*
 * Wraps an SVG document as a vector image: every construction path, whether it starts from a file
 * key, a Java input stream, a data stream or an empty document of a given size, ends by storing an
 * SvgDataLoader through reportStage, which also reads any XMP text the loader holds.
 * loadFromSource parses the stream through loadSvgDocument and takes the image size from the
 * loader. cacheData loads the loader's content once, and renderPages draws the image through
 * FixedPageRenderer and appends the image's own transform. saveData renders the image back out
 * through renderPage and CanvasWriter, going through a temporary file when a source container is
 * attached.
 */
package com.belvovio.comparison.internal.c.a.i.k.svg;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;
import com.belvovio.comparison.internal.c.a.i.core.writer.FileStream;
import com.belvovio.comparison.internal.imaging2.StreamContainerFactory;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.ExportFormat;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpDataHolder;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.c.a.i.holder.ImageCompressionOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.c.a.i.holder.ScaledPageOptions;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.i.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.c.a.i.internal.xmpparser.XmpReader;
import com.belvovio.comparison.internal.c.a.i.internal.canvas.Canvas2;
import com.belvovio.comparison.internal.c.a.i.internal.canvas.ImageNode;
import com.belvovio.comparison.internal.c.a.i.internal.text.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.internal.svgdata.SvgDataLoader;
import com.belvovio.comparison.internal.c.a.i.internal.svgdom.SvgDocument;
import com.belvovio.comparison.internal.c.a.i.internal.svgdom.SvgElement;
import com.belvovio.comparison.internal.c.a.i.internal.pdf.RasterSaver;
import com.belvovio.comparison.internal.c.a.i.internal.raster2.FixedPageRenderer;
import com.belvovio.comparison.internal.c.a.i.internal.sources.SourceStreamWrapper;
import com.belvovio.comparison.internal.c.a.i.internal.types.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.internal.streamtools.StreamFormatDetector;
import com.belvovio.comparison.internal.c.a.i.internal.temp.TempFiles;
import com.belvovio.comparison.internal.c.a.i.internal.svgio.CanvasWriter;
import com.belvovio.comparison.internal.c.a.i.internal.svgio.SvgParser;
import com.belvovio.comparison.internal.c.a.i.internal.streams.ChildStreamHolder;

import java.io.InputStream;
import java.util.HashMap;

public final class SvgImage2 extends VectorImage implements XmpDataHolder {
    /**
     * Set by reportStage on every construction path; ensureLoaderSet throws while it is still
     * null, and releaseManagedResources disposes it.
     */
    private SvgDataLoader dataLoader;
    private ImageCompressionOptions rasterOptions;
    /**
     * Becomes true on the first cacheData call and is never reset, so later calls skip loading.
     */
    private boolean cached = false;

    /**
     * Opens the key through StreamContainerFactory and parses it; if loading throws, the opened
     * base stream is disposed before the exception propagates.
     */
    public SvgImage2(String key) {
        openLocation(key);
    }

    public SvgImage2(InputStream key) {
        this(DataStream.fromJava(key));
    }

    /**
     * The OffsetStream wrapper supplies the getPosition and setPosition calls that loadSvgDocument
     * uses to put the stream back after parsing.
     */
    private SvgImage2(DataStream key) {
        loadFromSource(new OffsetStream(key));
    }

    public SvgImage2(int width, int height) {
        this(new ImageCompressionOptions(), width, height);
    }

    /**
     * Builds an in-memory document with a single svg element whose width and height attributes are
     * the given sizes, so 200 by 100 gives width="200" and height="100". Unlike initialize, this
     * path does not call attach on the new loader.
     */
    public SvgImage2(ImageCompressionOptions options, int width, int height) {
        this.rasterOptions = options;
        this.widthF = width;
        this.heightF = height;
        SvgDocument doc = new SvgDocument();
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("width", String.valueOf(width));
        attributes.put("height", String.valueOf(height));
        SvgElement rootElem = new SvgElement();
        rootElem.tagName = "svg";
        rootElem.setAttributes(attributes);
        doc.getRoot().nodes.insert(0, rootElem);
        reportStage(new SvgDataLoader(doc, null, this));
    }

    private SvgImage2(int width, int height, SvgDataLoader dataLoader) {
        initialize(dataLoader, width, height);
    }

    /**
     * Load the specified stream into the {@code SvgImage2} object.
     *
     * @param key The stream.
     * @return The image.
     */
    public static SvgImage2 load3(DataStream key) {
        return new SvgImage2(key);
    }

    /**
     * Hands an existing loader to initialize, which stores it and attaches it to the new image.
     */
    public static SvgImage2 create10(int width, int height, SvgDataLoader dataLoader) {
        return new SvgImage2(width, height, dataLoader);
    }

    public static void renderPage(DataStream stream, SvgImage2 image, ImageCompressionOptions options, Rectangle2 size)
    {
        // Renders page number 2 of the image as a canvas, then writes it with metadata taken from
        // options.
        Canvas2 page = image.renderPages(options, 2, size);
        if ((page == null) || (options == null)) {
            // When both are null, the exception names page, because that check comes first.
            throw new ArgumentNullException((page == null) ? "page" : "options");
        }
        CanvasWriter.writeCanvas(page, false, stream, options.toMetadata());
    }

    /**
     * Loads document from stream and restores the stream position afterwards.
     *
     * @param stream The stream.
     * @return Document instance. May be null.
     */
    public static SvgDocument loadSvgDocument(OffsetStream stream) {
        SvgDocument doc = null;
        // The position is saved so it can be restored after parsing, whether parsing succeeds or
        // ends in a runtime exception.
        long initLen = stream.getPosition();
        // Parsing reads the underlying base stream, not the offset wrapper.
        SourceStreamWrapper wrapper = new SourceStreamWrapper(stream.getBaseStream());
        try {
            // A runtime exception from the parser leaves doc null, and loadFromSource turns that
            // null into an ArgumentException.
            doc = SvgParser.load(wrapper);
            if (doc != null) {
                // The title is the file name found by readDocumentName, or empty when no
                // FileStream lies under the base stream.
                doc.setTitle(readDocumentName(stream.getBaseStream()));
            }
        } catch (RuntimeException ex) {
        } finally {
            wrapper.dispose();
        }
        stream.setPosition(initLen);
        return doc;
    }

    /**
     * Unwraps ChildStreamHolder layers recursively until a FileStream is found. A holder around a
     * holder around a FileStream yields that file's name, and any other stream yields the empty
     * string.
     */
    private static String readDocumentName(DataStream stream) {
        String fileName;
        FileStream fileStream = TypeCaster.tryCast(stream, FileStream.class);
        if (fileStream != null) {
            fileName = fileStream.getName();
        } else {
            ChildStreamHolder childStream = TypeCaster.tryCast(stream, ChildStreamHolder.class);
            if (childStream != null) {
                fileName = readDocumentName(childStream.getStream());
            } else {
                fileName = StringFormatter.EMPTY;
            }
        }
        return fileName;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    @Override
    public long getFileFormat() {
        // file format code of SVG images
        return 16384L;
    }

    private void ensureLoaderSet() {
        if (dataLoader == null) {
            throw new NullReferenceException("svgDataLoader");
        }
    }

    public SvgDataLoader getDataLoader() {
        return dataLoader;
    }

    /**
     * Stores the loader first, then tries to read XMP metadata from its text. A null or empty text
     * leaves the XMP data untouched, and a parse failure is discarded, so the loader stays set
     * either way.
     */
    private void reportStage(SvgDataLoader value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        dataLoader = value;
        String xmpString = value.getText();
        if (!StringFormatter.isNullOrEmpty(xmpString)) {
            try {
                setXmpData(new XmpReader(xmpString).read());
            } catch (RuntimeException e) {
            }
        }
    }

    @Override
    public void cacheData() {
        // Throws once the image is disposed. Otherwise it loads the loader's data at most once per
        // image, and only if the loader has not loaded it already.
        verifyNotDisposed();
        if (!cached) {
            ensureLoaderSet();
            if (!dataLoader.isLoaded()) {
                dataLoader.load();
            }
            cached = true;
        }
    }

    @Override
    public ImageOptionsBase createOptions() {
        return new ImageCompressionOptions();
    }

    @Override
    public PageLayoutOptions createLayoutOptions() {
        return new ScaledPageOptions();
    }

    @Override
    protected Image getImage2Export(ImageOptionsBase options, Rectangle2 initiator, ExportFormat format) {
        boolean isRaster = TypeCaster.isOfType(format, RasterSaver.class);
        // Each export installs a new progress dispatcher; resize does the same after the base
        // class resizes.
        setProgressDispatcher(ProgressDispatcher.createDispatcher());
        // the separate export context is switched off; the image itself is always returned
        if (!isRaster && 1 == 0) {
            Image imageContext;
            synchronized (syncRoot) {
                imageContext = dataLoader.createImage(options, initiator);
            }
            XmpMetadata xmpData = ImageMetadata.extractXmp(this, options);
            if (xmpData != null) {
                imageContext.setXmpData(xmpData);
            }
            return imageContext;
        }
        return this;
    }

    @Override
    protected synchronized void saveData(DataStream stream) {
        // Rendering writes into destination, which is the caller's stream or, when a source
        // container is attached, a temporary file.
        DataStream destination = stream;
        String tmpName = StringFormatter.EMPTY;
        try {
            boolean useTmp = (sourceContainer != null);
            if (useTmp) {
                // The temporary file gets a fresh name inside the temp directory.
                tmpName = TempFiles.combine(TempFiles.getTempDirectory(), TempFiles.newFileName());
                destination = new FileStream(tmpName, 2);
            }

            // The layout uses the image size as its page size, and the XMP data is carried into
            // the options, which are disposed when the block ends.
            ScaledPageOptions option = new ScaledPageOptions();
            option.setPageSize(Size2.fromSize(getSize()));
            ImageCompressionOptions options = new ImageCompressionOptions();
            try (ImageCompressionOptions __dispose_options = options) {
                options.setVectorRasterizationOptions(option);
                options.setXmpData(getXmpData());
                renderPage(destination, this, options, getBounds());
            }

            if (useTmp) {
                // Rewinds the temporary file so the whole rendering, from its first byte, is
                // copied into the caller's stream.
                destination.setPosition(0);
                StreamFormatDetector.copyStream(destination, stream, "image.svg");
            }
        } finally {
            // Cleanup runs only when a temporary file was opened: it flushes, disposes and deletes
            // that file. Any Throwable raised here is discarded, so an exception from rendering
            // still reaches the caller.
            if (destination != stream) {
                try {
                    StreamFormatDetector.flushStream(destination);
                    destination.dispose();
                    FileStreamFactory.delete(tmpName);
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void resize(int newWidth, int newHeight, int func) {
        super.resize(newWidth, newHeight, func);
        setProgressDispatcher(ProgressDispatcher.createDispatcher());
    }


    @Override
    public void crop(Rectangle2 rectangle) {
        super.crop(rectangle);
    }

    @Override
    public void rotate(float angle) {
        super.rotate(angle);
    }

    @Override
    public void setPalette(Palette palette, boolean dither) {
        throw new NotImplementedException();
    }

    /**
     * Initialize instance with data loader.
     *
     * @param loader The data loader.
     * @param width  The image width.
     * @param height The image height.
     */
    private void initialize(SvgDataLoader loader, int width, int height) {
        // Raster options are replaced by fresh defaults. reportStage must run before attach,
        // because attach is called on the field that reportStage sets.
        widthF = width;
        heightF = height;
        rasterOptions = new ImageCompressionOptions();
        reportStage(loader);
        dataLoader.attach(this);
    }

    @Override
    protected void releaseManagedResources() {
        // The loader is disposed before the base class releases its own resources. An image whose
        // construction failed before reportStage has no loader to dispose.
        if (dataLoader != null) {
            dataLoader.dispose();
        }
        super.releaseManagedResources();
    }

    @Override
    public Canvas2 renderPages(ImageOptionsBase options, int pageNumber, Rectangle2 initiator) {
        // The renderer is closed when this method returns. When the image's transform node has
        // children, it is appended to the first child of the rendered canvas, which must then
        // exist and be an ImageNode or the cast fails.
        try (FixedPageRenderer renderer = new FixedPageRenderer(this, pageNumber)) {
            Canvas2 cachedCanvas = renderer.renderWithImage(options, initiator, getTransform());
            ImageNode vectorNode = getTransform();
            if (vectorNode.getChildCount() > 0) {
                ImageNode root = (ImageNode) cachedCanvas.getChild(0);
                root.appendTransform(vectorNode);
            }
            return cachedCanvas;
        }
    }

    private void openLocation(String key) {
        OffsetStream stream = StreamContainerFactory.open(key, false);
        try {
            loadFromSource(stream);
        } catch (RuntimeException e) {
            // Only the base stream is disposed, and the same exception is rethrown.
            stream.getBaseStream().dispose();
            throw e;
        }
    }

    /**
     * Wraps the stream in an OffsetStream and loads it exactly as the private DataStream
     * constructor does.
     */
    private void loadFromStream(DataStream key) {
        loadFromSource(new OffsetStream(key));
    }

    private void loadFromSource(OffsetStream stream) {
        // The stream is attached as the image source before parsing, so it remains attached even
        // when parsing then fails.
        attachSource(stream);
        // Seeks with arguments (0, 0) before parsing; loadSvgDocument then restores whatever
        // position it finds at this point.
        stream.seek(0, 0);
        SvgDocument doc = loadSvgDocument(stream);
        if (doc != null) {
            SvgDataLoader loader = new SvgDataLoader(doc, null, this);
            // The image takes its width and height from the parsed document through the loader.
            initialize(loader, loader.getWidth(), loader.getHeight());
        } else {
            // A null document, including one caused by a parser exception caught in
            // loadSvgDocument, is reported here as an ArgumentException.
            throw new ArgumentException("Failed to load SVG from given source.");
        }
    }


}
