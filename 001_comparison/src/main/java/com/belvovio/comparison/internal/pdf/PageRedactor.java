/*
 * Removes content that falls inside a page rectangle. Text runs that meet the area are split
 * around the characters that touch it. Image placements that overlap it are painted over with a
 * color and rewritten in place, with any soft or stencil mask cleared in the matching region.
 * Annotations whose centre lies inside the area are removed, together with form fields that share
 * their object id. For images, each overlap is mapped from page space into the image's pixel grid
 * through a rotation and the inverse placement matrix. Decoded canvases are cached per object id
 * in the page resource manager, so a second overlap with the same image object edits the canvas
 * that is already modified.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.exceptions.WriteContext2;
import com.belvovio.comparison.internal.c.a.pd.internal.raster.RasterCopier;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextRunCollector;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextRun;
import com.belvovio.comparison.internal.c.a.pd.internal.loader.DocumentLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.documents.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.StreamType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfInteger;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.SolidBrush;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PixelFormats;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PageCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.CanvasGraphics;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.FilterList;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.CompressionType;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.PixelRow;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.ObjectKey;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.ObjectKeys;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.EncoderFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.memory.PixelCopier;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.RawPointer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

import java.awt.Color;

/**
 * Holds only static helpers and no state; every method works directly on the page and document
 * objects passed in.
 */
public class PageRedactor
{
    /**
     * Reads the first four values in llx, lly, urx, ury order, so the array must hold at least
     * four numbers.
     */
    private static DoubleRectangle rectFromArray(double[] array)
    {
        return new DoubleRectangle(array[0], array[1], array[2], array[3]);
    }

    /**
     * Runs are copied into a local list before any split, so the loop goes over a fixed snapshot.
     * Only runs whose full extent meets the shrunken area are split and committed.
     */
    public static void redactText(Page2 page, DoubleRectangle area)
    {
        // Pulls each edge inward by one unit. For example, an area from 100 to 200 becomes 101 to
        // 199, so a run that only reaches x = 100.5 is left alone.
        DoubleRectangle eraseArea = new DoubleRectangle(area.getLlx() + 1.0, area.getLly() + 1.0, area.getUrx() - 1.0, area.getUry() - 1.0);
        TextRunCollector collector = new TextRunCollector(page);

        ItemList<TextRun> allRuns = new ItemList<TextRun>();
        for(TextRun run : collector.getRuns().getItems())
        {
            allRuns.addItem(run);
        }

        for (TextRun run : allRuns) {
            String content = run.getContent().getValue();
            // Gives the bounds of the whole run, from index 0 to the last character.
            DoubleRectangle runRect = rectFromArray(run.getRangeRect(0, content.length() - 1, true));

            // Check if run intersects with erase area
            if (runRect.intersects(eraseArea))
            {
                // first index whose range from the run start reaches the erase area
                int startIndex = 0;
                // Grows the prefix one character at a time until it reaches the area. For "ABCDE"
                // with only "C" covered, "A" and "AB" miss and "ABC" hits, so startIndex is 2. The
                // break stops at content.length() if no prefix hits.
                while (!rectFromArray(run.getRangeRect(0, startIndex, true)).intersects(eraseArea))
                {
                    startIndex++;
                    if (startIndex >= content.length())
                    {
                        break;
                    }
                }

                // last index whose range to the run end reaches the erase area
                int endIndex = content.length() - 1;
                // Mirrors the prefix search from the end; the body is empty because the
                // pre-decrement in the condition does the stepping. For "ABCDE" with "C" covered,
                // "E" and "DE" miss and "CDE" hits, so endIndex is 2. If no suffix hits, endIndex
                // ends at -1.
                while (!rectFromArray(run.getRangeRect(endIndex, content.length() - 1, true)).intersects(eraseArea) && --endIndex >= 0)
                {
                }

                // splitRange hands back a run through this one-element array, and the entry may
                // stay null.
                TextRun[] splitPart = {null};
                run.splitRange(startIndex, endIndex, splitPart);
                TextRun left = splitPart[0];
                if (left != null)
                {
                    // Re-anchors the returned run at the origin of its first character, using the
                    // descender baseline.
                    left.setPosition((float)left.getOriginX(0), (float)left.getOriginY(0), TextBaseline.Descender);
                }

                run.commit();
            }
        }
    }

    /**
     * Passes the color's packed getRGB value to redactImages with jpegReduction set to false. Only
     * image placements are changed through this path.
     */
    public static void redactTextWithColor(Page2 page, DoubleRectangle area, Color color) {
        PageRedactor.redactImages(page, area, BrushColors.fromRgb(color.getRGB()), false);
    }

    private static boolean isSupportedMaskFormat(PageCanvas canvas) {
        // 1bpp indexed, 4bpp indexed, 8bpp indexed, 16bpp grayscale
        return canvas.getPixelFormat() == 196865 ||
                canvas.getPixelFormat() == 197634 ||
                canvas.getPixelFormat() == 198659 ||
                canvas.getPixelFormat() == 1052676;
    }

    /**
     * Zeroes the soft-mask samples under the area and rewrites the mask stream as one byte per
     * pixel of 8-bit DeviceGray. rect is in the placement's own coordinate space, and pageRect
     * gives the placement bounds whose size sets the scale.
     */
    private static void applySoftMask(PdfIndirectObject image, DoubleRectangle rect, DoubleRectangle pageRect) {
        PageCanvas maskImage;
        maskImage = new XImage(image.getDictionary()).getCanvas();
        if (!isSupportedMaskFormat(maskImage)) {
            throw new WriteContext2("Not supported pixel format for soft mask image");
        }

        int bitsPerPixel = PixelFormats.bitsPerPixel(maskImage.getPixelFormat());

        // Gives mask pixels per unit of bounds. For example, a mask 400 pixels wide over bounds
        // 200 units wide gives 2.0, so an llx of 50 maps to column 100.
        double ratioX = maskImage.getWidth() * 1.0 / pageRect.getWidth();
        double ratioY = maskImage.getHeight() * 1.0 / pageRect.getHeight();

        RectF formImageRect = new RectF(0, 0, maskImage.getWidth(), maskImage.getHeight());
        // The row is flipped because raster rows count down from the top. With a bounds height of
        // 100, ury 80 and a ratio of 2, the top row is (100 - 80) * 2 = 40.
        RectF rectToRedact = new RectF(
                TypeHelper.round(rect.getLlx() * ratioX, 14),
                TypeHelper.round((pageRect.getHeight() - rect.getUry()) * ratioY, 14),
                TypeHelper.round(rect.getWidth() * ratioX, 14),
                TypeHelper.round(rect.getHeight() * ratioY, 14));

        // lock mode 3: read and write
        PixelRow formRows = maskImage.lockPixels(formImageRect.getWidth(), 3, maskImage.getPixelFormat());
        // A negative stride steps backwards in memory. The copy follows the signed stride, while
        // buf rows are laid out forward at the absolute stride, so row i of buf is always image
        // row i.
        int bufferStride = formRows.getStride() < 0 ? -formRows.getStride() : formRows.getStride();
        byte[] buf = new byte[bufferStride * formImageRect.getHeight()];

        RawPointer source = formRows.getData();
        for (int i = 0; i < maskImage.getHeight(); ++i) {
            PixelCopier.copy(RawPointer.offset(source, i * formRows.getStride()),
                    buf, i * bufferStride, bufferStride);
        }

        // pos is the byte holding pixel x, found as x * bpp / 8. At 16 bpp x = 3 gives byte 6, at
        // 4 bpp x = 5 gives byte 2, and at 1 bpp x = 10 gives byte 1.
        for (int y = rectToRedact.getTop(); y < rectToRedact.getBottom(); ++y) {
            for (int x = rectToRedact.getLeft(); x < rectToRedact.getRight(); ++x) {
                int pos = y * bufferStride + ((x * bitsPerPixel) >> 3);
                switch (bitsPerPixel) {
                    case 16:
                        buf[pos] = 0x00;
                        buf[pos + 1] = 0x00;
                        break;
                    case 8:
                        buf[pos] = 0x00;
                        break;
                    case 4:
                        // An even x sits in the high nibble, so masking with 0x0F clears it; an
                        // odd x keeps 0xF0, which clears the low nibble.
                        buf[pos] = (byte) (buf[pos] & (x % 2 == 0 ? 0x0F : 0xF0));
                        break;
                    case 1:
                        // Bits run most significant first: x = 10 gives a shift of 5 and clears
                        // the 0x20 bit of its byte.
                        int shift = (7 - (x & 7));
                        buf[pos] = (byte) (buf[pos] & (~(1 << shift)));
                        break;
                }
            }
        }

        // The edits live only in buf. The canvas is released without them, and only the repacked
        // bytes below reach the PDF stream.
        maskImage.unlockPixels(formRows);

        // One byte per pixel with no row padding. At 1 or 4 bpp each pixel's own bits are
        // scaled to a full byte, and at 16 bpp the first byte of the pixel is used.
        byte[] result = new byte[maskImage.getWidth() * maskImage.getHeight()];
        for (int y = 0; y < maskImage.getHeight(); y++) {
            for (int x = 0; x < maskImage.getWidth(); x++) {
                int packed = buf[y * bufferStride + ((x * bitsPerPixel) >> 3)] & 0xFF;
                if (bitsPerPixel == 1) {
                    // A set bit becomes 0xFF and a clear bit becomes 0x00. At 4 bpp a nibble of
                    // 0xA becomes 0xAA, so gray levels keep their full range.
                    packed = ((packed >> (7 - (x & 7))) & 1) * 0xFF;
                } else if (bitsPerPixel == 4) {
                    packed = ((x % 2 == 0 ? packed >> 4 : packed) & 0x0F) * 0x11;
                }
                result[y * maskImage.getWidth() + x] =
                        (byte) packed;
            }

        }

        MemoryStream dataStream = new MemoryStream(result);

        // Encodes the gray bytes with an encoder tied to the mask's dictionary type. The result
        // replaces the data in the mask object's own stream.
        ObjectKey objectKey = ObjectKeys.create(2);
        StreamEncoder encoder = EncoderFactory.create(2);
        StreamType streamType = new StreamType((PdfDictionaryType) TypeHelper.cast(image, PdfDictionaryType.class));
        byte[] rawImage = encoder.encode(dataStream.toByteArray(), streamType);
        image.getDictionary().getStreamWriter().writeStream(objectKey, streamType, new MemoryStream(rawImage));

        // These keys are rewritten to describe the new data: width times height bytes of 8-bit
        // DeviceGray, whatever the mask's original depth.
        image.getAttributes().put("Type", new PdfName("XObject"));
        image.getAttributes().put("Subtype", new PdfName("Image"));
        image.getAttributes().put("Width", new PdfNumber(maskImage.getWidth()));
        image.getAttributes().put("Height", new PdfNumber(maskImage.getHeight()));
        image.getAttributes().put("ColorSpace", new PdfName("DeviceGray"));
        image.getAttributes().put("BitsPerComponent", new PdfNumber(8.0));
    }

    /**
     * Clears stencil bits under the area, writes them back into the canvas, saves the canvas as
     * JPEG and passes it to addBitmapMask with default settings. There is no format check, and the
     * indexing assumes one bit per pixel.
     */
    private static void applyStencilMask(PdfIndirectObject image, DoubleRectangle rect, DoubleRectangle pageRect) {
        PageCanvas maskImage;

        maskImage = new XImage(image.getDictionary()).getCanvas();

        double ratioX = maskImage.getWidth()*1.0 / pageRect.getWidth();
        double ratioY = maskImage.getHeight()*1.0 / pageRect.getHeight();

        RectF formImageRect = new RectF(0, 0, maskImage.getWidth(), maskImage.getHeight());

        // lock mode 3: read and write
        PixelRow formRows = maskImage.lockPixels(formImageRect.getWidth(), 3, maskImage.getPixelFormat());
        int bufferStride = formRows.getStride() < 0 ? -formRows.getStride() : formRows.getStride();
        byte[] pixelData = new byte[bufferStride * formImageRect.getHeight()];
        RawPointer source = formRows.getData();
        for (int i = 0; i < maskImage.getHeight(); ++i) {
            PixelCopier.copy(RawPointer.offset(source, i * formRows.getStride()),
                    pixelData, i * bufferStride, bufferStride);
        }

        RectF rectToRedact = new RectF(
                TypeHelper.round(rect.getLlx() * ratioX, 14),
                TypeHelper.round((pageRect.getHeight() - rect.getUry()) * ratioY, 14),
                TypeHelper.round(rect.getWidth() * ratioX, 14),
                TypeHelper.round(rect.getHeight() * ratioY, 14));

        // Here x walks rows and y walks columns. The byte is row * stride + column / 8, and bits
        // are most significant first, so column 9 is cleared in byte 1 with mask ~0x40.
        for (int x = rectToRedact.getTop(); x < rectToRedact.getBottom(); x++) {
            for (int y = rectToRedact.getLeft(); y < rectToRedact.getRight(); y++) {
                pixelData[x * bufferStride + ( y >> 3)] =
                        (byte) (pixelData[x * bufferStride + ( y >> 3)] &
                                (0xFF & (~(1 << (7 - (y & 7))))));
            }
        }

        // The edited rows are copied back through the signed stride before unlocking, so the saved
        // JPEG carries the cleared bits.
        for (int i = 0; i < maskImage.getHeight(); ++i) {
            PixelCopier.copy(pixelData, i * bufferStride,
                    RawPointer.offset(formRows.getData(), i * formRows.getStride()), bufferStride);
        }
        maskImage.unlockPixels(formRows);

        MemoryStream pageRenderedStream = new MemoryStream();
        maskImage.save(pageRenderedStream, ImageFormat.jpeg());

        ImageCollection.addBitmapMask(
                pageRenderedStream,
                TypeHelper.cast(image, PdfDictionaryType.class),
                new ImageCollection.BitMaskSettings(),
                image.getDictionary());
    }

    static void redactImages(Page2 page, DoubleRectangle rectangle, BrushColors color, boolean jpegReduction) {
        int imagesCountCanBeCompressed = 0;
        ContentStreamWalker walker = new ContentStreamWalker();
        // Collects every image placement on the page and the per-name reference counts that
        // releaseIfShared reads.
        walker.collect(page);
        for (ContentPlacement element : walker.getElements()) {
            if (!element.getBounds().intersects(rectangle)) {
                continue;
            }

            // Runs before any dictionary or mask is read, so everything below works on the image
            // the placement holds after a possible replacement.
            releaseIfShared(walker, element);

            boolean isMask = element.getImage().isImageMask();

            // Copies the bounds so that intersecting in place leaves the element's own bounds
            // unchanged.
            DoubleRectangle positionToClip = new DoubleRectangle(element.getBounds().getLlx(),
                    element.getBounds().getLly(),
                    element.getBounds().getUrx(),
                    element.getBounds().getUry());

            positionToClip.intersectInPlace(rectangle);

            // Gives offsets from the lower-left corner of the bounds, built with the upper y
            // second and the lower y fourth. With bounds (100,100)-(300,200) and overlap
            // (150,120)-(250,180), the result is (50, 80, 150, 20).
            DoubleRectangle rectFormTop = new DoubleRectangle(
                    positionToClip.getLlx() - element.getBounds().getLlx(),
                    positionToClip.getUry() - element.getBounds().getLly(),
                    positionToClip.getUrx() - element.getBounds().getLlx(),
                    positionToClip.getLly() - element.getBounds().getLly());

            // The value of getScale is treated as an angle in degrees and negated; a value of 90
            // rotates by -π/2.
            final Matrix2 im = Matrix2.rotation(-element.getScale() / 180.0 * Math.PI);
            rectFormTop = im.transform(rectFormTop);

            // The inverse placement matrix takes the rotated offsets into the image's own space,
            // which the masks and pixel mapping below expect.
            final Matrix2 im2 = element.getMatrix().inverse();
            positionToClip = im2.transform(rectFormTop);

            PdfDictionary imageDict = element.getImage().dictionary;
            PdfObject colorSpace = imageDict.get("ColorSpace");
            PdfObject bitsPerComponentEntry = imageDict.get("BitsPerComponent");
            PdfInteger bitsPerComponentObj = bitsPerComponentEntry != null ? bitsPerComponentEntry.asInteger() : null;
            // BitsPerComponent decides when it is present; otherwise the ImageMask flag stands in.
            // When ColorSpace is a name, 1-bit gray also requires DeviceGray; an absent or
            // non-name ColorSpace leaves only the bit depth to decide.
            boolean hasOneBit = bitsPerComponentObj != null ? bitsPerComponentObj.getValue() == 1 : isMask;

            boolean is1BitGray = colorSpace != null && colorSpace.isName() ?
                    "DeviceGray".equals(colorSpace.getNameValue().toString()) && hasOneBit :
                    hasOneBit;

            PdfIndirectObject maskValue = null;
            String maskKey = null;

            ArtifactFactory artifactFactory = element.getImage().getImageObject().getAttributes();
            // When both SMask and Mask are present, both are edited, but maskValue and maskKey end
            // up pointing at Mask because it is checked second.
            if (artifactFactory.containsKey("SMask"))
            {
                maskValue = artifactFactory.get("SMask").asIndirect();
                maskKey = "SMask";
                if (maskValue != null) {
                    applySoftMask(maskValue, positionToClip, element.getBounds());
                }

            }

            if (artifactFactory.containsKey("Mask"))
            {
                maskValue = artifactFactory.get("Mask").asIndirect();
                maskKey = "Mask";
                if (maskValue != null) {
                    applyStencilMask(maskValue, positionToClip, element.getBounds());
                }
            }

            PageCanvas[] refContent2 = {null};
            // getFormImageFromCache is true on a cache miss. In that case the image is decoded
            // with the lossless codec for 1-bit gray or the alternate codec otherwise, then cached
            // under its object id.
            boolean getFormImageFromCache = !page.getResourcesField().getResourceManager().getImageCache().tryGetValue(element.getImage().getImageObject().getObjectId(),
                    refContent2);
            PageCanvas formImage = refContent2[0];

            if (getFormImageFromCache)
            {
                formImage = element.getImage().toCanvas(
                        is1BitGray ? ImageCodec.createLossless() : ImageCodec.createAlternate());
                page.getResourcesField().getResourceManager().getImageCache().addItem(element.getImage().getImageObject().getObjectId(), formImage);
            }

            // Gives pixels per unit of bounds; for example, 600 pixels over 200 units gives 3.
            double ratioX = formImage.getWidth() / element.getBounds().getWidth();
            double ratioY = formImage.getHeight() / element.getBounds().getHeight();

            int left = TypeHelper.round(NumberRounder.box(positionToClip.getLlx() * ratioX), 14);
            int top = TypeHelper.round(NumberRounder.box(formImage.getHeight() - positionToClip.getUry() * ratioY), 14);
            int width = TypeHelper.round(NumberRounder.box(positionToClip.getWidth() * ratioX), 14);
            int height = TypeHelper.round(NumberRounder.box(positionToClip.getHeight() * ratioY), 14);

            // A region starting past the right or bottom edge is skipped. Otherwise the size is
            // clipped: with a canvas 600 wide, a left of 550 and a width of 100, the width becomes
            // 50.
            if (left > formImage.getWidth() || top > formImage.getHeight()) {
                continue;
            }

            if (left + width > formImage.getWidth()) {
                width = formImage.getWidth() - left;
            }

            if (top + height > formImage.getHeight()) {
                height = formImage.getHeight() - top;
            }

            // Skips placements whose clipped region has no area.
            if (width <= 0 || height <= 0) {
                continue;
            }

            RectF rect = new RectF(left, top, width, height);

            MemoryStream pageRenderedStream = new MemoryStream();
            if (is1BitGray)
            {
                // This 1-bit gray path paints the region, saves the canvas losslessly with a
                // single filter, and reloads the saved bytes as a document. It then extracts
                // compressed bytes at the level isSupportedCompression reports.
                RasterCopier.copyRegion(formImage, (RectF)rect.clone(), color.getColorValue());

                ImageEncoder imageEncoder = ImageCollection.findImageCodec(ImageFormat.lossless());
                CompressionType compression = CompressionType.DEFAULT;
                FilterList filters = new FilterList(1);
                filters.getItems()[0] = new  ImageFilter(compression, 4);

                formImage.save(pageRenderedStream, imageEncoder, filters);
                pageRenderedStream.seek(0L, 0);

                PdfDocument document = (PdfDocument) DocumentLoader.load(pageRenderedStream.toInputStream());
                try
                {
                    Integer[] overriddenCompressionLevel = {null};
                    ImageCollection.isSupportedCompression(document, overriddenCompressionLevel);
                    Integer compressionLevel = overriddenCompressionLevel[0];

                    byte[] copiedImageBytes = RasterCopier.toBytes(document);
                    ImageCollection.addImageByCompression(document, imageDict, compressionLevel.intValue(),
                            copiedImageBytes);

                    ImageCollection.addInvertedDecode(imageDict);
                }
                finally
                {
                    // The loaded document is disposed even when writing into the image dictionary
                    // fails.
                    if (document != null)
                    {
                        document.dispose();
                    }

                }
            }
            else
            {
                // 8bpp indexed
                if(formImage.getPixelFormat() == 198659) {
                    // The 8bpp indexed canvas is painted through applyMask rather than a graphics
                    // fill.
                    RasterCopier.applyMask(formImage, rect.getWidth(), color.getColorValue());
                }
                else {
                    CanvasGraphics gDrawer = CanvasGraphics.forCanvas(formImage);
                    gDrawer.fill(new SolidBrush(color.getColorValue()), rect.getWidth());
                }

                // Every color image is re-encoded as JPEG. Filter is set to DCTDecode so the new
                // stream data is declared as JPEG.
                formImage.save(pageRenderedStream, ImageFormat.jpeg());
                pageRenderedStream.seek(0L, 0);

                ObjectKey objectKey = ObjectKeys.create(8);
                StreamType type = new StreamType((PdfDictionaryType) TypeHelper.cast(imageDict, PdfDictionaryType.class));
                imageDict.getStreamWriter().writeStream(objectKey, type, pageRenderedStream);
                imageDict.put("Filter", new PdfName("DCTDecode"));
            }

            // Runs after either branch so that the dictionary matches the canvas size. It restores
            // the ImageMask flag and the mask reference chosen above.
            imageDict.put("Type", new PdfName("XObject"));
            imageDict.put("Subtype", new PdfName("Image"));
            imageDict.put("Width", new PdfNumber(formImage.getWidth()));
            imageDict.put("Height", new PdfNumber(formImage.getHeight()));
            if(isMask) {
                imageDict.put("ImageMask", new PdfBoolean(true));
            }
            if (maskValue != null) {
                imageDict.put(maskKey, maskValue);
            }

            // ColorSpace and BitsPerComponent follow the canvas pixel format. Formats not listed
            // leave both keys as they were.
            switch (formImage.getPixelFormat()) {
                case 137224:  // 16bpp RGB 555
                case 2498570: // 32bpp ARGB
                case 198659:  // 8bpp indexed
                    imageDict.put("ColorSpace", new PdfName("DeviceRGB"));
                    imageDict.put("BitsPerComponent", new PdfNumber(8.0));
                    break;
                case 196865:  // 1bpp indexed
                    // A PDF image mask carries no ColorSpace, so the key is dropped for masks and
                    // set to DeviceGray for plain 1-bit images.
                    if(isMask) {
                        if(imageDict.containsKey("ColorSpace")) {
                            imageDict.remove("ColorSpace");
                        }
                    } else {
                        imageDict.put("ColorSpace", new PdfName("DeviceGray"));
                    }
                    imageDict.put("BitsPerComponent", new PdfNumber(1.0));
                    break;
                case 1052676: // 16bpp grayscale
                    imageDict.put("ColorSpace", new PdfName("DeviceGray"));
                    imageDict.put("BitsPerComponent", new PdfNumber(16.0));
                    break;
                case 1060876: // 64bpp ARGB
                    imageDict.put("ColorSpace", new PdfName("DeviceRGB"));
                    imageDict.put("BitsPerComponent", new PdfNumber(16.0));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Matches are gathered first and removed afterwards, so the annotation list is never changed
     * while it is being iterated. An annotation counts when the centre of its rect lies in
     * clippingRect.
     */
    public static void removeAnnotations(Page2 page, DoubleRectangle clippingRect) {
        ItemList<PdfAnnotation> annotsToRemove = new ItemList<PdfAnnotation>();
        for (PdfAnnotation annotation : page.getAnnotations()) {
            if (clippingRect.contains(annotation.getRect().getCenter())) {
                annotsToRemove.addItem(annotation);
            }
        }

        for (PdfAnnotation annotation : annotsToRemove) {
            page.getAnnotations().remove(annotation);

            // if annotation was form field, then remove it as well
            FormField formField = null;
            // Form fields are matched to the removed annotation by engine object id, and only the
            // first match is removed.
            for (WidgetAnnotation ff : page.document.getFormFields())
            {
                if (ff.getEngineObj().getObjectId() == annotation.getEngineObj().getObjectId())
                {
                    formField = (FormField)ff;
                    break;
                }
            }
            if (formField != null)
            {
                page.document.getFormFields().remove(formField);
            }
        }
    }

    /**
     * An image counts as shared when its name appears more than once in the walker's counts, or
     * when the placement reports a shared resource. Because && binds tighter than ||, the count
     * test and the flag are alternatives. Shared images get replaceImage before any edit.
     */
    private static void releaseIfShared(ContentStreamWalker walker, ContentPlacement element)
    {
        Integer[] refCount = {0};
        boolean isShared = walker.getNameCounts().tryGetValue(element.getImage().getName(),
                refCount) && refCount[0].intValue() > 1 || element.isSharedResource();

        int usages = refCount[0].intValue();

        if (isShared)
        {
            element.replaceImage();
        }
    }


}
