/*
 * Parses a TIFF or EXIF byte stream into a header reader, walks its chain of image file
 * directories, and turns each directory into a decodable frame or collects its tags as metadata.
 * The static header methods check the byte-order mark and the version word, then hand the stream
 * to TiffHeaderReader. Both createFrames and readMetadata start from the EmptyRecord that this
 * produces. For every directory, readIfd reads the 12-byte entries, readSubIfds follows the EXIF
 * and GPS pointer tags, and updateStripOffsets fills in strip offsets the file leaves out. The
 * only shared state is the sorted knownCompressions list, filled once in the static initializer,
 * while readImages carries JPEG tables from one directory to the following ones.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.tiff;

import com.belvovio.comparison.internal.thirdparty.port.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.EndianReader;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.MetadataSink;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.PaletteIndices;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.RasterFilter;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.directory.ImageDirectory;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.exceptions.CorruptedDataException;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.exceptions.FormatException;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.exceptions.tagging.TagException;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.impl.tiffformat.FrameDecoder;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.impl.tiffformat.StripCalculator;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.impl.tiffformat.TiffEntry;
import com.belvovio.comparison.internal.tiff.frame.TiffFrame;
import com.belvovio.comparison.internal.tiff.frame.TiffImage;
import com.belvovio.comparison.internal.tiff.frame.decoding.codecs.OffsetStripDecoder;
import com.belvovio.comparison.internal.tiff.frame.decoding.codecs.TableStripDecoder;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.impl.tiffformat.enums.GraphicsRenderer;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.impl.tiffformat.stream.EmptyRecord;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.impl.tiffformat.stream.SetFontNameOp;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.impl.tiffformat.stream.TiffHeaderReader;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.impl.tiffformat.tags.IntTag;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.drawing.imaging.formats.raster.codecs.impl.tiffformat.tags.SetFontHeaderOp;
import com.belvovio.comparison.internal.tags.table.ExtendedTagTable;
import com.belvovio.comparison.internal.tags.table.TagStreamWriter;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.lang.BitOps;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.lang.ChartLayoutBase;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.system.ArrayHelper;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.system.ByteReader;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.system.NotSupportedException;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.system.ObjectUtils;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.system.StringUtil;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.system.TypeNames;
import com.belvovio.comparison.internal.thirdparty.port.runtime.core.system.io.InputOutputStream;

/**
 * Provides TIFF image reading for decoding.
 */
public class TiffReader {

    // compression types that can be decoded
    private static final ItemList<Integer> knownCompressions = new ItemList<Integer>();

    static {
        // Values accepted in the compression tag; a directory whose compression tag holds any
        // other value makes readImages throw.
        knownCompressions.addItem(5);
        knownCompressions.addItem(3);
        knownCompressions.addItem(2);
        knownCompressions.addItem(4);
        knownCompressions.addItem(7);
        knownCompressions.addItem(1);
        knownCompressions.addItem(32946);
        knownCompressions.addItem(8);
        knownCompressions.addItem(6);
        knownCompressions.addItem(32773);
        // Sorting is required because readImages looks values up with binarySearch, which needs
        // ascending order; a value added after this line without sorting again would make lookups
        // unreliable.
        knownCompressions.sort();
    }

    /**
     * Reads an EXIF header and returns a stream for reading embeded data.
     */
    public static EmptyRecord readExifHeader(InputOutputStream stream) {
        // Because true is passed to parseByteOrder, an unknown byte-order mark throws here instead
        // of yielding null as readTiffHeader can.
        EmptyRecord result = null;
        byte[] buffer = new byte[4];
        stream.read(buffer, 0, 4);
        // Both accepted marks consist of two equal bytes, so reading them in either byte order
        // gives the same value; only the version word after the mark depends on the detected
        // order.
        short byteOrder = (short) ByteReader.readUnsignedShort(buffer, 0);
        int[] exifByteOrder = new int[] {0};
        boolean isValidByteOrder = parseByteOrder(byteOrder, true, exifByteOrder);

        int detectedByteOrder = exifByteOrder[0];

        if (isValidByteOrder) {
            short version;
            if (detectedByteOrder == 0x4D4D) // big endian
            {
                // A big-endian mark makes the version word go through EndianReader, any other
                // through ByteReader, so 42 is matched in the byte order the mark declares.
                version = EndianReader.readShort(buffer, 2);
            } else {
                version = (short) ByteReader.readUnsignedShort(buffer, 2);
            }

            // The EXIF header is incosistent, so validate the data.
            if (version != 42) {
                throw new FormatException("The EXIF header is unknown. Probably it is not a EXIF data format.");
            }

            // Steps back over the four bytes just consumed so the header reader starts at the
            // mark; the EXIF block may begin anywhere in the stream, which is why this is relative
            // to the current position rather than an absolute seek to zero as in readTiffHeader.
            long headerPos = stream.getPosition() - 4;
            stream.setPosition(headerPos);
            result = TiffHeaderReader.readStream(stream, detectedByteOrder);
        }

        return result;
    }

    /**
     * Checks the byte order mark and stores the recognized order in exifByteOrder[0].
     */
    public static boolean parseByteOrder(short byteOrder, boolean raiseException, int[] exifByteOrder) {
        // The detected order travels back through the one-element array because the return value
        // already reports validity; callers read exifByteOrder[0] and compare it with 0x4D4D.
        boolean isValidByteOrder = false;
        if (byteOrder == (short) 0x4949) // little endian
        {
            isValidByteOrder = true;
            exifByteOrder[0] = (short) 0x4949;
        } else if (byteOrder == (short) 0x4D4D) // big endian
        {
            isValidByteOrder = true;
            exifByteOrder[0] = (short) 0x4D4D;
        } else {
            // An unknown mark leaves zero in the output slot, so a caller passing false for
            // raiseException gets false and a zero order rather than an exception.
            exifByteOrder[0] = (short) 0;
            if (raiseException) {
                throw new FormatException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }

        return isValidByteOrder;
    }

    /**
     * Reads a TIFF header and returns a stream for reading.
     */
    public static EmptyRecord readTiffHeader(InputOutputStream stream, boolean raiseException) {
        // Returns null without throwing when raiseException is false and either the mark or the
        // version word is wrong, which lets a caller probe a stream for the format.
        EmptyRecord result = null;
        byte[] buffer = new byte[4];
        stream.read(buffer, 0, 4);
        short byteOrder = (short) ByteReader.readUnsignedShort(buffer, 0);
        int[] exifByteOrder = new int[] {0};
        boolean isValidByteOrder = parseByteOrder(byteOrder, raiseException, exifByteOrder);
        int detectedByteOrder = exifByteOrder[0];

        if (isValidByteOrder) {
            short version;
            if (detectedByteOrder == 0x4D4D) // big endian
            {
                version = EndianReader.readShort(buffer, 2);
            } else {
                version = (short) ByteReader.readUnsignedShort(buffer, 2);
            }

            // The tiff header is incosistent, so validate the data.
            boolean isTiffFile = true;
            if (version != 42) {
                // In tiff file, 42 is the magic number.
                isTiffFile = false;
                if (raiseException) {
                    throw new FormatException("The tiff header is unknown. Probably it is not a tiff file format.");
                }
            }

            if (isTiffFile) {
                // Seeks to absolute position zero, so the stream must start at the TIFF header;
                // the four bytes checked above are read again by TiffHeaderReader.
                stream.seek(0L, 0);
                result = TiffHeaderReader.readStream(stream, detectedByteOrder);
            }
        }

        return result;
    }

    /**
     * Reads the frames of a TIFF image.
     */
    public RasterFilter createFrames(OffsetStream stream, PaletteIndices colorTable) {
        // Passing true means a malformed header throws FormatException before any directory is
        // read; readImages then walks the directories and wraps any runtime failure the same way.
        TiffFrame[] frames = readImages(readTiffHeader(stream.getBaseStream(), true), colorTable);
        return new TiffImage(frames);
    }

    /**
     * Gets the metadata.
     */
    static TagStreamWriter readMetadata(EmptyRecord stream) {
        long offset;
        TagStreamWriter metadata;
        // Position 4 lies just past the byte-order mark and the version word and holds the offset
        // of the first directory; a zero offset means no directory, and the method returns null.
        stream.seekTo(4L, 0);
        MetadataSink sink = null;
        offset = BitOps.toLong(stream.readOffset(), 10);
        metadata = null;
        if (offset > 0) {
            long pos = stream.seekTo(offset, 0);
            long jpegInterchangeFormatTag = 513;
            long jpegInterchangeFormatLengthTag = 514;
            boolean jpegCompressionFound = false;
            // readIfdEntries passes no palette indices, so a corrupted entry here always throws
            // instead of truncating the directory.
            TiffEntry[] entries = readIfdEntries(stream);
            // Each entry takes 12 bytes and the entry count takes 2, so the next-directory pointer
            // sits right after them; a directory at 8 with 10 entries has its pointer at 8 + 120 +
            // 2 = 130.
            long nextIfdPtrOffset = pos + (entries.length * 12 + 2);
            stream.seekTo(nextIfdPtrOffset, 0);
            int nextIfdOffset = BitOps.toInt(stream.readOffset(), 10);
            if (nextIfdOffset != 0) {
                stream.seekTo(nextIfdOffset, 0);
                TiffEntry[] altEntries = readIfdEntries(stream);
                // JPEG thumbnail stored in the next directory
                long jpegStart = 0;
                long jpegLength = 0;

                // Scans the second directory for the compression tag holding 6 and for the JPEG
                // start (513) and length (514) entries; when a tag repeats, the last matching
                // entry wins.
                for (int i = 0; i < altEntries.length; i++) {
                    if (BitOps.truncate(Integer.valueOf(altEntries[i].getTagId()), 8) == 259
                            && BitOps.truncate(Integer.valueOf(((IntTag) altEntries[i]).getValues()[0]), 8) == 6) {
                        jpegCompressionFound = true;
                    }
                    if (BitOps.truncate(Integer.valueOf(altEntries[i].getTagId()), 8) == jpegInterchangeFormatTag) {
                        jpegStart = ((SetFontHeaderOp) altEntries[i]).getValues()[0];
                    }
                    if (BitOps.truncate(Integer.valueOf(altEntries[i].getTagId()), 8) == jpegInterchangeFormatLengthTag) {
                        jpegLength = ((SetFontHeaderOp) altEntries[i]).getValues()[0];
                    }
                }

                // The thumbnail bytes are read only when start and length are positive, lie inside
                // the stream and fit an int-sized array, so a bad offset or length in the file
                // leads to no read and no allocation.
                if (jpegCompressionFound && BitOps.wrap(jpegStart, 10) > 0 && BitOps.wrap(jpegLength, 10) > 0
                        && BitOps.wrap(jpegStart, 10) <= stream.getLength()
                        && BitOps.wrap(jpegLength, 10) <= stream.getLength() - BitOps.wrap(jpegStart, 10)
                        && BitOps.wrap(jpegLength, 10) <= Integer.MAX_VALUE) {
                    stream.seekTo(BitOps.toLong(jpegStart, 10), 0);
                    byte[] jpegImage = new byte[(int) BitOps.wrap(jpegLength, 10)];
                    stream.read(jpegImage, 0, BitOps.toInt(jpegLength, 10));
                }
            }

            // A null palette is passed here, so a corrupted EXIF or GPS directory throws rather
            // than being cut short.
            IfdSet subtags = readSubIfds(entries, stream, offset, null);

            // When sub-directories are found, the metadata gets the main entries plus the EXIF and
            // GPS sets in their own slots; otherwise a writer is built only for a non-empty main
            // directory, and an empty one yields null.
            if (subtags.hasEntries()) {
                ItemList<TiffEntry> mainEntries = new ItemList<TiffEntry>();
                mainEntries.addRange(ArrayHelper.toList(entries));
                if (subtags.getEntries() != null && subtags.getEntries() != entries) {
                    mainEntries.addRange(ArrayHelper.toList(subtags.getEntries()));
                }
                metadata = new TagStreamWriter();
                metadata.setEntriesB((TiffEntry[]) mainEntries.toArray(new TiffEntry[0]));
                metadata.setEntriesC(subtags.getExifEntries());
                metadata.setEntriesA(subtags.getGpsEntries());
                metadata.setSink(sink);
            } else {
                if (entries.length > 0) {
                    metadata = new TagStreamWriter();
                    metadata.setEntriesB(entries);
                    metadata.setSink(sink);
                }
            }
        }

        return metadata;
    }

    /**
     * Walks backward so the last entry with tagId is the one used; the loop stops at the first
     * match from the end even when that entry cannot be followed, leaving the result null.
     */
    private static TiffEntry[] findSubIfd(TiffEntry[] entries, EmptyRecord stream, long ifdOffset, int tagId, PaletteIndices pi) {
        // Only the last entry with the given tag is used.
        TiffEntry[] result = null;
        {
            int i = entries.length - 1;
            while (i >= 0) {
                if (BitOps.truncate(Integer.valueOf(entries[i].getTagId()), 8) == BitOps.truncate(Integer.valueOf(tagId), 8)) {
                    TiffEntry entry = entries[i];
                    // Only a single-valued entry, or one whose class is exactly SetFontHeaderOp,
                    // is treated as a pointer; any other match yields null.
                    if (BitOps.wrap(Long.valueOf(entry.getCount()), 10) == 1 || ObjectUtils.getClassOf(entry) == BitOps.typeOf(SetFontHeaderOp.class)) {
                        // The entry value holds the offset of the sub-directory.
                        long dataOffset = BitOps.toLong(BitOps.castTo(entry.getValue(), long[].class)[0], 10);
                        // The offset may lie beyond the end of the stream, so check it.
                        if (dataOffset <= stream.getLength()) {
                            // A pointer back to the directory being read returns the same array
                            // instead of reading it again, so a self-referencing directory is not
                            // parsed twice; readSubIfds recognises this case by reference
                            // identity.
                            if (dataOffset == ifdOffset) {
                                result = entries;
                                break;
                            }
                            // The current position is saved and restored so the caller's stream
                            // position is unchanged after the sub-directory is read.
                            long curOffset = stream.getPosition();
                            stream.seekTo(dataOffset, 0);
                            IfdInfo info = readIfd(stream, pi);
                            result = info.entries;
                            stream.seekTo(curOffset, 0);
                        }
                    }
                    break;
                }
                i -= 1;
            }
        }

        return result;
    }

    /**
     * The EXIF tag and the GPS tag are each followed once; a pointer back to the directory itself
     * goes into the entries slot, a separate directory into the EXIF or GPS slot, and a missing
     * tag leaves that slot null.
     */
    private static IfdSet readSubIfds(TiffEntry[] entries, EmptyRecord stream, long ifdOffset, PaletteIndices pi) {
        IfdSet result = new IfdSet();
        TiffEntry[] exif = findSubIfd(entries, stream, ifdOffset, 34665, pi);
        if (exif != null) {
            if (exif == entries) {
                result.setEntries(exif);
            } else {
                result.setExifEntries(exif);
            }
        }

        TiffEntry[] gps = findSubIfd(entries, stream, ifdOffset, 34853, pi);
        if (gps != null) {
            if (gps == entries) {
                result.setEntries(gps);
            } else {
                result.setGpsEntries(gps);
            }
        }

        return result;
    }

    /**
     * Reads IFD entries from the stream (of 12-bytes each)
     */
    public static TiffEntry[] readIfdEntries(EmptyRecord stream) {
        // copy() shares the entries array rather than duplicating it, so the caller gets the same
        // array readIfd built.
        return readIfd(stream, null).copy().entries;
    }

    /**
     * The returned entryCount is the count read from the stream even when a corrupted entry
     * shortened the entries array, so callers computing positions from entryCount still step over
     * the whole directory.
     */
    private static IfdInfo readIfd(EmptyRecord stream, PaletteIndices pi) {
        IfdInfo info = new IfdInfo();

        long count = BitOps.wrap(stream.readCount(), 8);
        long dirOffset = stream.getPosition();
        TiffEntry[] entries = new TiffEntry[(int) BitOps.wrap(count, 10)];

        // The stream is moved to the start of each 12-byte slot before reading, so every entry is
        // read from its own slot whatever position the previous read left behind.
        for (int i = 0; i < BitOps.wrap(count, 10); i++, dirOffset += 12) {
            stream.seekTo(dirOffset, 0);
            try {
                entries[i] = TiffEntry.read(stream);
            } catch (CorruptedDataException ex) {
                // Truncation is tolerated only when palette indices are given and their black
                // index is non-zero; then the entries read before the failure are kept and the
                // loop stops, otherwise the CorruptedDataException propagates.
                if (pi != null && pi.getBlackIndex() != 0x00) {
                    // keep the entries read so far
                    TiffEntry[] corruptedEntries = new TiffEntry[i];
                    System.arraycopy(entries, 0, corruptedEntries, 0, i);
                    entries = corruptedEntries;
                } else {
                    throw ex;
                }
                break;
            }
        }

        info.entryCount = BitOps.toLong(count, 10);
        info.entries = entries;
        return info;
    }

    /**
     * Stores the value of the first entry with tag 347 and leaves the slot untouched when no such
     * entry exists, so an earlier directory's tables stay in place.
     */
    private static void readJpegTables(TiffEntry[] entries, byte[][] jpegTables) {
        for (TiffEntry entry : entries) {
            if (BitOps.truncate(Integer.valueOf(entry.getTagId()), 8) == 347) {
                jpegTables[0] = BitOps.castTo(entry.getValue(), byte[].class);
                break;
            }
        }
    }

    /**
     * Updates strip offsets for a strip without offset
     */
    private static void updateStripOffsets(ImageDirectory dir, EmptyRecord stream, long ifdOffset, long ifdEnd) {
        TiffEntry[] entries = dir.getEntries();
        long tagCount = BitOps.wrap(entries.length, 9);
        long[] offsets = dir.getStripOffsets();
        long[] counts = dir.getStripByteCounts();

        // there must be 1 strip count at least and that first strip must have some
        // data, while the offsets are missing or the first one is 0
        boolean validHeader = counts != null && counts.length > 0 && BitOps.wrap(Long.valueOf(counts[0]), 10) != 0L;
        // A non-null but empty offsets array makes this false, so such a directory is left
        // unchanged.
        boolean additionalOffsetsCond = offsets == null
                || offsets.length > 0 && BitOps.wrap(Long.valueOf(offsets[0]), 10) == 0L;
        if (validHeader && additionalOffsetsCond) {
            // The new array is sized to the byte-count array so every strip count gets one offset.
            if (offsets == null) {
                // allocate the offsets to fill it in
                offsets = new long[counts.length];
            }

            // read the next IFD offset, it bounds the strip data
            long nextOffset = stream.readOffset();
            // The next-directory pointer is read at the current position, which the caller leaves
            // at ifdEnd; seeking back there afterwards leaves the position where the caller put
            // it.
            stream.seekTo(ifdEnd, 0);
            // A zero pointer or one past the end falls back to the stream length, so the last
            // directory's strips are bounded by the end of the file.
            if (BitOps.wrap(Long.valueOf(nextOffset), 10) == 0L
                    || BitOps.wrap(nextOffset, 10) > stream.getLength()) {
                // OR end of stream.
                nextOffset = BitOps.wrap(stream.getLength(), 11);
            }

            // is image is "stripped" uncompressed?
            if (dir.getCompression() == 1) {
                // For uncompressed data the strips are laid out back to back: dataStart is ifdEnd
                // plus 4 plus the data size of every entry, and strip i starts at dataStart + i *
                // stripSize with stripSize = scanLineSize * rowBytes. With ifdEnd 130, 20 bytes of
                // tag data, scanLineSize 300 and rowBytes 8, the strips start at 154, 2554, 4954
                // and so on.
                long scanLineSize = estimateScanLineSize(dir);
                long rowBytes = BitOps.wrap(StripCalculator.calculateRowBytes(dir), 9);

                long stripSize = BitOps.wrap(BitOps.wrap(scanLineSize, 10) * BitOps.wrap(rowBytes, 10), 10);
                // the strip data follows the directory, the next IFD offset and the tag values
                long dataStart = BitOps.wrap(BitOps.wrap(ifdEnd, 10) + 4L, 10);
                for (TiffEntry e : entries) {
                    dataStart = BitOps.wrap(BitOps.wrap(dataStart, 10) + BitOps.wrap(e.getDataSize(), 10), 10);
                }
                for (int i = 0; i < offsets.length; i++) {
                    offsets[i] = BitOps.wrap(BitOps.wrap(dataStart, 10) + BitOps.wrap(i, 9) * BitOps.wrap(stripSize, 10), 10);
                }
            } else {
                // the directory header, the entries and the next IFD offset precede the data
                long tagOffset = BitOps.wrap(BitOps.wrap(BitOps.wrap(BitOps.wrap(BitOps.wrap(ifdOffset, 11), 10)
                        + BitOps.wrap(2L, 10), 10)
                        + BitOps.wrap(BitOps.wrap(tagCount, 10) * BitOps.wrap(12, 9), 10), 10) + 4L, 10);

                // tagOffset is ifdOffset + 2 + 12 * tagCount + 4, the same position as ifdEnd + 4
                // when no entry was dropped; adding every entry's data size gives the first byte
                // after the tag values.
                long tagExtra = tagOffset;
                for (TiffEntry e : entries) {
                    // extra space occupied by the tag values
                    tagExtra = BitOps.wrap(BitOps.wrap(tagExtra, 10) + BitOps.wrap(e.getDataSize(), 10), 10);
                }

                // available is the distance from the end of the tag values to nextOffset;
                // nextOffset 10000 with tag values ending at 174 gives 9826.
                long available = BitOps.wrap(BitOps.wrap(nextOffset, 10) - BitOps.wrap(tagExtra, 10), 10);

                // planar data is divided among the samples
                if (dir.getPlanarConfig() == 2) {
                    available = BitOps.wrap(BitOps.wrap(available, 10) / BitOps.wrap(dir.getSamplesPerPixel(), 8),
                            10);
                }
                // now fill in the strip offsets with the space that is available
                int i;
                // Every offset receives the same computed value; after the loop i equals
                // offsets.length, which the decrement below turns into the index of the last
                // strip.
                for (i = 0; i < offsets.length; i++) {
                    offsets[i] = available;
                }

                // truncate the last strip if it lies outside the range of the file
                --i;
                // With nextOffset 10000, a last count of 500 and an offset of 9800, the strip
                // would end at 10300, so its offset becomes 9500 and the strip ends exactly at
                // nextOffset.
                if (BitOps.wrap(BitOps.wrap(counts[i], 10) + BitOps.wrap(offsets[i], 10), 10)
                        > BitOps.wrap(nextOffset, 10)) {
                    offsets[i] = BitOps.wrap(BitOps.wrap(nextOffset, 10) - BitOps.wrap(counts[i], 10), 10);
                }
            }

            // The filled array is stored back into the directory; when it was allocated above,
            // this is the only place it is attached.
            dir.setStripOffsets(offsets);
        }
    }

    // Estimates the size of a scan line in bytes for uncompressed images.
    private static long estimateScanLineSize(ImageDirectory dir) {
        // Only bits[0] is used below, so every sample is taken to have the width of the first; a
        // missing or empty bits-per-sample value throws TagException.
        int[] bits = dir.getBitsPerSample();
        if (bits == null || bits.length == 0) {
            throw new TagException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }
        long charSize = 0;

        if (dir.getPlanarConfig() == 1) {
            // YCbCr
            if (dir.getPhotometric() == 6) {
                // A missing subsampling tag means a horizontal factor of 2; a value that is not an
                // int array, is empty or has a zero first element throws TagException.
                TiffEntry yCbCrSubsampling = dir.getTag(530);
                if (yCbCrSubsampling == null) {
                    yCbCrSubsampling = new IntTag(530);
                    yCbCrSubsampling.setValue(new int[] {2});
                }

                if (!BitOps.isInstance(yCbCrSubsampling.getValue(), int[].class)) {
                    throw new TagException(
                            "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }
                int[] values = BitOps.castTo(yCbCrSubsampling.getValue(), int[].class);
                if (values.length == 0) {
                    throw new TagException(
                            "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }
                int resolutionX = values[0];
                if (BitOps.truncate(Integer.valueOf(resolutionX), 8) == 0) {
                    throw new TagException(
                            "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }
                // Rounds up to whole blocks: a width of 101 with factor 2 gives (101 + 1) / 2 = 51
                // blocks; a block count above Integer.MAX_VALUE is replaced by zero.
                long strideY = (BitOps.toLong(dir.getWidth(), 10) + (BitOps.toLong(resolutionX, 8) - 1))
                        / BitOps.toLong(resolutionX, 8); // count of pixel blocks

                long maxInt32 = (long) Integer.MAX_VALUE;
                if (strideY > maxInt32) {
                    strideY = 0;
                }

                // The luma row is blocks times factor times bits, rounded up to bytes; 51 blocks,
                // factor 2 and 8 bits give 816 bits, or 102 bytes.
                long rowSize = BitOps.wrap(BitOps.wrap(strideY, 11), 10);
                rowSize = BitOps.wrap(rowSize * BitOps.wrap(resolutionX, 8), 10);
                rowSize = BitOps.wrap(BitOps.wrap(rowSize, 10) * BitOps.wrap(bits[0], 8), 10);
                rowSize = BitOps.wrap(rowSize + 7L, 10);
                rowSize = BitOps.wrap(rowSize / 8L, 10);

                // for every block of resolution x pixels add 2 chroma samples
                long totalSize = BitOps.wrap(2L * BitOps.wrap(BitOps.wrap(rowSize, 10) / BitOps.wrap(resolutionX, 8), 10), 10);
                // Adding two chroma samples per block to the 102-byte example gives 102 + 2 * (102
                // / 2) = 204 bytes per line.
                totalSize = BitOps.wrap(BitOps.wrap(rowSize, 10) + totalSize, 10);
                return totalSize;
            }
            // planar configuration is contiguous
            // so the length of a line is width * the number of samples per pixel
            charSize = BitOps.wrap(BitOps.wrap(dir.getWidth(), 10) * BitOps.wrap(dir.getSamplesPerPixel(), 8), 10);
        } else {
            // the samples are stored in separate planes
            charSize = dir.getWidth();
        }

        // Contiguous data 100 pixels wide with 3 samples of 8 bits gives 2400 bits, or 300 bytes;
        // separate planes of 1 bit and width 100 give (100 + 7) / 8 = 13 bytes.
        long bitSize = BitOps.wrap(BitOps.wrap(charSize, 10) * BitOps.wrap(bits[0], 8), 10);
        // make sure the data is byte aligned
        bitSize = BitOps.wrap(bitSize + 7L, 10);
        return BitOps.wrap(bitSize / 8L, 10); // convert bits to bytes
    }

    /**
     * Frames are collected in file order; the walk ends when a pointer is zero, points at or past
     * the end of the stream, or leads to a directory with no entries.
     */
    private TiffFrame[] readImages(EmptyRecord stream, PaletteIndices colorTable) {
        ItemList<TiffFrame> frames = new ItemList<TiffFrame>();
        byte[][] jpegTables = new byte[1][];
        try {
            // Position 4 holds the first directory's offset; after that, nextIfdOffset alternates
            // between a position to read a pointer from and the pointer read there.
            long nextIfdOffset = 4L;
            do {
                stream.seekTo(nextIfdOffset, 0);
                nextIfdOffset = BitOps.toLong(stream.readOffset(), 10);
                // If IFD offset is equal or more than stream length, this mean we can't have a
                // valid IFD offset and have reached the file end
                if (nextIfdOffset >= stream.getLength()) {
                    break;
                }
                if (nextIfdOffset > 0) {
                    stream.seekTo(nextIfdOffset, 0);

                    // Ownership is switched off only while the directory is read, and the finally
                    // block switches it back on even when readIfd throws.
                    stream.setOwnsStream(false);

                    IfdInfo ifdInfo = new IfdInfo();
                    try {
                        // Passing the colour table lets a corrupted directory be truncated instead
                        // of failing when the table's black index is non-zero.
                        readIfd(stream, colorTable).copyTo(ifdInfo);
                    } finally {
                        stream.setOwnsStream(true);
                    }

                    ImageDirectory imageFileDirectory = new ImageDirectory(ifdInfo.entries);
                    // This runs while nextIfdOffset still holds this directory's own offset, which
                    // findSubIfd needs to spot a pointer back to it.
                    IfdSet subtags = readSubIfds(ifdInfo.entries, stream, nextIfdOffset, colorTable);

                    long ifdOffset = nextIfdOffset;
                    // entryCount rather than entries.length is used, so the next pointer is found
                    // at the right place even if corrupted entries were dropped.
                    nextIfdOffset += 12L * ifdInfo.entryCount + 2L;
                    stream.seekTo(nextIfdOffset, 0);

                    // fill in missing strip offsets
                    updateStripOffsets(imageFileDirectory, stream, ifdOffset, nextIfdOffset);

                    // An empty directory ends the walk without adding a frame, after its strip
                    // offsets have already been processed.
                    boolean hasTags = ifdInfo.entries.length > 0;
                    if (!hasTags) {
                        break;
                    }
                    int height = BitOps.toInt(imageFileDirectory.getHeight(), 10);
                    int width = BitOps.toInt(imageFileDirectory.getWidth(), 10);

                    // JPEG tables are kept for the following frames
                    readJpegTables(ifdInfo.entries, jpegTables);

                    // validate the compression type before going further
                    if (imageFileDirectory.hasTag(259)
                            && knownCompressions.binarySearch(imageFileDirectory.getCompression()) < 0) {
                        // A directory without the compression tag skips this check; with it, a
                        // value missing from the sorted list throws, and the catch below reports
                        // this as a FormatException.
                        throw new NotSupportedException("Unsupported compression type "
                                                + TypeNames.getName(GraphicsRenderer.class, imageFileDirectory.getCompression()));
                    }

                    // The decoder works on its own ImageDirectory built from the frame's
                    // directory, while the frame keeps the original.
                    ImageDirectory ifdClone = new ImageDirectory(imageFileDirectory);
                    FrameDecoder decoder = new FrameDecoder(ifdClone, width, height, stream.getBaseStream(), colorTable);
                    TableStripDecoder tableDecoder = BitOps.tryCast(decoder.getDecoder(), TableStripDecoder.class);
                    // A table-based decoder receives the most recent JPEG tables, which are null
                    // when no directory so far carried them.
                    if (tableDecoder != null) {
                        tableDecoder.setTableData(jpegTables[0]);
                    }

                    // An offset-based decoder additionally receives this directory's raw entries.
                    if (BitOps.isInstance(decoder.getDecoder(), OffsetStripDecoder.class)) {
                        BitOps.tryCast(decoder.getDecoder(), OffsetStripDecoder.class).setTags(ifdInfo.entries);
                    }

                    TiffFrame frame = new TiffFrame(imageFileDirectory, width, height, decoder);
                    // Tag tables are attached only when an EXIF, GPS or self-referencing
                    // sub-directory was found; the pending flag records whether the stream is a
                    // SetFontNameOp.
                    if (subtags.hasEntries()) {
                        ExtendedTagTable extendedTagTable = new ExtendedTagTable();
                        extendedTagTable.setFirstTags(subtags.getEntries());
                        extendedTagTable.setSecondTags(subtags.getExifEntries());
                        extendedTagTable.setThirdTags(subtags.getGpsEntries());
                        extendedTagTable.setPending(BitOps.isInstance(stream, SetFontNameOp.class));
                        frame.setRendering(extendedTagTable);
                    }
                    frames.addItem(frame);
                }
            } while (nextIfdOffset > 0);

            TiffFrame[] result = new TiffFrame[frames.size()];
            frames.copyToTArray(result, 0);
            return result;

        } catch (RuntimeException ex) {
            // Every RuntimeException raised during the walk, including header and compression
            // errors, is reported as a FormatException carrying the original message.
            throw new FormatException(StringUtil.concat("Unable to read file. Exception: ", ex.getMessage()));
        }
    }

    /**
     * Holds one directory as read: its entries array and the entry count from the stream, which
     * can exceed the array length after truncation.
     */
    private static class IfdInfo extends ChartLayoutBase {
        public TiffEntry[] entries;
        public long entryCount;

        public IfdInfo() {
        }

        /**
         * Copies both fields by reference, so the two objects share one entries array.
         */
        public void copyTo(IfdInfo cloned) {
            cloned.entries = entries;
            cloned.entryCount = entryCount;
        }

        public IfdInfo copy() {
            IfdInfo cloned = new IfdInfo();
            copyTo(cloned);
            return cloned;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Compares the entries element by element through ObjectUtils.arraysEqual together with
         * the stored count.
         */
        private boolean equalsContent(IfdInfo ifdInfo) {
            return ObjectUtils.arraysEqual(ifdInfo.entries, entries) && ifdInfo.entryCount == entryCount;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectUtils.isSame(null, obj)) {
                return false;
            }
            if (ObjectUtils.isSame(this, obj)) {
                return true;
            }
            IfdInfo ifdInfo = obj instanceof IfdInfo ? (IfdInfo) obj : null;
            if (ifdInfo == null) {
                return false;
            }
            return equalsContent(ifdInfo);
        }

        /**
         * Both clone spellings return the same shallow copy as copy().
         */
        @Override
        public Object Clone() {
            return copy();
        }
    }

    /**
     * Result of readSubIfds: entries is set only when a pointer tag leads back to the directory
     * being read, while exifEntries and gpsEntries hold separately read directories; any of them
     * may stay null.
     */
    private static class IfdSet {
        private TiffEntry[] entries;
        private TiffEntry[] exifEntries;
        private TiffEntry[] gpsEntries;

        public TiffEntry[] getEntries() {
            return entries;
        }

        public void setEntries(TiffEntry[] value) {
            entries = value;
        }

        public TiffEntry[] getExifEntries() {
            return exifEntries;
        }

        public void setExifEntries(TiffEntry[] value) {
            exifEntries = value;
        }

        public TiffEntry[] getGpsEntries() {
            return gpsEntries;
        }

        public void setGpsEntries(TiffEntry[] value) {
            gpsEntries = value;
        }

        /**
         * True when at least one slot was filled, which decides whether callers attach extended
         * tag data.
         */
        public boolean hasEntries() {
            return getEntries() != null || getExifEntries() != null || getGpsEntries() != null;
        }
    }
}
