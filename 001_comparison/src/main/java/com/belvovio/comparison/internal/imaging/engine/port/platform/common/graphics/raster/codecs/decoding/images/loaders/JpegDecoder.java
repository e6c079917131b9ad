/*
 * Reads the header part of a JPEG stream, up to the first start-of-scan marker, into a JpegInfo
 * and turns that into a JpegImage. parseJpeg checks the start-of-image bytes, then loops over
 * markers through the codec state's byte reader. It keeps the first Exif APP1 and the first APP0
 * header, passes APP2 segments to the ICC profile reader, stores the comment and the Adobe
 * segment, and skips unused segments by their length. On a supported frame header it picks a color
 * space and pixel format and configures the JpegSessionDecoder's raw-data settings. Because that
 * choice is made when the frame header is met, APP0 and Adobe segments count only if they come
 * before it. load and read wrap parseJpeg for the ImageLoader contract.
 */
package com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.loaders;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.system.NotSupportedException;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.system.text.EncodingHelper;
import com.belvovio.comparison.internal.drawing.quantization.IccProfiles;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.ImageSource;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.color.DecodeStream;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.contracts.ImageLoader;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.contracts.PixelTransform;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.exceptions.DataException;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.exceptions.ImageLoadException;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.exif.ExifMetadata;
import com.belvovio.comparison.internal.jpeg.AdobeMarker;
import com.belvovio.comparison.internal.jpeg.CodecState;
import com.belvovio.comparison.internal.jpeg.DeflateFilter;
import com.belvovio.comparison.internal.jpeg.FrameHeader;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.formats.jpeg.IccProfileReader;
import com.belvovio.comparison.internal.jpeg.JpegByteReader;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.formats.jpeg.JpegColorModel;
import com.belvovio.comparison.internal.jpeg.JpegImage;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.formats.jpeg.decoder.JpegSessionDecoder;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.formats.tiff.streams.BigEndianMarker;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.formats.tiff.streams.StripSource;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.graphics.raster.codecs.decoding.images.options.JpegImageSettings;
import com.belvovio.comparison.internal.imaging.engine.port.platform.common.operators.TypeUtils;

public class JpegDecoder implements ImageLoader {
    /**
     * Reads one APP1 segment from its length field onward. The length counts its own two bytes, so
     * a value of 1000 leaves 998 payload bytes, which are copied into an in-memory stream. The
     * method returns Exif metadata only when the payload begins with "Exif". It returns null for
     * any other payload, or when building the metadata throws a RuntimeException, but the whole
     * segment has been consumed before that check.
     */
    public static ExifMetadata readExif(JpegByteReader reader) {
        ExifMetadata exif = null;
        int[] lengthValue = {0};
        reader.readUInt16(lengthValue);
        int length = lengthValue[0];
        length -= 2;
        ByteArrayStream readerSource = new ByteArrayStream();
        int readed = 0;
        // A declared length below 2 gives a negative remainder, so the buffer is empty, the loop
        // never runs and nothing is buffered.
        byte[] buffer = new byte[Math.max(length, 0)];
        for (int remaining = length; remaining > 0; remaining -= readed) {

            // The check runs before each read, so a stream that ends inside the segment raises
            // ImageLoadException.
            if (!reader.ensureAvailable()) {
                throw new ImageLoadException("Cannot parse file.", new DataException("Not enough data in stream."));
            }
            readed = reader.readBytes(buffer, remaining);
            readerSource.write(buffer, 0, readed);
        }

        // Rewind so the six-byte header check starts at the payload's first byte. The strip source
        // below is then built on the stream positioned just past the header bytes that were read.
        readerSource.seek(0L, 0);
        byte[] headerBytes = new byte[6];
        readerSource.read(headerBytes, 0, headerBytes.length);
        String header = EncodingHelper.getEncoding().getString(headerBytes, 0, headerBytes.length);
        if (StringUtils.startsWith(header, "Exif")) {
            try
            {
                StripSource strip = ObjectGraph.createStrip(readerSource);
                exif = ObjectGraph.createExif(strip);
                // The byte order follows the strip's type: a strip that is a BigEndianMarker marks
                // the metadata big-endian.
                exif.setBigEndian(TypeUtils.isInstance(strip, BigEndianMarker.class));
            }
            catch (RuntimeException e)
            {
                exif = null;
            }
        }
        return exif;
    }
    /**
     * Consumes two bytes and is true only for 0xFF followed by 0xD8, the JPEG start-of-image
     * marker. The stream is left two bytes further on whatever the result, and parseJpeg relies on
     * that to begin marker reading after them.
     */
    public static boolean isJpeg(OffsetStream stream) {
        int intValue = stream.readByte();
        int result = stream.readByte();
        return intValue == 255 && (result == 0xD8);
    }

    /**
     * Copies what parseJpeg found into a new JpegImage: the size, the stored color-space code and
     * the color model, which is then applied to the image. The primary and secondary streams, the
     * JFIF header, the Exif data and the comment follow. The color model is set only when a frame
     * header was met before the scan.
     */
    public static JpegImage load(OffsetStream stream, ImageSettings loadSettings) {
        JpegInfo info = parseJpeg(stream, loadSettings);
        JpegImage image = new JpegImage(info.getWidth(), info.getHeight(), info.getPixelFormat(), info.getColorModel());
        image.setXmp(info.getPrimaryStream());
        image.setSecondaryStream(info.getSecondaryStream());
        info.getColorModel().applyTo(image);
        image.setJfifHeader(info.getJfifHeader());
        image.setExifMetadata(info.getExifMetadata());
        image.setComment(info.getComment());

        return image;
    }

    public static JpegInfo parseJpeg(OffsetStream stream, ImageSettings loadSettings) {
        JpegInfo info = new JpegInfo();
        IccProfileReader iccProfileReader = new IccProfileReader();
        // Always start at offset 0, whatever the position on entry, so the signature check sees
        // the first two bytes.
        stream.seek(0L, 0);
        if (!isJpeg(stream)) {
            throw new ImageLoadException("Cannot parse file.", new DataException("Not a jpeg data."));
        }
        JpegSessionDecoder decoder = new JpegSessionDecoder();
        decoder.setCodecState(new CodecState(stream));
        if (TypeUtils.isInstance(loadSettings, JpegImageSettings.class)) {
            decoder.getCodecState().setScanHeader(TypeUtils.cast(loadSettings, JpegImageSettings.class));
        }

        // The codec state is given the object returned by the ICC reader's getColorSpace before
        // any APP2 segment is read. The frame-header case later checks that object's length to
        // decide whether profile streams are attached.
        decoder.getCodecState().setColorSpace(iccProfileReader.getColorSpace());
        // Decoding resumes just after the two signature bytes consumed by isJpeg.
        decoder.setPosition(stream.getPosition());

        boolean exifDataLoaded = false;
        boolean jfifHeaderLoaded = false;
        boolean isEndOfImageReached = false;
        char[] commentBuilder = null;
        ExifMetadata exif = null;
        DeflateFilter jfif = null;
        AdobeMarker adobeMarker = null;

        // Only header markers up to the first scan are read, and scan data is never touched here.
        // The loop ends on SOS, and an end-of-image marker met before it is reported as missing
        // data.
        while (!isEndOfImageReached) {
            byte marker = decoder.getCodecState().getReader().readMarker();
            switch (marker) {
                case (byte) 0xE1:
                    try {
                        // The first APP1 that parses as Exif wins. A non-Exif APP1 returns null
                        // and leaves the flag false, so a later APP1 is still tried. APP1 segments
                        // after a successful one are skipped by length.
                        if (!exifDataLoaded) {
                            exif = readExif(decoder.getCodecState().getReader());
                            exifDataLoaded = exif != null;
                        } else {
                            skipSegment(decoder.getCodecState().getReader());
                        }
                    } catch (RuntimeException e) {
                        // a damaged Exif segment is ignored
                    }
                    break;
                case (byte) 0xE2:
                    // Every APP2 segment goes to the same reader, in stream order.
                    iccProfileReader.readSegment(decoder.getCodecState().getReader());
                    break;
                case (byte) 0xD9:
                    throw new ImageLoadException("Cannot parse file.", new DataException("Not enough data in stream."));
                case (byte) 0xDA:
                    isEndOfImageReached = true;
                    break;
                case (byte) 0xFE:
                    // The comment length also counts its two length bytes. Each unsigned payload
                    // byte becomes the char with that code, e.g. 0xE9 becomes U+00E9, with no
                    // multi-byte decoding. A later comment segment replaces an earlier one.
                    int[] commentLengthValue = {0};
                    decoder.getCodecState().getReader().readUInt16(commentLengthValue);
                    int commentLength = commentLengthValue[0];
                    commentLength -= 2;
                    if (commentLength < 0) {
                        throw new ImageLoadException("Cannot parse file.", new DataException("Invalid comment segment length."));
                    }
                    commentBuilder = new char[commentLength];
                    for (int i = 0; i < commentLength; i++) {
                        int[] comById = {0};
                        decoder.getCodecState().getReader().readUInt8(comById);
                        commentBuilder[i] = (char) comById[0];
                    }
                    break;
                case (byte) 0xEE:
                    // A later Adobe segment replaces an earlier one, and only one read before the
                    // frame header affects color-space detection.
                    adobeMarker = AdobeMarker.read(decoder.getCodecState().getReader());
                    break;
                case (byte) 0xE0:
                    // Only the first APP0 is parsed as the JFIF header; repeats are skipped by
                    // length.
                    if (!jfifHeaderLoaded) {
                        jfif = DeflateFilter.read(decoder.getCodecState().getReader());
                        jfifHeaderLoaded = true;
                    } else {
                        skipSegment(decoder.getCodecState().getReader());
                    }
                    break;
                case (byte) 0xC0:
                case (byte) 0xC1:
                case (byte) 0xC2: {
                    // SOF0 and SOF1 frames are both read with the SOF0 id, and SOF2 keeps its own
                    // id for progressive frames.
                    byte markerId = (byte) ((marker == (byte) 0xC2) ? 0xC2 : 0xC0);
                    FrameHeader frameHeader = FrameHeader.readFrameHeader(decoder.getCodecState().getReader(), markerId);
                    info.setFrameHeader(frameHeader);
                    int colorSpace;
                    // With JPEG-specific settings, the data recovery mode overrides detection
                    // entirely. Modes 0 to 4 map to codes 0, 3, 4, 5 and 2, and any other value
                    // maps to 1, so mode 2 forces CMYK even for a three-component frame.
                    if (TypeUtils.isInstance(loadSettings, JpegImageSettings.class)) {
                        switch (TypeUtils.cast(loadSettings, JpegImageSettings.class).getDataRecoveryMode()) {
                            case 0:
                                colorSpace = 0;
                                break;
                            case 1:
                                colorSpace = 3;
                                break;
                            case 2:
                                colorSpace = 4;
                                break;
                            case 3:
                                colorSpace = 5;
                                break;
                            case 4:
                                colorSpace = 2;
                                break;
                            default:
                                colorSpace = 1;
                                break;
                        }
                    } else {
                        // Detection sees only the Adobe and JFIF segments read before this frame
                        // header; any placed after it have no effect.
                        colorSpace = JpegDecoder.getColorSpace(frameHeader, adobeMarker, jfif);
                    }

                    PixelFormat pixelFormat;
                    // Codes 1 and 2 are merged into 1 before being stored, so the saved code is
                    // never 2. The RGB format uses four channels only when the frame has four
                    // components; for example, recovery mode 4 on a four-component frame yields
                    // four-channel RGB.
                    switch (colorSpace) {
                        case 0:
                            pixelFormat = PixelFormat.forGrayscale();
                            break;
                        case 1:
                        case 2:
                            colorSpace = 1;
                            pixelFormat = frameHeader.getComponents().length == 4 ? PixelFormat.forFourChannelRgb() : PixelFormat.forRgb();
                            break;
                        case 3:
                            pixelFormat = PixelFormat.forYCbCr();
                            break;
                        case 4:
                            pixelFormat = PixelFormat.forCmyk();
                            break;
                        case 5:
                            pixelFormat = PixelFormat.forYcck();
                            break;
                        default:
                            throw new ArgumentOutOfRangeException2();
                    }

                    // The stored pixel format is this color-space code, not the PixelFormat
                    // object, which goes only to the raw-data settings.
                    info.setPixelFormat(colorSpace);
                    decoder.setColorSpace(colorSpace);
                    // Each frame header gets fresh raw-data settings with no pixel source,
                    // dithering method 0 and no palette.
                    decoder.setRawDataSettings(new RawDataSettings());
                    decoder.getRawData().setPixelSource(null);
                    decoder.getRawData().setDitheringMethod(0);
                    decoder.getRawData().setPalette((PixelTransform) null);
                    // Line size is precision times component count times width; for example, 8-bit
                    // samples, 3 components and width 100 give 2400. The masks read precision as
                    // an unsigned byte and width as an unsigned 16-bit value.
                    decoder.getRawData().setLineSize((frameHeader.getPrecision() & 0xFF) * frameHeader.getComponents().length * (frameHeader.getX() & 0xffff));
                    decoder.getRawData().setPixelFormat(pixelFormat);
                    decoder.getCodecState().setFrameHeader(frameHeader);
                    // Width and height keep only the low 16 bits, so both range from 0 to 65535.
                    info.setWidth(frameHeader.getX() & 0xffff);
                    info.setHeight(frameHeader.getY() & 0xffff);
                    info.setColorModel(new JpegColorModel(decoder));
                    // Profile streams are attached only if the codec state's color-space stream is
                    // non-empty when this frame header is met. It is rewound first so the wrapper
                    // reads it from the start.
                    if (decoder.getCodecState().getColorSpace().getLength() > 0) {
                        decoder.getCodecState().getColorSpace().seek(0L, 0);
                        info.setPrimaryStream(new DecodeStream(decoder.getCodecState().getColorSpace()));
                        info.setSecondaryStream(IccProfiles.createSystemProfile());
                    }
                    break;
                }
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
                    // The other start-of-frame types, which the JPEG standard uses for lossless,
                    // hierarchical and arithmetic-coded frames, are rejected with the marker value
                    // in the message.
                    throw new NotSupportedException(StringUtils.format("Format {0} is not supported", new Object[]{marker}));
                default:
                    // Everything else, including the quantization and Huffman table segments
                    // before the scan, is skipped by its length field.
                    skipSegment(decoder.getCodecState().getReader());
                    break;
            }
        }

        info.setJfifHeader(jfif);
        info.setExifMetadata(exif);
        // commentBuilder is still null here when no comment segment was read.
        info.setComment(StringUtils.fromChars(commentBuilder));
        return info;
    }

    /**
     * Reads the two-byte length and skips the rest of the segment. The length includes its own two
     * bytes, so a length of 18 skips 16.
     */
    public static void skipSegment(JpegByteReader reader) {
        int[] blockLength = {0};
        reader.readUInt16(blockLength);
        reader.skip(blockLength[0] - 2);
    }

    /**
     * ImageLoader entry point that returns the JpegImage built by load, so the same header-only
     * parse applies.
     */
    public ImageSource read(OffsetStream stream, ImageSettings options) {
        return load(stream, options);
    }

    // Returns a color space code: 0 grayscale, 1 or 2 RGB, 3 YCbCr, 4 CMYK, 5 YCCK.
    private static int getColorSpace(FrameHeader frameHeader, AdobeMarker adobeMarker, DeflateFilter jfifHeader) {
        int colorSpace = 0;
        // The component count decides the branch: one component gives grayscale, and any count
        // other than 1, 3 or 4 is rejected.
        switch (frameHeader.getComponents().length) {
            case 1:
                colorSpace = 0;
                break;
            case 3:
                // For three components, a JFIF header gives YCbCr. Otherwise an Adobe transform of
                // 0 gives untransformed RGB and any other transform gives YCbCr. With neither
                // segment, component ids 'R', 'G', 'B' give code 2, and anything else defaults to
                // YCbCr.
                if (jfifHeader != null)
                    colorSpace = 3;
                else if (adobeMarker != null)
                    colorSpace = (adobeMarker.getTransform() & 0xff) == 0 ? 1 : 3;
                else if ((frameHeader.getComponents()[0].getIdentifier() & 0xff) == 'R' && (frameHeader.getComponents()[1].getIdentifier() & 0xff) == 'G' && (frameHeader.getComponents()[2].getIdentifier() & 0xff) == 'B')
                    colorSpace = 2;
                else
                    colorSpace = 3;

                break;
            case 4:
                // For four components, Adobe transform 0 gives CMYK and any other transform gives
                // YCCK; with no Adobe segment the result is CMYK.
                if (adobeMarker != null)
                    switch (adobeMarker.getTransform()) {
                        case 0x0:
                            colorSpace = 4;
                            break;
                        case 0x2:
                        default:
                            colorSpace = 5;
                            break;
                    }
                else
                    colorSpace = 4;

                break;
            default:
                throw new NotSupportedException("Following jpeg colorspace is not supported yet.");
        }

        return colorSpace;
    }
}
