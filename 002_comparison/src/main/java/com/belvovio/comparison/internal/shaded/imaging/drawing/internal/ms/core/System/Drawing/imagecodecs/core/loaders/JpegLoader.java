/*
 * Reads a JPEG's marker segments up to the start of scan to build a JpegImage header without
 * decoding any pixels. getJpegInfo rewinds the stream, checks the start-of-image bytes, and then
 * consumes markers in a loop. It gathers JFIF, Exif, ICC, Adobe and comment segments, and on a
 * supported start-of-frame marker it picks a pixel format and configures a JpegDecodingController,
 * whose JpegDataReader later decodes the scan data. readJpegHead, which load calls, copies the
 * gathered JpegLoaderInfo into a JpegImage and links the reader back to it. Segment order matters,
 * because the colour format and ICC profile are settled when the frame marker is met.
 */
package com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.loaders;

import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.IccProfileHelper;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.RawDataSettings;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageLoadException;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.exif.JpegExifData;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.AdobeApp14Segment;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.IccSegment;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JFIFData;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegDataReader;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegDecoderState;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegFrame;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegImage;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegRawDataReader;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.encodingcontrollers.JpegDecodingController;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffBigEndianStream;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.imageloadoptions.JpegLoadOptions;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IImageLoader;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.sources.StreamSource;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class JpegLoader implements IImageLoader {
    /**
     * Reads one APP1 segment body into memory and parses it as Exif when its first bytes spell
     * "Exif". It returns null for any other identifier or when TIFF parsing throws; the segment's
     * bytes are consumed in both cases.
     */
    public static JpegExifData getExif(JpegRawDataReader dataReader) {
        JpegExifData exifData = null;

        int temp = 0;
        int[] size = new int[] {temp};
        dataReader.getTwoBytes(size);
        // The stored length counts its own two bytes, so a length of 18 leaves 16 bytes of
        // payload. A stored length below 2 is rejected.
        size[0] = size[0] - 2;
        if (size[0] < 0) {
            throw new FrameworkException("Cannot parse file.", new ImageLoadException("Invalid segment length."));
        }

        MemoryStream ms = new MemoryStream();

        // getBytes may deliver fewer bytes than asked for, so the loop keeps reading into a fresh
        // buffer sized to what is still missing until the count reaches zero.
        while (size[0] > 0) {
            byte[] b = new byte[size[0]];
            if (!dataReader.makeByteAvailable()) {
                throw new FrameworkException("Cannot parse file.", new ImageLoadException("Not enough data in stream."));
            }

            int readed = dataReader.getBytes(b, size[0]);
            // A read of zero bytes, or more than requested, is treated as truncated input rather
            // than looping forever.
            if (readed <= 0 || readed > size[0]) {
                throw new FrameworkException("Cannot parse file.", new ImageLoadException("Not enough data in stream."));
            }

            ms.write(b, 0, readed);

            size[0] -= readed;
        }

        // The stream is rewound so the identifier check and TIFF parsing start from the segment's
        // first byte.
        ms.seek(0L, 0);

        byte[] exifBuffer = new byte[6];
        // Six bytes are read but only the first four are compared; the stream is handed on
        // positioned just after these six bytes.
        ms.read(exifBuffer, 0, exifBuffer.length);
        String exifChar = Encoding.getUTF8().getString(exifBuffer, 0, exifBuffer.length);

        if (StringExtensions.startsWith(exifChar, "Exif")) {
            try {
                TiffStream tiffStream = TiffLoader.readExifHeader(ms);
                exifData = TiffLoader.getJpegExifDataOnly(tiffStream);
                // Byte order is taken from the concrete stream type that readExifHeader returned.
                exifData.setBigEndian(Operators.is(tiffStream, TiffBigEndianStream.class));
            } catch (RuntimeException ex) {
                // Exif data could not be read
                return null;
            }
        }

        return exifData;
    }

    /**
     * This always consumes two bytes, even when the result is false, and returns true only for
     * 0xFF followed by 0xD8.
     */
    public static boolean readJpegFileHeader(StreamContainer stream) {
        int buffer1 = stream.readByte();
        int buffer2 = stream.readByte();

        return (buffer1 == 0xff) && (buffer2 == 0xd8);
    }

    public static JpegImage readJpegHead(StreamContainer stream, LoadOptions loadOptions) {
        JpegLoaderInfo info = getJpegInfo(stream, loadOptions);
        JpegImage jpegImage = new JpegImage(info.getWidth(), info.getHeight(), info.getPixelFormat(), info.getJpegDataReader());
        jpegImage.setCMYKColorProfile(info.getCmykColorProfile());
        jpegImage.setRGBColorProfile(info.getRgbColorProfile());
        // The reader gets a back-reference to the image it will later fill with decoded data.
        info.getJpegDataReader().setRasterImage(jpegImage);

        jpegImage.setJfif(info.getJfifData());
        jpegImage.setExifData(info.getExifData());
        jpegImage.setComment(info.getComment());
        return jpegImage;
    }

    /**
     * Parses every marker segment from the start of the stream up to the start-of-scan marker and
     * returns what it found. It throws when the start-of-image bytes are missing, on an
     * end-of-image marker, on an unsupported frame type, or on a bad segment length.
     */
    public static JpegLoaderInfo getJpegInfo(StreamContainer stream, LoadOptions _loadOptions) {
        JpegLoaderInfo result = new JpegLoaderInfo();
        JpegFrame jpegFrame;
        IccSegment iccSegment = new IccSegment();
        // Parsing always restarts at offset 0, whatever the stream's current position.
        stream.seek(0L, 0);

        if (!readJpegFileHeader(stream)) {
            throw new FrameworkException("Cannot parse file.", new ImageLoadException("Not a jpeg data."));
        }

        JpegDecodingController decodingController = new JpegDecodingController();
        decodingController.setDecoderState(new JpegDecoderState(stream));
        if (Operators.is(_loadOptions, JpegLoadOptions.class)) {
            decodingController.getDecoderState().setJpegLoadOptions(Operators.as(_loadOptions, JpegLoadOptions.class));
        }

        // The ICC segment's stream is shared with the decoder state before any marker is read, so
        // APP2 chunks read later are appended to the stream the decoder holds.
        decodingController.getDecoderState().setIccProfile(iccSegment.getProfileStream());
        // The recorded position is the byte right after the two start-of-image bytes.
        decodingController.setInitialDataPosition(stream.getPosition());

        JpegExifData exifData = null;
        boolean bExifFound = false;
        JFIFData jfifData = null;
        AdobeApp14Segment adobeApp14Segment = null;
        boolean bJfifFound = false;
        boolean end = false;
        char[] comments = null;
        do {
            byte markerId = decodingController.getDecoderState().getRawDataReader().consumeMarker();
            switch (markerId) {
                case (byte) 0xC0:
                case (byte) 0xC1:
                case (byte) 0xC2:
                    // Markers 0xC0 and 0xC1 are both read as 0xC0, and 0xC2 keeps its own id.
                    byte sofSegmentId = markerId == (byte) 0xC2 ? (byte) 0xC2 : (byte) 0xC0;
                    jpegFrame = JpegFrame.read(decodingController.getDecoderState().getRawDataReader(), sofSegmentId);
                    result.setFrame(jpegFrame);
                    int pixelFormat;
                    if (Operators.is(_loadOptions, JpegLoadOptions.class)) {
                        // Map the requested color mode to the pixel format
                        switch (Operators.as(_loadOptions, JpegLoadOptions.class).getColorMode()) {
                            // The requested colour mode maps to an internal code: 0 gives 0, 1
                            // gives 3, 2 gives 4, 3 gives 5, 4 gives 2, and any other value gives
                            // 1. The codes mean gray, RGB, RGB, YCbCr, CMYK and YCCK, per the
                            // switch below.
                            case 0:
                                pixelFormat = 0;
                                break;
                            case 1:
                                pixelFormat = 3;
                                break;
                            case 2:
                                pixelFormat = 4;
                                break;
                            case 3:
                                pixelFormat = 5;
                                break;
                            case 4:
                                pixelFormat = 2;
                                break;
                            default:
                                pixelFormat = 1;
                                break;
                        }
                    } else {
                        // Without JPEG load options the format is inferred from the frame and from
                        // any JFIF or Adobe segment seen before this marker.
                        pixelFormat = detectColorFormat(jpegFrame, adobeApp14Segment, jfifData);
                    }

                    PixelDataFormat pixelDataFormat;
                    switch (pixelFormat) {
                        case 0:
                            pixelDataFormat = PixelDataFormat.getGrayscale();
                            break;
                        case 1:
                        case 2:
                            // Codes 1 and 2 are merged into 1, so the stored pixel format is never
                            // 2. Four components select the 32-bit RGB layout and any other count
                            // the 24-bit one.
                            pixelFormat = 1;

                            if (jpegFrame.getComponentInfos().length == 4) {
                                pixelDataFormat = PixelDataFormat.getRgb32Bpp();
                            } else {
                                pixelDataFormat = PixelDataFormat.getRgb24BppPng();
                            }

                            break;
                        case 3:
                            pixelDataFormat = PixelDataFormat.getYCbCr();
                            break;
                        case 4:
                            pixelDataFormat = PixelDataFormat.getCMYK();
                            break;
                        case 5:
                            pixelDataFormat = PixelDataFormat.getYcck();
                            break;
                        default:
                            throw new ArgumentOutOfRangeException();
                    }

                    result.setPixelFormat(pixelFormat);

                    decodingController.setColorFormat(pixelFormat);
                    decodingController.setRawDataSettings(new RawDataSettings());
                    decodingController.getRawDataSettings().setColorPalette(null);
                    decodingController.getRawDataSettings().setDitheringMethod(0);
                    decodingController.getRawDataSettings().setIndexedColorConverter(null);
                    // The line size is bits per sample times component count times width. For
                    // example, 8 bits, 3 components and width 640 give 15360. The masks read the
                    // values as unsigned.
                    decodingController.getRawDataSettings().setLineSize((jpegFrame.getBitsPerSample() & 0xff) * jpegFrame.getComponentInfos().length * (jpegFrame.getX() & 0xffff));
                    decodingController.getRawDataSettings().setPixelDataFormat(pixelDataFormat);
                    decodingController.getDecoderState().setJpegFrame(jpegFrame);

                    // Masking with 0xffff keeps the low 16 bits as an unsigned width or height.
                    result.setWidth(jpegFrame.getX() & 0xffff);
                    result.setHeight(jpegFrame.getY() & 0xffff);
                    result.setJpegDataReader(new JpegDataReader(decodingController));

                    // If Icc profile exists, we should load the profile in order to get Cmyk information.
                    if (decodingController.getDecoderState().getIccProfile().getLength() > 0) {
                        decodingController.getDecoderState().getIccProfile().seek(0L, 0);
                        result.setCmykColorProfile(new StreamSource(decodingController.getDecoderState().getIccProfile()));
                        // When an ICC profile exists, the default RGB profile is paired with it as
                        // the target profile.
                        result.setRgbColorProfile(IccProfileHelper.getDefaultRGBProfile());
                    }

                    break;
                case (byte) 0xC3:
                case (byte) 0xC5:
                case (byte) 0xC6:
                case (byte) 0xC7:
                case (byte) 0xC9:
                case (byte) 0xCA:
                case (byte) 0xCB:
                case (byte) 0xCD:
                case (byte) 0xCE:
                case (byte) 0xCF:
                    // The remaining start-of-frame variants are rejected. Byte.valueOf formats the
                    // marker as a signed value, so 0xC3 appears as -61.
                    throw new NotSupportedException(StringExtensions.format("Format {0} is not supported", Byte.valueOf(markerId)));
                case (byte) 0xD9:
                    // End of image reached before the scan data
                    throw new FrameworkException("Cannot parse file.", new ImageLoadException("Not enough data in stream."));
                case (byte) 0xDA:
                    // Start of scan: header reading is complete
                    end = true;
                    break;
                // COM segment: its length counts its own two bytes, like other segments.
                case (byte) 0xFE:

                    int temp = 0;
                    int[] length4 = new int[] {temp};
                    decodingController.getDecoderState().getRawDataReader().getTwoBytes(length4);
                    length4[0] = length4[0] - 2;
                    if (length4[0] < 0) {
                        throw new FrameworkException("Cannot parse file.", new ImageLoadException("Invalid segment length."));
                    }

                    comments = new char[length4[0]];
                    // Each byte becomes one char by its numeric value, with no charset decoding. A
                    // later COM segment replaces an earlier one.
                    for (int i = 0; i < comments.length; i++) {
                        int temp2 = 0;
                        int[] charValue = new int[] {temp2};
                        decodingController.getDecoderState().getRawDataReader().getByte(charValue);
                        comments[i] = (char) charValue[0];
                    }

                    break;
                case (byte) 0xFF:
                    // This marker value is skipped as a length-prefixed segment, the same as the
                    // default case.
                    jumpOverSegment(decodingController.getDecoderState().getRawDataReader());
                    break;
                case (byte) 0xE0:
                    // Only the first APP0 segment is parsed as JFIF; any later APP0 segments are
                    // skipped.
                    if (!bJfifFound) {
                        jfifData = JFIFData.read(decodingController.getDecoderState().getRawDataReader());
                        bJfifFound = true;
                    } else {
                        jumpOverSegment(decodingController.getDecoderState().getRawDataReader());
                    }

                    break;
                case (byte) 0xE1:
                    // Failures while reading Exif are swallowed so the header parse can go on.
                    try {
                        if (!bExifFound) {
                            exifData = getExif(decodingController.getDecoderState().getRawDataReader());
                        } else {
                            jumpOverSegment(decodingController.getDecoderState().getRawDataReader());
                        }
                    } catch (RuntimeException ex) {
                        // Exif data isn't loaded
                    } finally {
                        // The flag is set only when Exif was actually obtained, so an APP1 segment
                        // with another identifier does not stop a later Exif segment from being
                        // read.
                        bExifFound = exifData != null;
                    }

                    break;
                case (byte) 0xE2:
                    // Every APP2 segment is passed to the ICC segment, which accumulates its
                    // chunks.
                    iccSegment.readIccChunk(decodingController.getDecoderState().getRawDataReader());
                    break;
                case (byte) 0xEE:
                    // Each APP14 segment overwrites the previous one, so the last one seen before
                    // the frame marker is the one that affects colour detection.
                    adobeApp14Segment = AdobeApp14Segment.read(decodingController.getDecoderState().getRawDataReader());
                    break;
                default:
                    // just eat it
                    jumpOverSegment(decodingController.getDecoderState().getRawDataReader());
                    break;
            }
        }
        while (!end);

        // Fields that were never found stay null; comments is null when no COM segment was seen.
        result.setJfifData(jfifData);
        result.setExifData(exifData);
        result.setComment(StringExtensions.newString(comments));

        return result;
    }

    /**
     * Skips one segment whose two-byte length includes the length field itself. A length of 2
     * skips nothing and 10 skips 8 bytes, while anything below 2 throws.
     */
    public static void jumpOverSegment(JpegRawDataReader dataReader) {
        int temp = 0;
        int[] length = new int[] {temp};
        dataReader.getTwoBytes(length);
        if (length[0] < 2) {
            throw new FrameworkException("Cannot parse file.", new ImageLoadException("Invalid segment length."));
        }

        dataReader.skipInputData(length[0] - 2);
    }

    public Image load(StreamContainer stream, LoadOptions loadOptions) {
        // Only the header is parsed here; pixel data is read later through the image's
        // JpegDataReader.
        return readJpegHead(stream, loadOptions);
    }

    /**
     * Picks the colour code from the component count. One component gives 0. Three components give
     * 3 when JFIF data exists; otherwise, with Adobe data, transform 0 gives 1 and any other
     * transform gives 3; with neither, component ids R, G, B give 2 and anything else gives 3.
     * Four components give 4 without Adobe data, or with transform 0, and 5 for any other
     * transform. Any other component count throws.
     */
    private static int detectColorFormat(JpegFrame frame, AdobeApp14Segment adobeApp14Segment, JFIFData jFifData) {
        switch (frame.getComponentInfos().length) {
            case 1:
                return 0;
            case 3:
                if (jFifData != null) {
                    return 3;
                }

                if (adobeApp14Segment != null) {
                    int transformValue = adobeApp14Segment.getTransform() & 0xff;
                    if (transformValue == 0) {
                        return 1;
                    } else {
                        return 3;
                    }
                }

                // This id check runs only when neither a JFIF nor an Adobe segment was seen.
                if ((frame.getComponentInfos()[0].getId() & 0xff) == 82
                        && (frame.getComponentInfos()[1].getId() & 0xff) == 71
                        && (frame.getComponentInfos()[2].getId() & 0xff) == 66) {
                    // 'R', 'G', 'B'
                    return 2;
                } else {
                    return 3;
                }
            case 4:
                if (adobeApp14Segment != null) {
                    switch (adobeApp14Segment.getTransform()) {
                        case 2:
                            return 5;
                        case 0:
                            return 4;
                        default:
                            return 5;
                    }
                }

                return 4;
            default:
                throw new NotSupportedException("Following jpeg colorspace is not supported yet.");
        }
    }
}
