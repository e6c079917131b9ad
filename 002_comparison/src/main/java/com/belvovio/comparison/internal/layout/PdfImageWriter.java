/*
 * Writes one image as a PDF image XObject (a dictionary plus a stream) through a
 * PdfImageOperations callback, and adds a second soft-mask object when one is needed. Streams
 * flagged as CCITT are described from the PdfStream's own settings and Flate-compressed as they
 * are. Other sources are loaded into sourceStream and parsed as PNG (format 33) or GIF (format
 * 31). PNG chunks fill the decode fields, and getColorSpace later turns them into a color space.
 * When PNG data cannot be passed through, decodePass, the unfilter helpers, storePixels and
 * packPixels rebuild a color buffer and a separate alpha buffer. GIF codes are repacked into the
 * bit order that LZWDecode reads.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.render.document.net.SizeLimits;
import com.belvovio.comparison.internal.document.UrlFetcher;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.globalization.Culture;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.globalization.CultureInfo;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.io.FontNotFoundException;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.runtime.system.CssParser;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.runtime.system.MathHelper;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.runtime.system.MathUtil;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.runtime.system.PngFilterException;
import com.belvovio.comparison.internal.vendor.lib.pd.engine.runtime.system.StringUtils;

/**
 * Encapsulates logic for writing an image into the PDF.
 */
final class PdfImageWriter {

    /**
     * Fixed en-US format info, passed to the integer and float formatters for /Width, /Height,
     * mask values and the calibrated color-space numbers.
     */
    private CultureInfo floatFormat = new Culture("en-US", false).getFormatInfo();
    /**
     * Stays 1.0 unless an sRGB or gamma chunk changes it, and getColorSpace treats exactly 1.0 as
     * "no gamma entry".
     */
    private float gamma = 1.0f;
    /**
     * Becomes true once white point and primaries are usable: from the sRGB chunk, from the
     * defaults a gamma chunk supplies, or from a chromaticity chunk whose eight values are all
     * nonzero.
     */
    private boolean hasPrimaries = false;
    /**
     * Each chromaticity field holds the chunk's integer divided by 100000, so 31270 becomes
     * 0.3127.
     */
    private float whitePointX;
    private float whitePointY;
    private float redX;
    private float redY;
    private float greenX;
    private float greenY;
    private float blueX;
    private float blueY;
    /**
     * Written after /Intent. It is picked by indexing renderingIntents with the sRGB chunk's byte,
     * so 0 gives Perceptual and 3 gives AbsoluteColorimetric.
     */
    private String renderingIntent;
    private String[] renderingIntents = {"Perceptual", "RelativeColorimetric", "Saturation", "AbsoluteColorimetric"};
    /**
     * PNG color type read from the header chunk. Value 4 marks an alpha channel, value 2 marks
     * color and 3 is indexed, and the bit tests elsewhere rely on this. It is 0 until the header
     * is read, so a transparency chunk seen before the header is handled as gray.
     */
    private int colorType = 0;
    /**
     * Only the value 1 is acted on; it makes writeImage run seven decodePass calls instead of one.
     */
    private int interlaceMethod;
    /**
     * Bits per sample from the header. 16-bit samples keep only their high byte, which is why the
     * written /BitsPerComponent is 8 for them.
     */
    private int bitDepth;
    /**
     * Byte distance to the "left" byte used by the Sub, Average and Paeth filters. It is never
     * below 1, even for depths below 8.
     */
    private int bytesPerPixel;
    private int width;
    private int height;
    /**
     * Decoded color samples in rows of bytesPerLine bytes, alpha excluded. It stays null when the
     * collected compressed data is reused as the stream.
     */
    private byte[] pixels;
    /**
     * One alpha byte per pixel with rows exactly width bytes long; this is the source of the
     * soft-mask image.
     */
    private byte[] alphaPixels;
    /**
     * Read side over the collected PNG data; decodePass pulls each row's filter byte and row bytes
     * from it.
     */
    private FileSpec imageStream;
    /**
     * The whole source image held in memory, fetched or wrapped. Every error path in writeImage
     * closes it before throwing.
     */
    private FileSpec sourceStream = null;
    /**
     * Collects the data-chunk bytes for PNG or the repacked LZW bytes for GIF. Its contents become
     * the image stream whenever no pixel buffer is built.
     */
    private ByteBuffer2 outputStream = new ByteBuffer2();
    /**
     * Samples per pixel including alpha, for example 4 for RGBA. decodePass uses it for row length
     * and storePixels for sample offsets.
     */
    private int componentCount;
    /**
     * True when the image has an alpha channel or its transparency table holds an alpha other than
     * 0 or 255.
     */
    private boolean hasSoftMask = false;
    /**
     * Alpha byte per palette index, from the transparency chunk of an indexed image. storePixels
     * treats indexes past its end as opaque.
     */
    private byte[] transparencyTable;
    /**
     * Built from pixels after decoding. When it is non-null, the final step compresses its bytes
     * instead of using outputStream, and no predictor parameters are written.
     */
    private PdfStream imageData;
    /**
     * Stays -1 until a soft mask is allocated; writeImage writes the mask object only when the id
     * is positive.
     */
    private int smaskObjectId = -1;
    private PdfStream smaskData;
    /**
     * Set when the chunk named by deviceColorType is seen. It makes getColorSpace return device
     * spaces whatever the gamma or primaries are.
     */
    private boolean useDeviceColor = false;

    /**
     * Writes the image to the PDF stream.
     *
     * @param appel The operations interface.
     * @param n The index of the image entry.
     * @return Returns true if a soft-mask was written; otherwise false.
     */
    boolean writeImage(PdfImageOperations appel, int n) {
        // When the operations interface reports mode 4, its pending output is flushed before this
        // image's dictionary is started.
        if (appel.getMode() == 4) {
            appel.flushPending();
        }

        FontTable fontTable = appel.getFontTable();
        ImageEntry imageEntry = fontTable.images[n];
        // The entry index also names the image, so n = 3 gives "/Name /Img3". The resource name is
        // allocated separately from that name.
        String imageName = StringUtils.concat(new String[]{"Img", CssParser.formatInt(n)});
        imageEntry.resourceName = appel.allocateName(1, 0);
        // The resource sink is optional, and every use of it in this method is guarded by the same
        // null check. Here it records a reference to the current xref object before the dictionary
        // is opened.
        if (appel.getResourceSink() != null) {
            appel.getResourceSink().addReference(appel.getXrefTable().objectNumber, 0);
        }

        // Dictionary entries are written in order, and /Length comes last in each path because it
        // is known only once the final bytes exist.
        appel.beginDictionary();
        appel.writeText("/Type /XObject\n");
        appel.writeText("/Subtype /Image\n");
        appel.writeText(StringUtils.concat(new String[]{
            "/Width ",
            CssParser.formatInt((int) imageEntry.width, floatFormat),
            "\n"}));
        appel.writeText(StringUtils.concat(new String[]{
            "/Height ",
            CssParser.formatInt((int) imageEntry.height, floatFormat),
            "\n"}));
        appel.writeText(StringUtils.concat(new String[]{"/Name /", imageName, "\n"}));
        appel.writeText("/Filter/FlateDecode\n");

        PdfStream asPdfStream = imageEntry.stream;
        byte[] imageBytes;

        try {
            // CCITT path: no file is parsed. The descriptive entries come from the PdfStream, the
            // bytes are compressed at level 9, and the method returns false because this path
            // never makes a soft mask.
            if (asPdfStream.isCcitt()) {
                int options = asPdfStream.ccittOptions();
                int[] colorKeyMask;
                // A color-key mask becomes a /Mask array of its integers, each followed by a
                // space, so {0, 10} is written as "[0 10 ]". It is not written for image masks.
                if ((colorKeyMask = asPdfStream.colorKeyMask()) != null && !asPdfStream.isImageMask()) {
                    String maskText = "[";
                    for (int i = 0; i < ArrayHelper.of(colorKeyMask).size(); i++) {
                        maskText = StringUtils.concat(maskText, StringUtils.concat(new Object[]{
                            Integer.valueOf(colorKeyMask[i]),
                            " "
                        }));
                    }

                    String maskArray = StringUtils.concat(maskText, "]");
                    appel.writeText(StringUtils.concat(new String[]{"/Mask ", maskArray, "\n"}));
                }

                byte[] rawData = asPdfStream.getBytes();

                int decode;
                // A decodeCode above 255 selects fax parameters: 1 bit, DeviceGray unless the
                // image is a mask, and K = decode - 257. So 257 gives K 0, which is omitted, 256
                // gives -1 and 258 gives 1. Otherwise decode is written as /BitsPerComponent.
                if ((decode = asPdfStream.decodeCode()) > 255) {
                    if (!asPdfStream.isImageMask()) {
                        appel.writeText("/ColorSpace /DeviceGray\n");
                    }

                    appel.writeText("/BitsPerComponent 1\n");
                    appel.writeText("/Filter /CCITTFaxDecode\n");
                    int k = decode - 257;
                    appel.writeText("/DecodeParms <<");
                    if (k != 0) {
                        appel.writeText(StringUtils.concat(new String[]{
                            "/K ",
                            CssParser.formatInt(k),
                            "\n"
                        }));
                    }

                    // Each bit of options switches one fax entry: 1 BlackIs1, 2 EncodedByteAlign,
                    // 4 EndOfLine, 8 EndOfBlock false. For example, options 5 writes BlackIs1 and
                    // EndOfLine.
                    if ((options & 1) != 0) {
                        appel.writeText("/BlackIs1 true\n");
                    }

                    if ((options & 2) != 0) {
                        appel.writeText("/EncodedByteAlign true\n");
                    }

                    if ((options & 4) != 0) {
                        appel.writeText("/EndOfLine true\n");
                    }

                    if ((options & 8) != 0) {
                        appel.writeText("/EndOfBlock false\n");
                    }
                    appel.writeText(StringUtils.concat(new String[]{
                        "/Columns ",
                        CssParser.formatInt((int) imageEntry.width, floatFormat),
                        "\n"
                    }));
                    appel.writeText(StringUtils.concat(new String[]{
                        "/Rows ",
                        CssParser.formatInt((int) imageEntry.height, floatFormat),
                        "\n"
                    }));
                    appel.writeText(">>\n");
                } else {
                    if (!asPdfStream.isImageMask()) {
                        // The indexed high value is the palette length / 3 - 1, so 48 palette
                        // bytes give 15. The raw palette goes to the resource sink, and the
                        // escapeBytes form goes to the content writer between the parentheses
                        // written around it.
                        if (asPdfStream.palette != null) {
                            appel.writeText("/ColorSpace [/Indexed /DeviceRGB ");
                            appel.writeText(CssParser.formatInt(ArrayHelper.of(asPdfStream.palette.data)
                                    .size() / 3 - 1));
                            appel.writeText(" (");
                            byte[] paletteData = asPdfStream.palette.data;
                            if (appel.getResourceSink() != null) {
                                appel.getResourceSink().flush();
                                appel.getResourceSink().write(paletteData);
                            }

                            ContentBuffer escapedPalette = ContentStreamWriter.escapeBytes(paletteData);
                            appel.getContentWriter().softMask.write(escapedPalette.getBytes());

                            appel.writeText(")]\n");
                        } else {
                            // Without a palette, the options value picks the color space: 1 gives
                            // gray, 3 gives RGB and any other value gives CMYK.
                            switch (options) {
                                case 1:
                                    appel.writeText("/ColorSpace /DeviceGray\n");
                                    break;
                                case 3:
                                    appel.writeText("/ColorSpace /DeviceRGB\n");
                                    break;
                                default:
                                    appel.writeText("/ColorSpace /DeviceCMYK\n");
                                    break;
                            }
                        }
                    }

                    appel.writeText(StringUtils.concat(new String[]{
                        "/BitsPerComponent ",
                        CssParser.formatInt(decode),
                        "\n"
                    }));
                }
                if (asPdfStream.isImageMask()) {
                    appel.writeText("/ImageMask true\n");
                }

                // The bytes are compressed before /Length is written, because the length must be
                // that of the compressed data.
                byte[] compressed = ZlibCompressor.encode(rawData, 9);
                appel.writeText(StringUtils.concat(new String[]{
                    "/Length ",
                    CssParser.formatInt(ArrayHelper.of(compressed)
                    .size(), floatFormat),
                    "\n"
                }));
                // Same closing sequence as at the end of the method: begin and end the stream,
                // then send the compressed bytes to the resource sink and to the content writer's
                // softMask target.
                appel.beginStream();
                appel.endStream();
                if (appel.getResourceSink() != null) {
                    appel.getResourceSink().flush();
                    appel.getResourceSink().write(compressed);
                }

                appel.getContentWriter().softMask.write(compressed);
                return false;
            } else {
                String sourceName;
                // When the PdfStream holds no bytes, the source name is opened through UrlFetcher
                // using the document's web-request timeout. A seekable stream is read in one call
                // of its full length; otherwise it is read byte by byte until -1 and then rewound
                // to 0.
                if (asPdfStream.getBytes() == null) {
                    FileSpec inputStream;
                    if ((inputStream = UrlFetcher.open(asPdfStream.getSourceName().toString(), PdfDocument.getTimeOutOfFileWebRequest())).canSeek()) {
                        byte[] buffer = new byte[SizeLimits.clamp(inputStream.getLength())];
                        inputStream.setPosition(0L);
                        inputStream.read(buffer, 0, (int) inputStream.getLength());
                        sourceStream = new ByteBuffer2(buffer);
                    } else {
                        sourceStream = new ByteBuffer2();
                        for (int value = inputStream.readByte(); value != -1; value = inputStream.readByte()) {
                            sourceStream.writeByte((byte) value);
                        }

                        sourceStream.setPosition(0L);
                    }

                    sourceName = asPdfStream.getSourceName().toString();
                    inputStream.close();
                } else {
                    // In-memory bytes are wrapped directly, and "Byte array" stands in as the name
                    // in error messages.
                    sourceStream = new ByteBuffer2(asPdfStream.getBytes());
                    sourceName = "Byte array";
                }

                // Format 33 is parsed as a PNG chunk stream and 31 as GIF. Any other value closes
                // the source and throws.
                switch (asPdfStream.getFormat()) {
                    case 33: {
                        // The signature is compared byte by byte, and the first mismatch closes
                        // the source and throws.
                        for (int i = 0; i < ArrayHelper.of(PngChunkReader.signature).size(); i++) {
                            if (PngChunkReader.signature[i] != sourceStream.readByte()) {
                                sourceStream.close();
                                throw new IllegalStateException(StringUtils.concat(new String[]{sourceName, " is not a PNG file."}));
                            }
                        }

                        // Walk the PNG chunks until the image data has been read or the end chunk is reached.
                        do {
                            // Each pass reads a 4-byte length and a type. Every branch consumes
                            // the chunk data and its 4-byte CRC, so the next pass starts on a
                            // chunk boundary.
                            int chunkLength = PngChunkReader.readInt(sourceStream);
                            String type = PngChunkReader.readType(sourceStream);
                            // Data-chunk bytes are appended to outputStream, so consecutive data
                            // chunks join into one stream. After a full copy the CRC is read and
                            // the walk goes on; a short copy falls through to the break and ends
                            // the walk.
                            if (StringUtils.isEqual(PngChunkReader.dataType, type)) {
                                int[] written = new int[] {0};
                                copyStream(sourceStream, outputStream, chunkLength, written);
                                if (written[0] >= chunkLength) {
                                    PngChunkReader.readInt(sourceStream);
                                    continue;
                                }
                            } else if (StringUtils.isEqual(PngChunkReader.deviceColorType, type)) {
                                useDeviceColor = true;
                                // Starting at -4 makes the loop read chunkLength + 4 bytes, the
                                // data plus its CRC, so a chunk of length 10 consumes 14 bytes.
                                for (int i = -4; i < chunkLength; i++) {
                                    sourceStream.readByte();
                                }
                                continue;
                            } else if (StringUtils.isEqual(PngChunkReader.transparencyType, type) && !asPdfStream.isImageMask()) {
                                switch (colorType) {
                                    case 0:
                                        if (chunkLength >= 2) {
                                            chunkLength -= 2;
                                            int grey = PngChunkReader.readShort(sourceStream);
                                            appel.writeText(StringUtils.concat(new String[]{
                                                "/Mask [",
                                                CssParser.formatInt(grey), " ",
                                                CssParser.formatInt(grey), "]\n"}));
                                        }
                                        break;
                                    case 2:
                                        if (chunkLength >= 6) {
                                            chunkLength -= 6;
                                            int red = PngChunkReader.readShort(sourceStream);
                                            int green = PngChunkReader.readShort(sourceStream);
                                            int blue = PngChunkReader.readShort(sourceStream);
                                            appel.writeText(StringUtils.concat(new String[]{
                                                "/Mask [",
                                                CssParser.formatInt(red, floatFormat), " ",
                                                CssParser.formatInt(red, floatFormat), " ",
                                                CssParser.formatInt(green, floatFormat), " ",
                                                CssParser.formatInt(green, floatFormat), " ",
                                                CssParser.formatInt(blue, floatFormat), " ",
                                                CssParser.formatInt(blue, floatFormat), "]\n"}));
                                        }
                                        break;
                                    case 3:
                                        if (chunkLength > 0) {
                                            transparencyTable = new byte[chunkLength];
                                            for (int i = 0; i < chunkLength; i++) {
                                                transparencyTable[i] = (byte) sourceStream.readByte();
                                            }

                                            chunkLength = 0;
                                        }
                                        break;
                                    default:
                                        break;
                                }

                                PdfStream.skipBytes(sourceStream, chunkLength + 4);
                                continue;
                            } else if (StringUtils.isEqual(PngChunkReader.backgroundType, type)) {
                                PngChunkReader.readInt(sourceStream);
                                PngChunkReader.readInt(sourceStream);
                                sourceStream.readByte();
                                PngChunkReader.readInt(sourceStream);
                                continue;
                            } else if (StringUtils.isEqual(PngChunkReader.headerType, type)) {
                                // Header layout as read here: width, height, then one byte each
                                // for bit depth and color type, two skipped bytes, the interlace
                                // byte, and the CRC.
                                width = PngChunkReader.readInt(sourceStream);
                                height = PngChunkReader.readInt(sourceStream);
                                // The checks run in long arithmetic. Limiting width*64 and
                                // width*height*4 to int range keeps the later int products in
                                // range, such as componentCount*Columns*bitDepth (at most 4*16)
                                // and width*3*height. A width of 40,000,000 gives 2,560,000,000
                                // and is rejected.
                                if (width <= 0 || height <= 0
                                        || (long) width * 64L > Integer.MAX_VALUE
                                        || (long) width * (long) height * 4L > Integer.MAX_VALUE) {
                                    sourceStream.close();
                                    throw new IllegalStateException(StringUtils.concat(new String[]{sourceName, " is not a supported PNG file (invalid image dimensions)."}));
                                }
                                bitDepth = sourceStream.readByte();
                                // 16-bit depth is declared as 8 because storePixels and packPixels
                                // keep only the high byte of each sample.
                                int bitsPerComponent = (bitDepth == 16) ? 8 : bitDepth;
                                appel.writeText(StringUtils.concat(new String[]{
                                    "/BitsPerComponent ",
                                    CssParser.formatInt(bitsPerComponent), "\n"}));
                                colorType = sourceStream.readByte();
                                sourceStream.readByte();
                                sourceStream.readByte();
                                interlaceMethod = sourceStream.readByte();
                                PngChunkReader.readInt(sourceStream);
                                continue;
                            } else if (StringUtils.isEqual(PngChunkReader.paletteType, type)) {
                                // The palette is used only for indexed images; for other types it
                                // is skipped along with its CRC. The high value is chunkLength / 3
                                // - 1, so 768 bytes give 255, and getColorSpace supplies the base
                                // space, which ends in a newline.
                                if (colorType == 3) {
                                    appel.writeText(StringUtils.concat(new String[]{
                                        "/ColorSpace [/Indexed ",
                                        getColorSpace(),
                                        " ",
                                        CssParser.formatInt(chunkLength / 3 - 1), "("}));
                                    byte[] palette = new byte[chunkLength + 1];
                                    int paletteIndex = 0;
                                    while (chunkLength-- > 0) {
                                        palette[paletteIndex] = (byte) sourceStream.readByte();
                                        paletteIndex++;
                                    }
                                    if (appel.getResourceSink() != null) {
                                        appel.getResourceSink().flush();
                                        appel.getResourceSink().write(palette);
                                    }

                                    // Escape the palette bytes for a PDF literal string.
                                    ByteBuffer2 byteBuffer2 = new ByteBuffer2();
                                    for (int i = 0; i < ArrayHelper.of(palette).size(); i++) {
                                        byte b = palette[i];
                                        // Backslash, parentheses and the five control bytes get a
                                        // leading backslash. Newline, carriage return, backspace,
                                        // tab and form feed are then written as their letter
                                        // escapes, so byte 10 becomes the two bytes backslash and
                                        // 'n'.
                                        if (b == 92 || b == 40 || b == 41 || b == 10 || b == 13 || b == 8 || b == 9 || b == 12) {
                                            byteBuffer2.writeByte((byte) 92);
                                        }
                                        if (b == 10) {
                                            byteBuffer2.writeByte((byte) 'n');
                                        } else if (b == 13) {
                                            byteBuffer2.writeByte((byte) 'r');
                                        } else if (b == 8) {
                                            byteBuffer2.writeByte((byte) 'b');
                                        } else if (b == 9) {
                                            byteBuffer2.writeByte((byte) 116);
                                        } else if (b == 12) {
                                            byteBuffer2.writeByte((byte) 'f');
                                        } else {
                                            byteBuffer2.writeByte(b);
                                        }
                                    }

                                    byteBuffer2.setPosition(0L);
                                    byte[] asArray = byteBuffer2.toByteArray();
                                    // The escaped bytes go to the content writer; the resource
                                    // sink already received the raw palette.
                                    appel.getContentWriter().softMask.write(asArray);
                                    byteBuffer2.close();

                                    appel.writeText(")]\n");

                                    PngChunkReader.readInt(sourceStream);
                                    continue;
                                }
                                PdfStream.skipBytes(sourceStream, chunkLength + 4);
                                continue;
                            } else if (StringUtils.isEqual(PngChunkReader.srgbIntentType, type)) {
                                // sRGB sets the intent from its one data byte, a gamma of 2.2 and
                                // fixed primaries that replace any earlier chromaticities.
                                // hasPrimaries is set so that a later gamma chunk keeps these
                                // primaries.
                                renderingIntent = renderingIntents[sourceStream.readByte()];
                                gamma = 2.2f;
                                whitePointX = 31270f / 100000f;
                                whitePointY = 32900f / 100000f;
                                redX = 64000f / 100000f;
                                redY = 33000f / 100000f;
                                greenX = 30000f / 100000f;
                                greenY = 60000f / 100000f;
                                blueX = 15000f / 100000f;
                                blueY = 6000f / 100000f;
                                hasPrimaries = true;
                                PngChunkReader.readInt(sourceStream);
                                continue;
                            } else if (StringUtils.isEqual(PngChunkReader.gammaType, type)) {
                                int gammaValue;
                                // The chunk value is 100000 times the encoding gamma and is
                                // inverted here, so 45455 gives about 2.2. A zero value is skipped
                                // to avoid dividing by zero. Default primaries are filled in only
                                // when none are set yet.
                                if ((gammaValue = PngChunkReader.readInt(sourceStream)) != 0) {
                                    gamma = 100000f / (float) gammaValue;
                                    if (!hasPrimaries) {
                                        whitePointX = 31270f / 100000f;
                                        whitePointY = 32900f / 100000f;
                                        redX = 64000f / 100000f;
                                        redY = 33000f / 100000f;
                                        greenX = 30000f / 100000f;
                                        greenY = 60000f / 100000f;
                                        blueX = 15000f / 100000f;
                                        blueY = 6000f / 100000f;
                                        hasPrimaries = true;
                                    }
                                }

                                PngChunkReader.readInt(sourceStream);
                                continue;
                            } else if (StringUtils.isEqual(PngChunkReader.chromaticityType, type)) {
                                whitePointX = (float) PngChunkReader.readInt(sourceStream) / 100000f;
                                whitePointY = (float) PngChunkReader.readInt(sourceStream) / 100000f;
                                redX = (float) PngChunkReader.readInt(sourceStream) / 100000f;
                                redY = (float) PngChunkReader.readInt(sourceStream) / 100000f;
                                greenX = (float) PngChunkReader.readInt(sourceStream) / 100000f;
                                greenY = (float) PngChunkReader.readInt(sourceStream) / 100000f;
                                blueX = (float) PngChunkReader.readInt(sourceStream) / 100000f;
                                blueY = (float) PngChunkReader.readInt(sourceStream) / 100000f;
                                // Primaries count only if all eight values are at least 1e-4 in
                                // size. getColorSpace divides by redY, greenY, blueY and a
                                // denominator built from them, so a zero coordinate must not reach
                                // it.
                                hasPrimaries = !(MathUtil.abs(whitePointX) < 1E-4f) && !(MathUtil.abs(whitePointY) < 1E-4f) && !(MathUtil.abs(redX) < 1E-4f) && !(MathUtil.abs(redY) < 1E-4f) && !(MathUtil.abs(greenX) < 1E-4f) && !(MathUtil.abs(greenY) < 1E-4f) && !(MathUtil.abs(blueX) < 1E-4f) && !(MathUtil.abs(blueY) < 1E-4f);
                                PngChunkReader.readInt(sourceStream);
                                continue;
                            } else if (!StringUtils.isEqual(PngChunkReader.endType, type)) {
                                for (int i = -4; i < chunkLength; i++) {
                                    sourceStream.readByte();
                                }
                                continue;
                            }

                            break;
                        } while (true);
                        // Counts fully transparent palette entries and remembers the last one, and
                        // stops at the first partial alpha by switching to a soft mask. For
                        // example, {255, 0, 255} yields /Mask[1 1], {0, 0} yields no mask, and {0,
                        // 128} yields a soft mask.
                        int transparentCount = 0;
                        int transparentIndex = 0;
                        if (transparencyTable != null) {
                            for (int i = 0; i < ArrayHelper.of(transparencyTable).size(); i++) {
                                int alpha;
                                if ((alpha = (transparencyTable[i] & 0xFF) & 0xFF) == 0) {
                                    transparentCount++;
                                    transparentIndex = i;
                                }

                                if (alpha != 0 && alpha != 255) {
                                    hasSoftMask = true;
                                    break;
                                }
                            }
                        }

                        // Color types with an alpha channel (4 and 6) always produce a soft mask.
                        if ((colorType & 4) != 0) {
                            hasSoftMask = true;
                        }

                        if (!hasSoftMask && transparentCount == 1) {
                            appel.writeText(StringUtils.concat(new Object[]{
                                "/Mask",
                                "[",
                                Integer.valueOf(transparentIndex),
                                " ",
                                Integer.valueOf(transparentIndex),
                                "]",
                                "\n"
                            }));
                        }

                        // Pixels must be decoded when the image is interlaced, 16-bit, has alpha,
                        // or needs a soft mask. In every other case the collected data becomes the
                        // stream, with the PNG predictor parameters written further down.
                        int decodeNeeded = 0;
                        if (interlaceMethod == 1 || bitDepth == 16 || (colorType & 4) != 0 || hasSoftMask) {
                            decodeNeeded = 1;
                        }
                        // Samples per pixel by color type: gray 1, gray+alpha 2, RGB 3, RGBA 4,
                        // indexed 1.
                        switch (colorType) {
                            case 0:
                                componentCount = 1;
                                break;
                            case 4:
                                componentCount = 2;
                                break;
                            case 2:
                                componentCount = 3;
                                break;
                            case 6:
                                componentCount = 4;
                                break;
                            case 3:
                                componentCount = 1;
                                break;
                            default:
                                break;
                        }

                        if (decodeNeeded != 0) {
                            int depth = (bitDepth == 16) ? 8 : bitDepth;
                            // Filter byte distance per pixel: for example, 8-bit gray+alpha gives
                            // 1<<1 = 2 and 16-bit RGBA gives 2<<2 = 8.
                            bytesPerPixel = (bitDepth == 16) ? 2 : 1;
                            int pixelBufferSize = -1;
                            // The pixel buffer holds color samples only, at 8 bits or less. Gray
                            // uses packed rows (width 10 at depth 2 gives 3 bytes per row), and
                            // gray+alpha uses width*height. RGB and RGBA use width*3*height.
                            // Indexed images get a buffer only when interlaced; otherwise the size
                            // stays -1 and pixels stays null while alpha is still decoded.
                            switch (colorType) {
                                case 0:
                                    pixelBufferSize = (width * depth + 7) / 8 * height;
                                    break;
                                case 4:
                                    pixelBufferSize = width * height;
                                    bytesPerPixel <<= 1;
                                    break;
                                case 2:
                                    pixelBufferSize = width * 3 * height;
                                    bytesPerPixel *= 3;
                                    break;
                                case 6:
                                    pixelBufferSize = width * 3 * height;
                                    bytesPerPixel <<= 2;
                                    break;
                                case 3:
                                    if (interlaceMethod == 1) {
                                        pixelBufferSize = (width * depth + 7) / 8 * height;
                                    }
                                    bytesPerPixel = 1;
                                    break;
                                default:
                                    break;
                            }

                            if (pixelBufferSize >= 0) {
                                pixels = new byte[pixelBufferSize];
                            }

                            if (hasSoftMask) {
                                alphaPixels = new byte[width * height];
                            }

                            // outputStream is rewound so that imageStream reads the collected data
                            // from its start.
                            outputStream.setPosition(0L);
                            imageStream = new ZlibStream(outputStream, 1);
                            if (interlaceMethod != 1) {
                                // A non-interlaced image is one pass over everything. Adam7 uses
                                // seven origin/step pairs: with width 10, pass one covers (10+7)/8
                                // = 2 columns at x 0 and 8, and pass two covers (10+3)/8 = 1
                                // column at x 4.
                                decodePass(0, 0, 1, 1, width, height);
                            } else {
                                // Adam7 interlacing: seven passes over the image.
                                decodePass(0, 0, 8, 8, (width + 7) / 8, (height + 7) / 8);
                                decodePass(4, 0, 8, 8, (width + 3) / 8, (height + 7) / 8);
                                decodePass(0, 4, 4, 8, (width + 3) / 4, (height + 3) / 8);
                                decodePass(2, 0, 4, 4, (width + 1) / 4, (height + 3) / 4);
                                decodePass(0, 2, 2, 4, (width + 1) / 2, (height + 1) / 4);
                                decodePass(1, 0, 2, 2, width / 2, (height + 1) / 2);
                                decodePass(0, 1, 1, 2, width, height / 2);
                            }
                        }
                        // Indexed images already wrote their color space with the palette. For the
                        // others, getColorSpace's result carries its own trailing newline.
                        if (colorType != 3) {
                            appel.writeText(StringUtils.concat(new String[] { "/ColorSpace ", getColorSpace() }));
                        }
                        if (renderingIntent != null) appel.writeText(StringUtils.concat(new String[] { "/Intent/", renderingIntent, "\n" }));

                        // Alpha goes to the soft mask, so the image stream's component count drops
                        // by one: RGBA 4 becomes 3.
                        int componentCount1 = componentCount;
                        if ((colorType & 4) != 0) componentCount1--;

                        int bitsPerComponent = (bitDepth == 16) ? 8 : bitDepth;
                        if (pixels != null) imageData = PdfStream.create(width, height, componentCount1, bitsPerComponent, pixels);

                        // The alpha buffer becomes a 1-component, 8-bit PdfStream, is finished,
                        // and is set as the resource sink before its object id is allocated and
                        // referenced by /SMask. The object itself is written after the main
                        // stream.
                        if (hasSoftMask) {
                            smaskData = PdfStream.create(width, height, 1, 8, alphaPixels);
                            smaskData.finish();
                            appel.resourceSink = smaskData;
                            smaskObjectId = appel.allocateObjectId();
                            appel.writeText(StringUtils.concat(new String[] { "/SMask ", CssParser.formatInt(smaskObjectId), " 0 R\n" }));
                        }
                        // With no pixel buffer, the reused data still carries PNG row filters, so
                        // predictor 15 parameters are declared. They use the original bit depth
                        // and 3 colors for RGB, otherwise 1.
                        if (imageData == null) {
                            appel.writeText("/DecodeParms <<");
                            int colors = (colorType == 2) ? 3 : 1;
                            appel.writeText(StringUtils.concat(new String[] { "/Colors ", CssParser.formatInt(colors), "\n" }));
                            appel.writeText(StringUtils.concat(new String[] { "/Columns ", CssParser.formatInt(width), "\n" }));
                            appel.writeText("/Predictor 15\n");
                            appel.writeText(StringUtils.concat(new String[] { "/BitsPerComponent ", CssParser.formatInt(bitDepth), "\n" }));
                            appel.writeText(">>\n");
                        }

                        break;
                    }
                    case 31:
                        // The first three bytes must match the compared values, otherwise the
                        // source is closed and "GIF header not found" is thrown. The output is
                        // declared as LZW with EarlyChange 0.
                        if (sourceStream.readByte() == 71 && sourceStream.readByte() == 73 && sourceStream.readByte() == 70) {
                            appel.writeText("/Filter /LZWDecode\n");
                            appel.writeText("/DecodeParms <</EarlyChange 0\n>>\n");
                            int packedFields = 0;
                            // Eight bytes are read and only the last is kept, which is the packed
                            // field after version, width and height. Its 128 bit must be set,
                            // otherwise the image is rejected for having no global color table.
                            for (int i = 0; i < 8; i++) {
                                packedFields = sourceStream.readByte();
                            }

                            if ((packedFields & 128) == 0) {
                                sourceStream.close();
                                throw new IllegalStateException(StringUtils.concat(new String[] { sourceName, " is not a supported GIF-file (there is no global color table present)." }));
                            }

                            // The addition binds before the shift, so the count is 1 << ((packed &
                            // 7) + 1): low bits 7 give 256 colors and 0 give 2. The two bytes
                            // after the packed field are skipped.
                            int colorCount = 1 << (packedFields & 7) + 1;
                            sourceStream.readByte();
                            sourceStream.readByte();
                            appel.writeText(StringUtils.concat(new String[] { "/ColorSpace [/Indexed /DeviceRGB ", CssParser.formatInt(colorCount - 1), " (" }));

                            // Reads colorCount*3 palette bytes. The raw copy goes to the sink, and
                            // the content writer gets a copy where only backslash and parentheses
                            // are escaped.
                            byte[] globalPalette = new byte[colorCount * 3];
                            int paletteIndex = 0;
                            for (int i = 0; i < colorCount; i++) {
                                for (int j = 0; j < 3; j++) {
                                    globalPalette[paletteIndex] = (byte) sourceStream.readByte();
                                    paletteIndex++;
                                }
                            }

                            if (appel.getResourceSink() != null) {
                                appel.getResourceSink().flush();
                                appel.getResourceSink().write(globalPalette);
                            }

                            ByteBuffer2 byteBuffer3 = new ByteBuffer2();
                            for (int i = 0; i < colorCount * 3; i++) {
                                byte b2;
                                if ((b2 = globalPalette[i]) == 92 || b2 == 40 || b2 == 41) {
                                    byteBuffer3.writeByte((byte) 92);
                                }

                                byteBuffer3.writeByte(b2);
                            }

                            byteBuffer3.setPosition(0L);
                            byte[] escapedPalette = byteBuffer3.toByteArray();
                            appel.getContentWriter().softMask.write(escapedPalette);
                            byteBuffer3.close();

                            appel.writeText(")]\n");
                            appel.writeText("/BitsPerComponent 8\n");
                            // Image descriptor checks: the separator, 8 skipped position and size
                            // bytes, and a flags byte whose 64 or 128 bits cause rejection. The
                            // minimum code size must be 8, so codes start at 9 bits.
                            if (sourceStream.readByte() != 44) {
                                sourceStream.close();
                                throw new IllegalStateException(StringUtils.concat(new String[] { sourceName, " is not a supported GIF-file (the image separator '0x2c' is not found after reading the color table)." }));
                            }

                            for (int i = 0; i < 8; i++) sourceStream.readByte();

                            if ((sourceStream.readByte() & 192) > 0) {
                                sourceStream.close();
                                throw new IllegalStateException(StringUtils.concat(new String[] { sourceName, " is not a supported GIF-file (interlaced gifs or gifs using local color table can't be inserted)." }));
                            }

                            if (sourceStream.readByte() != 8) {
                                sourceStream.close();
                                throw new IllegalStateException(StringUtils.concat(new String[] { sourceName, " is not a supported GIF-file (initial LZW code not supported)." }));
                            }

                            // Repacking state: codeSize is the current code width and nextCode
                            // counts codes to tell when to widen. bitBuffer holds up to 24 input
                            // bits LSB-first, with bitOffset at the next code. outputBits collects
                            // bits MSB-first below outputShift. bytesRead and bytesWritten drive
                            // the loop and the final check.
                            int codeSize = 9;
                            int nextCode = 257;
                            int outputBits = 0;
                            int bitOffset = 0;
                            int outputShift = 23;
                            int bytesRead = 0;
                            int bytesWritten = 0;
                            int blockRemaining;

                            // The first sub-block length must be positive. Up to three of its
                            // bytes are primed into bitBuffer at bits 0, 8 and 16.
                            if ((blockRemaining = sourceStream.readByte()) <= 0) {
                                sourceStream.close();
                                throw new IllegalStateException(StringUtils.concat(new String[] { sourceName, " is not a supported GIF-file. (no image data found)." }));
                            }

                            blockRemaining--;
                            bytesRead++;
                            int bitBuffer = sourceStream.readByte();
                            if (blockRemaining > 0) {
                                blockRemaining--;
                                bytesRead++;
                                bitBuffer += sourceStream.readByte() << 8;

                                if (blockRemaining > 0) {
                                    blockRemaining--;
                                    bytesRead++;
                                    bitBuffer += sourceStream.readByte() << 16;
                                }
                            }

                            // Repack the GIF's LSB-first LZW codes into the MSB-first order expected by LZWDecode.
                            while (bytesRead > bytesWritten) {
                                nextCode++;
                                // Takes the next codeSize bits at bitOffset. Each fully consumed
                                // byte shifts out, and a new byte enters at bit 16. When a
                                // sub-block runs out, the next byte is the new length, and a zero
                                // terminator adds nothing. For example, codeSize 9 at offset 0
                                // shifts one byte and leaves offset 1.
                                int code = bitBuffer >> bitOffset & (1 << codeSize) - 1;
                                int bytesToShift = (bitOffset + codeSize) / 8;
                                bitOffset = (bitOffset + codeSize) % 8;

                                for (; bytesToShift > 0; bytesToShift--) {
                                    bitBuffer >>= 8;
                                    if (blockRemaining > 0) {
                                        blockRemaining--;
                                        bytesRead++;
                                        bitBuffer += sourceStream.readByte() << 16;
                                        continue;
                                    }

                                    if ((blockRemaining = sourceStream.readByte()) > 0) {
                                        blockRemaining--;
                                        bytesRead++;
                                        bitBuffer += sourceStream.readByte() << 16;
                                    }
                                }

                                // Places the code so its top bit sits at outputShift. The first
                                // 9-bit code fills bits 23..15, leaving outputShift at 14, so the
                                // byte from bits 23..16 is emitted, the low 16 bits move up, and
                                // the shift becomes 22.
                                outputBits += code << outputShift - codeSize + 1;
                                outputShift -= codeSize;
                                for (; outputShift < 16; outputShift += 8) {
                                    outputStream.writeByte((byte) (outputBits >> 16));
                                    bytesWritten++;
                                    outputBits = (outputBits & 65535) << 8;
                                }

                                // Code 256 resets the width to 9 and the counter to 257. Code 257
                                // ends the loop, and it is written before the loop stops.
                                if (code == 256) {
                                    codeSize = 9;
                                    nextCode = 257;
                                }

                                if (code == 257) {
                                    break;
                                }

                                // The width grows when the counter reaches the current power of
                                // two, so codes become 10 bits wide once nextCode hits 512.
                                if (nextCode == 1 << codeSize) {
                                    codeSize++;
                                }
                            }

                            // If more than two bytes were read beyond those written when the loop
                            // stops, the data is rejected.
                            if (bytesRead - bytesWritten > 2) {
                                sourceStream.close();
                                throw new IllegalStateException(StringUtils.concat(new String[] { sourceName, " is not a supported GIF-file (unexpected end of data block)." }));
                            }

                        } else {
                            sourceStream.close();
                            throw new IllegalStateException(StringUtils.concat(new String[] { sourceName, " is not a GIF-file (GIF header not found)." }));
                        }
                        break;
                    default:
                        sourceStream.close();
                        throw new IllegalStateException(StringUtils.concat(new String[] { sourceName, " is an unknown Image format." }));
                }

                // The source stays open only when the entry asks for it.
                if (!imageEntry.keepOpen) {
                    sourceStream.close();
                }

                outputStream.setPosition(0L);

                // imageBytes is either the uncompressed decoded pixels or the collected data as it
                // stands.
                if (imageData != null) {
                    imageBytes = imageData.getBytes();
                } else {
                    imageBytes = outputStream.toByteArray();
                }
            }
        } catch (FontNotFoundException ex) {
            PdfDocument.ignoreError(ex);
            throw new IllegalStateException(ex.getMessage());
        }

        byte[] streamBytes;
        // Only decoded pixels are compressed here, at level 6. Collected PNG data and repacked GIF
        // codes are already encoded.
        if (imageData != null) {
            streamBytes = ZlibCompressor.encode(imageBytes, 6);
        } else {
            streamBytes = imageBytes;
        }

        appel.writeText(StringUtils.concat(new String[] { "/Length ", CssParser.formatInt(ArrayHelper.of(streamBytes).size()), "\n" }));
        if (appel.getResourceSink() != null) {
            appel.getResourceSink().flush();
            appel.getResourceSink().write(streamBytes);
        }
        appel.beginStream();
        appel.endStream();

        // The same bytes counted in /Length are written to the content writer after the stream
        // markers.
        appel.getContentWriter().softMask.write(streamBytes);

        // Second object for the soft mask: an 8-bit DeviceGray image with the same width and
        // height. The alpha is compressed at level 6, and the sink gets a reference for
        // smaskObjectId. The method then returns true.
        if (smaskObjectId > 0) {
            appel.beginObject();
            appel.endObject();

            appel.linkSoftMask(smaskObjectId);
            appel.beginDictionary();

            appel.writeText("/Filter/FlateDecode\n");
            appel.writeText(StringUtils.concat(new String[] { "/Width ", CssParser.formatInt(width), "\n" }));
            appel.writeText(StringUtils.concat(new String[] { "/Height ", CssParser.formatInt(height), "\n" }));
            appel.writeText("/BitsPerComponent 8\n");
            appel.writeText("/Subtype/Image\n");
            appel.writeText("/ColorSpace/DeviceGray\n");
            appel.writeText("/Type/XObject\n");

            byte[] maskBytes = ZlibCompressor.encode(smaskData.getBytes(), 6);
            appel.writeText(StringUtils.concat(new String[] { "/Length ", CssParser.formatInt(ArrayHelper.of(maskBytes).size()), "\n" }));
            if (appel.getResourceSink() != null) {
                appel.getResourceSink().addReference(smaskObjectId, 0);
                appel.getResourceSink().flush();
                appel.getResourceSink().write(maskBytes);
            }
            appel.beginStream();
            appel.endStream();

            appel.getContentWriter().softMask.write(maskBytes);

            appel.beginObject();
            appel.endObject();

            return true;
        }
        return false;
    }

    /**
     * Copies up to Length bytes in 4096-byte reads; a negative Length means up to 134217727 bytes,
     * and 0 copies nothing. It stops early when a read returns 0 or less, and Written[0] holds the
     * count so the caller can spot a short copy.
     */
    private static void copyStream(FileSpec Source, FileSpec Dest, int Length, int[] Written) {
        Written[0] = 0;
        byte[] buffer = new byte[4096];
        if (Length < 0)
            Length = 134217727;

        while (Length != 0) {
            int read;
            if ((read = Source.read(buffer, 0, MathUtil.min(Length, 4096))) <= 0)
                return;
            Dest.write(buffer, 0, read);
            Length -= read;
            Written[0] += read;
        }

    }

    /**
     * Decision order: the device flag wins first, then gamma 1 with no primaries. Gray ignores
     * primaries and becomes CalGray only for a gamma other than 1, with white point [1 1 1]. Color
     * becomes CalRGB with optional /Gamma, optional /Matrix and /WhitePoint. Every result ends
     * with a newline.
     */
    private String getColorSpace() {
        if (useDeviceColor) {
            if ((colorType & 2) == 0)
                return "/DeviceGray\n";
            else
                return "/DeviceRGB\n";
        }

        if (gamma == 1.0f && !hasPrimaries) {
            if ((colorType & 2) == 0)
                return "/DeviceGray\n";
            else
                return "/DeviceRGB\n";
        }

        String colorSpace = "[";
        if ((colorType & 2) == 0) {
            if (gamma == 1.0f)
                return "/DeviceGray\n";
            return StringUtils.concat(
                    StringUtils.concat(
                            StringUtils.concat(
                                    StringUtils.concat(colorSpace, "/CalGray<<"),
                                    StringUtils.concat(new String[] {
                                            "/Gamma ",
                                            MathHelper.formatFloat(gamma, floatFormat), "\n" })),
                            "/WhitePoint[1 1 1]\n"),
                    ">>]\n");
        } else {
            // Stays [1 1 1] unless primaries are present, in which case it is replaced by the
            // computed white point.
            String whitePoint = "[1 1 1]";
            colorSpace = StringUtils.concat(colorSpace, "/CalRGB<<");
            if (gamma != 1.0f)
                colorSpace = StringUtils.concat(StringUtils.concat(colorSpace, StringUtils
                        .concat(new String[] {
                                "/Gamma[",
                                MathHelper.formatFloat(gamma, floatFormat), " ",
                                MathHelper.formatFloat(gamma, floatFormat), " ",
                                MathHelper.formatFloat(gamma, floatFormat) })),
                        "]\n");
            if (hasPrimaries) {
                // Convert the chromaticities into the CalRGB XYZ matrix and white point.
                float denominator = whitePointY
                        * ((greenX - blueX) * redY
                                - (redX - blueX) * greenY + (redX - greenX)
                                * blueY);
                // Each primary's Y is solved so that the three matrix columns add up to the white
                // point's XYZ scaled to Y = 1; X and Z follow from that primary's x/y. With the
                // sRGB defaults, the Y values come to about 0.2126, 0.7152 and 0.0722, which sum
                // to 1.
                float matrixRedY = redY
                        * ((greenX - blueX) * whitePointY
                                - (whitePointX - blueX) * greenY + (whitePointX - greenX)
                                * blueY) / denominator;
                float matrixRedX = matrixRedY * redX / redY;
                float matrixRedZ = matrixRedY * ((1f - redX) / redY - 1f);
                float matrixGreenY = -greenY
                        * ((redX - blueX) * whitePointY
                                - (whitePointX - blueX) * redY + (whitePointX - redX)
                                * blueY) / denominator;
                float matrixGreenX = matrixGreenY * greenX / greenY;
                float matrixGreenZ = matrixGreenY * ((1f - greenX) / greenY - 1f);
                float matrixBlueY = blueY
                        * ((redX - greenX) * whitePointY
                                - (whitePointX - greenX) * redY + (whitePointX - redX)
                                * greenY) / denominator;
                float matrixBlueX = matrixBlueY * blueX / blueY;
                float matrixBlueZ = matrixBlueY * ((1f - blueX) / blueY - 1f);
                // The white point is the sum of the columns' X and Z with Y fixed at 1. With the
                // sRGB defaults it is about 0.9505, 1 and 1.089.
                whitePoint = StringUtils
                        .concat(new String[] {
                                MathHelper.formatFloat(matrixRedX + matrixGreenX + matrixBlueX, floatFormat), " ",
                                MathHelper.formatFloat(1f, floatFormat), " ",
                                MathHelper.formatFloat(matrixRedZ + matrixGreenZ + matrixBlueZ, floatFormat) });

                colorSpace = StringUtils
                        .concat(
                                StringUtils.concat(
                                        colorSpace,
                                        StringUtils
                                                .concat(new String[] {
                                                        "/Matrix[",
                                                        MathHelper.formatFloat(matrixRedX, floatFormat), " ",
                                                        MathHelper.formatFloat(matrixRedY, floatFormat), " ",
                                                        MathHelper.formatFloat(matrixRedZ, floatFormat), " ",
                                                        MathHelper.formatFloat(matrixGreenX, floatFormat), " ",
                                                        MathHelper.formatFloat(matrixGreenY, floatFormat), " ",
                                                        MathHelper.formatFloat(matrixGreenZ, floatFormat), " ",
                                                        MathHelper.formatFloat(matrixBlueX, floatFormat), " ",
                                                        MathHelper.formatFloat(matrixBlueY, floatFormat), " ",
                                                        MathHelper.formatFloat(matrixBlueZ, floatFormat) })),
                                "]\n");

            }

            return StringUtils.concat(
                    StringUtils.concat(colorSpace,
                            StringUtils.concat(
                                    new String[] { "/WhitePoint[", whitePoint, "]\n" })),
                    ">>]\n");
        }
    }

    /**
     * Xor and Yor are the pass origin, Dx2 and Dy2 its steps, and Columns and Rows its size. Empty
     * passes, common for tiny interlaced images, read nothing. Row length is bits rounded up to
     * bytes: 10 RGB 8-bit columns give 30, and 10 gray 1-bit columns give 2. previous starts as
     * zeros, so the first row's Up, Average and Paeth see zeros.
     */
    private void decodePass(int Xor, int Yor, int Dx2, int Dy2, int Columns, int Rows) {
        if (Columns == 0 || Rows == 0)
            return;

        int rowLength;
        byte[] current = new byte[rowLength = (componentCount * Columns * bitDepth + 7) / 8];
        byte[] previous = new byte[rowLength];

        for (int i = 0, y = Yor; i < Rows; i++, y += Dy2) {
            int filter = 0;
            try {
                filter = imageStream.readByte();
                FileSpec source = imageStream;
                int remaining = rowLength;
                int offset = 0;
                // The read repeats because a read may return fewer bytes than asked; a return of 0
                // or less throws "Insufficient data.".
                while (remaining > 0) {
                    int read;
                    if ((read = source.read(current, offset, remaining)) <= 0)
                        throw new FontNotFoundException("Insufficient data.");
                    remaining -= read;
                    offset += read;
                }
            } catch (PngFilterException ex) {
                PdfDocument.ignoreError(ex);
            }

            // Filter types 0 to 4 are None, Sub, Up, Average and Paeth; any other value throws.
            switch (filter) {
                case 0:
                    break;
                case 1:
                    unfilterSub(current, rowLength, bytesPerPixel);
                    break;
                case 2:
                    unfilterUp(current, previous, rowLength);
                    break;
                case 3:
                    unfilterAverage(current, previous, rowLength, bytesPerPixel);
                    break;
                case 4:
                    unfilterPaeth(current, previous, rowLength, bytesPerPixel);
                    break;
                default:
                    throw new PngFilterException("PNG filter unknown.");
            }

            storePixels(current, Xor, Dx2, y, Columns);
            // Swapping makes the reconstructed row the next row's "previous". The old buffer is
            // fully overwritten by the next read.
            byte[] swap = previous;
            previous = current;
            current = swap;
        }

    }

    /**
     * Unpacks the row to one int per sample: bytes for depth 8, big-endian pairs for 16, and
     * MSB-first fields for lower depths. At depth 4 the byte 0xAB gives 10 then 11. It then stores
     * color samples in column Xor + i*Dx2 of row Yor, and alpha separately.
     */
    private void storePixels(byte[] Data, int Xor, int Dx2, int Yor, int Columns) {
        int[] values;
        switch (bitDepth) {
            case 8: {
                int[] unpacked = new int[ArrayHelper.of(Data).size()];
                for (int i = 0; i < ArrayHelper.of(unpacked).size(); i++) {
                    unpacked[i] = Data[i] & 0xff & 0xff;
                }
                values = unpacked;
                break;
            }
            case 16: {
                int[] unpacked = new int[ArrayHelper.of(Data).size() / 2];
                for (int i = 0; i < ArrayHelper.of(unpacked).size(); i++) {
                    unpacked[i] = ((Data[i << 1] & 0xff & 0xff) << 8) + (Data[(i << 1) + 1] & 0xff & 0xff);
                }
                values = unpacked;
                break;
            }
            default: {
                int[] unpacked = new int[(ArrayHelper.of(Data).size() << 3) / bitDepth];
                int index = 0;
                int valuesPerByte = 8 / bitDepth;
                int mask = (1 << bitDepth) - 1;
                for (int i = 0; i < ArrayHelper.of(Data).size(); i++) {
                    for (int j = valuesPerByte - 1; j >= 0; j--) {
                        unpacked[index++] = shiftUnsigned(Data[i] & 0xff, bitDepth * j) & mask;
                    }
                }
                values = unpacked;
                break;
            }
        }

        // Color samples per pixel, alpha excluded.
        int colorComponents = 0;
        switch (colorType) {
            case 0:
            case 3:
            case 4:
                colorComponents = 1;
                break;
            case 2:
            case 6:
                colorComponents = 3;
                break;
            default:
                break;
        }

        if (pixels != null) {
            int x = Xor;
            // Matches the pixel buffer's sizing: gray at depth 2 with width 10 gives 3 bytes per
            // row, and 16-bit RGB with width 10 gives 30.
            int bytesPerLine = (colorComponents * width * (bitDepth == 16 ? 8 : bitDepth) + 7) / 8;
            for (int i = 0; i < Columns; i++) {
                // Pixel i's samples start at componentCount*i, so packing only colorComponents of
                // them skips the alpha sample.
                packPixels(pixels, values, componentCount * i, colorComponents, x, Yor, bitDepth, bytesPerLine);
                x += Dx2;
            }
        }

        if (hasSoftMask) {
            if ((colorType & 4) != 0) {
                // Alpha is packed as 8 bits, so 16-bit alpha is cut to its high byte in place
                // first: 0xABCD becomes 0xAB. Color samples are cut the same way inside
                // packPixels.
                if (bitDepth == 16) {
                    for (int i = 0; i < Columns; i++) {
                        int alphaIndex = i * componentCount + colorComponents;
                        values[alphaIndex] = shiftUnsigned(values[alphaIndex], 8);
                    }
                }
                int bytesPerLine = width;
                int x = Xor;
                for (int i = 0; i < Columns; i++) {
                    packPixels(alphaPixels, values, componentCount * i + colorComponents, 1, x, Yor, 8, bytesPerLine);
                    x += Dx2;
                }
                return;
            }

            // Indexed image: look up each pixel's alpha in the transparency table.
            int bytesPerLine = width;
            int[] alpha = new int[1];
            int x = Xor;
            for (int i = 0; i < Columns; i++) {
                int paletteIndex;
                alpha[0] = 255;
                if ((paletteIndex = values[i]) < ArrayHelper.of(transparencyTable).size()) {
                    alpha[0] = transparencyTable[paletteIndex] & 0xff;
                }
                packPixels(alphaPixels, alpha, 0, 1, x, Yor, 8, bytesPerLine);
                x += Dx2;
            }
        }
    }

    /**
     * With 8 bits, Number samples are copied to Bpl*Y + Number*X0; with 16, each sample's high
     * byte goes to the same place. Lower depths OR one sample into its byte: with Bits 2 and X0 5,
     * it lands in byte 1 at shift 8-2-2 = 4. The OR relies on a fresh zeroed buffer.
     */
    private static void packPixels(byte[] Dest, int[] Source, int Index, int Number, int X0, int Y, int Bits, int Bpl) {
        if (Bits == 8) {
            int position = Bpl * Y + Number * X0;
            for (int i = 0; i < Number; i++) {
                Dest[position + i] = (byte) Source[i + Index];
            }
        } else if (Bits == 16) {
            int position = Bpl * Y + Number * X0;
            for (int i = 0; i < Number; i++) {
                Dest[position + i] = (byte) (Source[i + Index] >> 8);
            }
        } else {
            Dest[Bpl * Y + X0 / (8 / Bits)] |= (byte) (Source[Index] << 8 - Bits * (X0 % (8 / Bits)) - Bits);
        }

    }

    /**
     * Logical right shift of the value read as unsigned 32 bits; Places of 0 or less returns it
     * unchanged. For example, -1 shifted by 28 gives 15.
     */
    private static int shiftUnsigned(int Value, int Places) {
        if (Places <= 0)
            return Value;

        return (int) ((Value & 0xFFFFFFFFL) >> Places);
    }

    /**
     * Adds the byte Bpp positions earlier, keeping the low 8 bits, and leaves the first Bpp bytes
     * as they are. It runs left to right, so that earlier byte is already rebuilt. For example,
     * raw 10 plus left 250 is 260, stored as 4.
     */
    private static void unfilterSub(byte[] Current, int Count, int Bpp) {
        for (int i = Bpp; i < Count; i++) {
            Current[i] =
                    (byte) ((Current[i] & 255 & 255)
                            + (Current[i - Bpp] & 255 & 255));
        }

    }

    /**
     * Adds the byte directly above, wrapping at 256.
     */
    private static void unfilterUp(byte[] Current, byte[] Previous, int Count) {
        for (int i = 0; i < Count; i++) {
            Current[i] =
                    (byte) ((Current[i] & 255 & 255)
                            + (Previous[i] & 255 & 255));
        }

    }

    /**
     * Adds the floor of the mean of left and up; for the first Bpp bytes left is 0. For example,
     * raw 5 with left 100 and up 51 gives 5 + 75 = 80.
     */
    private static void unfilterAverage(byte[] Current, byte[] Previous, int Count, int Bpp) {
        int i;
        for (i = 0; i < Bpp; i++) {
            Current[i] =
                    (byte) ((Current[i] & 255 & 255)
                            + (Previous[i] & 255 & 255) / 2);
        }

        for (i = Bpp; i < Count; i++) {
            Current[i] =
                    (byte) ((Current[i] & 255 & 255)
                            + ((Current[i - Bpp] & 255 & 255) + (Previous[i] & 255 & 255)) / 2);
        }

    }

    /**
     * For the first Bpp bytes, left and up-left are 0, so the predictor reduces to up. For the
     * rest, the estimate is left + up - upLeft, and the nearest neighbour wins, with ties going to
     * left, then up. For example, left 10, up 20, upLeft 15 give estimate 15 and distances 5, 5,
     * 0, so 15 is added.
     */
    private static void unfilterPaeth(byte[] Current, byte[] Previous, int Count, int Bpp) {
        for (int i = 0; i < Bpp; i++) {
            Current[i] =
                    (byte) ((Current[i] & 255 & 255)
                            + (Previous[i] & 255 & 255));
        }

        for (int i = Bpp; i < Count; i++) {
            int raw = Current[i] & 255 & 255;
            int left = Current[i - Bpp] & 255 & 255;
            int up = Previous[i] & 255 & 255;
            int upLeft = Previous[i - Bpp] & 255 & 255;
            int estimate = left + up - upLeft;
            int distanceLeft = MathUtil.abs(estimate - left);
            int distanceUp = MathUtil.abs(estimate - up);
            int distanceUpLeft = MathUtil.abs(estimate - upLeft);
            Current[i] = (byte) (raw
                    + (distanceLeft <= distanceUp && distanceLeft <= distanceUpLeft ? left
                            : distanceUp <= distanceUpLeft ? up : upLeft));
        }

    }
}
