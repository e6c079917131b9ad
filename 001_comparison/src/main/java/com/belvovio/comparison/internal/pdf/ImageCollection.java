/*
 * Builds and manages the image XObjects listed in a page's resource dictionary. The constructor
 * scans the resources and records each image entry twice: once in the ordered `items` list and
 * once in the `namedItems` map, both pointing at the same element. Every add call ends in
 * `addImageInternal`. It picks an encoding path from the options (CCITT fax, raw gray, JPEG 2000,
 * Flate or JPEG), fills a `StreamObject` with data and dictionary entries, and registers it
 * through `registerImage`, either under a new name or in place of an existing image. It then
 * attaches a Mask or SMask. Lookups by index or name lazily replace raw entries with `XImage`
 * wrappers in both collections, so the two stay in step.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.devices.PngDevice;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ImageOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.GraphicsCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RasterCodec;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RectangleI;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.Colors;
import com.belvovio.comparison.internal.c.a.pd.internal.options.LoadOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.options.TiffFrame;
import com.belvovio.comparison.internal.c.a.pd.internal.options.RasterSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.png.PngImage;
import com.belvovio.comparison.internal.c.a.pd.internal.sources.StreamSource;
import com.belvovio.comparison.internal.c.a.pd.internal.datasources.ImageDataSource;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfArray;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.DictionaryObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.StreamObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfDictionaryAccess;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.Graphics2;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.SolidBrush;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PageCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BaseImage;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.EncoderParameter;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.EncoderParameterType;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.EncoderParameters;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.MetafileSource;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.ImageFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.ImageCodec;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.ColorPalette;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.PixelRow;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.FilterType;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.FilterTypes;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.FilterEncoders;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.FilterEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.interop.PixelCopier;
import com.belvovio.comparison.internal.c.a.pd.internal.codecinfo.CodecRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.codecs.ImageDecoder;
import com.belvovio.comparison.internal.c.a.pd.internal.tiff.TiffImage;
import com.belvovio.comparison.internal.c.a.pd.internal.exceptions.ImageLoadException;
import com.belvovio.comparison.internal.c.a.pd.internal.references.ImageReference;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ImageCache;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.iteration.ResettableIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MemoryPointer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpNotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Iterates and edits the image XObjects of one page, using 1-based indexes for positional access.
 */
public final class ImageCollection implements Iterable<XImage>
{
    private static final Logger logger = Log.getLogger(ImageCollection.class.getName());

    /**
     * A null `resources` yields an empty collection. Otherwise each key whose object
     * `XImage.isImage` accepts is appended in key order, so index n refers to the n-th image key.
     */
    ImageCollection(PageResources page, PdfDictionaryAccess resources)
    {
        this.document = page;
        this.resources = resources;
        this.items = new ItemList<Object>();
        this.namedItems = new SchemaMap<String, Object>();

        SchemaMap<String, Object> imageKeyCollisions = new SchemaMap<String, Object>();

        if (resources != null)
        {
            Iterator iterator = resources.getKeys().iterator();
            while (iterator.hasNext())
            {
                String key = (String) iterator.next();
                PdfObject imageItem = resources.getObject(key);
                if (XImage.isImage(imageItem))
                {
                    // The stored element is the raw wrapped stream; `loadImageAt` and
                    // `loadImageByName` turn it into an `XImage` on first access.
                    this.items.addItem(Flags.wrap(imageItem.toStream()));
                    // The name is mapped to the exact list element just added, because
                    // `loadImageByName` later finds the list slot by reference identity (`==`).
                    this.namedItems.addItem(key, this.items.get_Item(this.items.size() - 1));
                    imageKeyCollisions.addItem(key, imageItem.toIndirectObject());
                }
            }
        }
    }

    @Override
    public Iterator<XImage> iterator()
    {
        // The iterator reads the live `items` list, not a snapshot, so adding or deleting images
        // during iteration changes what it yields.
        return new ImageIterator(this.items, this);
    }

    /**
     * Supplies the document (`getDocument`) and the content stream (`getContents`) that
     * `registerImage` and `delete` work on.
     */
    private PageResources document;
    /**
     * The XObject dictionary given at construction; it may be null, in which case `registerImage`
     * finds or creates Resources/XObject on the page dictionary instead.
     */
    private PdfDictionaryAccess resources;
    /**
     * Ordered elements, each either a raw PDF object or an `XImage` that replaced it; element i is
     * image index i+1.
     */
    private ItemList<Object> items;
    /**
     * Maps an XObject name to the same element object stored in `items`.
     */
    private SchemaMap<String, Object> namedItems;

    /**
     * Created on first call and kept afterwards, so every caller shares the same map of
     * `PageCanvas` objects keyed by integer.
     */
    final Dictionary2<Integer, PageCanvas> getImageCache()
    {
        if (this.imageCache == null)
        {
            this.imageCache = new Dictionary2<Integer, PageCanvas>();
        }

        return this.imageCache;
    }

    private Dictionary2<Integer, PageCanvas> imageCache;

    /**
     * Returns one alpha byte per pixel in row-major order, or null when every pixel has alpha 255.
     * A null result tells `addSoftMask` to add no soft mask. The fast path locks the bitmap in
     * format 2498570 and reads 4 bytes per pixel; if locking or copying throws a
     * `RuntimeException`, it falls back to reading each pixel with `getPixel`. Example: a 2x1
     * image with alphas 255 and 128 returns {255, 128}.
     */
    private static byte[] extractAlphaChannel(BaseImage image)
    {
        PageCanvas bitmap = (PageCanvas) image;
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] data = new byte[width * height];
        byte[] bytes = null;
        try
        {
            // `unlockBits` sits in the `finally` block so the lock is released even if the copy
            // throws.
            final PixelRow bitmapData = bitmap.lockBits(new RectF(0, 0, width, height).toRectangle(), 1, 2498570);
            try
            {
                MemoryPointer scan = bitmapData.getScan0();
                // The absolute value of the stride is taken so that a negative stride still gives
                // a positive buffer size.
                final int size = NumberRounder.abs(bitmapData.getStride()) * height;
                bytes = new byte[size];
                PixelCopier.copy(scan, bytes, 0, size);
            }
            finally
            {
                bitmap.unlockBits(bitmapData);
            }

        }
        catch (RuntimeException ex)
        {
            // A null buffer here selects the per-pixel branch below instead of the bulk copy.
            bytes = null;
        }

        // Stays true only while every alpha read is 0xFF; a single translucent pixel makes the
        // array worth returning.
        boolean notAlpha = true;
        int dIndex = 0;
        if (bytes != null)
        {
            // alpha is the 4th byte of each 4-byte pixel
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    // The fast path indexes 4 bytes per pixel with alpha at offset 3, so pixel 5
                    // reads byte 23.
                    byte alpha = bytes[dIndex * 4 + 3];
                    // Masking with 0xFF turns the signed byte into 0..255, so an opaque pixel
                    // (byte -1) compares equal to 0xff.
                    if ((alpha & 0xFF) != 0xff)
                    {
                        notAlpha = false;
                    }
                    data[dIndex] = (alpha);
                    dIndex++;
                }
            }
        }
        else
        {
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    byte alpha = bitmap.getPixel(x, y).getA();
                    if ((alpha & 0xFF) != 0xff)
                    {
                        notAlpha = false;
                    }
                    data[dIndex] = (alpha);
                    dIndex++;
                }
            }
        }
        // A fully opaque image needs no soft mask, so null is returned instead of an array of
        // 255s.
        if (notAlpha)
        {
            data = null;
        }
        return data;
    }

    /**
     * Searches linearly for the first registered encoder whose format id matches the format's id.
     * It returns null when none matches, and callers pass the result straight to
     * `saveWithEncoder`.
     */
    static ImageCodec findImageCodec(ImageFormat frmt)
    {
        ImageCodec[] imageCodecs = ImageCodec.getImageEncoders();
        for (int i = 0; i < imageCodecs.length; i++)
            if (StringHelper.areEqual(imageCodecs[i].getFormatId(), frmt.getId()))
                return imageCodecs[i];
        return null;
    }

    /**
     * Writes the image as JPEG with exactly one encoder parameter, the quality, which comes from
     * the image options in `createImageObject`.
     */
    static void writeImageToStream(final BaseImage image, Stream stream, int quality)
    {
        ImageCodec imageEncoder = ImageCollection.findImageCodec(ImageFormat.getJpeg());
        EncoderParameterType paramType = EncoderParameterType.QUALITY;
        EncoderParameters encoderParam = new EncoderParameters(1);
        EncoderParameter param = new EncoderParameter(paramType, quality);
        encoderParam.getParams()[0] = param;
        image.saveWithEncoder(stream, imageEncoder, encoderParam);
    }

    /**
     * Used by the JPEG 2000 branch of `createImageObject`. It saves the image as JPEG in memory,
     * rewinds, and passes it to `reencodeToStream`, which redraws it over a white background and
     * returns a new stream. Only the returned stream is used; the width and height filled in are
     * not read afterwards.
     */
    public static MemoryStream encodeImage(BaseImage image)
    {
        ImageCodec imageEncoder = ImageCollection.findImageCodec(ImageFormat.getJpeg());
        EncoderParameterType paramType = EncoderParameterType.QUALITY;
        MemoryStream ms = new MemoryStream();
        image.saveAs(ms, ImageFormat.getJpeg());
        // Rewinds because `reencodeToStream` loads from the current position of the stream.
        ms.seek(0, 0);
        int w = 0, h = 0;
        int[] wf = {0};
        int[] hf = {0};
        ms = reencodeToStream(ms, wf, hf);
        w = wf[0];
        h = hf[0];
        return ms;
    }

    /**
     * Builds a standalone image stream object for the given document. The image comes from the
     * options bitmap if set, otherwise it is decoded from the stream. A JPEG source whose pixel
     * format is in the switch set below is embedded unchanged as DCTDecode. Any other image is
     * re-encoded by filter type: JPEG 2000 through `encodeImage`, Flate through `addImageData`
     * (which returns early), or JPEG at the options quality. Finally an SMask is attached when the
     * decoded image has non-opaque alpha.
     */
    static PdfDictionary createImageObject(ImageOptions options, PdfDictionaryType doc)
    {
        StreamObject resultImage = null;
        Stream imageStream = options.getImageStream();
        BaseImage image = null;
        try
        {
            if (options.getBitmap() == null)
            {
                image = BaseImage.fromStream(imageStream);
            }
            else
            {
                image = options.getBitmap();
            }
            // Rewinds so that, when the original bytes are embedded, the data source reads them
            // from the first byte.
            if (imageStream != null)
            {
                imageStream.seek(0, 0);
            }
        }
        catch (RuntimeException ex)
        {
            logger.log(Level.INFO, "Exception occur.", ex);
            // Every load failure is reported as `InvalidUnitException` carrying the cause message;
            // the cause itself only goes to the log.
            throw new InvalidUnitException(StringFormatter.format("Invalid image stream ({0})", new Object[]{ex.getMessage()}));
        }
        int format = image.getPixelFormat();
        boolean needReencode;
        // When `needReencode` is true, the condition below keeps a JPEG source stream unchanged.
        // Only false, or a non-JPEG source, leads to new encoding.
        switch (format)
        {
            case 137224:
            case 198659:
            case 1052676:
            case 1060876:
            case 2498570:
                needReencode = true;
                break;

            default:
                needReencode = false;
                break;
        }

        int bitsPerComponent = 8;
        String filter = "DCTDecode";
        // Example: a JPEG stream whose format is 137224 skips this block and keeps its bytes. A
        // PNG stream, or a JPEG with a format outside the set, is re-encoded here.
        if (imageStream == null || !ImageFormat.getJpeg().equals(image.getRawFormat()) || !needReencode)
        {
            Stream ms = new MemoryStream();
            if (options.getFilterType() == ImageFilter.Jpeg2000)
            {
                ms = encodeImage(image);
                // Value 9 selects `FilterTypes.get(9)` below, the same code `addJpeg2000Image`
                // pairs with JPXDecode. The format is forced to 137224 so that
                // `mapDecodeColorSpace` writes DeviceRGB with 8 bits.
                bitsPerComponent = 9;
                filter = "JPXDecode";
                format = 137224;
            }
            else if (options.getFilterType() == ImageFilter.Flate)
            {
                // The Flate path writes pixel data and dictionary into its own stream object and
                // returns before the generic dictionary code below; the alpha bytes it returns
                // become the SMask.
                resultImage = new StreamObject(doc);
                BaseImage vImg[] = {image};
                byte[] byteImg = addImageData(options, doc, resultImage, vImg);
                image = vImg[0];
                if (byteImg != null)
                {
                    ImageCollection.addSoftMaskData(doc, resultImage, byteImg, image.getWidth(), image.getHeight());
                }
                return resultImage;
            }
            else
            {
                ImageCollection.writeImageToStream(image, ms, options.getQuality());
            }
            ms.seek(0, 0);
            imageStream = ms;
            // A 198659 image re-encoded here is described with the 137224 mapping, DeviceRGB,
            // instead of the DeviceGray that `mapDecodeColorSpace` gives 198659.
            if (image.getPixelFormat() == 198659)
                format = 137224;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        byte[] alphaData = null;

        // Alpha is read from the decoded image, not from the encoded stream; the result is null
        // for a fully opaque image.
        if (BaseImage.isAlphaPixelFormat(format))
        {
            alphaData = extractAlphaChannel(image);
        }
        // The filter code follows the encoding chosen above: 8 for JPEG data, 9 after the JPEG
        // 2000 branch.
        FilterType filterType = FilterTypes.get(bitsPerComponent);
        DictionaryObject dic1 = new DictionaryObject(doc);
        ImageDataSource src = new ImageDataSource(filterType, dic1, imageStream);
        resultImage = new StreamObject(doc, src);
        String[] cs = {null};
        int[] colorSpace = {0};
        mapDecodeColorSpace(format, cs, colorSpace);
        // The BitsPerComponent written comes from `mapDecodeColorSpace`, not from the local
        // `bitsPerComponent`, which only selected the filter.
        addImageDictionary(resultImage, filter, cs[0], colorSpace[0], w, h);

        if (BaseImage.isAlphaPixelFormat(format) && alphaData != null)
        {
            FilterType smaskFilterType = FilterTypes.get(2);
            DictionaryObject smaskDic = new DictionaryObject(doc);
            // The soft mask is a separate 8-bit DeviceGray stream holding one byte per pixel,
            // Flate-encoded, registered under the next free object number and linked from SMask.
            StreamObject sMaskobject = new StreamObject((PdfDictionaryType) TypeHelper.safeCast(doc, PdfDictionaryType.class));
            byte[] alphaEncodedData = FilterEncoders.get(2).encode(alphaData, smaskDic);
            sMaskobject.getStreamData().setData(smaskFilterType, smaskDic, new MemoryStream(alphaEncodedData));
            resultImage.add("SMask", Flags.createIndirect(doc, doc.getRegistrar().nextObjectNumber(), 0, sMaskobject));
            addImageHeader(sMaskobject, "DeviceGray", 8, w, h);
        }
        return resultImage;
    }

    /**
     * Copies the rows of a 1-bit image into a tightly packed buffer of (width+7)/8 bytes per row,
     * dropping the padding at the end of each source row. Example: width 10, source stride 4,
     * height 3 gives 2 bytes per row, skips 2 padding bytes per row, and returns 6 bytes. Any
     * format other than 196865 throws.
     */
    private static byte[] extractBitmapBits(PageCanvas bmp)
    {
        if (bmp.getPixelFormat() != 196865)
        {
            throw new InvalidUnitException("Image should have PixelFormat.Format1bppIndexed");
        }

        // Locks the whole bitmap with mode 3 in its own pixel format, so the bits are read exactly
        // as stored.
        PixelRow data = bmp.lockRegion(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), 3, bmp.getPixelFormat());
        int stride = (bmp.getWidth() + 7) / 8;

        byte[] buf = new byte[stride * bmp.getHeight()];

        // Copies the full locked buffer, padding included; the loop below keeps only `stride`
        // bytes of each row.
        byte[] line = new byte[bmp.getHeight() * data.getStride()];
        PixelCopier.copy(data.getScan0(), line, 0, line.length);

        int srcStride = data.getStride();
        int extra = srcStride - stride;

        int s = 0, d = 0;
        int h = bmp.getHeight();

        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < stride; x++)
            {
                buf[d++] = line[s++];
            }
            s += extra;
        }

        bmp.unlockBits(data);
        return buf;
    }

    /**
     * Builds a 1-bit DeviceGray image stream, Flate-encoded, from the packed rows of the frame.
     * The frame must be in format 196865, otherwise `extractBitmapBits` throws.
     */
    static PdfDictionary createBitmapImage(PageCanvas frame, PdfDictionaryType doc)
    {
        PdfDictionaryType k = doc;
        FilterType filter = FilterTypes.get(2);
        DictionaryObject dict = new DictionaryObject((PdfDictionaryType) TypeHelper.safeCast(k, PdfDictionaryType.class));
        byte[] encImageData = FilterEncoders.get(2).encode(extractBitmapBits(frame), dict);
        ImageDataSource src = new ImageDataSource(filter, dict, new MemoryStream(encImageData));
        StreamObject tmpDict = new StreamObject(k, src);
        addImageDictionary(tmpDict, "FlateDecode", "DeviceGray", 1, frame.getWidth(), frame.getHeight());
        // With palette entry 0 white and entry 1 black, a Decode array of [1 0] makes sample 0
        // draw white, where DeviceGray would draw it black.
        if (isBlackWhiteIndexed(frame))
        {
            addInvertedDecode(tmpDict);
        }

        return tmpDict;
    }

    /**
     * True only for format 196865 whose palette has white at index 0 and black at index 1, both
     * normalized before comparing. The reverse order returns false, because it needs no Decode
     * inversion.
     */
    private static boolean isBlackWhiteIndexed(PageCanvas frame)
    {
        if (frame.getPixelFormat() == 196865)
        {
            ColorPalette layer = frame.getPalette();
            ArgbColor G = ArgbColor.fromArgb(255, 0, 0, 0).normalize();
            ArgbColor White = ArgbColor.fromArgb(255, 255, 255, 255).normalize();
            if (layer.getEntries()[0].equals(White.normalize()) && layer.getEntries()[1].equals(G.normalize()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills `dict` with JPXDecode data described as 8-bit DeviceRGB. Source type 0 decodes the
     * stream (with the SVG and loader fallbacks of `decodeImageStream`) only to return it through
     * `image[0]` for mask decisions, then re-encodes the stream through `reencodeToStream`. Source
     * type 1 builds a new raster from the ARGB pixels in the bitmap info and saves it.
     */
    private void addJpeg2000Image(ImageOptions options, PdfDictionaryType doc, PdfDictionary dict, BaseImage[] image)
    {
        BaseImage img = null;
        Stream vImg = options.getImageStream();
        try
        {
            if (options.getSourceType() == 0)
            {
                img = decodeImageStream(vImg);
                // Rewinds so that `reencodeToStream` below reads the stream again from its start.
                vImg.seek(0, 0);
            }
        }
        catch (RuntimeException ex)
        {
            logger.log(Level.INFO, "Exception occur.", ex);
            throw new InvalidUnitException(StringFormatter.format("Invalid image stream ({0})", new Object[]{ex.getMessage()}));
        }
        // Stays null for source type 1, so `addImageInternal` takes its alpha-data branch instead
        // of the decoded-image branch.
        image[0] = img;
        int w = 0, h = 0;
        MemoryStream ms = new MemoryStream();
        if (options.getSourceType() == 1)
        {
            w = options.getBitmapInfo().getWidth();
            h = options.getBitmapInfo().getHeight();
            LoadOptions loadOptions = new LoadOptions();
            // The new raster is backed by an empty in-memory stream; pixels are written into it on
            // the next lines.
            loadOptions.setSource(new StreamSource(new MemoryStream().toInputStream(), true));
            RasterImage imgLoad = TypeHelper.safeCast(RasterImage.create(loadOptions,
                    options.getBitmapInfo().getWidth(), options.getBitmapInfo().getHeight()),
                    PngImage.class);
            // Writes the ARGB pixels across the full w x h rectangle before the image is saved.
            imgLoad.saveArgb32Pixels(new RectangleI(0, 0, w, h), options.getBitmapInfo().getPixels());
            ImageCache.applyTo(imgLoad);
            imgLoad.save(ms.toOutputStream());
        }
        else
        {
            int[] wf = {0};
            int[] hf = {0};
            ms = reencodeToStream(vImg, wf, hf);
            w = wf[0];
            h = hf[0];
        }
        FilterType filter = FilterTypes.get(9);
        DictionaryObject dic = new DictionaryObject(doc);
        // Rewinds the encoded output so the attached data is read from its first byte.
        ms.seek(0, 0);
        dict.getStreamData().setData(filter, dic, ms);
        addImageDictionary(dict, "JPXDecode", "DeviceRGB", 8, w, h);
    }

    /**
     * Loads an image of any supported format and reports its size through `w[0]` and `h[0]`. It
     * creates a raster of the same size with color type 1, clears it to white, draws the original
     * over it (so transparent areas become white), and saves the result. Both images are disposed
     * in `finally` blocks, even when saving throws. The width and height arrays must each hold at
     * least one element.
     */
    private static MemoryStream reencodeToStream(Stream vImg, int[] w, int[] h)
    {
        MemoryStream ms;
        ms = new MemoryStream();
        ImageLoader originalImage = ImageLoader.load(vImg.toInputStream());
        try
        {
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setSource(new StreamSource(new MemoryStream().toInputStream(), true));
            w[0] = originalImage.getWidth();
            h[0] = originalImage.getHeight();
            loadOptions.setColorType(1);
            ImageCache.applyTo(originalImage);

            ImageLoader imgLoad = ImageLoader.create(loadOptions, w[0], h[0]);
            try
            {
                ImageCache.applyTo(imgLoad);
                GraphicsCanvas g = new GraphicsCanvas(imgLoad);
                g.clear(Colors.getWhite());
                g.drawImage(originalImage, imgLoad.getBounds());
                imgLoad.save(ms.toOutputStream(), loadOptions);
            }
            finally
            {
                if (imgLoad != null) (imgLoad).dispose();

            }
        }
        finally
        {
            if (originalImage != null) (originalImage).dispose();

        }
        return ms;
    }

    /**
     * Uses the options stream as the pixel source by passing null raw data.
     */
    private static byte[] addImageData(ImageOptions options, PdfDictionaryType doc, PdfDictionary dict, BaseImage[] imageBitmap)
    {
        return addRawImageData(options, doc, dict, imageBitmap, null);
    }

    /**
     * Produces Flate-encoded 8-bit DeviceRGB data and returns the separated alpha bytes, or null
     * when the source has no alpha. For source type 0, the options bitmap or the decoded stream is
     * locked in 2498570 when it has alpha and in 137224 otherwise. Other source types read RGB and
     * alpha from the bitmap info. The RGB buffer holds 3 bytes per pixel: a 4x2 image gives 24
     * bytes.
     */
    private static byte[] addRawImageData(ImageOptions options, PdfDictionaryType doc, PdfDictionary dict, BaseImage[] imageBitmap, Stream rawData)
    {
        BaseImage img = null;
        byte[] alphaData = null;
        Stream imageData = options.getImageStream();
        // A non-null `rawData` takes the place of the options stream as the source to decode.
        if (rawData != null)
        {
            imageData = rawData;
        }
        try
        {
            if (options.getSourceType() == 0)
            {
                if (options.getBitmap() != null)
                {
                    img = options.getBitmap();
                }
                else
                {
                    img = decodeImageStream(imageData);
                }
            }
        }
        catch (RuntimeException ex)
        {
            // The cause message is kept in the exception, but unlike the other loaders this path
            // logs nothing.
            throw new InvalidUnitException(StringFormatter.format("Invalid image stream ({0})", new Object[]{ex.getMessage()}));
        }
        FilterType filter = FilterTypes.get(2);
        DictionaryObject d = new DictionaryObject(doc);

        int w = 0;
        int h = 0;
        byte[] rawImg = null;
        FilterEncoder encoder = FilterEncoders.get(2);
        if (options.getSourceType() == 0)
        {
            w = img.getWidth();
            h = img.getHeight();
            PageCanvas bitmap = (PageCanvas) img;

            final boolean hasAlpha = BaseImage.isAlphaPixelFormat(img.getPixelFormat());
            PixelRow data = bitmap.lockRegion(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), 1, hasAlpha ? 2498570 : 137224);
            rawImg = new byte[3 * w * h];
            // `readRgbPixels` returns null, so opaque formats give no alpha data and no SMask from
            // this path.
            alphaData = hasAlpha ? readRgbWithAlpha(data, rawImg) : readRgbPixels(data, rawImg);
            bitmap.unlockBits(data);
        }
        else
        {
            w = options.getBitmapInfo().getWidth();
            h = options.getBitmapInfo().getHeight();
            rawImg = new byte[3 * w * h];
            alphaData = options.getBitmapInfo().fillRgb(rawImg);
        }
        byte[] encImageData = encoder.encode(rawImg, d);
        dict.getStreamData().setData(filter, d, new MemoryStream(encImageData));
        addImageDictionary(dict, "FlateDecode", "DeviceRGB", 8, w, h);
        return alphaData;
    }

    /**
     * Wraps already packed palette indexes as a Flate stream with the caller's bit depth. The
     * indexed color space built from `palette` is the only ColorSpace entry, and an SMask is added
     * when alpha data is given.
     */
    static PdfDictionary createIndexedImage(PdfDictionaryType doc, byte[] imageData,
                                            byte[] alphaData, BrushColors[] palette, int w, int h, int bits)
    {
        FilterType filter = FilterTypes.get(2);
        DictionaryObject d = new DictionaryObject(doc);

        byte[] encimageData = FilterEncoders.get(2).encode(imageData, d);
        ImageDataSource src = new ImageDataSource(filter, d, new MemoryStream(encimageData));

        StreamObject resultImage = new StreamObject(doc, src);

        // A null color space makes `addImageDictionary` skip ColorSpace, leaving it to
        // `addIndexedColorSpace`; a null palette leaves the image with no ColorSpace.
        addImageDictionary(resultImage, "FlateDecode", null, bits, w, h);

        addIndexedColorSpace(resultImage, palette);

        if (alphaData != null)
        {
            addSoftMaskData(doc, resultImage, alphaData, w, h);
        }

        return resultImage;
    }

    /**
     * Splits 4-byte pixels into RGB triples and alpha bytes. Each pixel is read at offsets 2, 1
     * and 0 for R, G and B, and offset 3 for alpha. Example: row 0, x = 1 gives `dataLength` 4, so
     * bytes 2, 1, 0 become R, G, B and byte 3 becomes alpha. Each row starts at y * stride, so row
     * padding is skipped.
     */
    private static byte[] readRgbWithAlpha(PixelRow sourceBitmapData, byte[] rgbData)
    {
        int w = sourceBitmapData.getWidth();
        int h = sourceBitmapData.getHeight();
        byte[] alphaData = new byte[w * h];
        byte[] copyData = new byte[sourceBitmapData.getStride() * h];
        PixelCopier.copy(sourceBitmapData.getScan0(), copyData, 0, sourceBitmapData.getStride() * h);
        int rgbIndex = 0;
        int alphIndex = 0;
        int dataLength = 0;
        for (int y = 0; y < h; y++)
        {
            int startLine = y * sourceBitmapData.getStride();
            for (int x = 1; x <= w; x++)
            {
                dataLength = x * 4 + startLine;
                rgbData[rgbIndex++] = copyData[dataLength - 2];
                rgbData[rgbIndex++] = copyData[dataLength - 3];
                rgbData[rgbIndex++] = copyData[dataLength - 4];
                alphaData[alphIndex++] = copyData[dataLength - 1];
            }
        }

        return alphaData;
    }

    /**
     * Converts 3-byte pixels to RGB by swapping the first and third bytes, then skips `additional`
     * padding bytes per row. Example: width 5 with stride 16 skips 1 byte per row. It returns null
     * because these pixels carry no alpha.
     */
    private static byte[] readRgbPixels(PixelRow sourceBitmapData, byte[] rgbData)
    {
        int w = sourceBitmapData.getWidth();
        int h = sourceBitmapData.getHeight();
        byte[] copyData = new byte[sourceBitmapData.getStride() * h];
        PixelCopier.copy(sourceBitmapData.getScan0(), copyData, 0, sourceBitmapData.getStride() * h);
        int rgbIndex = 0;
        int additional = sourceBitmapData.getStride() - w * 3;
        int dataLength = 0;
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                rgbData[rgbIndex++] = copyData[dataLength + 2];
                rgbData[rgbIndex++] = copyData[dataLength + 1];
                rgbData[rgbIndex++] = copyData[dataLength];
                dataLength += 3;
            }
            dataLength += additional;
        }

        return null;
    }

    /**
     * Copies the mask entries of an existing image into `rd`. An indirect Mask is stored as a
     * reference and a direct one as the object itself; a present SMask is stored as a reference.
     */
    static void addMaskEntries(PdfDictionary rd, XImage imageObject)
    {
        PdfObject mask = imageObject.getImageInfo().getMask();
        if (mask != null)
        {
            if (TypeHelper.safeCast(mask, PdfIndirectObject.class) != null)
            {
                rd.add("Mask", mask.toReference());
            }
            else
            {
                rd.add("Mask", mask);
            }
        }

        PdfDictionary softMask = imageObject.getImageInfo().getSoftMask();
        if (softMask != null)
        {
            rd.add("SMask", softMask.toReference());
        }
    }

    /**
     * JPEG path. It gets the image from the bitmap info, the options bitmap or the decoded stream,
     * and diverts 1-bit black-and-white palette images to CCITT fax. Otherwise the stream data is
     * chosen in this order: an explicit `imageStream`, the original JPEG bytes at quality 100, or
     * a new JPEG encoding at the options quality and 24-bit depth. Returns alpha bytes only for
     * source type 1.
     */
    private byte[] addImageFromStreamData(ImageOptions options, PdfDictionaryType doc, PdfDictionary attributes, BaseImage[] imageBitmap, Stream imageStream)
    {
        Stream vImg = options.getImageStream();
        byte[] alphaData = null;
        if (vImg != null)
        {
            // Rewinds before decoding so the whole stream is read.
            vImg.seek(0, 0);
        }
        BaseImage image;
        try
        {
            if (options.getSourceType() == 1)
            {
                PageCanvas[] i = {null};
                alphaData = ImageDecoder.createBitmap(options.getBitmapInfo(), i);
                image = i[0];
            }
            else if (options.getBitmap() == null)
            {
                image = decodeImageStream(vImg);
            }
            else
            {
                image = options.getBitmap();
            }

        }
        catch (RuntimeException ex)
        {
            logger.log(Level.INFO, "Exception occur.", ex);
            throw new InvalidUnitException(StringFormatter.format("Invalid image stream ({0})", new Object[]{ex.getMessage()}));
        }
        // Exposed through the array so `addImageInternal` can decide on bit or soft masks from the
        // decoded image.
        imageBitmap[0] = image;

        if (image.getPixelFormat() == 196865)
        {
            ColorPalette layer = image.getPalette();
            BrushColors G = BrushColors.fromArgb(255, 0, 0, 0).toColor();
            BrushColors White = BrushColors.fromArgb(255, 255, 255, 255).toColor();
            // Either palette order (black/white or white/black) qualifies here, unlike
            // `isBlackWhiteIndexed`, which accepts only white first.
            if (layer.getEntries()[0].equals(G.toColor()) && layer.getEntries()[1].equals(White.toColor())
                 || layer.getEntries()[0].equals(White.toColor()) && layer.getEntries()[1].equals(G.toColor()))
            {
                addCcittFaxImage(options, doc, attributes);
                return alphaData;
            }
        }

        // store the image JPEG encoded, re-encoding it when needed
        boolean canDisposeImage = false;

        Stream jpegImageData = new MemoryStream();

        if (imageStream != null)
        {
            jpegImageData = imageStream;
        }
        else if (vImg != null && image.getRawFormat().equals(ImageFormat.getJpeg()) && options.getQuality() == 100)
        {
            // Passthrough needs a raw JPEG source and quality exactly 100; at quality 90 the image
            // is re-encoded.
            DateFormatter.copy(vImg, jpegImageData);
        }
        else
        {
            EncoderParameters vCodecParameters = new EncoderParameters(2);
            vCodecParameters.getParams()[0] = new EncoderParameter(EncoderParameterType.QUALITY, options.getQuality());
            vCodecParameters.getParams()[1] = new EncoderParameter(EncoderParameterType.COLOR_DEPTH, 24);
            ImageCodec jpegCodecInfo = CodecRegistry.findByMimeType("image/jpeg");
            try
            {
                image.saveWithEncoder(jpegImageData, jpegCodecInfo, vCodecParameters);
                canDisposeImage = true;
            }
            catch (RuntimeException ex)
            {
                // Starts a fresh stream so output from the failed attempt is dropped, then retries
                // on a BMP round-trip copy of a new decode. If the retry also throws, the
                // exception propagates.
                jpegImageData = new MemoryStream();
                imageBitmap[0] = decodeImageStream(vImg);
                image = reencodeAs(imageBitmap[0], ImageFormat.getBmp());
                image.saveWithEncoder(jpegImageData, jpegCodecInfo, vCodecParameters);
                canDisposeImage = true;
            }
        }

        jpegImageData.seek(0, 0);
        FilterType filter = FilterTypes.get(8);
        DictionaryObject dict = new DictionaryObject((PdfDictionaryType) TypeHelper.safeCast(doc, PdfDictionaryType.class));
        attributes.getStreamData().setData(filter, dict, jpegImageData);
        // Rewound again because the decode below reads the same stream that was just attached.
        jpegImageData.seek(0, 0);
        try
        {
            int w = image.getWidth();
            int h = image.getHeight();

            if (canDisposeImage)
            {
                addImageDictionary(attributes, "DCTDecode", "DeviceRGB", 8, w, h);
            }
            else
            {
                image = decodeImageStream(jpegImageData);
                jpegImageData.seek(0, 0);

                String[] colorSpaces = {null};
                int[] bits = {0};
                mapColorSpace(image.getPixelFormat(), colorSpaces, bits);

                String colorSpace = colorSpaces[0];
                int depth = bits[0];

                // A passthrough JPEG in format 198659 gets no ColorSpace from
                // `addImageDictionary`; it gets an indexed color space only when the decoded image
                // has a palette.
                if (image.getRawFormat().equals(ImageFormat.getJpeg()) && image.getPixelFormat() == 198659 && options.getQuality() == 100)
                {
                    addImageDictionary(attributes, "DCTDecode", null, depth, w, h);
                    if ((image.getPalette()) != null)
                    {
                        addIndexedColorSpace(attributes, image.getPalette().getEntries());
                    }
                }
                else
                {
                    addImageDictionary(attributes, "DCTDecode", colorSpace, depth, w, h);
                }
            }
        }
        catch (OutOfMemoryError t)
        {
            logger.log(Level.INFO, "Exception occur, something is wrong.", t);
            Log.logError(t);
            throw t;
        }
        finally
        {
            if (canDisposeImage == false)
            {
                if (image != null)
                {
                    image.dispose();
                    image = null;
                }
            }
            // The stored stream is left at position 0 whether or not an error occurred.
            jpegImageData.seek(0, 0);
        }
        return alphaData;
    }

    /**
     * Maps a pixel format code to a color space name and bit depth for the JPEG path; unlisted
     * codes default to DeviceRGB with 8 bits. Unlike `mapDecodeColorSpace`, it handles 8207
     * (DeviceCMYK) and 139273, and it lets 198659 fall to the RGB default.
     */
    private static void mapColorSpace(int format, String[] colorSpaces, int[] bits)
    {
        switch (format)
        {
            case 8207:
                colorSpaces[0] = "DeviceCMYK";
                bits[0] = 8;
                break;
            case 137224:
                colorSpaces[0] = "DeviceRGB";
                bits[0] = 8;
                break;
            case 139273:
                colorSpaces[0] = "DeviceRGB";
                bits[0] = 8;
                break;
            case 1052676:
                colorSpaces[0] = "DeviceGray";
                bits[0] = 16;
                break;
            case 1060876:
                colorSpaces[0] = "DeviceRGB";
                bits[0] = 16;
                break;

            default:
                colorSpaces[0] = "DeviceRGB";
                bits[0] = 8;
                break;
        }
    }

    /**
     * Mapping used by `createImageObject`: 198659 becomes DeviceGray 8 and 1052676 becomes
     * DeviceGray 16. Any code not listed becomes DeviceRGB 8.
     */
    private static void mapDecodeColorSpace(int format, String[] colorSpaces, int[] bits)
    {
        switch (format)
        {
            case 137224:
                colorSpaces[0] = "DeviceRGB";
                bits[0] = 8;
                break;
            case 198659:
                colorSpaces[0] = "DeviceGray";
                bits[0] = 8;
                break;
            case 1052676:
                colorSpaces[0] = "DeviceGray";
                bits[0] = 16;
                break;
            case 1060876:
                colorSpaces[0] = "DeviceRGB";
                bits[0] = 16;
                break;

            default:
                colorSpaces[0] = "DeviceRGB";
                bits[0] = 8;
                break;
        }
    }

    /**
     * Writes the image into memory in the given format and builds a new image from that stream.
     */
    private static BaseImage reencodeAs(BaseImage image, ImageFormat imageFormat)
    {
        MemoryStream ms = new MemoryStream();
        image.saveAs(ms, imageFormat);
        return BaseImage.fromStream(ms);
    }

    /**
     * Produces CCITT fax data for a 1-bit image. A TIFF source that `isSupportedCompression`
     * accepts keeps its compressed strips through `addTiffImage`. Any other raster is saved as a
     * single-strip, 1-bit TIFF with compression 4 and photometric 1, its fax data is read back,
     * and it is described as CCITTFaxDecode with K -1.
     */
    private void addCcittFaxImage(ImageOptions options, PdfDictionaryType doc, PdfDictionary attributes)
    {
        Stream vImg;
        // Without a stream, the options bitmap is serialized first so the raster loader below has
        // bytes to read.
        if (options.getImageStream() == null)
        {
            vImg = new MemoryStream();
            ImageDecoder.saveBitmap(options.getBitmap(), vImg);
        }
        else
        {
            vImg = options.getImageStream();
        }
        // Rewinds so the loader reads from the first byte, including when the stream was just
        // written.
        vImg.setPosition(0);

        ImageLoader bitmap = RasterImage.load(vImg.toInputStream());
        try
        {
            TiffImage tiff = TypeHelper.safeCast(bitmap, TiffImage.class);
            Integer[] firstCompression = new Integer[1];
            boolean isSupportedCompression = isSupportedCompression(tiff, firstCompression);
            // `isSupportedCompression` sets the value to 1 before any check, so this unboxing
            // always has a value.
            int compression = firstCompression[0];
            if (!isSupportedCompression)
            {
                ImageCache.applyTo(bitmap);
                ImageTracker imageTracker = (ImageTracker) doc.getRegistrar().getImageTracker();
                // The loaded bitmap is registered with the document's image tracker before
                // conversion.
                imageTracker.track(bitmap);
                TiffFrame frame = new TiffFrame(6);
                TiffFrame activeFrame2 = frame;
                MemoryStream memStream = new MemoryStream();
                byte[] data = null;
                try
                {
                    frame.setCompression(4);
                    frame.setBitsPerSample(new int[]{1});
                    // The largest unsigned 32-bit value for rows per strip places all rows in one
                    // strip, which the fax read below expects.
                    frame.setRowsPerStrip(4294967295L);
                    frame.setPhotometric(1L);
                    bitmap.save(memStream.toOutputStream(), frame);
                    memStream.seek(0, 0);
                    TiffImage imgTiff = (TiffImage) ImageLoader.load(memStream.toInputStream());
                    try
                    {
                        ImageCache.applyTo(imgTiff);
                        data = ImageDecoder.readFaxData(imgTiff);
                    }
                    finally
                    {
                        imgTiff.close();
                    }
                }
                catch (Exception e)
                {
                    logger.log(Level.INFO, "Exception occur, something is wrong.", e);
                }
                finally
                {
                    memStream.dispose();
                    memStream = null;
                    activeFrame2.close();
                    activeFrame2 = null;
                }

                FilterType filter = FilterTypes.get(5);
                DictionaryObject dict = new DictionaryObject(doc);
                attributes.getStreamData().setData(filter, dict, new MemoryStream(data));
                addImageDictionary(attributes, "CCITTFaxDecode", "DeviceGray", 1, bitmap.getWidth(), bitmap.getHeight());
                // K is -1 to match the compression 4 used for the conversion above.
                addFaxDecodeParams(attributes, bitmap.getWidth(), bitmap.getHeight(), -1, false);
            }
            else
            {
                addTiffImage(tiff, attributes, compression);
            }
        }
        finally
        {
            if (bitmap != null) (bitmap).dispose();

        }
    }

    /**
     * Reuses the compressed data of a TIFF frame. A single-strip frame not in planar configuration
     * 2 is read directly. Otherwise the frame is set to one strip and planar configuration 1,
     * recompressed with compression 4, reloaded and read. `compression` is then set to 4, so the
     * dictionary describes the data actually stored.
     */
    private static void addTiffImage(TiffImage tiff, PdfDictionary attributes, int compression)
    {
        TiffFrame activeFrame = tiff.getActiveFrame().getFrameOptions();
        byte[] encoderData;
        if (activeFrame.getStripByteCounts().length <= 1 && activeFrame.getPlanarConfiguration() != 2)
        {
            encoderData = ImageDecoder.readFaxData(tiff);
        }
        else
        {
            if (activeFrame.getStripByteCounts().length > 1)
            {
                // Setting rows per strip to the image height puts every row in one strip.
                activeFrame.setRowsPerStrip((long) tiff.getHeight());
            }
            if (activeFrame.getPlanarConfiguration() == 2)
            {
                activeFrame.setPlanarConfiguration(1);
            }
            MemoryStream ms = new MemoryStream();

            ImageCache.applyTo(tiff);

            {
                activeFrame.setCompression(4);
                compression = 4;
                tiff.save(ms.toOutputStream());
                ms.setPosition(0);
                TiffImage tiffToProcess = TypeHelper.safeCast(RasterImage.load(ms.toInputStream()),
                        TiffImage.class);
                try
                {
                    encoderData = ImageDecoder.readFaxData(tiffToProcess);
                }
                finally
                {
                    if (tiffToProcess != null) tiffToProcess.dispose();
                    tiffToProcess = null;
                }
            }
        }

        addImageByCompression(tiff, attributes, compression, encoderData);
    }

    /**
     * Sets the stream data and dictionary from a TIFF compression code. Codes 3 and 4 use filter
     * code 5 with CCITTFaxDecode, 5 uses filter code 1 with LZWDecode, and 8 and 32946 use filter
     * code 2 with FlateDecode. Every case writes a 1-bit DeviceGray image of the TIFF's size.
     */
    static void addImageByCompression(TiffImage tiff, PdfDictionary attributes, int compression, byte[] encoderData)
    {
        FilterType filter = null;
        switch (compression)
        {
            //CCITT G3
            case 3:
                filter = FilterTypes.get(5);
                break;

            //CCITT G4
            case 4:
                filter = FilterTypes.get(5);
                break;

            //LZW
            case 5:
                filter = FilterTypes.get(1);
                break;

            //Deflate
            case 8:
            case 32946:
                filter = FilterTypes.get(2);
                break;
        }
        DictionaryObject dict = new DictionaryObject((PdfDictionaryType) TypeHelper.safeCast(attributes, PdfDictionaryType.class));
        attributes.getStreamData().setData(filter, dict, new MemoryStream(encoderData));
        TiffFrame activeFrame = tiff.getActiveFrame().getFrameOptions();

        switch (compression)
        {
            //CCITT G3
            case 3:
                // K is 0 when the frame's T4 options are zero and 1 otherwise; BlackIs1 is true
                // for photometric 1.
                int k = activeFrame.getT4Options() == 0L ? 0 : 1;

                addFaxDecodeParams(attributes, tiff.getWidth(), tiff.getHeight(), k, activeFrame.getPhotometric() == 1);
                addImageDictionary(attributes, "CCITTFaxDecode", "DeviceGray", 1, tiff.getWidth(), tiff.getHeight());
                break;

            //CCITT G4
            case 4:
                addFaxDecodeParams(attributes, tiff.getWidth(), tiff.getHeight(), -1, activeFrame.getPhotometric() == 1);
                addImageDictionary(attributes, "CCITTFaxDecode", "DeviceGray", 1, tiff.getWidth(), tiff.getHeight());
                break;

            //LZW
            case 5:
                addImageDictionary(attributes, "LZWDecode", "DeviceGray", 1, tiff.getWidth(), tiff.getHeight());
                // Photometric 0 gets a Decode array of [1 0] so sample values draw with the
                // opposite gray level.
                if (activeFrame.getPhotometric() == 0)
                {
                    addInvertedDecode(attributes);
                }
                break;

            //Deflate
            case 8:
            case 32946:
                addImageDictionary(attributes, "FlateDecode", "DeviceGray", 1, tiff.getWidth(), tiff.getHeight());
                if (activeFrame.getPhotometric() == 0)
                {
                    addInvertedDecode(attributes);
                }
                break;
        }
    }

    /**
     * Reports whether the TIFF's compressed data can be embedded as it is. It is false for a
     * non-TIFF (null) image or a first bits-per-sample other than 1, and otherwise true only for
     * compression 3, 4, 5 or 32946. The out value is 1 on the early returns and the frame's
     * compression otherwise.
     */
    static boolean isSupportedCompression(TiffImage tiff, Integer[] firstCompression)
    {
        firstCompression[0] = 1;
        if (tiff == null)
        {
            return false;
        }
        if (tiff.getActiveFrame().getFrameOptions().getBitsPerSample()[0] != 1)
        {
            return false;
        }

        firstCompression[0] = tiff.getActiveFrame().getFrameOptions().getCompression();

        switch (tiff.getActiveFrame().getFrameOptions().getCompression())
        {
            case 3:

            case 4:

            case 5:

            case 32946:
                return true;
        }
        return false;
    }

    /**
     * Builds a new DecodeParms dictionary with Columns, Rows, K and BlackIs1 and puts it on the
     * image, replacing any earlier entry of that key.
     */
    static void addFaxDecodeParams(PdfDictionary attributes, int w, int h, int k, boolean blackIs1)
    {
        DictionaryObject parms = new DictionaryObject((PdfDictionaryType) TypeHelper.safeCast(attributes, PdfDictionaryType.class));
        parms.put("Columns", new PdfNumber(w));
        parms.put("Rows", new PdfNumber(h));
        parms.put("K", new PdfNumber(k));
        parms.put("BlackIs1", new PdfBoolean(blackIs1));
        attributes.put("DecodeParms", parms);
    }

    /**
     * Decode [1 0] maps sample 0 to the maximum of the range and 1 to the minimum, so for 1-bit
     * DeviceGray a 0 bit draws white.
     */
    static void addInvertedDecode(PdfDictionary attributes)
    {
        PdfArray decode = new PdfArray((PdfDictionaryType) TypeHelper.safeCast(attributes, PdfDictionaryType.class));
        decode.add((PdfObject) new PdfNumber(1.0));
        decode.add((PdfObject) new PdfNumber(0.0));
        attributes.put("Decode", decode);
    }

    /**
     * Writes Type, Subtype, Filter, Width, Height and BitsPerComponent with `put`. ColorSpace is
     * skipped when null so the caller can set an indexed space instead.
     */
    private static void addImageDictionary(PdfDictionary attr, String filter, String colorSpace, int bitsPerComponent, int w, int h)
    {
        attr.put("Type", new PdfName("XObject"));
        attr.put("Subtype", new PdfName("Image"));
        attr.put("Filter", new PdfName(filter));
        attr.put("Width", new PdfNumber(w));
        attr.put("Height", new PdfNumber(h));
        attr.put("BitsPerComponent", new PdfNumber(bitsPerComponent));
        if (colorSpace != null)
        {
            attr.put("ColorSpace", new PdfName(colorSpace));
        }
    }

    /**
     * Builds the array [/Indexed /DeviceRGB hival lookup] with hival = entries - 1 and 3 bytes per
     * entry; 16 colors give hival 15 and a 48-byte lookup. The array is registered as an indirect
     * object before it is filled, and the lookup is a separate stream created with code 2. A null
     * table adds nothing.
     */
    private static void addIndexedColorSpace(PdfDictionary imgDictionary, BrushColors[] colorTable)
    {
        if (colorTable == null)
        {
            return;
        }
        PdfArray csRef = new PdfArray(imgDictionary, 4);

        imgDictionary.put("ColorSpace", Flags.createIndirect(imgDictionary, imgDictionary.getRegistrar().nextObjectNumber(), 0, csRef));
        csRef.add((PdfObject) new PdfName("Indexed"));
        csRef.add((PdfObject) new PdfName("DeviceRGB"));
        csRef.add((PdfObject) new PdfNumber(colorTable.length - 1));
        MemoryStream table = new MemoryStream();
        for (int i = 0; i < colorTable.length; i++)
        {
            BrushColors col = colorTable[i].toColor();
            table.writeByte(col.getR());
            table.writeByte(col.getG());
            table.writeByte(col.getB());
        }
        csRef.add((PdfObject) Flags.createStream(imgDictionary, 2, table.toArray(), true).toReference());
    }

    /**
     * Used for the soft-mask streams; it writes the same keys as `addImageDictionary` except
     * Filter, and ColorSpace is required here.
     */
    private static void addImageHeader(PdfDictionary attr, String colorSpace, int bitsPerComponent, int w, int h)
    {
        attr.add("BitsPerComponent", new PdfNumber(bitsPerComponent));
        attr.add("ColorSpace", new PdfName(colorSpace));
        attr.add("Width", new PdfNumber(w));
        attr.add("Height", new PdfNumber(h));
        attr.add("Type", new PdfName("XObject"));
        attr.add("Subtype", new PdfName("Image"));
    }

    /**
     * Turns the stream into a 1-bit image mask. It returns false when the stream can't be loaded
     * as a raster or isn't a `RasterCodec`. Otherwise it binarizes the image with the mask value
     * in mode 1 and the threshold in any other mode, then saves it as a single-strip CCITT TIFF
     * with compression 4. It copies the first strip's bytes into `attr` as CCITTFaxDecode data
     * with ImageMask true. It returns true once it reaches the dictionary code, even if the strip
     * read logged an `IOException`.
     */
    static boolean addBitmapMask(Stream imageStream, PdfDictionaryType doc, BitMaskSettings ms, PdfDictionary attr)
    {
        imageStream.setPosition(0);

        // The loadability check runs before loading so that unreadable data returns false instead
        // of throwing.
        if (!RasterImage.canLoad(imageStream.toInputStream()))
        {
            return false;
        }

        imageStream.seek(0, 0);
        ImageLoader img;
        try
        {
            img = RasterImage.load(imageStream.toInputStream());
            ImageCache.applyTo(img);
        }
        catch (ImageLoadException ex)
        {
            return false;
        }
        RasterCodec tiffImg = TypeHelper.safeCast(img, RasterCodec.class);

        try
        {
            if (tiffImg == null)
            {
                return false;
            }
            MemoryStream ms1 = new MemoryStream();
            TiffFrame frame = new TiffFrame(6);
            frame.setCompression(4);
            frame.setBitsPerSample(new int[]{1});
            frame.setRowsPerStrip(4294967295L);
            frame.setPhotometric(1L);
            tiffImg.binarizeFixed((ms.getMode() == 1 ? ms.getMask() : ms.getThreshold()));
            img.save(ms1.toOutputStream(), frame);

            ms1.seek(0, 0);

            TiffImage tiff = (TiffImage) RasterImage.load(ms1.toInputStream());

            try
            {
                try
                {
                    // Rows per strip is set to its maximum above, so the first strip holds the
                    // whole encoded image.
                    long length = tiff.getActiveFrame().getFrameOptions().getStripByteCounts()[0];
                    long offset = tiff.getActiveFrame().getFrameOptions().getStripOffsets()[0];
                    byte[] data = new byte[(int) length];
                    tiff.getDataStreamContainer().getSyncStream().seek(offset, 0);
                    tiff.getDataStreamContainer().getStream().read(data, 0, (int) length);
                    FilterType filter = FilterTypes.get(5);
                    DictionaryObject dict = new DictionaryObject(
                            (PdfDictionaryType) TypeHelper.safeCast(doc, PdfDictionaryType.class));
                    attr.getStreamData().setData(filter, dict, new MemoryStream(data));
                }
                catch (IOException e)
                {
                    logger.log(Level.INFO, "Exception occur.", e);
                }
                // The mask dictionary has no ColorSpace, as required for an image marked with
                // ImageMask.
                addImageDictionary(attr, "CCITTFaxDecode", null, 1, img.getWidth(), img.getHeight());
                attr.add("ImageMask", new PdfBoolean(true));

                DictionaryObject parms = new DictionaryObject(doc);
                parms.put("Columns", new PdfNumber(tiff.getWidth()));
                parms.put("Rows", new PdfNumber(tiff.getHeight()));
                parms.put("K", new PdfNumber(-1.0));
                parms.put("BlackIs1", new PdfBoolean(false));
                attr.put("DecodeParms", parms);
            }
            finally
            {
                if (tiff != null) (tiff).dispose();

            }
            return true;
        }
        finally
        {
            // `tiffImg` is the loaded image seen through a cast, so disposing it releases the
            // image loaded above.
            if (tiffImg != null) (tiffImg).dispose();

        }
    }

    /**
     * Adds a raw gray plus alpha stream, in the layout `readRawGray` reads. An index of -1 appends
     * a new image; a positive index replaces that image.
     */
    final PdfIndirectObject addGrayImage(int index, Stream stream, int quality, boolean forceSoftMask)
    {
        String[] savedName = {null};
        ImageOptions options = new ImageOptions();
        options.setImageStream(stream);
        options.setQuality(quality);
        options.setCcitt(false);
        options.setFilterType(ImageFilter.Flate);
        options.setBitMaskMode((byte) 1);
        options.setBitMask(false);
        options.setRawGray(true);
        options.setForceSoftMask(forceSoftMask);
        return addImageInternal(index, options, savedName, null);
    }

    /**
     * Requires a non-null, readable stream; anything else throws before any object is created.
     */
    PdfIndirectObject addOrReplaceImage(int index, Stream stream, int quality, boolean ccitt, ImageFilter filter,
                                        byte bitMaskMode, boolean bitMask)
    {
        if (stream != null && stream.canRead())
        {
            String[] savedName = {null};
            ImageOptions options = new ImageOptions();
            options.setImageStream(stream);
            options.setQuality(quality);
            options.setCcitt(ccitt);
            options.setFilterType(filter);
            options.setBitMaskMode(bitMaskMode);
            options.setBitMask(bitMask);
            return addImageInternal(index, options, savedName, null);
        }
        throw new InvalidUnitException("Invalid image stream");
    }

    /**
     * Dispatch order matters: `isCcitt` wins over `isRawGray`, which wins over the filter type,
     * and an unmatched filter falls to the JPEG path. The image is registered before masks are
     * attached, so the registered object gains Mask or SMask entries afterwards. With a decoded
     * image, a bit mask is tried first and a soft mask only if none was added; without one, a soft
     * mask comes from the alpha data or the force flag.
     */
    private PdfIndirectObject addImageInternal(int index, ImageOptions options, String[] savedName, Stream imageData)
    {
        savedName[0] = null;
        byte[] alphaData = null;
        Stream imageStream = options.getImageStream();
        PdfDictionaryType doc = TypeHelper.safeCast(this.document.getDocument(), PdfDictionaryType.class);
        StreamObject image = new StreamObject(doc);
        BaseImage[] bitmap = {null};
        if (options.isCcitt())
        {
            addCcittFaxImage(options, doc, image);
        }
        else if (options.isRawGray())
        {
            alphaData = readRawGray(imageStream, doc, image);
        }
        else if (options.getFilterType() == ImageFilter.Jpeg2000)
        {
            addJpeg2000Image(options, doc, image, bitmap);
        }
        else if (options.getFilterType() == ImageFilter.Flate)
        {
            alphaData = addRawImageData(options, doc, image, bitmap, imageData);
        }
        else if (options.getFilterType() == ImageFilter.CCITTFax)
        {
            addCcittFaxImage(options, doc, image);
        }
        else
        {
            alphaData = addImageFromStreamData(options, doc, image, bitmap, imageData);
        }
        BaseImage decoded = bitmap[0];
        PdfIndirectObject result = registerImage(doc, index, image, savedName);
        if (decoded != null)
        {
            boolean maskAdded = false;
            // A bit mask is only tried for images without an alpha pixel format.
            if (options.isBitMask() && !BaseImage.isAlphaPixelFormat(decoded.getPixelFormat()))
            {
                boolean[] added = {false};
                addBitMask(doc, imageStream, image, options.getBitMaskMode(), added);
                maskAdded = added[0];
            }
            if (!maskAdded && needsSoftMask(decoded))
            {
                addSoftMask(doc, decoded, image, alphaData);
            }
        }
        else if (alphaData != null || options.isForceSoftMask())
        {
            // With no decoded image and no alpha data, `addSoftMask` returns without adding
            // anything, so forcing a soft mask has no effect without data.
            addSoftMask(doc, null, image, alphaData);
        }
        return result;
    }

    /**
     * Without alpha data, it takes alpha from the image; if that is null or the image is absent,
     * no mask is added. The size comes from the image, or from the dictionary's Width and Height
     * entries when there is no image.
     */
    static void addSoftMask(PdfDictionaryType doc, BaseImage image, PdfDictionary dict, byte[] alphaData)
    {
        if (alphaData == null)
        {
            if (image != null)
            {
                alphaData = extractAlphaChannel(image);
            }
            if (alphaData == null)
            {
                return;
            }
        }
        int w;
        int h;
        if (image == null)
        {
            w = dict.get("Width").toNumber().toInt();
            h = dict.get("Height").toNumber().toInt();
        }
        else
        {
            w = image.getWidth();
            h = image.getHeight();
        }
        addSoftMaskData(doc, dict, alphaData, w, h);
    }

    /**
     * Stores `alphaData` (w*h bytes) as an 8-bit DeviceGray stream with filter code 2, registered
     * under the next object number and linked from SMask.
     */
    static void addSoftMaskData(PdfDictionaryType doc, PdfDictionary dict, byte[] alphaData, int w, int h)
    {
        PdfDictionary softMask = new StreamObject(doc);
        FilterType filter = FilterTypes.get(2);
        DictionaryObject params = new DictionaryObject(doc);
        byte[] encodedData = FilterEncoders.get(2).encode(alphaData, params);
        softMask.getStreamData().setData(filter, params, new MemoryStream(encodedData));
        dict.add("SMask", Flags.createIndirect(doc, doc.getRegistrar().nextObjectNumber(), 0, softMask));
        addImageHeader(softMask, "DeviceGray", 8, w, h);
    }

    /**
     * True when the pixel format carries alpha, or when the palette flags equal 1. For other
     * formats, an indexed format (bit 0x10000 set) needs a mask if any palette entry has alpha
     * below 255; an entry with alpha 128 returns true.
     */
    private boolean needsSoftMask(BaseImage image)
    {
        if (!BaseImage.isAlphaPixelFormat(image.getPixelFormat()) && image.getPalette().getFlags() != 1)
        {
            // indexed pixel format: look for a translucent palette entry
            if ((image.getPixelFormat() & 0x10000) != 0)
            {
                for (int i = 0; i < image.getPalette().getEntries().length; i++)
                {
                    if ((image.getPalette().getEntries()[i].getA() & 0xff) != 255)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * On success the mask is linked as an indirect Mask. Decode is [1 0] in mode 2 and [0 1] in
     * mode 1; `setMode` rejects any other mode before the mask is built.
     */
    private void addBitMask(PdfDictionaryType doc, Stream stream, PdfDictionary dict, byte mode, boolean[] added)
    {
        added[0] = false;
        PdfDictionary mask = new StreamObject(doc);
        BitMaskSettings settings = new BitMaskSettings();
        settings.setMode(mode);
        added[0] = addBitmapMask(stream, doc, settings, mask);
        if (added[0])
        {
            dict.add("Mask", Flags.createIndirect(doc, doc.getRegistrar().nextObjectNumber(), 0, mask));
            ArrayObject decode = new PdfArray(doc);
            decode.add(new PdfNumber(mode == 2 ? 1.0 : 0.0));
            decode.add(new PdfNumber(mode == 2 ? 0.0 : 1.0));
            mask.add("Decode", decode);
        }
    }

    /**
     * Writes `dict` into the XObject dictionary and both collections. With index -1 it gets a new
     * object number and a fresh name, adds a Name entry, appends, and reports the name. Otherwise
     * it reuses the object number of the index-th image XObject, frees the old object and updates
     * both collections. If fewer images exist than the index, it returns null without registering
     * anything.
     */
    private PdfIndirectObject registerImage(PdfDictionaryType doc, int index, PdfDictionary dict, String[] savedName)
    {
        savedName[0] = null;
        PdfDictionaryAccess xObjects = this.resources;
        PdfDictionaryAccess pageDictionary = TypeHelper.safeCast(doc, PdfObject.class).toDictionary();
        if (xObjects == null)
        {
            // Resources and its XObject dictionary are created on the page when missing, so the
            // put below has a target.
            if (!pageDictionary.containsKey("Resources"))
            {
                pageDictionary.put("Resources", new DictionaryObject(doc));
            }
            PdfDictionaryAccess pageResources = pageDictionary.get("Resources").toDictionary();
            if (!pageResources.containsKey("XObject"))
            {
                pageResources.put("XObject", new DictionaryObject(doc));
            }
            xObjects = TypeHelper.safeCast(pageResources.get("XObject"), PdfDictionaryAccess.class);
        }
        PdfIndirectObject result = null;
        if (index != -1)
        {
            int imageCount = 0;
            if (xObjects != null)
            {
                Iterator iterator = xObjects.getKeys().iterator();
                String key;
                PdfDictionaryAccess xObject;
                // find the key of the index-th image XObject
                do
                {
                    if (!iterator.hasNext())
                    {
                        return result;
                    }
                    key = (String) iterator.next();
                    xObject = xObjects.get(key).toDictionary();
                }
                while (xObject == null || !"Image".equals(xObject.get("Subtype").toString()) || ++imageCount != index);
                PdfIndirectObject oldImage = xObjects.get(key).toIndirectObject();
                // The new object takes the old object number, so existing references to that
                // number resolve to the new image.
                result = Flags.createIndirect(doc, oldImage.getObjectNumber(), 0, dict);
                oldImage.setFree(true);
                this.items.set_Item(index - 1, xObjects.get(key));
                this.namedItems.set(key, this.items.get_Item(index - 1));
            }
        }
        else
        {
            result = Flags.createIndirect(doc, doc.getRegistrar().nextObjectNumber(), 0, dict);
            String name = this.nextImageName();
            result.toStream().add("Name", new PdfName(name));
            xObjects.put(name, result);
            this.items.addItem(xObjects.get(name));
            this.namedItems.addItem(name, this.items.get_Item(this.items.size() - 1));
            savedName[0] = name;
        }
        return result;
    }

    /**
     * Reads a 4-byte width and height, then w*h byte pairs. The second byte of each pair becomes
     * the 8-bit DeviceGray Flate samples, and the first-byte array is returned, which
     * `addImageInternal` writes as the SMask. Example: w 3 and h 2 need at least 8 + 12 = 20
     * bytes.
     */
    static byte[] readRawGray(Stream stream, PdfDictionaryType doc, PdfDictionary dict)
    {
        FilterType filter = FilterTypes.get(2);
        DictionaryObject k = new DictionaryObject((PdfDictionaryType) TypeHelper.safeCast(doc, PdfDictionaryType.class));
        FilterEncoder dctEncoder = FilterEncoders.get(2);
        stream.seek(0, 0);
        byte[] createData = new byte[4];
        stream.read(createData, 0, createData.length);
        int w = BitConverter.toInt32(createData, 0);
        stream.read(createData, 0, createData.length);
        int h = BitConverter.toInt32(createData, 0);
        // The long multiplication keeps a large w*h*2 from overflowing int; negative sizes or too
        // short a stream are rejected.
        if (w < 0 || h < 0 || (long) w * h * 2L > stream.getLength() - 2L * createData.length)
        {
            throw new InvalidUnitException("Invalid image stream");
        }
        byte[] rawImagesArr = new byte[w * h];
        byte[] alphaImagesArr = new byte[w * h];
        for (int i = 0; i < w * h; i++)
        {
            rawImagesArr[i] = (byte) stream.readByte();
            alphaImagesArr[i] = (byte) stream.readByte();
        }
        byte[] deflateData = dctEncoder.encode(alphaImagesArr, k);
        dict.getStreamData().setData(filter, k, new MemoryStream(deflateData));

        addImageDictionary(dict, "FlateDecode", "DeviceGray", 8, w, h);
        return rawImagesArr;
    }

    /**
     * `imageData` replaces the options stream in the Flate path and is passed as the ready stream
     * in the JPEG path.
     */
    PdfIndirectObject addImageWithData(int index, ImageOptions options, String[] savedName, Stream imageData)
    {
        return addImageInternal(index, options, savedName, imageData);
    }

    /**
     * Turns bit masks off regardless of the caller's options, so only `addOrReplaceImage` can
     * request one.
     */
    private PdfIndirectObject addImageCore(int index, ImageOptions options, String[] savedName)
    {
        options.setBitMaskMode((byte) 1);
        options.setBitMask(false);
        return addImageInternal(index, options, savedName, null);
    }

    /**
     * Returns false for source type 1 or a null or empty stream. Otherwise it tries to read the
     * stream as a metafile and, on success, draws it onto a white canvas of the metafile's size in
     * format 137224. The canvas becomes the options bitmap and the stream is cleared. On failure
     * it logs, rewinds the stream and returns false.
     */
    static boolean tryLoadMetafile(ImageOptions imageOptions)
    {
        if (imageOptions.getSourceType() == 1)
        {
            return false;
        }
        Stream imageStream = imageOptions.getImageStream();
        if (imageStream == null)
        {
            return false;
        }
        if (imageStream.getLength() == 0L)
        {
            return false;
        }
        try
        {
            imageStream.seek(0, 0);
            {
                imageStream.seek(0, 0);
                MetafileSource mf = new MetafileSource(imageStream);
                PageCanvas bitmap = new PageCanvas(mf.getWidth(), mf.getHeight(), 137224);
                Graphics2 gr = Graphics2.fromImage(bitmap);
                {
                    //Fill background with white color. Metafile bitmap may contains transparent pixels. We use white
                    // as preassigned background color
                    gr.fillRectangle(new SolidBrush(BrushColors.getWhite().toColor()),
                            new RectF(0, 0,
                                    mf.getWidth(), mf.getHeight()));
                    RectF src = new RectF(0, 0, mf.getWidth(), mf.getHeight());
                    gr.drawImage(mf, new RectF(0, 0, mf.getWidth(), mf.getHeight()).toRectangle(),
                            src.toRectangle(), 2);
                    imageOptions.setBitmap(bitmap);
                    // With the stream cleared, paths that test `getImageStream()` for null, such
                    // as `addCcittFaxImage`, take their data from the new bitmap.
                    imageOptions.setImageStream((Stream) null);
                }
                return true;
            }
        }
        catch (RuntimeException ex)
        {
            logger.log(Level.INFO, "Exception occur, Metafile was not found in the image stream", ex);
            imageStream.seek(0, 0);
        }

        return false;
    }

    /**
     * Same steps as `addImage`, but the generated name is not given back to the caller.
     */
    final PdfIndirectObject addImageFromOptions(ImageOptions options)
    {
        String[] savedName = {null};
        tryLoadMetafile(options);
        PdfIndirectObject result = addImageCore(-1, options, savedName);
        String name = savedName[0];
        return result;
    }

    /**
     * Appends the image (index -1) after a metafile attempt and returns the generated name in
     * `savedName[0]`.
     */
    public final PdfIndirectObject addImage(ImageOptions imageOptions, String[] savedName)
    {
        tryLoadMetafile(imageOptions);
        return addImageCore(-1, imageOptions, savedName);
    }

    public int size()
    {
        return items.size();
    }

    /**
     * Returns an array copied from the keys at call time; later additions don't appear in it.
     */
    public String[] getNames()
    {
        String[] names = new String[this.namedItems.getKeys().size()];
        this.namedItems.getKeys().copyToTArray(names, 0);
        return names;
    }

    final boolean hasName(String name)
    {
        return this.namedItems.containsKey(name);
    }

    /**
     * Adds the stream with default options except CCITT off and returns the generated name.
     */
    String addStreamAndGetName(Stream s)
    {
        String[] imageName = {null};
        ImageOptions o = new ImageOptions();
        o.setImageStream(s);
        o.setCcitt(false);
        addImage(o, imageName);
        return imageName[0];
    }

    /**
     * Reads the whole input into memory first. On `IOException` the error is logged and `s` stays
     * null before it is passed on.
     */
    public String addImageFromInput(InputStream stream)
    {
        MemoryStream s = null;
        try
        {
            byte[] data = stream.readAllBytes();
            s = new MemoryStream(data);
        }
        catch (IOException ex)
        {
            logger.log(Level.INFO, "Exception occur.", ex);
        }
        return addStreamAndGetName(s);
    }

    /**
     * For each named image: removes the resource entry and its registered object, then deletes the
     * content operators that invoke that name. A final pass with the unnamed visitor deletes any
     * remaining matches. Both collections are then emptied. `resources` must be non-null here.
     */
    public void delete()
    {
        Iterator iterator = this.namedItems.getKeys().iterator();
        while (iterator.hasNext())
        {
            String imageName = (String) iterator.next();
            Log.logMessage(imageName);

            PdfIndirectObject imageObject = TypeHelper.safeCast(this.resources.get(imageName), PdfIndirectObject.class);
            // remove from the resources
            this.resources.remove(imageName);
            // remove the object itself
            this.resources.getRegistrar().remove(imageObject);

            // remove drawing commands
            if (this.document.getContents() != null)
            {
                XObjectInvocation visitor = new XObjectInvocation(imageName);
                ElementCollector collector = new ElementCollector(visitor);
                this.document.getContents().accept(collector);

                this.document.getContents().delete(collector.getMatches());
            }
        }

        // remove all image draw calls
        if (this.document.getContents() != null)
        {
            XObjectInvocation visitor = new XObjectInvocation();
            ElementCollector collector = new ElementCollector(visitor);
            this.document.getContents().accept(collector);
            // `delete` is called only when the collector found at least one match.
            if (collector.getMatches().size() > 0)
            {
                this.document.getContents().delete(collector.getMatches());
            }
        }

        items.clear();
        namedItems.clear();
    }

    /**
     * Returns `key` when its `namedItems` entry refers to the same image as `items[index-1]`. It
     * compares `ImageReference` objects or `XImage.reference` across the four wrapped and
     * unwrapped combinations, and otherwise falls back to `equals`. It returns null when there is
     * no match.
     */
    private String findNameFor(int index, String key)
    {
        String result = null;
        if (this.items.get_Item(index - 1) instanceof ImageReference)
        {
            if (this.namedItems.get(key) instanceof ImageReference)
            {
                if (this.namedItems.get(key).equals(this.items.get_Item(index - 1)))
                {
                    result = key;
                }
            }
            else if ((this.namedItems.get(key) instanceof XImage) && ((XImage) this.namedItems.get(key)).reference.equals(this.items.get_Item(index - 1)))
            {
                result = key;
            }
        }
        else if (this.items.get_Item(index - 1) instanceof XImage)
        {
            if (this.namedItems.get(key) instanceof ImageReference)
            {
                if (this.namedItems.get(key).equals(((XImage) this.items.get_Item(index - 1)).reference))
                {
                    result = key;
                }
            }
            else if ((this.namedItems.get(key) instanceof XImage) && ((XImage) this.namedItems.get(key)).reference.equals(((XImage) this.items.get_Item(index - 1)).reference))
            {
                result = key;
            }
        }
        else if (this.namedItems.get(key).equals(this.items.get_Item(index - 1)))
        {
            result = key;
        }

        return result;
    }

    /**
     * The index is 1-based: with 3 images, 1..3 are valid and 0 or 4 throw. An unwrapped entry is
     * wrapped once in an `XImage` and stored back in the list and, when its name is found, in the
     * map, so later calls return the same object.
     */
    private XImage loadImageAt(int index)
    {
        if ((index <= 0) || (index > this.items.size()))
        {
            throw new InvalidUnitException(
                "Invalid index: index should be in the range [1..n] where n equals to the images count.");
        }

        XImage image = TypeHelper.safeCast(items.get_Item(index - 1), XImage.class);
        if (image == null)
        {
            String correspondingName = null;
            Iterator iterator = this.namedItems.getKeys().iterator();
            while (iterator.hasNext())
            {
                correspondingName = this.findNameFor(index, (String) iterator.next());
                if (correspondingName != null)
                {
                    break;
                }
            }
            image = new XImage(TypeHelper.safeCast(items.get_Item(index - 1), PdfObject.class).toStream(), this);
            this.items.set_Item(index - 1, image);
            if (correspondingName != null)
            {
                this.namedItems.set(correspondingName, this.items.get_Item(index - 1));
            }
        }
        return image;
    }

    /**
     * An unknown name throws. A raw entry is wrapped, stored under the name, and swapped into the
     * list slot that held the same object by identity.
     */
    private XImage loadImageByName(String name)
    {
        XImage image;
        Object pdfImage = this.namedItems.get(name);
        if (pdfImage == null)
        {
            throw new InvalidUnitException("Invalid image name");
        }
        image = TypeHelper.safeCast(pdfImage, XImage.class);
        if (image == null)
        {
            image = new XImage(TypeHelper.safeCast(pdfImage, PdfObject.class).toStream(), this);
            this.namedItems.set(name, image);
            int count = this.items.size();
            for (int i = 0; i < count; i++)
            {
                if (this.items.get_Item(i) == pdfImage)
                {
                    this.items.set_Item(i, image);
                    return image;
                }
            }
        }
        return image;
    }

    public XImage getImageAt(int index)
    {
        return this.loadImageAt(index);
    }

    public XImage getImageByName(String name)
    {
        return this.loadImageByName(name);
    }

    /**
     * Writes the same image into the map, the resource dictionary and the end of the list, so it
     * becomes the last index.
     */
    void addImageNamed(String name, PdfIndirectObject image)
    {
        this.namedItems.addItem(name, image);
        this.resources.put(name, image);
        this.items.addItem(image);
    }

    String addNewImage(PdfIndirectObject image)
    {
        String name = this.nextImageName();
        this.addImageNamed(name, image);
        return name;
    }

    /**
     * Where the next name search starts, so names already tried are not checked again.
     */
    private int imageIndex = 0;

    /**
     * Tries "Im" followed by `Base64Converter.toString(index)`, counting up from `imageIndex`
     * until the name is not in `namedItems`. Example: with the names for 0 and 1 taken and
     * `imageIndex` 0, it returns the name for 2. The name is not reserved, so two calls before
     * adding return the same name.
     */
    private String nextImageName()
    {
        int index;
        String name;
        for (index = this.imageIndex; this.namedItems.containsKey(
            name = StringFormatter.concat(new String[]{ "Im", Base64Converter.toString(index)}));
             index++)
        {
        }
        this.imageIndex = index;

        return name;
    }

    public boolean hasImageName(String name)
    {
        return this.namedItems.containsKey(name);
    }

    /**
     * Scans the names in key order and returns the first whose image `sameAs` the argument, or
     * null. Each image visited is wrapped as an `XImage` on the way.
     */
    public String findName(XImage image)
    {
        for (String name : this.getNames())
        {
            if (this.getImageByName(name).sameAs(image))
            {
                return name;
            }
        }
        return null;
    }

    private Object lockObject = new Object();

    private static byte defaultFlags = 0x28;

    /**
     * Decodes a stream into an image. An `InvalidUnitException` leads to a second attempt as SVG:
     * the stream is loaded into a document with raster text at zoom 1, page 1 is rendered to PNG,
     * and that PNG is decoded. An `IllegalArgumentException` leads to loading with `ImageLoader`
     * and re-saving as a raster. Other exceptions, and failures in the SVG attempt, propagate; the
     * document is closed first.
     */
    private static BaseImage decodeImageStream(Stream imStream)
    {
        try
        {
            return BaseImage.fromStream(imStream);
        }
        catch (InvalidUnitException ex)
        {
            //check svg
            Document2 doc = new Document2();
            try
            {
                SvgRenderOptions options = new SvgRenderOptions();
                options.setUseRasterText(true);
                options.setZoomLevel(1);
                // The SVG and loader fallbacks rewind first, because the failed decode may have
                // moved the stream position.
                imStream.setPosition(0);
                DocumentStreamLoader.load(imStream, doc, options);
                MemoryStream outputStream = new MemoryStream();
                PngDevice device = new PngDevice();
                device.setInnerBitmap(true);
                device.save(doc.getPages().getPage(1), outputStream);
                outputStream.setPosition(0);
                return BaseImage.fromStream(outputStream);
            }
            finally
            {
                if (doc != null) doc.close();
            }

        }
        catch (IllegalArgumentException ex)
        {
            imStream.setPosition(0);
            ImageLoader bitmap = ImageLoader.load(imStream.toInputStream());

            ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
            bitmap.save(pngStream, new RasterSaveOptions());
            return BaseImage.fromStream(new MemoryStream(pngStream.toByteArray()));
        }
    }

    /**
     * Settings for `addBitmapMask`: mode 1 binarizes with the mask value (default 240), any other
     * mode uses the threshold (default 150).
     */
    static class BitMaskSettings
    {
        private byte threshold = (byte) 150;
        private byte mask = (byte) 240;
        private byte mode = 1;

        public final byte getThreshold()
        {
            return this.threshold;
        }

        public final byte getMask()
        {
            return this.mask;
        }

        public final byte getMode()
        {
            return this.mode;
        }

        /**
         * Only 1 and 2 are accepted; any other value throws, so `addBitMask` never builds a mask
         * for an invalid mode.
         */
        public final void setMode(byte value)
        {
            if ((value == 1) || (value == 2))
            {
                this.mode = value;
            }
            else
            {
                throw new XmpNotSupportedException("Bit mask incorrect value");
            }
        }
    }

    /**
     * Moves forward only over the shared list. `hasNext` itself advances the position, so calling
     * it twice skips an element, and calling `next` first reads index -1.
     */
    private static class ImageIterator implements ResettableIterator
    {
        private ImageCollection owner;
        private ItemList<Object> items;
        private int index = -1;

        public ImageIterator(ItemList<Object> items, ImageCollection page)
        {
            this.owner = page;
            this.items = items;
        }

        @Override
        public boolean hasNext()
        {
            this.index++;
            return this.index < this.items.size();
        }

        @Override
        public void reset()
        {
            // Restores the start state so the next `hasNext` moves to the first element.
            this.index = -1;
        }

        /**
         * Wraps a raw entry in a new `XImage` without storing it back, so each pass creates fresh
         * wrappers, unlike `loadImageAt`.
         */
        public XImage currentImage()
        {
            XImage image = TypeHelper.safeCast(items.get_Item(this.index), XImage.class);
            if (image == null)
            {
                image = new XImage(
                    TypeHelper.safeCast(items.get_Item(this.index), PdfObject.class).toStream(),
                    this.owner);
            }
            return image;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next()
        {
            return currentImage();
        }
    }

}
