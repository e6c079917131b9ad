/*
 * Decodes a TIFF stream into an image by walking its chain of directories and building one frame
 * per directory. load wraps the stream in a byte-order-aware reader, and readFrames then follows
 * each directory's next-offset link. For each directory it reads the tags, EXIF/GPS profiles, XMP
 * and thumbnail, fills in strip byte counts when they are absent or zero, and hands the frame
 * either to a strip codec or to readTile. createImage, createStream and createDirectory are
 * overridable factory hooks used along that path. The thumbnail variable lives across loop
 * iterations and is passed to each strip frame's initializer.
 */
package com.belvovio.comparison.internal.c.a.i.internal.tiff2;

import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageLoader;
import com.belvovio.comparison.internal.core.graphics.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.graphics.imaging.exceptions.ImageLoadException;
import com.belvovio.comparison.internal.core.graphics.imaging.exceptions.formats.ImageFormatException;
import com.belvovio.comparison.internal.c.a.i.exif.ExifData;
import com.belvovio.comparison.internal.imaging.tiff.frames.LongFraction;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffFrame;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffImage;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.tiff.io.BinaryStreamReader;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.tiff.io.BinaryStreamReaderFactory;
import com.belvovio.comparison.internal.graphics.tiff.tags.TiffUShortArrayTag;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.IO.InvalidDataException;
import com.belvovio.comparison.internal.tiff.codecs.BufferSizing;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.codecs.TiffStripLoader;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.decoders.TiledTiffReader;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.drawing.FrameDimension;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.headers.TiffHeader;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.loaders.RegionLoader;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.metadata.FrameDataInitializer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.text.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;

/**
 * ImageLoader for TIFF data with no fields, so each load call works only on the stream and options
 * passed in.
 */
public class TiffImageLoader implements ImageLoader {

    /**
     * Returns the frames in directory order. The loop stops when a next offset is zero, lies at or
     * past the stream end, or a directory yields no tags. Throws ArgumentNullException before
     * anything is read when streamContainer is null.
     */
    private TiffFrame[] readFrames(OffsetStream streamContainer, BinaryStreamReader stream, LoadOptions2 loadOptions) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        TiffHeader bHeader = new TiffHeader(stream);
        ObjectList<TiffFrame> frames = new ObjectList<>();

        byte[] thumbnail = null;

        try {
            // Mask that treats byte-sized header fields as unsigned values from 0 to 255. It is
            // also applied to the first offset position.
            final long bytevalue = 255;
            long num = bHeader.getFirstOffsetPosition() & bytevalue;
            do {
                // readOffset reads the offset stored at position num. On the first pass num is the
                // header's first-offset position; later it is the position just after the previous
                // directory's entries. This is how the loop follows the chain of directories.
                num = stream.readOffset(num);
                // An offset at or past the stream end ends the chain instead of seeking outside
                // the data.
                if (num >= stream.getLength()) {
                    break;
                }
                if (num > 0) {
                    ExifReader.TagDirectory directory;
                    // Exceptions are switched off only while the directory is parsed. The finally
                    // block turns them back on even if readDirectory throws, so later reads still
                    // fail loudly.
                    stream.setThrowExceptions(false);
                    try {
                        directory = ExifReader.readDirectory(stream, loadOptions, num);
                    } finally {
                        stream.setThrowExceptions(true);
                    }
                    
                    TiffTag[] tags = directory.tags;
                    // A directory with no tags is treated as the end of the chain.
                    if (tags.length == 0) {
                        break;
                    }

                    StreamHeader streamHeader = createDirectory(tags);
                    // The header's byte order is copied into each directory, so its values are
                    // decoded with the file's endianness.
                    streamHeader.setByteOrder(bHeader.getByteOrder());
                    ExifReader.ExifProfiles profiles = ExifReader.readProfiles(tags, stream, num, loadOptions);
                    XmpMetadata xmpData = ExifReader.readXmp(tags);
                    long directoryOffset = num;
                    // Moves num past the entries: tag count times entry size, plus the count field
                    // size. Example: 12 tags of 12 bytes with a 2-byte count field give num =
                    // offset + 146, the position where the next-directory offset is stored.
                    num += directory.tagCount * (bHeader.getEntrySize() & bytevalue) + (bHeader.getCountFieldSize() & bytevalue);
                    long nextOffset = num;
                    StreamHeader sf = streamHeader;
                    // Tiled directories skip the strip fix-up entirely.
                    if (!sf.isTiled()) {
                        // Strip offsets come from tag 273, with tag 513 as the fallback. When the
                        // fallback is used, it is written back as the strip offsets so the codec
                        // sees them.
                        long[] streamOffsets = sf.getLongArray(273);
                        if (streamOffsets == null) {
                            streamOffsets = sf.getLongArray(513);
                            if (streamOffsets == null) {
                                throw new ImageFormatException(
                                        "Undefined TIFF StripOffsets/StripByteCounts");
                            }
                            sf.setStripOffsets(streamOffsets);
                        }

                        // A zero first offset leaves the byte counts untouched.
                        if (streamOffsets[0] != 0) {
                            // Byte counts come from tag 279, then tag 514. If neither exists, a
                            // zero-filled array the size of the offsets is used, which triggers
                            // the estimate below.
                            long[] streamByteCounts = sf.getLongArray(279);
                            if (streamByteCounts == null) {
                                streamByteCounts = sf.getLongArray(514);
                                if (streamByteCounts == null) {
                                    streamByteCounts = new long[streamOffsets.length];
                                } else {
                                    sf.setStripByteCounts(streamByteCounts);
                                }
                            }

                            // Counts are estimated only when the first count is zero; a nonzero
                            // first count is used as it stands.
                            if (streamByteCounts[0] == 0) {
                                // The value stored at nextOffset, the following directory's
                                // position, bounds this directory's data. Zero or a value beyond
                                // the stream length means the data runs to the stream end.
                                long pos = stream.readOffset(nextOffset);
                                if (pos == 0 || pos > stream.getLength()) {
                                    pos = stream.getLength();
                                }

                                // For compression other than 1, the size is taken from the bytes
                                // between the end of the directory's values and pos. For
                                // compression 1 it is computed from the scan line size and rows
                                // per strip.
                                if (sf.getCompression() != 1) {
                                    // image data begins after the directory entries and their out-of-line values
                                    long dataStart = directoryOffset + (stream.getCountFieldSize() & bytevalue) + sf.getTagCount()
                                            * (stream.getEntrySize() & 0xFFL) + (stream.getSizeOfTagValue() & bytevalue);
                                    // Each tag's value size, aligned by getAlignedDataSize, is
                                    // added so dataStart lands after all of them.
                                    for (TiffTag t : sf.getTags()) {
                                        dataStart = dataStart
                                                + t.getAlignedDataSize(stream.getSizeOfTagValue());
                                    }

                                    // Example: pos 10000 and dataStart 1200 give size2 = 8800,
                                    // which every strip receives.
                                    long size2 = pos - dataStart;
                                    // With planar configuration 2 the space is split evenly among
                                    // the samples. For example, 8800 bytes and 3 samples give 2933
                                    // per strip by integer division. A zero samples-per-pixel
                                    // throws ArithmeticException, which the outer catch rewraps.
                                    if (sf.getPlanarConfiguration() == 2) {
                                        size2 = (long) (size2 / (sf.getSamplesPerPixel() & 0xFFFF));
                                    }

                                    int i;
                                    for (i = 0; i < streamByteCounts.length; i++) {
                                        // Every count gets the same estimate, kept to its low 32
                                        // bits.
                                        streamByteCounts[i] = size2 & 0xFFFFFFFFL;
                                    }

                                    // After the loop i is one past the end, so this steps back to
                                    // the last strip. Its count is clipped so that offset plus
                                    // count does not pass pos. Example: offset 9000, count 8800
                                    // and pos 10000 give 1000.
                                    i -= 1;
                                    if (streamOffsets[i] + streamByteCounts[i] > pos) {
                                        streamByteCounts[i] = TypeCaster.castToLong(Long.valueOf(pos), 11)
                                                - streamOffsets[i];
                                    }
                                } else {
                                    // Uncompressed strips are sized as scan line bytes times rows
                                    // per strip, which needs at least one bits-per-sample entry.
                                    int[] bits = sf.getBitsPerSample();
                                    if ((bits == null) || (bits.length == 0)) {
                                        throw new ImageFormatException(
                                                "Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
                                    }
                                    long dstMaskScanLineSize;
                                    // Planar configuration 1 with photometric 6 is the case the
                                    // messages call YcBcR. It reads tag 0x212, the
                                    // YcbcrSubSampling tag in the messages, and assumes a value of
                                    // 2 when the tag is absent.
                                    if (sf.getPlanarConfiguration() == 1 && sf.getPhotometric() == 6) {
                                        TiffTag t = sf.getTag(0x212);
                                        if (t == null) {
                                            t = new TiffUShortArrayTag(0x212);
                                            t.setValue(new int[]{2});
                                        }

                                        // Only a value exposed as int[] is accepted; its first
                                        // element is the subsampling factor used below.
                                        if (!TypeCaster.isInstanceOf(t.getValue(), int[].class)) {
                                            throw new ImageFormatException(
                                                    "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                                        }

                                        final int[] valueObject = TypeCaster.castTo(t.getValue(),
                                                int[].class);
                                        if ((valueObject == null) || (valueObject.length == 0)) {
                                            throw new ImageFormatException(
                                                    "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                                        }

                                        int yCbCrSubsampleValue = valueObject[0];
                                        // A zero factor would make the divisions below fail, so it
                                        // is rejected here.
                                        if ((yCbCrSubsampleValue & 0xFFFF) == 0) {
                                            throw new ImageFormatException(
                                                    "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                                        }

                                        // Rounds the width up to whole subsampling blocks, that is
                                        // ceil(width / factor). Example: width 101 and factor 2
                                        // give (101 + 1) / 2 = 51 blocks.
                                        long pixelCount = (sf.getImageWidth() & 0xFFFFFFFFL) + ((yCbCrSubsampleValue & 0xFFFFL) - 1);
                                        pixelCount = (long) (pixelCount / (yCbCrSubsampleValue & 0xFFFFL));
                                        // A block count above Integer.MAX_VALUE is reset to 0.
                                        // Every following step then yields 0, so the scan line
                                        // size becomes 0 instead of overflowing the int casts.
                                        if (pixelCount > Integer.MAX_VALUE) {
                                            pixelCount = 0;
                                        }

                                        // Converts blocks back to pixels, multiplies by the first
                                        // sample's bits and rounds up to bytes. Continuing with 8
                                        // bits: 51 * 2 = 102, 102 * 8 = 816, and (816 + 7) >> 3 =
                                        // 102 bytes.
                                        pixelCount = ((int) (pixelCount & 0xFFFFFFFFL) * (yCbCrSubsampleValue & 0xFFFF)) & 0xFFFFFFFFL;
                                        pixelCount = (int) (pixelCount & 0xFFFFFFFFL) * (bits[0] & 0xFFFF);
                                        pixelCount = (pixelCount & 0xFFFFFFFFL) + 7;
                                        pixelCount = (long) (pixelCount & 0xFFFFFFFFL) >> 3;
                                        pixelCount = pixelCount & 0xFFFFFFFFL;

                                        // Adds two bytes per block: 102 + 2 * (102 / 2) = 204
                                        // bytes per line.
                                        dstMaskScanLineSize = pixelCount
                                                + (2 * ((pixelCount & 0xFFFFFFFFL) / (yCbCrSubsampleValue & 0xFFFF)));

                                        dstMaskScanLineSize = dstMaskScanLineSize & 0xFFFFFFFFL;
                                    } else {
                                        // Planar configuration 1 puts every sample of a pixel on
                                        // one line; otherwise a line holds one sample per pixel.
                                        // Example: width 100, 3 samples and 8 bits give (2400 + 7)
                                        // >> 3 = 300 bytes.
                                        if (sf.getPlanarConfiguration() == 1) {
                                            dstMaskScanLineSize = (sf.getImageWidth() & 0xFFFFFFFFL) * (sf.getSamplesPerPixel() & 0xFFFF);
                                            dstMaskScanLineSize = dstMaskScanLineSize & 0xFFFFFFFFL;
                                        } else {
                                            dstMaskScanLineSize = sf.getImageWidth() & 0xFFFFFFFFL;
                                        }

                                        // Only the first bits-per-sample entry is used, for all
                                        // samples.
                                        dstMaskScanLineSize = ((dstMaskScanLineSize & 0xFFFFFFFFL) * (bits[0] & 0xFFFF));
                                        dstMaskScanLineSize = (dstMaskScanLineSize & 0xFFFFFFFFL) + 7;
                                        dstMaskScanLineSize = ((dstMaskScanLineSize & 0xFFFFFFFFL) >> 3 & 0xFFFFFFFFL);
                                    }

                                    // Every strip, the last one included, gets scan line size
                                    // times the rows per strip from BufferSizing. For example, 300
                                    // bytes and 16 rows give 4800.
                                    long bufferSize = BufferSizing.getRowsPerStrip(sf) & 0xFFFFFFFFL;
                                    for (int i = 0; i < streamByteCounts.length; i++) {
                                        streamByteCounts[i] = TypeCaster.castToLong(((dstMaskScanLineSize & 0xFFFFFFFFL)
                                                * (bufferSize & 0xFFFFFFFFL)), 10);
                                    }
                                }

                                // Stores the estimated counts, including a newly created array,
                                // back into the header so the codec reads them.
                                sf.setStripByteCounts(streamByteCounts);
                            }
                        }
                    }

                    if (directory.tags.length == 0) {
                        break;
                    }

                    // Dimensions are narrowed to int because the codec and frame take int sizes.
                    int height = (int) streamHeader.getImageLength();
                    int width = (int) streamHeader.getImageWidth();

                    // readThumbnail receives a one-element array so it can replace the thumbnail.
                    // The result is kept for this directory and later ones.
                    byte[][] thumbnailByteArray = new byte[][]{thumbnail};
                    ExifReader.readThumbnail(tags, thumbnailByteArray);
                    thumbnail = thumbnailByteArray[0];

                    // The tile path is taken only when tag 259 is present and ExifReader reports
                    // that compression as unsupported. Every other directory goes through the
                    // strip codec.
                    boolean isTiledImage = (streamHeader.hasTag(259));
                    if (isTiledImage && !ExifReader.CompressionSupport.isSupported(streamHeader.getCompression())) {
                        frames.addItem(readTile(streamContainer, loadOptions, tags, frames.size(), width, height));
                    } else {
                        // The codec is built on a new StreamHeader made from streamHeader, while
                        // the frame is created from streamHeader itself.
                        final StreamHeader streamHeaderClone = new StreamHeader(streamHeader);
                        TiffStripLoader codec = new TiffStripLoader(
                            streamHeaderClone, width, height, streamContainer.getBaseStream(), loadOptions);
                        // Sets up the codec context with the current thumbnail and the directory's
                        // tags before the frame exists.
                        FrameDataInitializer.initialize(codec.getContext(), null, thumbnail, tags);

                        TiffFrame frame = TiffFrame.create(streamHeader, width, height, codec);
                        // The frame is created with the codec, and only then is the codec given
                        // the frame, so the two reference each other.
                        codec.setFrame(frame);

                        // EXIF data is attached when the profiles hold any, or when the
                        // orientation is above 1. A file with only an orientation therefore still
                        // gets an ExifData that carries it.
                        if (profiles.hasExifData() || (streamHeader.getOrientation() > 1)) {
                            ExifData exifData = new ExifData();
                            exifData.setCommonTags(profiles.getCommonTags());
                            exifData.setExifTags(profiles.getExifTags());
                            exifData.setGPSTags(profiles.getGpsTags());
                            // 19789 is the "MM" (Motorola) byte order mark
                            exifData.setBigEndian(bHeader.getByteOrder() == 19789);
                            exifData.setOrientation(streamHeader.getOrientation());
                            frame.setExifData(exifData);
                        }

                        // XMP data is attached only on this strip path; frames from readTile get
                        // none here.
                        frame.setXmpData(xmpData);
                        frames.addItem(frame);
                    }
                }
            } while (num > 0);
        } catch (RuntimeException e) {
            // InvalidDataException propagates unchanged. Every other runtime exception becomes an
            // ImageLoadException that carries its message.
            if (e instanceof InvalidDataException) {
                throw e;
            }

            throw new ImageLoadException(
                    StringFormatter.concat(new String[]{"Unable to read file. Exception: ", e.getMessage()}));
        }
        return frames.toArray(new TiffFrame[0]);
    }

    /**
     * Applies to one directory the same strip byte count fix-up that readFrames performs inline.
     * streamOffset is the directory's position, and nextOffset is the position that holds the
     * following directory's offset. It returns without changes for tiled images, a zero first
     * strip offset or a nonzero first byte count; otherwise it writes estimated counts into sf.
     */
    private static void estimateStripByteCounts(StreamHeader sf, BinaryStreamReader stream,
            long streamOffset, long nextOffset) {
        if (sf.isTiled()) {
            return;
        }

        long[] streamOffsets = sf.getLongArray(273);
        if (streamOffsets == null) {
            streamOffsets = sf.getLongArray(513);
            if (streamOffsets == null) {
                throw new ImageFormatException("Undefined TIFF StripOffsets/StripByteCounts");
            }
            sf.setStripOffsets(streamOffsets);
        }

        if (streamOffsets[0] == 0) {
            return;
        }

        long[] streamByteCounts = sf.getLongArray(279);
        if (streamByteCounts == null) {
            streamByteCounts = sf.getLongArray(514);
            if (streamByteCounts == null) {
                streamByteCounts = new long[streamOffsets.length];
            } else {
                sf.setStripByteCounts(streamByteCounts);
            }
        }

        long streamSize;
        if (streamByteCounts[0] != 0) {
            return;
        }

        // Zero or an out-of-range next offset makes the data extend to the stream end.
        streamSize = stream.readOffset(nextOffset);
        if (streamSize == 0 || streamSize > stream.getLength()) {
            streamSize = stream.getLength();
        }

        // Compressed strips share the space between dataStart and streamSize; uncompressed strips
        // use scan line size times rows per strip.
        if (sf.getCompression() != 1) {
            long dataStart = streamOffset + (stream.getCountFieldSize() & 255) + sf.getTagCount() * (stream.getEntrySize() & 0xFFL)
                    + (stream.getSizeOfTagValue() & 0xFF);

            for (TiffTag t : sf.getTags()) {
                dataStart = dataStart + t.getAlignedDataSize(stream.getSizeOfTagValue());
            }

            long size2 = streamSize - dataStart;
            if (sf.getPlanarConfiguration() == 2) {
                size2 = (long) (size2 / (sf.getSamplesPerPixel() & 0xFFFF));
            }

            int i;
            for (i = 0; i < streamByteCounts.length; i++) {
                streamByteCounts[i] = size2 & 0xFFFFFFFFL;
            }

            i -= 1;
            // Only the last strip is clipped, so its end never passes streamSize.
            if (streamOffsets[i] + streamByteCounts[i] > streamSize) {
                streamByteCounts[i] = TypeCaster.castToLong(Long.valueOf(streamSize), 11) - streamOffsets[i];
            }
        } else {
            int[] dstMaskBits = sf.getBitsPerSample();
            if ((dstMaskBits == null) || (dstMaskBits.length == 0)) {
                throw new ImageFormatException(
                        "Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
            }

            long dstMaskScanLineSize;

            if (sf.getPlanarConfiguration() == 1 && sf.getPhotometric() == 6) {
                TiffTag t = sf.getTag(0x212);
                if (t == null) {
                    t = new TiffUShortArrayTag(0x212);
                    t.setValue(new int[]{2});
                }

                if (!TypeCaster.isInstanceOf(t.getValue(), int[].class)) {
                    throw new ImageFormatException(
                            "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }

                final int[] valueObject = TypeCaster.castTo(t.getValue(), int[].class);
                if ((valueObject == null) || (valueObject.length == 0)) {
                    throw new ImageFormatException(
                            "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }

                int yCbCrSubsampleValue = valueObject[0];

                // Rejects a zero factor before it is used as a divisor.
                if ((yCbCrSubsampleValue & 0xFFFF) == 0) {
                    throw new ImageFormatException(
                            "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }

                long pixelCount = (sf.getImageWidth() & 0xFFFFFFFFL) + ((yCbCrSubsampleValue & 0xFFFFL) - 1);
                pixelCount = (long) (pixelCount / (yCbCrSubsampleValue & 0xFFFFL));
                if (pixelCount > Integer.MAX_VALUE) {
                    pixelCount = 0;
                }

                pixelCount = ((int) (pixelCount & 0xFFFFFFFFL) * (yCbCrSubsampleValue & 0xFFFF)) & 0xFFFFFFFFL;
                pixelCount = (int) (pixelCount & 0xFFFFFFFFL) * (dstMaskBits[0] & 0xFFFF);
                pixelCount = (pixelCount & 0xFFFFFFFFL) + 7;
                pixelCount = (long) (pixelCount & 0xFFFFFFFFL) >> 3;
                pixelCount = pixelCount & 0xFFFFFFFFL;

                dstMaskScanLineSize = pixelCount
                        + (2 * ((pixelCount & 0xFFFFFFFFL) / (yCbCrSubsampleValue & 0xFFFF)));

                dstMaskScanLineSize = dstMaskScanLineSize & 0xFFFFFFFFL;
            } else {
                if (sf.getPlanarConfiguration() == 1) {
                    dstMaskScanLineSize = (sf.getImageWidth() & 0xFFFFFFFFL) * (sf.getSamplesPerPixel() & 0xFFFF);
                    dstMaskScanLineSize = dstMaskScanLineSize & 0xFFFFFFFFL;
                } else {
                    dstMaskScanLineSize = sf.getImageWidth() & 0xFFFFFFFFL;
                }
                dstMaskScanLineSize = ((dstMaskScanLineSize & 0xFFFFFFFFL) * (dstMaskBits[0] & 0xFFFF));
                dstMaskScanLineSize = (dstMaskScanLineSize & 0xFFFFFFFFL) + 7;
                dstMaskScanLineSize = ((dstMaskScanLineSize & 0xFFFFFFFFL) >> 3 & 0xFFFFFFFFL);
            }
            // Every strip gets the same product; for example, 204 bytes per line and 8 rows give
            // 1632.
            long bufferSize = BufferSizing.getRowsPerStrip(sf) & 0xFFFFFFFFL;

            for (int i = 0; i < streamByteCounts.length; i++) {
                streamByteCounts[i] = TypeCaster.castToLong(((dstMaskScanLineSize & 0xFFFFFFFFL) * (bufferSize & 0xFFFFFFFFL)),
                        10);
            }
        }

        sf.setStripByteCounts(streamByteCounts);
    }

    /**
     * Returns the byte length of one scan line using the same rules as the inline estimate. For
     * planar 1 with photometric 6 it counts subsampling blocks plus two bytes per block. Otherwise
     * it takes width times samples (planar 1) or width alone, times the first bits-per-sample,
     * rounded up to whole bytes. Example: width 10, one sample and 1 bit give (10 + 7) >> 3 = 2
     * bytes.
     */
    private static long computeScanLineSize(StreamHeader sf) {
        int[] dstMaskBits = sf.getBitsPerSample();
        if (dstMaskBits == null || dstMaskBits.length == 0) {
            throw new ImageFormatException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }
        long dstMaskScanLineSize;
        if (sf.getPlanarConfiguration() == 1 && sf.getPhotometric() == 6) {
            TiffTag t = sf.getTag(0x212);
            if (t == null) {
                t = new TiffUShortArrayTag(0x212);
                t.setValue(new int[]{2});
            }

            if (!TypeCaster.isInstanceOf(t.getValue(), int[].class)) {
                throw new ImageFormatException(
                        "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
            }

            final int[] valueObject = TypeCaster.castTo(t.getValue(), int[].class);
            if ((valueObject == null) || (valueObject.length == 0)) {
                throw new ImageFormatException(
                        "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
            }

            int yCbCrSubsampleValue = valueObject[0];

            if ((yCbCrSubsampleValue & 0xFFFF) == 0) {
                throw new ImageFormatException(
                        "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
            }

            long pixelCount = (sf.getImageWidth() & 0xFFFFFFFFL) + ((yCbCrSubsampleValue & 0xFFFFL) - 1);
            pixelCount = (long) (pixelCount / (yCbCrSubsampleValue & 0xFFFFL));
            // The same overflow guard applies: a block count above Integer.MAX_VALUE yields a
            // result of 0.
            if (pixelCount > Integer.MAX_VALUE) {
                pixelCount = 0;
            }
            pixelCount = ((int) (pixelCount & 0xFFFFFFFFL) * (yCbCrSubsampleValue & 0xFFFF)) & 0xFFFFFFFFL;
            pixelCount = (int) (pixelCount & 0xFFFFFFFFL) * (dstMaskBits[0] & 0xFFFF);
            pixelCount = (pixelCount & 0xFFFFFFFFL) + 7;
            pixelCount = (long) (pixelCount & 0xFFFFFFFFL) >> 3;
            pixelCount = pixelCount & 0xFFFFFFFFL;
            dstMaskScanLineSize = pixelCount
                    + (2 * ((pixelCount & 0xFFFFFFFFL) / (yCbCrSubsampleValue & 0xFFFF)));
            dstMaskScanLineSize = dstMaskScanLineSize & 0xFFFFFFFFL;
        } else {
            if (sf.getPlanarConfiguration() == 1) {
                dstMaskScanLineSize = (sf.getImageWidth() & 0xFFFFFFFFL) * (sf.getSamplesPerPixel() & 0xFFFF);
                dstMaskScanLineSize = dstMaskScanLineSize & 0xFFFFFFFFL;
            } else {
                dstMaskScanLineSize = sf.getImageWidth() & 0xFFFFFFFFL;
            }
            dstMaskScanLineSize = ((dstMaskScanLineSize & 0xFFFFFFFFL) * (dstMaskBits[0] & 0xFFFF));
            dstMaskScanLineSize = (dstMaskScanLineSize & 0xFFFFFFFFL) + 7;
            dstMaskScanLineSize = ((dstMaskScanLineSize & 0xFFFFFFFFL) >> 3 & 0xFFFFFFFFL);
        }

        return dstMaskScanLineSize;
    }

    /**
     * Builds the byte-order-aware reader first, then reads all directories, then wraps the frames.
     * Any read failure is thrown before createImage is called.
     */
    @Override
    public final Image load(OffsetStream stream, LoadOptions2 options) {
        return createImage(readFrames(stream, createStream(stream), options));
    }

    /**
     * Factory hook; by default it wraps the frames in a TiffImage in directory order.
     */
    protected Image createImage(TiffFrame[] frames) {
        return new TiffImage(frames);
    }

    /**
     * Reads the byte order from the stream first, so the returned reader decodes all later offsets
     * and values with it.
     */
    protected BinaryStreamReader createStream(OffsetStream stream) {
        return BinaryStreamReaderFactory.create(stream, BinaryStreamReader.readByteOrder(stream));
    }

    /**
     * Hook that turns a directory's tags into the header used by both the strip path and readTile.
     */
    protected StreamHeader createDirectory(TiffTag[] tags) {
        return new StreamHeader(tags);
    }

    /**
     * Decodes directory number page through TiledTiffReader. It builds a header from the
     * directory's tags, then sets photometric 2, compression 1, resolutions from the reader and 8
     * bits for each of three samples. A page index beyond the reader's frame count, or any runtime
     * failure, yields an empty frame sized from the directory instead.
     */
    private TiffFrame readTile(OffsetStream streamContainer, LoadOptions2 loadOptions, TiffTag[] directory,
            int page, int width, int height) {
        try {
            // Reading is done under the container's sync root because the reader works directly on
            // the shared base stream.
            synchronized (streamContainer.getSyncRoot()) {
                TiledTiffReader reader = new TiledTiffReader(streamContainer.getBaseStream());
                try {
                    // page is the number of frames already collected. Each processed directory
                    // adds exactly one frame, so this matches the directory's position in the
                    // chain.
                    if (reader.getFrameCount(FrameDimension.getPage()) > page) {
                        reader.selectActiveFrame(FrameDimension.getPage(), page);
                        StreamHeader streamHeader = createDirectory(directory);
                        streamHeader.setPhotometric(2);
                        streamHeader.setCompression(1);
                        // Resolutions are stored as fractions with denominator 1.
                        streamHeader.setXResolution(new LongFraction(
                                TypeCaster.toLong(reader.getHorizontalResolution()), 1L));
                        streamHeader.setYResolution(new LongFraction(TypeCaster.toLong(reader.getVerticalResolution()),
                                1L));
                        streamHeader.setBitsPerSample(new int[]{8, 8, 8});
                        TiffFrame frame = new TiffFrame(streamHeader, reader.getWidth(), reader.getHeight());
                        RegionLoader.load(new Rectangle2(0, 0, reader.getWidth(), reader.getHeight()), new TiledFrameLoader(reader, frame), loadOptions);
                        return frame;
                    }
                } finally {
                    // The reader is disposed on every exit, including the out-of-range path and
                    // exceptions.
                    reader.dispose();
                }
            }
        } catch (RuntimeException e) {
            // fall back to an empty frame with the directory's own dimensions
        }
        // Reached when the page is out of range or decoding failed; the frame uses the width and
        // height read from the directory.
        return new TiffFrame(createDirectory(directory), width, height);
    }
}
