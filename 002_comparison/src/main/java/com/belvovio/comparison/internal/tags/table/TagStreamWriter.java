/*
 * Serializes the table's three tag lists into a byte array through a TiffStream, first appending
 * default entries for any of several tags the table lacks. After the header, the main entries are
 * written with a next address equal to the position after the header plus their data length. The
 * boolean passed to that write is true only when no sink image is attached. With a sink, a second
 * six-entry directory is sized, the image is saved at the next 4-byte-aligned offset past that
 * directory's space, and the stream is rewound to write the directory with the image's real offset
 * and length. The mode and EntriesA/EntriesB accessors read and write tags 296, 282 and 283
 * through the base table's helpers.
 */
package com.belvovio.comparison.internal.tags.table;

import com.belvovio.comparison.internal.core.lib.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.lib.system.runtime.formats.image.raster.codecs.tiff.tags.entries.types.RationalTag;
import com.belvovio.comparison.internal.core.lib.system.runtime.formats.image.raster.codecs.tiff.tags.entries.types.ByteTag;
import com.belvovio.comparison.internal.core.lib.system.runtime.formats.image.raster.codecs.tiff.tags.entries.types.IntTag;
import com.belvovio.comparison.internal.core.lib.system.runtime.formats.image.raster.codecs.tiff.tags.entries.types.LongTag;
import com.belvovio.comparison.internal.core.lib.system.runtime.formats.image.raster.codecs.tiff.tags.entries.io.TiffStream;
import com.belvovio.comparison.internal.core.lib.system.runtime.formats.image.raster.codecs.tiff.tags.entries.TiffTag;
import com.belvovio.comparison.internal.tiff.frame.Rational;
import com.belvovio.comparison.internal.tiff.frame.IfdEntries;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffImageBase;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.core.lib.system.runtime.convert.BitOps;
import com.belvovio.comparison.internal.core.lib.system.runtime.util.ArrayHelper;
import com.belvovio.comparison.internal.core.lib.system.runtime.util.io.BinaryReader;

/// <summary>
/// Tag table that writes its tags, and an optionally attached image, to bytes.
/// </summary>
public final class TagStreamWriter extends ExtendedTagTable
{
    /**
     * Optional image written after the tags; while null, toBytes emits only the main entries and
     * passes true as their last writeTo argument.
     */
    private TiffImageBase sink;

    public int getMode()
    {
        return BitOps.toInt32(getIntValue(296, 2), 8);
    }
    
    public  void setMode( int value)
    {
        // Once stored, containsTag(296) holds, so addDefaultEntries stops adding its own
        // resolution unit entry.
        setIntValue(296, value, -1);
    }

  
    public void setSink(TiffImageBase value)
    {
        sink = value;
    }

   
    public Rational getEntriesA()
    {
        return getRational(282);
    }

   
    public void setEntriesA( Rational value)
    {
        // Storing tag 282 here likewise suppresses the default X resolution of 96 in
        // addDefaultEntries.
        setRational(282, value, -1);
    }

   
    public Rational getEntriesB()
    {
        return getRational(283);
    }

  
    public void setEntriesB( Rational value)
    {
        // Storing tag 283 suppresses the default Y resolution of 96.
        setRational(283, value, -1);
    }

    /// <summary>
    /// Converts this tag table into byte form.
    /// </summary>
    /// <returns>Bytes which represent the tag table</returns>
    public byte[] toBytes()
    {
        TiffStream stream = new TiffStream(new BinaryReader());

        // The first two lists are wrapped in ItemList so defaults can be appended; the third list
        // goes to IfdEntries unchanged.
        ItemList<TiffTag> firstList = new ItemList<TiffTag>(ArrayHelper.toList(getFirstTags()));
		ItemList<TiffTag> secondList = new ItemList<TiffTag>(ArrayHelper.toList(getSecondTags()));
        TiffTag[] thirdTags = getThirdTags();

        // Must run before IfdEntries is built, or the defaults would not be written.
        addDefaultEntries(firstList, secondList);

        IfdEntries entries = new IfdEntries(firstList.toArray(new TiffTag[0]), secondList.toArray(new TiffTag[0]), thirdTags);

        IfdEntries.writeHeader(stream);
        long entriesLength = entries.getDataLength();
        // The next address is the position after the header plus the entries' data length, e.g.
        // position 8 and length 120 give 128.
        entries.writeTo(stream, BitOps.toUInt32(Long.valueOf(BitOps.toUInt32(Long.valueOf(BitOps.toUInt32(Long.valueOf(stream.getPosition()), 11)), 10) + BitOps.toUInt32(Long.valueOf(entriesLength), 10)), 10), sink == null);
        // An attached image gets its own directory followed by its data
        if (sink != null)
        {
            // Placeholder values are set first because the strip offset and length are only known
            // once the image has been saved.
            TiffTag[] _fakedTags = new TiffTag[6];
            // Compression
            IntTag compression = new IntTag(259);
            compression.setIntValues(new int[] {6});

            // X resolution
            RationalTag xResolution = new RationalTag(282);
            xResolution.setRationalValues(new Rational[] { new Rational(72L, 1L) });

            // Y resolution
            RationalTag yResolution = new RationalTag(283);
            yResolution.setRationalValues(new Rational[] { new Rational(72L, 1L) });

            // Resolution unit
            IntTag resolutionUnit = new IntTag(296);
            resolutionUnit.setIntValues(new int[] {2 });

            // Offset of the JPEG data
            LongTag stripOffsets = new LongTag(513);
            stripOffsets.setLongValues(new long[] {0L });

            // Length of the JPEG data
            LongTag stripByteCounts = new LongTag(514);
            stripByteCounts.setLongValues(new long[] {0L });

            _fakedTags[0] = compression;
            _fakedTags[1] = xResolution;
            _fakedTags[2] = yResolution;
            _fakedTags[3] = resolutionUnit;
            _fakedTags[4] = stripOffsets;
            _fakedTags[5] = stripByteCounts;
            IfdEntries fakedEntry = new IfdEntries(_fakedTags, null, null);

            // The directory's length is measured before writing so the image can be placed
            // directly after the space it will take.
            long nextDataTagOffset = fakedEntry.getDataLength();
            long imageStart = BitOps.longToUInt32(stream.getPosition(), 11);
            long imageDataOffset = BitOps.longToUInt32(BitOps.longToUInt32(imageStart, 10) + BitOps.longToUInt32(nextDataTagOffset, 10), 10);
            // Image data is written from an address aligned on a 4 byte boundary
            long padding = 4L - BitOps.longToUInt32(BitOps.longToUInt32(imageDataOffset, 10) % 4L, 10);
            if (BitOps.toUInt32(Long.valueOf(padding), 10) != 4L)
            {
                imageDataOffset = BitOps.longToUInt32(BitOps.longToUInt32(imageDataOffset, 10) + BitOps.longToUInt32(padding, 10), 10);
            }
            // Seeking past the directory leaves a gap that the rewrite at the end fills.
            stream.seek(BitOps.toInt64(imageDataOffset, 10), 0);
            // The image is saved to the stream under the OffsetStream wrapper, yet the end
            // position is then read back from the wrapping stream.
            sink.saveTo(OffsetStream.unwrapBaseStream(stream));
            // Image length is the end position minus the aligned start, e.g. ending at 1132 from
            // 132 gives 1000.
            long dataLength = BitOps.longToUInt32(BitOps.longToUInt32(BitOps.longToUInt32(stream.getPosition(), 11), 10) - BitOps.longToUInt32(imageDataOffset, 10), 10);
            long nextFreeAddress = BitOps.longToUInt32(BitOps.longToUInt32(imageDataOffset, 10) + BitOps.longToUInt32(dataLength, 10), 10);
            // Record where the image data lies
            stripOffsets.setLongValues(new long[] {
                imageDataOffset
            });
            // Replacing the placeholders now means the directory written below carries the image's
            // true location.
            stripByteCounts.setLongValues(new long[] {
                dataLength
            });
            // Rewinding to where the image's directory was sized writes it into the reserved gap,
            // pointing its next address just past the image data.
            stream.seek(BitOps.toInt64(imageStart, 10), 0);
            fakedEntry.writeTo(stream, nextFreeAddress, true);
        }

        return stream.toByteArray();
    }

    /**
     * Each default is added only when containsTag reports that tag missing, so values already in
     * the table take precedence; resolution and positioning entries go to the first list and the
     * rest to the second.
     */
    private void addDefaultEntries(ItemList<TiffTag> firstTagEntries, ItemList<TiffTag> secondTagEntries)
    {
        // X resolution
        if (!containsTag(282))
        {
            RationalTag xResolution = new RationalTag(282);
            // Default resolution is 96, unlike the 72 that toBytes puts in the attached image's
            // own directory.
            xResolution.setRationalValues(new Rational[] { new Rational(96L) });
            firstTagEntries.addItem(xResolution);
        }

        // Y resolution
        if (!containsTag(283))
        {
            RationalTag yResolution = new RationalTag(283);
            yResolution.setRationalValues(new Rational[] { new Rational(96L) });
            firstTagEntries.addItem(yResolution);
        }

        // Resolution unit
        if (!containsTag(296))
        {
            IntTag resolutionUnit = new IntTag(296);
            resolutionUnit.setIntValues(new int[] { 2 });
            firstTagEntries.addItem(resolutionUnit);
        }

        // YCbCr positioning
        if (!containsTag(531))
        {

            IntTag yCbCrPositioning = new IntTag(531);
            yCbCrPositioning.setIntValues(new int[] { 1 });
            firstTagEntries.addItem(yCbCrPositioning);
        }

        // Exif version
        if (!containsTag(36864))
        {
            ByteTag exif = new ByteTag(36864);
            exif.setByteValues(new byte[] {});
            secondTagEntries.addItem(exif);
        }

        // Components configuration
        if (!containsTag(37121))
        {
            ByteTag compConfig = new ByteTag(37121);
            compConfig.setByteValues(new byte[] {});
            secondTagEntries.addItem(compConfig);
        }

        // Color space
        if (!containsTag(40961))
        {
            IntTag colorSpace = new IntTag(40961);
            colorSpace.setIntValues(new int[] { 1 });
            secondTagEntries.addItem(colorSpace);
        }
    }
}
