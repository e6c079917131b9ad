/*
 * Reads the JPEG marker segments that come before the scan data and builds a JpegImage from them.
 * parseJpegInfo checks the start marker, sets up a JpegDecoder over the stream, then reads markers
 * until SOS. On the way it collects JFIF, Adobe, Exif, comment, table and frame data into a
 * JpegInfo. The pixel format is fixed when the SOF segment arrives. It comes either from
 * JpegLoadOptions or from detectColorSpace, using only the JFIF and Adobe markers already seen.
 * readImage turns that JpegInfo into a JpegImage, and parse simply delegates to it.
 */
package com.belvovio.comparison.internal.image.reader;

import com.belvovio.comparison.internal.shaded.lib.net.runtime.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;
import com.belvovio.comparison.internal.shaded.lib.net.runtime.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;
import com.belvovio.comparison.internal.shaded.lib.net.util.Operators;
import com.belvovio.comparison.internal.imaging.pixels.transform.ColorSpace2;
import com.belvovio.comparison.internal.imaging.pixels.transform.ImageOptions;
import com.belvovio.comparison.internal.imaging.pixels.transform.ImageResult;
import com.belvovio.comparison.internal.imaging.pixels.transform.JpegUtil;
import com.belvovio.comparison.internal.imaging.pixels.transform.ReaderOptions;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.common.ColorPalette;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.common.ImageReader2;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.exceptions.ImageException;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.exceptions.ImageStreamException;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.exif.readers.ExifOptions;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.exif.readers.ExifReader;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegAdobeMarker;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegFrame;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegFrameInfo;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegImage;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegInputStream;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegJfif;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegQuantTable;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.JpegSegmentStream;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.formats.jpeg.decoder.JpegDecoder;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.metadata.ImageMetadata;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.options.JpegLoadOptions;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.streams.StreamContainer;

public class JpegReader implements ImageReader2
{
    /**
     * The segment length counts its own two bytes. For example, a length of 16 leaves 14 payload
     * bytes. Those bytes are copied into memory, and Exif metadata is parsed only when they begin
     * with the text Exif. Otherwise the result is null, as it is for a RuntimeException during
     * parsing. Running out of stream data throws instead.
     */
    public static ImageMetadata readExif(JpegInputStream meta) 
    {
        int[] length = new int[1];
        meta.readUInt16(length);
        
        length[0] -= 2;
        MemoryStream buffer = new MemoryStream();

        // readBytes may return fewer bytes than asked, so the loop repeats until the whole payload
        // is buffered. A length below 2 makes the count non-positive, and the loop then does not
        // run.
        for (int lengthToRead = length[0]; lengthToRead > 0;)
        {
            byte[] data = new byte[length[0]];
            if (meta.hasMoreData())
            {
                int bytesRead = meta.readBytes(data, lengthToRead);
                buffer.write(data, 0, bytesRead);
                lengthToRead -= bytesRead;
            }
            else
            {
                throw new ImageException("Cannot parse file.", new ImageStreamException("Not enough data in stream."));
            }
        }

        // The buffer is rewound so that both the prefix check and the Exif parser start at the
        // first payload byte.
        buffer.seek(0L, 0);

        byte[] prefix = new byte[6];
        buffer.read(prefix, 0, prefix.length);

        ImageMetadata metadata = null;
        if (StringUtil.startsWith(Charset2.getAscii().getString(prefix, 0, prefix.length), "Exif"))
        {
            try
            {
                ExifReader exifReader = ExifParser.createReader(buffer);
                metadata = ExifParser.readMetadata(exifReader);
                // The big-endian flag is taken from the runtime type of the reader that
                // createReader returned.
                metadata.setBigEndian(Operators.isInstance(exifReader, ExifOptions.class));
            }
            catch (RuntimeException e)
            {
                // malformed Exif data
                return null;
            }
        }

        return metadata;
    }

    /**
     * Consumes two bytes from the current position without rewinding, so the caller must position
     * the stream first.
     */
    public static boolean isJpeg(SubStream stream) 
    {
        int startByte1 = stream.readByte();
        int startByte2 = stream.readByte();

        return (startByte1 == 0xff && startByte2 == 0xd8);
    }

    /**
     * Requires that parseJpegInfo met an SOF segment before SOS, because the frame gets a
     * back-reference to the new image.
     */
    public static JpegImage readImage(SubStream stream, ReaderOptions options)
    {
        JpegInfo info = parseJpegInfo(stream, options);
        
        JpegImage image = new JpegImage(info.getWidth(), info.getHeight(), info.getPixelFormat(), info.getFrame());
        image.setExifStream(info.getExifStream());
        image.setExtraStream(info.getExtraStream());
        info.getFrame().setImage(image);
        image.setJfif(info.getJfif());
        image.setThumbnail(info.getThumbnail());
        image.setComment(info.getComment());
        return image;
    }

    /**
     * Reads markers in order until SOS and returns with the stream just past that marker. Later
     * segments of the same kind overwrite earlier results, except JFIF and Exif, where the first
     * one wins.
     */
    public static JpegInfo parseJpegInfo(SubStream stream, ReaderOptions options) 
    {
        JpegInfo info = new JpegInfo();
        
        JpegQuantTable qTableMgr = new JpegQuantTable();
        // Rewinds first, so isJpeg checks the stream's first two bytes. The decoder start position
        // then becomes 2, just past the start marker.
        stream.seek(0L, 0);

        if (!isJpeg(stream))
        {
            throw new ImageException("Cannot parse file.", new ImageStreamException("Not a jpeg data."));
        }

        JpegDecoder processor = new JpegDecoder();
        processor.setSource(new JpegSegmentStream(stream));

        if (Operators.isInstance(options, JpegLoadOptions.class))
        {
            processor.getContext().setLoadOptions(Operators.castAs(options, JpegLoadOptions.class));
        }
            
        // The table list is handed to the context before any APP2 segment is read into qTableMgr
        // below.
        processor.getContext().setQuantTables(qTableMgr.getTables());

        processor.setStartPosition(stream.getPosition());

        ImageMetadata thumbnail = null;
        JpegJfif jfif = null;
        JpegFrameInfo frameInfo;
        JpegAdobeMarker adobe = null;
        
        boolean thumbnailRead = false;
        boolean jfifRead = false;
        boolean finished = false;
        char[] comment = null;

        while (!finished)
        {
            byte marker = processor.getContext().getStream().readMarker();
            switch (marker)
            {
                // Marker bytes are signed, so -64 is 0xC0. SOF1 is read with the SOF0 header
                // value, and only SOF2 keeps its own.
                case -64: // SOF 0
                case -63: // SOF 1
                case -62: // SOF 2
                {
                    byte sofHeader = marker == -62 ? (byte)-62 : (byte)-64;

                    frameInfo = JpegFrameInfo.read(processor.getContext().getStream(), sofHeader);
                    
                    info.setFrameInfo(frameInfo);

                    int pixelFormat;

                    // Explicit color types map to codes as follows: 0 gives 0, 1 gives 3, 2 gives
                    // 4, 3 gives 5, 4 gives 2, and any other value gives 1.
                    if (Operators.isInstance(options, JpegLoadOptions.class))
                    {
                        switch (Operators.castAs(options, JpegLoadOptions.class).getColorType())
                        {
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
                    }
                    else
                    {
                        pixelFormat = detectColorSpace(frameInfo, adobe, jfif);
                    }

                    ColorSpace2 colorSpace;

                    // Codes 1 and 2 both become RGB stored as 1, so an RGB frame found through its
                    // component ids ends up with the same code as an Adobe RGB one.
                    switch (pixelFormat)
                    {
                        case 0:
                            colorSpace = ColorSpace2.getGray();
                            break;
                        case 1:
                        case 2:
                            pixelFormat = 1;
                            colorSpace = ColorSpace2.getRgb();
                            break;
                        case 3:
                            colorSpace = ColorSpace2.getYCbCr();
                            break;
                        case 4:
                            colorSpace = ColorSpace2.getCmyk();
                            break;
                        case 5:
                            colorSpace = ColorSpace2.getYcck();
                            break;
                        default:
                            throw new ArgumentOutOfRangeException();
                    }

                    info.setPixelFormat(pixelFormat);
                    processor.setPixelFormat(pixelFormat);
                    
                    processor.setOptions(new ImageOptions());
                    
                    processor.getOptions().setBackgroundColor(null);
                    processor.getOptions().setDitheringMethod(0);
                    processor.getOptions().setPalette((ColorPalette) null);
                    // Line size is precision times component count times width. For example, 8
                    // bits, 3 components and 640 pixels give 15360. The masks treat the stored
                    // precision and width as unsigned.
                    processor.getOptions().setLineSize((frameInfo.getPrecision() & 255) * frameInfo.getComponents().length * (frameInfo.getX() & 65535));
                    processor.getOptions().setColorSpace(colorSpace);
                    
                    processor.getContext().setFrameInfo(frameInfo);
                    info.setWidth(frameInfo.getX() & 65535);
                    info.setHeight(frameInfo.getY() & 65535);
                    info.setFrame(new JpegFrame(processor));

                    // Exif data is attached only if the decoder context already holds some when
                    // the frame header is read. It is rewound so that readers start at its
                    // beginning.
                    if (processor.getContext().getExifStream().getLength() > 0)
                    {
                        processor.getContext().getExifStream().seek(0L, 0);
                        info.setExifStream(new StreamContainer(processor.getContext().getExifStream()));                        
                        info.setExtraStream(JpegUtil.createStream());                        
                    }
                    
                    break;
                }
                // Reaching EOI before SOS means there is no scan data, which is an error.
                case -39: // EOI
                    throw new ImageException("Cannot parse file.", new ImageStreamException("Not enough data in stream."));
                    
                case -38: // SOS
                {
                    finished = true;
                    break;
                }
                case -32: // APP0
                {
                    // Only the first APP0 is parsed as JFIF; later ones are skipped by their
                    // length.
                    if (!jfifRead)
                    {
                        jfif = JpegJfif.read(processor.getContext().getStream());
                        jfifRead = true;
                    }
                    else
                    {
                        skipSegment(processor.getContext().getStream());
                    }

                    break;
                }
                // A RuntimeException from readExif is swallowed here. Because finally sets
                // thumbnailRead only when a thumbnail was produced, a failed or non-Exif APP1 lets
                // the next APP1 be tried.
                case -31: // APP1
                    try
                    {
                        if (!thumbnailRead)
                        {
                            thumbnail = readExif(processor.getContext().getStream());
                        }
                        else
                        {
                            skipSegment(processor.getContext().getStream());
                        }
                    }
                    catch (RuntimeException cee)
                    {
                        // no exif data
                        thumbnailRead = thumbnail != null;
                    }
                    finally
                    {
                        thumbnailRead = (thumbnail != null);
                    }
                    break;
                    
                // The last Adobe marker before the SOF is the one detectColorSpace sees.
                case -18: // APP14
                {
                    adobe = JpegAdobeMarker.read(processor.getContext().getStream());
                    break;
                }
                case -17:
                    skipSegment(processor.getContext().getStream());
                    break;
                // These are the remaining SOF marker values. The exception message shows the
                // signed byte, for example -61.
                case -53: // SOF
                case -61: // SOF
                case -59: // SOF
                case -58: // SOF
                case -57: // SOF
                case -55: // SOF
                case -54: // SOF
                case -51: // SOF
                case -50: // SOF
                case -49: // SOF
                    throw new UnsupportedFormatException(StringUtil.format("Format {0} is not supported", new Object[]{ marker }));
                // APP2 segments are passed to qTableMgr.read rather than skipped.
                case -30: // APP2
                    qTableMgr.read(processor.getContext().getStream());
                    break;
                case -2: // COM
                {
                    int[] value = new int[]{ 0 };
                    processor.getContext().getStream().readUInt16(value);
                    int commentSize = value[0];
                    // The stored length includes its own two bytes, so a value below 2 is
                    // rejected. Exactly 2 gives an empty comment.
                    commentSize -= 2;
                    if (commentSize < 0)
                    {
                        throw new ImageException("Cannot parse file.", new ImageStreamException("Invalid segment length."));
                    }
                    // Each byte becomes one char with the same value from 0 to 255, and a later
                    // COM segment replaces an earlier one.
                    comment = new char[commentSize];
                    
                    for (int i = 0; i < commentSize; i++)
                    {
                        value[0] = 0;
                        processor.getContext().getStream().readUInt8(value);
                        comment[i] = (char) value[0];
                    }
                    
                    break;
                }
                // Any other marker, including APP15 above, is skipped by its length field.
                default:
                    skipSegment(processor.getContext().getStream());
                    break;
            }
        }

        info.setJfif(jfif);
        info.setThumbnail(thumbnail);
        info.setComment(StringUtil.fromChars(comment));
        
        return info;
    }

    /**
     * Reads the two-byte length, which includes itself, and skips the rest. A length of 16 skips
     * 14 bytes.
     */
    public static void skipSegment(JpegInputStream imageDataStream)
    {
        int[] lengthValue = new int[]{ 0 };
        imageDataStream.readUInt16(lengthValue);
        int length = lengthValue[0] - 2;
        imageDataStream.skip(length);
    }

    @Override
    public ImageResult parse(SubStream stream, ReaderOptions options)
    {
        return readImage(stream, options);
    }
    
    // Try to detect colorspace
    private static int detectColorSpace(JpegFrameInfo frameHeader, JpegAdobeMarker adobe, JpegJfif jfif) 
    {
        int pixelFormat = 0;
        
        switch (frameHeader.getComponents().length) 
        {
            case 1: // Gray
            {
                pixelFormat = 0;
                break;
            }
            case 3: // RGB or YCbCr
            {
                // A JFIF marker takes priority over an Adobe marker for three components.
                if (jfif != null)       
                {
                    pixelFormat = 3; // JFIF: Must be YCbCr
                }
                else if (adobe != null)     
                {
                    // Transform 0 means RGB; any other value means YCbCr.
                    if ((adobe.getTransform() & 0xFF) == 0)  
                    {
                        pixelFormat = 1;
                    }
                    else                            
                    {
                        pixelFormat = 3;
                    }
                }
                else if ((frameHeader.getComponents()[0].getId() & 0xFF) == 82 && (frameHeader.getComponents()[1].getId() & 0xFF) == 71 && (frameHeader.getComponents()[2].getId() & 0xFF) == 66)
                {
                    // Reached when there is neither JFIF nor Adobe and the component ids are 82,
                    // 71 and 66 in that order. Without those ids the frame is taken as YCbCr.
                    pixelFormat = 2;
                }
                else                                    
                {
                    pixelFormat = 3;
                }
                break;
            }
            case 4: // CMYK or YCcK
            {
                if (adobe != null)  
                {
                    // Here the transform is compared unmasked, but every value other than 0
                    // already leads to 5.
                    switch (adobe.getTransform()) 
                    {
                        case 0: 
                            pixelFormat = 4; // Normal CMYK encoding
                            break;
                        case 2: 
                            pixelFormat = 5;
                            break;
                        default: 
                            pixelFormat = 5;
                            break;
                    }
                } 
                else            
                {
                    // Without an Adobe marker, four components are always taken as CMYK.
                    pixelFormat = 4;
                }
                
                break;
            }
            default:
                throw new UnsupportedFormatException("Following jpeg colorspace is not supported yet.");
        }
        
        return pixelFormat;
    }
}
