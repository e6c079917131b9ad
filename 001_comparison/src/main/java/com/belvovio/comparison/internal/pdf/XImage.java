/*
 * Wraps a PDF image dictionary and turns it into rendered pixels, encoded image bytes or plain
 * metadata. Every writeTo overload and save end in render(codec, resolution), which uses 150 when
 * no resolution is given. The render methods build a new loader from the dictionary's raw stream,
 * open a RenderRetry context, and repeat renderPage until it succeeds or the context says to stop
 * or rethrow, closing the context in each case. Metadata getters read keys such as Filter,
 * ColorSpace, Width and Height from the dictionary, and getInfo caches what it collects in
 * imageInfo. Static helpers take a PageCanvas, lock its pixels, copy them to a byte array and scan
 * them to find dark pixels or a color mode.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.color.ColorSpaceDetector;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.Color;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.ImageWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PageCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.pd.internal.drawingimaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.drawingimaging.PixelRow;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.imageloading.ImageLoaderHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RasterCodec;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RectangleI;
import com.belvovio.comparison.internal.c.a.pd.internal.interop.PixelCopier;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ImageCache;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.retry.RenderRetry;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ByteConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ImageException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DecodeException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represent a class that renders image objects from PDF file.
 *
 * @see PdfDictionary
 */
public final class XImage {
    /**
     * Used only at INFO level, to record an exception just before it is turned into a
     * NotSupportedException or a false result.
     */
    private static final Logger LOG = Log.getLogger(XImage.class.getName());
    /**
     * Owning collection, set only by the package constructor; the public constructor leaves it
     * null, and getImageName then returns the empty string.
     */
    private ImageCollection collection;
    /**
     * Built on first use by getLoader and shared by hasImageData, hasPixelData and
     * hasInvertedDecode. The render methods do not read this field; each one builds its own
     * loader.
     */
    private ImageLoaderHandle loader;
    /**
     * Filled once by getInfo and returned unchanged afterwards, so later edits to the dictionary
     * do not show up in it.
     */
    private ImageInfo imageInfo;
    /**
     * Package visible so that isSameObject can read it on another instance.
     */
    PdfDictionary dictionary;
    private int depth = 0;
    /**
     * The position of each name is the case number that getFilter switches on, so reordering this
     * list changes which ImageFilter each name maps to.
     */
    private static final NameIndex FILTER_NAMES = new NameIndex("DCTDecode", "JPXDecode", "FlateDecode", "CCITTFaxDecode");

    /**
     * True when a loader exists and has any of decoded image data, inline data or a soft mask. A
     * null handle gives false, not an exception.
     */
    public boolean hasImageData() {
        ImageLoaderHandle handle = getLoader();
        if (handle == null) {
            return false;
        }
        return handle.getImageData() != null
                || handle.hasInlineData()
                || handle.getSoftMask() != null;
    }

    /**
     * The loader is created from the raw stream on the first call and cached. If the factory
     * returns null the field stays null, so the next call tries again.
     */
    final ImageLoaderHandle getLoader() {
        if (loader == null) {
            loader = com.belvovio.comparison.internal.c.a.pd.internal.loaders.Flags.create(dictionary.getRawStream());
        }
        return loader;
    }

    /**
     * Narrower than hasImageData: only decoded image data counts, and inline data or a soft mask
     * alone gives false.
     */
    boolean hasPixelData() {
        ImageLoaderHandle handle = getLoader();
        if (handle == null) {
            return false;
        }
        return handle.getImageData() != null;
    }

    ImageCollection getOwner() {
        return collection;
    }

    /**
     * Filter is read from the indirect object's dictionary, not from the dictionary field. For an
     * array only the first filter is used, so [/FlateDecode /DCTDecode] gives index 2 and returns
     * Flate. An empty array, a missing key or an unlisted name all reach the default case, which
     * returns Jpeg, as DCTDecode does.
     */
    public final ImageFilter getFilter() {
        String filterName = StringFormatter.EMPTY;
        ArtifactFactory dict = getIndirectObject().asDictionary();
        if (dict.containsKey("Filter")) {
            if (dict.get("Filter").isArray()) {
                final ArrayObject array = dict.get("Filter").asArray();
                if (array != null) {
                    if (array.size() > 0) {
                        // Only element 0 decides the filter; the filters after it in the chain are
                        // ignored.
                        filterName = array.get(0).asName().getValue();
                    }
                }
            } else {
                filterName = dict.get("Filter").asName().getValue();
            }
        }

        // The case number is the position of the name in FILTER_NAMES.
        switch (FILTER_NAMES.indexOf(filterName)) {
            case 0:
                return ImageFilter.Jpeg;
            case 1:
                return ImageFilter.Jpeg2000;
            case 2:
                return ImageFilter.Flate;
            case 3:
                return ImageFilter.CCITTFax;
            default:
                return ImageFilter.Jpeg;
        }
    }

    /**
     * Reads from the indirect object's dictionary, as getFilter does, and not from the dictionary
     * field.
     */
    final String[] getColorSpaceNames() {
        // ColorSpace is read from this image's dictionary. A single
        // name gives a one-element array, and non-name entries in an array are skipped. Anything
        // else gives an empty array.
        ArtifactFactory dict = getIndirectObject().asDictionary();
        if (dict.containsKey("ColorSpace")) {
            PdfObject obj = dict.get("ColorSpace");
            NameObject nameObj = obj.asName();
            if (nameObj != null) {
                return new String[]{nameObj.getValue()};
            }

            ArrayObject arrayObj = obj.asArray();
            if (arrayObj != null) {
                // Names are gathered in array order, so the result keeps the order the array has
                // in the PDF.
                ItemList<String> names = new ItemList<String>();
                for (PdfObject anArrayObj : arrayObj) {
                    NameObject name = anArrayObj.asName();
                    if (name != null) {
                        names.addItem(name.getValue());
                    }
                }

                return names.toArray(new String[0]);
            }
        }

        return new String[0];
    }

    /**
     * Initializes a new instance of this class.
     *
     * @param dictionary
     *         {@link PdfDictionary}
     * @param collection
     *         {@link ImageCollection}
     */
    XImage(PdfDictionary dictionary, ImageCollection collection) {
        this.dictionary = dictionary;
        this.collection = collection;
    }

    /**
     * Gets the dictionary.
     *
     * @return {@link PdfDictionary}
     */
    public PdfDictionary getDictionary() {
        return dictionary;
    }

    /**
     * The alternate codec is what writeTo(Stream) and save use when the caller gives no codec.
     */
    static ImageCodec getDefaultCodec() {
        return ImageCodec.createAlternate();
    }

    /**
     * Gets the width.
     *
     * @return Returns Integer {@link Integer}.
     */
    public int getWidth() {
        // There is no fallback when Width is absent, unlike getInfo, which leaves -1 for a missing
        // number.
        return dictionary.get("Width").asNumber().intValue();
    }

    /**
     * Gets the height.
     *
     * @return Returns Integer {@link Integer}.
     */
    public int getHeight() {
        return dictionary.get("Height").asNumber().intValue();
    }

    /**
     * Gets the name.
     *
     * @return Returns String {@link String}.
     */
    public String getName() {
        // The Name entry is used only when TypeHelper.as accepts it as a NameObject; any other
        // value, or no entry, gives null rather than an empty string.
        return TypeHelper.as(dictionary.get("Name"), NameObject.class) != null ? dictionary.get("Name").asName().getValue() : null;
    }

    /**
     * Gets a value indicating whether the decode info of the image is marked as inverted.
     */
    public final boolean hasInvertedDecode() {
        // An image with no decode info is treated as not inverted.
        if (getLoader().getDecodeInfo() == null)
            return false;

        return getLoader().getDecodeInfo().isInverted();
    }

    void writeTo(Stream s) {
        // Goes through writeTo(s, codec) to writeTo(s, codec, 150), so the default resolution is
        // 150.
        writeTo(s, getDefaultCodec());
    }

    /**
     * Save image to output stream.
     *
     * @param ms
     *         Output stream.
     */
    public void save(OutputStream ms) {
        // writeTo fills an in-memory stream first, which is then rewound and copied to the output
        // in one block. An IOException is rethrown as an unchecked exception.
        Stream res = new MemoryStream();

        writeTo(res);

        try {
            // writeTo leaves the memory stream positioned at its end, so it has to be rewound
            // before the bytes can be read back.
            if (res.canSeek()) {
                res.seek(0L, 0);
            }

            // The buffer size comes from available() after the rewind, and one read fills it, so
            // the whole rendered image is written to the output in a single write call.
            int availiable = res.toInputStream().available();
            byte[] buffer = new byte[availiable];
            res.toInputStream().read(buffer);
            ms.write(buffer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // The memory stream is closed whether the copy succeeds or throws.
            if (res != null) {
                res.close();
            }
        }
    }

    /**
     * Save image to stream writing in specified image format.
     *
     * @param s
     *         Stream where continue to render.
     * @param codec
     *         Image save codec
     */
    public void writeTo(Stream s, ImageCodec codec) {
        // 150 is the default resolution for every overload that takes no resolution.
        writeTo(s, codec, 150);
    }

    /**
     * Same buffer, rewind and copy steps as save, but with the caller's codec instead of the
     * default one.
     */
    public void writeTo(OutputStream ms, ImageCodec codec) {
        Stream res = new MemoryStream();
        writeTo(res, codec);
        try {
            if (res.canSeek()) {
                res.seek(0L, 0);
            }

            int availiable = res.toInputStream().available();
            byte[] buffer = new byte[availiable];
            res.toInputStream().read(buffer);
            ms.write(buffer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (res != null) {
                res.close();
            }
        }
    }

    /**
     * Initializes a new instance of this class.
     */
    public XImage(PdfDictionary dictionary) {
        // collection stays null on this path, so getImageName returns the empty string for images
        // built this way.
        this.dictionary = dictionary;
    }

    /**
     * Convert image to PageCanvas.
     *
     * @return {@link PageCanvas} object.
     */
    public PageCanvas toPageCanvas() {
        // The image is encoded with the alternate codec into memory, and PageCanvas.fromStream
        // then reads that encoded form back.
        MemoryStream stream = new MemoryStream();
        this.writeTo(stream, ImageCodec.createAlternate());

        return PageCanvas.fromStream(stream);
    }

    final PageCanvas renderDefault() {
        // Uses the default codec, not the alternate one that writeTo(Stream) uses, at resolution
        // 150.
        return render(ImageCodec.createDefault(), 150);
    }

    final PageCanvas render(ImageCodec codec) {
        return render(codec, 150);
    }

    // RenderRetry.attempt(): 1 rethrows, 2 stops retrying, any other value retries.
    PageCanvas renderWithRetry(boolean redconvert) {
        try {
            // A new loader is created for each call, so the cached loader field is neither used
            // nor filled here.
            ImageLoaderHandle loader = com.belvovio.comparison.internal.c.a.pd.internal.loaders.Flags.create(this.dictionary.getRawStream());
            RenderRetry context = com.belvovio.comparison.internal.c.a.pd.internal.retry.RenderRetry.create(this.dictionary.getRetryContext());
            context.start();
            try {
                int action;
                do {
                    try {
                        // The first successful render returns at once; only DecodeException and
                        // InvalidUnitException lead to a retry decision.
                        return loader.renderPage(this.dictionary.getPageInfo().getIndex(), 150, redconvert);
                    } catch (DecodeException ex) {
                        action = context.attempt();
                        if (action == 1) {
                            throw new RuntimeException(ex);
                        }
                    } catch (InvalidUnitException ex) {
                        action = context.attempt();
                        if (action == 1) {
                            throw new RuntimeException(ex);
                        }
                    }
                } while (action != 2);
                // Reached only when attempt returned 2 after a failed render, so the caller gets
                // null in that case.
                return null;
            } finally {
                // finish runs on every exit: a return, a rethrow or the null result.
                context.finish();
            }
        } catch (ImageException ambigiousException) {
            // An ImageException raised anywhere in the block is logged and replaced by
            // NotSupportedException, so callers do not see the original type.
            LOG.log(Level.INFO, "Exception occur.", ambigiousException);
            throw new NotSupportedException("Not supported image type");
        }
    }


    /**
     * Save image to stream writing in specified image format.
     *
     * @param stream
     *         Stream where continue to render.
     * @param codec
     *         Image save codec.
     * @param resolution
     *         Image resolution
     */
    public void writeTo(Stream stream, ImageCodec codec, int resolution) {
        // Rendering and encoding are separate steps: the canvas comes from render, then the
        // codec's format decides how it is written.
        render(codec, resolution).writeTo(stream, codec.getCodec());
    }

    final PageCanvas render(ImageCodec codec, int resolution) {
        try {
            ImageLoaderHandle loader = com.belvovio.comparison.internal.c.a.pd.internal.loaders.Flags.create(this.dictionary.getRawStream());
            PageCanvas result = null;
            RenderRetry context = com.belvovio.comparison.internal.c.a.pd.internal.retry.RenderRetry.create(this.dictionary.getRetryContext());
            context.start();
            try {
                int action;
                do {
                    // Resetting action to 2 on each pass makes a successful render end the loop.
                    // Without it, a value of 3 left by an earlier failed attempt would send the
                    // loop round again after a success.
                    action = 2;
                    try {
                        // redconvert is true only when the codec's format equals
                        // ImageFormat.getDefault(), and it is passed on to renderPage.
                        boolean redconvert = codec.getCodec().equals(ImageFormat.getDefault());
                        result = loader.renderPage(this.dictionary.getPageInfo().getIndex(), resolution, redconvert);
                    } catch (DecodeException decodeException) {
                        // result is assigned only on success, and success ends the loop. So when
                        // attempt returns 2 after a failure, the loop exits and null is returned.
                        action = context.attempt();
                        if (action == 1) {
                            if (result != null) {
                                result.dispose();
                            }
                            throw new RuntimeException(decodeException);
                        }
                    } catch (InvalidUnitException invalidUnitException) {
                        action = context.attempt();
                        if (action == 1) {
                            if (result != null) {
                                result.dispose();
                            }
                            throw new RuntimeException(invalidUnitException);
                        }
                    }
                } while (action != 2);
            } finally {
                // Closes the retry context before the result is returned or an exception leaves.
                context.finish();
            }
            return result;
        } catch (ImageException ambigiousException) {
            LOG.log(Level.INFO, "Exception occur.", ambigiousException);
            throw new NotSupportedException("Not supported image type");
        }
    }

    /**
     * Renders through renderToStream with the given alpha stream and writes the result in the raw
     * format. A RuntimeException is retried only when RenderRetry.isRetryable accepts it;
     * otherwise it is rethrown at once.
     */
    void writeRaw(Stream stream, int resolution, Stream alphaStream) {
        try {
            ImageLoaderHandle loader = com.belvovio.comparison.internal.c.a.pd.internal.loaders.Flags.create(this.dictionary.getRawStream());
            RenderRetry renderRetryContext = com.belvovio.comparison.internal.c.a.pd.internal.retry.RenderRetry.create(this.dictionary.getRetryContext());
            renderRetryContext.start();
            try {
                int action;
                do {
                    action = 2;
                    try {
                        // On success action is still 2, so the loop ends after one pass.
                        loader.renderToStream(resolution, alphaStream).writeTo(stream, ImageFormat.getRaw());
                    } catch (RuntimeException runtimeException) {
                        if (!com.belvovio.comparison.internal.c.a.pd.internal.retry.RenderRetry.isRetryable(runtimeException)) {
                            throw runtimeException;
                        }

                        action = renderRetryContext.attempt();
                        if (action == 1) {
                            throw runtimeException;
                        }
                    }
                } while (action != 2);
            } finally {
                renderRetryContext.finish();
            }
        } catch (RuntimeException ambigiousException) {
            LOG.log(Level.INFO, "Exception occur.", ambigiousException);
            throw new NotSupportedException("Not supported image type");
        }
    }

    /**
     * Checks if dictionary is an image.
     *
     * @param dictionary
     *         Dictionary object
     * @return {@code true} if the object is an image
     */
    public static boolean isImage(PdfObject dictionary) {
        // True only when the object has a dictionary with a Subtype entry whose name value is
        // exactly "Image".
        return dictionary.getDictionary() != null && dictionary.getDictionary().containsKey("Subtype") && "Image".equals(dictionary.getDictionary().getValue("Subtype").asName().getValue());
    }

    /**
     * Encodes with the compact codec, rewinds, then reduces the result to the grayscale width,
     * height and two-bytes-per-pixel layout built by convertToRgba.
     */
    final Stream toRgbaStream() {
        MemoryStream streamCompact = new MemoryStream();
        writeTo(streamCompact, ImageCodec.createCompact());
        // writeTo leaves the stream at its end, and loadRaster reads from the current data, so the
        // position is reset first.
        streamCompact.seek(0L, 0);

        return convertToRgba(streamCompact);
    }

    /**
     * Decodes the stream through loadRaster, which converts it to grayscale, and saves it again
     * into memory. The returned canvas is therefore always grayscale. The raster is disposed even
     * when saving fails.
     */
    static PageCanvas toPageCanvas(Stream stream) {
        RasterCodec raster = loadRaster(stream);
        try {
            MemoryStream resultStream = new MemoryStream();
            raster.save(resultStream.toOutputStream());

            return new PageCanvas(resultStream);
        } finally {
            if (raster != null)
                raster.dispose();
        }
    }

    /**
     * The caller owns the returned memory stream. The raster comes from loadRaster, so its pixels
     * are already grayscale.
     */
    private static Stream convertToRgba(Stream stream) {
        RasterCodec raster = loadRaster(stream);

        try {
            MemoryStream rgba32Stream = new MemoryStream();
            // Reads every pixel of the full raster rectangle as one packed ARGB int each.
            final int[] pixels = raster.loadArgb32Pixels(new RectangleI(0, 0, raster.getWidth(), raster.getHeight()));

            // Write image dimensions.
            byte[] buffer = ByteConverter.toBytes(raster.getWidth());
            // Width and height are each written with the length of the array ByteConverter
            // returns, so a reader must use the same length to find where the pixel bytes start.
            rgba32Stream.write(buffer, 0, buffer.length);
            buffer = ByteConverter.toBytes(raster.getHeight());
            rgba32Stream.write(buffer, 0, buffer.length);
            // Write two bytes per pixel: the highest and the lowest byte of its ARGB value.
            for (int pixel : pixels) {
                byte[] pixelBytes = ByteConverter.toBytes(pixel);

                rgba32Stream.writeByte(pixelBytes[3]);
                rgba32Stream.writeByte(pixelBytes[0]);
            }

            return rgba32Stream;
        } finally {
            if (raster != null)
                raster.dispose();
        }
    }

    private static RasterCodec loadRaster(Stream stream) {
        // Takes an input view first and then resets the position, so canLoad looks at the data
        // from its start.
        InputStream inMemStream = stream.toInputStream();
        // The position is reset before canLoad and again before load, because the probe may move
        // the stream.
        stream.setPosition(0);

        ImageLoader image;
        if (ImageLoader.canLoad(inMemStream)) {
            stream.setPosition(0);
            image = ImageLoader.load(inMemStream);
            ImageCache.register(image);
        } else {
            // Data that ImageLoader cannot read directly is decoded by ImageWriter, written out in
            // the raw format, and loaded from that copy.
            ImageWriter writer = ImageWriter.create(stream);
            try {
                MemoryStream rgbaTempStream = new MemoryStream();
                writer.writeTo(rgbaTempStream, ImageFormat.getRaw());
                rgbaTempStream.seek(0L, 0);
                image = ImageLoader.load(rgbaTempStream.toInputStream());
                ImageCache.register(image);
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        }

        // The cast throws ClassCastException if the loader returns an image that is not a
        // RasterCodec.
        RasterCodec raster = (RasterCodec) image;
        // cacheData is called only when the data is not yet cached, so a raster that is already
        // cached is not loaded twice.
        if (!raster.isCached()) {
            raster.cacheData();
        }

        // Transform the image to grayscale.
        raster.grayscale();
        // The grayscale change is made to the raster in place, and the caller must dispose it.
        return raster;
    }

    /**
     * Inspects the image for dark pixels.
     *
     * @return {@code true} if at least one dark pixel exists in the image; otherwise, {@code false}.
     */
    static boolean hasDarkPixels(PageCanvas image, byte threshold) {
        // The five listed pixel formats go to the fast scan over locked bytes; every other format
        // is read one pixel at a time through getPixel.
        switch (image.getPixelFormat()) {
            // packed pixel formats are scanned through the locked bits
            case 137224:
            case 139273:
            case 925707:
            case 2097152:
            case 2498570:
                return hasDarkPixelsPacked(image, threshold);
            default:
                // Scans column by column and returns at the first dark pixel. With threshold
                // (byte)200, which is -56 as a signed byte and 200 after & 0xff, a pixel with
                // R=150 counts as dark.
                for (int x = 0; x < image.getWidth(); x++) {
                    for (int y = 0; y < image.getHeight(); y++) {
                        try {
                            Color pixelColor = image.getPixel(x, y).getColors();
                            //looks a bit strange, but we need an unsigned comparison
                            if ((pixelColor.getR() & 0xff) < (threshold & 0xff) ||
                                    (pixelColor.getG() & 0xff) < (threshold & 0xff) ||
                                    (pixelColor.getB() & 0xff) < (threshold & 0xff)) {
                                return true;
                            }
                        } catch (RuntimeException ambigiousException) {
                            // One unreadable pixel ends the whole scan with false, even if pixels
                            // not yet checked are dark.
                            LOG.log(Level.INFO, "Exception occur.", ambigiousException);
                            // we cannot detect the pixel color so it is evidently not
                            // a dark pixel
                            return false;
                        }
                    }
                }
                return false;
        }
    }

    /**
     * Locks the whole image in mode 3 and copies stride times height bytes. It then checks the
     * first three bytes of each pixel against the threshold and stops at the first match.
     */
    static boolean hasDarkPixelsPacked(PageCanvas image, byte threshold) {
        int width = image.getWidth();
        int height = image.getHeight();
        boolean result = false;
        try {
            PixelRow bitmapData = image.lockPixels(new RectF(0, 0, width, height), 3, image.getPixelFormat());
            // bits per pixel converted to bytes
            int bpc = ImageWriter.bytesPerPixel(image.getPixelFormat()) / 8;
            // The value from bytesPerPixel is divided by 8 to get bpc; for example 24 gives 3
            // bytes per pixel. The copy covers stride times height bytes, which includes any row
            // padding.
            byte[] buffer = new byte[bitmapData.getStride() * height];
            PixelCopier.copy(bitmapData.getData(), buffer, 0, buffer.length);

            // wid holds the row count; step is the pixel bytes in one row, without padding. With
            // width 10 and bpc 3, step is 30 even if the stride is 32, so the two padding bytes
            // are never tested.
            int wid = bitmapData.getHeight(), step = bitmapData.getWidth() * bpc;

            //color detect
            for (int y = 0; !result && (y < wid); y++) {
                // Each row starts at a multiple of the stride. The outer loop also checks result,
                // so the break in the inner loop ends the whole scan.
                int pos = y * bitmapData.getStride();
                for (int x = 0; x < step; x += bpc) {
                    //looks a bit strange, but we need a unsigned comparison
                    if ((buffer[pos + x] & 0xff) < (threshold & 0xff) ||
                            (buffer[pos + x + 1] & 0xff) < (threshold & 0xff) ||
                            (buffer[pos + x + 2] & 0xff) < (threshold & 0xff)) {
                        result = true;
                        break;
                    }
                }
            }

            //unlock data
            image.unlockPixels(bitmapData);
            return result;
        } catch (RuntimeException ambigiousException) {
            // Any RuntimeException from locking, copying or scanning gives false.
            return false;
        }
    }

    /**
     * Gets image color mode.
     *
     * @return Color mode.
     */
    public ColorMode getColorMode() {
        // Renders at resolution 150 with the compact codec, classifies the canvas, and disposes it
        // even when classification throws.
        PageCanvas canvas = this.render(ImageCodec.createCompact(), 150);
        try {
            return detectColorMode(canvas);
        } finally {
            if (canvas != null)
                canvas.dispose();
        }
    }

    /**
     * Chooses a strategy by pixel format: three formats have their own byte-level scans, and every
     * other format is read through getPixel.
     */
    static ColorMode detectColorMode(PageCanvas image) {
        ColorMode colorType = ColorMode.Undefined;

        if (image.getPixelFormat() == 196865) {
            colorType = detectBitmap(image);
        } else if (image.getPixelFormat() == 198659) {
            colorType = detectIndexed(image);
        } else if (image.getPixelFormat() == 2498570) {
            colorType = detectArgb(image);
        } else {
            colorType = detectGeneric(image);
        }

        return colorType;
    }

    /**
     * Every pixel's color is converted to a PdfColor and classified. lesserOf folds each result
     * into a running mode that starts at Undefined.
     */
    private static ColorMode detectGeneric(PageCanvas image) {
        ColorMode colorSpace = ColorMode.Undefined;

        for (int y = 0; y < image.getDimensions().getRows(); ++y) {
            for (int x = 0; x < image.getDimensions().getColumns(); ++x) {
                PdfColor pixelColor = ColorSpaceDetector.toPdfColor(image.getPixel(x, y).getColors());
                ColorMode mode = ColorSpaceDetector.colorTypeOf(pixelColor);
                colorSpace = ColorSpaceDetector.lesserOf(colorSpace, mode);
                // This break only leaves the current row; the same test after the row loop ends
                // the outer loop too.
                if (colorSpace.getValue() == 0)
                    break;
            }
            // Break immediately if minimal color mode is detected.
            if (colorSpace.getValue() == 0)
                break;
        }

        return colorSpace;
    }

    /**
     * Scans a 1-bit image. A 0 bit selects palette entry 0 and a 1 bit selects entry 1. Only the
     * palette entries that are used take part in classification.
     */
    private static ColorMode detectBitmap(PageCanvas image) {
        ColorMode colorType = ColorMode.Undefined;

        byte[][] buffer1 = new byte[1][];
        PixelRow bitmapData = loadPixels(image, 3, buffer1);

        int whiteVal = 0;
        int blackVal = 1;
        // From the first byte alone: hasWhite is set if any bit is 0 (the byte is not 0xFF), and
        // hasBlack if any bit is 1 (the byte is not 0x00).
        boolean hasWhite = (buffer1[0][0] & 0xff) != 0xff;
        boolean hasBlack = (buffer1[0][0] & 0xff) != 0x00;

        //line correction
        byte[] mask = new byte[]{0x7F, 0x3F, 0x1F, 0x0F, 0x07, 0x03, 0x01};
        // When the width is not a multiple of 8, the last byte of row 0 holds padding bits. If
        // that byte's first bit is 1, the padding is set to 1 in the copy. For width 10, residue
        // is 2, curpos is 1, and mask[1] = 0x3F sets the low six bits, leaving the two real
        // pixels.
        int residue = bitmapData.getWidth() % 8;
        if (residue != 0) {
            int curpos = image.getDimensions().getColumns() / 8;

            if (((buffer1[0][curpos] & 0xff) >> 7) != 0) {
                buffer1[0][curpos] = (byte) ((buffer1[0][curpos] & 0xff) | mask[residue - 1]);
            }
        }

        //colorDetect
        if (!hasWhite || !hasBlack) {
            // Bytes per row, rounded up: 10 columns give 1, then 2.
            int width = image.getDimensions().getColumns() / 8;
            if (image.getDimensions().getColumns() % 8 != 0)
                width++;

            for (int y = 0; y < image.getDimensions().getRows(); y++) {
                // Stops early once both palette entries are known to be used.
                if (hasWhite && hasBlack)
                    break;

                int pos = y * bitmapData.getStride();
                for (int x = 0; x < width; x++) {
                    hasWhite = hasWhite ? true : (buffer1[0][pos] & 0xff) != 0xff;
                    // Comparing the signed byte with 0x00 gives the same result as an unsigned
                    // test, since only zero matches.
                    hasBlack = hasBlack ? true : buffer1[0][pos] != 0x00;
                    pos++;
                }
            }
        }

        if (hasWhite) {
            // Palette entry 0 is classified only when some pixel uses it.
            ColorMode color = ColorSpaceDetector.colorTypeOf(ColorSpaceDetector.toPdfColor(image.getPalette().getValues()[whiteVal]));
            colorType = ColorSpaceDetector.lesserOf(colorType, color);
        }

        if (hasBlack) {
            ColorMode color = ColorSpaceDetector.colorTypeOf(ColorSpaceDetector.toPdfColor(image.getPalette().getValues()[blackVal]));
            colorType = ColorSpaceDetector.lesserOf(colorType, color);
        }

        //unlock pixels
        image.unlockPixels(bitmapData);

        // Undefined is returned only if neither palette entry was found in use.
        return colorType;
    }

    /**
     * Scans an 8-bit indexed image. It marks each palette index that some pixel uses, and then
     * combines the classes of only those palette entries.
     */
    private static ColorMode detectIndexed(PageCanvas image) {
        ColorMode colorType = ColorMode.Undefined;

        byte[][] buffer1 = new byte[1][];
        PixelRow nbitmap = loadPixels(image, 3, buffer1);

        boolean[] indexedColor = new boolean[256];
        for (int y = 0; y < image.getDimensions().getRows(); ++y) {
            // Checked at the start of each row: once all 256 indexes are marked, no later row can
            // add anything, so the scan stops.
            boolean exit = true;
            for (boolean anIndexedColor : indexedColor) {
                if (!anIndexedColor) {
                    exit = false;
                    break;
                }
            }

            if (exit)
                break;

            int pos = y * nbitmap.getStride();
            for (int x = 0; x < image.getDimensions().getColumns(); x++) {
                // & 0xFF maps the signed byte to an index from 0 to 255, so byte -1 marks index
                // 255.
                indexedColor[buffer1[0][pos] & 0xFF] = true;
                pos++;
            }
        }

        image.unlockPixels(nbitmap);

        for (int i = 0; i < indexedColor.length; i++) {
            if (indexedColor[i]) {
                ColorMode colorDetect = ColorSpaceDetector.colorTypeOf(ColorSpaceDetector.toPdfColor(image.getPalette().getValues()[i]));
                colorType = ColorSpaceDetector.lesserOf(colorType, colorDetect);
                // Rgb ends the palette pass at once; no used entry can change the result after
                // that.
                if (colorType == ColorMode.Rgb) {
                    break;
                }
            }
        }
        return colorType;
    }

    /**
     * The one-element array acts as an out parameter for the copied bytes, stride times height
     * long. The returned PixelRow must be passed to unlockPixels, which every caller does after
     * scanning.
     */
    private static PixelRow loadPixels(PageCanvas image, int mode, byte[][] buffer) {
        PixelRow nbitmap = image.lockPixels(new RectF(0, 0, image.getWidth(), image.getHeight()),
                mode,
                image.getPixelFormat());

        buffer[0] = new byte[nbitmap.getStride() * image.getHeight()];
        PixelCopier.copy(nbitmap.getData(), buffer[0], 0, buffer[0].length);
        return nbitmap;
    }

    private static ColorMode detectArgb(PageCanvas image) {
        ColorMode colorType = ColorMode.Undefined;

        // Load the pixels from the image.
        byte[][] buffer = new byte[1][];
        PixelRow nbitmap = loadPixels(image, 3, buffer);

        for (int y = 0; y < image.getHeight(); ++y) {
            for (int x = 0; x < image.getWidth(); ++x) {
                // Four bytes per pixel, starting at the stride offset of the row; for x=2, y=1 and
                // stride 40, position is 48.
                int position = (y * nbitmap.getStride()) + (x * 4);

                // The bytes at offsets 3, 0, 1 and 2 are passed to fromCmykInts in that order,
                // each widened to 0 to 255.
                ColorMode mode = ColorSpaceDetector.colorTypeOf(PdfColor.fromCmykInts(
                        buffer[0][position + 3] & 0xFF,
                        buffer[0][position + 0] & 0xFF,
                        buffer[0][position + 1] & 0xFF,
                        buffer[0][position + 2] & 0xFF));
                colorType = ColorSpaceDetector.lesserOf(colorType, mode);
            }

            // Break immediately if minimal color mode is detected.
            if (colorType == ColorMode.Rgb)
                break;
        }

        image.unlockPixels(nbitmap);
        return colorType;
    }

    PdfIndirectObject getIndirectObject() {
        // getFilter, getColorSpaceNames and isSameObject all depend on this indirect object.
        return dictionary.getIndirectObject();
    }

    /**
     * Determines if two XImage objects are same.
     *
     * @param img
     *         XImage object
     * @return True if image is same
     */
    public boolean isSameObject(XImage img) {
        // Two images match by PDF object identity, object number and generation, not by content. A
        // missing dictionary or indirect object on either side gives false.
        if (this.dictionary == null || img.dictionary == null) {
            return false;
        }

        if (this.getIndirectObject() == null || img.getIndirectObject() == null) {
            return false;
        }

        if (this.getIndirectObject().getObjectNumber()
                != img.getIndirectObject().getObjectNumber()) {
            return false;
        }

        return this.getIndirectObject().getGeneration()
                == img.getIndirectObject().getGeneration();
    }

    /**
     * Returns Image name
     *
     * @return Image name
     */
    public String getImageName() {
        if (this.collection == null) {
            return StringFormatter.EMPTY;
        }

        // The name comes from the owning collection's lookup, so it depends on how that collection
        // refers to this image.
        return this.collection.findName(this);
    }

    /**
     * Gets image info.
     *
     * @return Image information
     */
    public ImageInfo getInfo() {
        // Built only on the first call. ColorSpace has three cases: a name, a dictionary whose
        // array values give a first-element name, or a reference resolved to an array whose first
        // element is used. The other keys are stored only when they have the expected type.
        if (imageInfo == null) {
            ImageInfo imgInfo = new ImageInfo();
            Iterator keys = this.dictionary.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if ("ColorSpace".equals(key)) {
                    PdfObject obj = this.dictionary.get(key);
                    if (obj.isName()) {
                        imgInfo.setColorSpace(this.dictionary.get(key).toString());
                    } else if (obj.isDictionary()) {
                        Iterator iter = obj.asDictionary().iterator();
                        while (iter.hasNext()) {
                            KeyValuePair2 item = (KeyValuePair2) iter.next();
                            PdfObject pobj = (PdfObject) item.getValue();
                            ArrayObject arr = pobj.asArray();
                            if (arr != null) {
                                PdfObject o = (PdfObject) arr.getItems().get_Item(0);
                                if (o != null) {
                                    imgInfo.setColorSpace(o.asName().getValue());
                                }
                            }

                            if (imgInfo.getColorSpace() != null) {
                                break;
                            }
                        }
                    } else if (obj.isReference()) {
                        // Only a reference that resolves to an array sets the color space; any
                        // other resolved type leaves it unchanged.
                        obj = obj.getReference().resolve();
                        if (obj.isArray()) {
                            obj.asArray().get(0).asName();
                            imgInfo.setColorSpace(obj.asArray().get(0).asName().toString());
                        }
                    }

                    // ColorSpace never reaches the name and number branches below.
                    continue;
                }

                // A Filter given as an array is neither a name nor a number, so getInfo keeps the
                // initial filter value, while getFilter reads the first element of such an array.
                if (this.dictionary.get(key).isName()) {
                    if ("Type".equals(key)) {
                        imgInfo.setType(this.dictionary.get(key).toString());
                    } else if ("Subtype".equals(key)) {
                        imgInfo.setSubtype(this.dictionary.get(key).toString());
                    } else if ("Filter".equals(key)) {
                        imgInfo.setFilter(this.dictionary.get(key).toString());
                    } else if ("Name".equals(key)) {
                        imgInfo.setName(this.dictionary.get(key).toString());
                    }
                } else if (this.dictionary.get(key).isNumber()) {
                    if ("Length".equals(key)) {
                        // Numbers are stored as long; keys that are never found keep -1, which
                        // toString treats as absent.
                        imgInfo.setLength(this.dictionary.get(key).asNumber().longValue());
                    } else if ("Width".equals(key)) {
                        imgInfo.setWidth(this.dictionary.get(key).asNumber().longValue());
                    } else if ("Height".equals(key)) {
                        imgInfo.setHeight(this.dictionary.get(key).asNumber().longValue());
                    } else if ("BitsPerComponent".equals(key)) {
                        imgInfo.setBitsPerComponent(this.dictionary.get(key).asNumber().longValue());
                    }
                } else if ("DecodeParms".equals(key)) {
                    // A new map is created each time a DecodeParms key is seen, and only name and
                    // number values are copied into it as strings.
                    imgInfo.setDecodeParms(new HashMap<String, String>());
                    if (this.dictionary.get(key).isDictionary()) {
                        final ArtifactFactory dict = this.dictionary.get(key).asDictionary();
                        if (dict != null) {
                            Iterator iter = dict.keySet().iterator();
                            while (iter.hasNext()) {
                                String item = (String) iter.next();
                                if (dict.getValue(item).isName()) {
                                    imgInfo.getDecodeParms().put(item,
                                            dict.getValue(item).asName().toString());
                                } else if (dict.getValue(item).isNumber()) {
                                    imgInfo.getDecodeParms().put(item,
                                            dict.getValue(item).asNumber().toString());
                                }
                            }
                        }
                    }

                    // For an array, every dictionary element is merged into one map, so a key
                    // repeated in a later element overwrites the earlier one. Name elements are
                    // stored under the key "Name", and the last such element wins.
                    if (this.dictionary.get(key).isArray()) {
                        final ArrayObject obj = this.dictionary.get(key).asArray();
                        if (obj != null) {
                            Iterator iter = obj.getItems().iterator();
                            while (iter.hasNext()) {
                                PdfObject item = (PdfObject) iter.next();
                                if (item.isName()) {
                                    NameObject name = item.asName();
                                    imgInfo.getDecodeParms().put("Name", name.getValue());
                                } else if (item.isDictionary()) {
                                    ArtifactFactory dict = item.asDictionary();

                                    if (dict != null) {
                                        Iterator subIter = dict.keySet().iterator();
                                        while (subIter.hasNext()) {
                                            String itemDiction = (String) subIter.next();
                                            if (dict.getValue(itemDiction).isName()) {
                                                imgInfo.getDecodeParms().put(itemDiction, dict.getValue(itemDiction).asName().toString());
                                            } else if (dict.getValue(itemDiction).isNumber()) {
                                                imgInfo.getDecodeParms().put(itemDiction, dict.getValue(itemDiction).asNumber().toString());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            this.imageInfo = imgInfo;
        }

        return imageInfo;
    }

    /**
     * Gets image as string
     *
     * @return String representation fo the image
     */
    @Override
    public String toString() {
        // Uses the cached info, so the string shows the dictionary as it was when getInfo first
        // ran. The numeric fields appear only when they differ from -1.
        ImageInfo imgInfo = this.getInfo();
        StringBuilder sb = new StringBuilder();

        sb.append("XImage{");

        if (imgInfo.getType() != null) {
            sb.append("Type").append("=").append(imgInfo.getType()).append("; ");
        }

        if (imgInfo.getSubtype() != null) {
            sb.append("Subtype").append("=").append(imgInfo.getSubtype()).append("; ");
        }

        if (imgInfo.getLength() != -1) {
            sb.append("Length").append("=").append(imgInfo.getLength()).append("; ");
        }

        if (imgInfo.getFilter() != null) {
            sb.append("Filter").append("=").append(imgInfo.getFilter()).append("; ");
        }

        if (imgInfo.getName() != null) {
            sb.append("Name").append("=").append(imgInfo.getName()).append("; ");
        }

        if (imgInfo.getBitsPerComponent() != -1) {
            sb.append("BitsPerComponent").append("=").append(imgInfo.getBitsPerComponent()).append("; ");
        }

        if (imgInfo.getWidth() != -1) {
            sb.append("Width").append("=").append(imgInfo.getWidth()).append("; ");
        }

        if (imgInfo.getHeight() != -1) {
            sb.append("Height").append("=").append(imgInfo.getHeight()).append("; ");
        }

        if (imgInfo.getDecodeParms() != null) {
            sb.append("DecodeParms{");
            for (String key : imgInfo.getDecodeParms().keySet()) {
                sb.append(key).append("=").append(imgInfo.getDecodeParms().get(key)).append("; ");
            }

            // The last two characters are replaced with the closing brace; when at least one entry
            // was written these are its trailing "; ", so "K=1; " becomes "K=1}".
            sb.replace(sb.length() - 2, sb.length(), "}");
        }

        sb.append('}');

        return sb.toString();
    }

    /**
     * Image information class
     */
    public static class ImageInfo {
        /**
         * Text fields start as empty strings and numeric fields start at -1, so a key that getInfo
         * did not find keeps these values.
         */
        private String type = "";
        private String subtype = "";
        private String colorSpace = "";
        private long length = -1;
        private String filter = "";
        private String name = "";
        private long bitsPerComponent = -1;
        private long width = -1;
        private long height = -1;
        /**
         * Stays null unless the dictionary has a DecodeParms key.
         */
        private HashMap<String, String> decodeParms;

        /**
         * Private, so only XImage creates instances; callers get them through getInfo.
         */
        private ImageInfo() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public String getColorSpace() {
            return colorSpace;
        }

        public void setColorSpace(String colorSpace) {
            this.colorSpace = colorSpace;
        }

        public long getLength() {
            return length;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getBitsPerComponent() {
            return bitsPerComponent;
        }

        public void setBitsPerComponent(long bitsPerComponent) {
            this.bitsPerComponent = bitsPerComponent;
        }

        public long getWidth() {
            return width;
        }

        public void setWidth(long width) {
            this.width = width;
        }

        public long getHeight() {
            return height;
        }

        public void setHeight(long height) {
            this.height = height;
        }

        public HashMap<String, String> getDecodeParms() {
            return decodeParms;
        }

        public void setDecodeParms(HashMap<String, String> decodeParms) {
            this.decodeParms = decodeParms;
        }
    }
}
