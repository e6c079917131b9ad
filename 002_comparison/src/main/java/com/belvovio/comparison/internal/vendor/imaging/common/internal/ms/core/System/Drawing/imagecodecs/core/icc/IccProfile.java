/*
 * Parses an ICC profile from a stream. attach wraps the stream in an IccProfileReader and at once
 * reads the fixed header into an IccHeader and the tag table into IccTagEntry items. Tag bodies
 * load lazily: findTag picks the first entry with a matching signature and, on first use, seeks to
 * its offset, builds the tag from its type signature and caches it in the entry. Because loading
 * uses the stored reader, findTag on an uncached tag needs attach to have been called and detach
 * not yet called.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Collections.ArrayList;
import com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.IO.Stream;

public class IccProfile
{

    /**
     * Reader over the attached stream; null before attach and after detach.
     */
    private IccProfileReader header;
    private IccHeader header2 = new IccHeader();
    private ArrayList tags;

    public IccProfile()
    {
        header = null;
        header2 = new IccHeader();
        tags = new ArrayList();
    }

    public void attach(Stream stream)
    {
        header = new IccProfileReader(stream);
        readProfile();
    }

    public void detach()
    {
        header = null;
    }

    private void readProfile()
    {
        // Fields are read in header layout order, and each read advances the stream, so reordering
        // these lines would shift every later field.
        header2.Size = header.read32();
        header2.CmmId = header.read32();
        header2.Version = header.read32();
        header2.DeviceClass = (int)header.read32();
        header2.ColorSpace = (int)header.read32();
        header2.Pcs = (int)header.read32();
        header2.Date.Year = header.read16();
        header2.Date.Month = header.read16();
        header2.Date.Day = header.read16();
        header2.Date.Hours = header.read16();
        header2.Date.Minutes = header.read16();
        header2.Date.Seconds = header.read16();
        header2.Magic = header.read32();
        header2.Platform = header.read32() & 0xffffffffL;
        header2.Flags = header.read32() & 0xffffffffL;
        header2.Manufacturer = header.read32();
        header2.Model = header.read32();
        header2.Attributes = header.read64();
        header2.RenderingIntent = (int)header.read32() & 0xffffffff;
        // Each Illuminant component is an unsigned 16.16 fixed-point value; for example, a raw
        // 63190 gives 63190 / 65536 ≈ 0.9642.
        header2.Illuminant.X = (header.read32() & 0xffffffffL) / 65536f;
        header2.Illuminant.Y = (header.read32() & 0xffffffffL) / 65536f;
        header2.Illuminant.Z = (header.read32() & 0xffffffffL) / 65536f;
        header2.Creator = header.read32();
        header2.ProfileID = header.readBytes(16);
        header2.Reserved = header.readBytes(28);
        // The magic check runs only after the whole header has been read, so a non-profile stream
        // still consumes those bytes before the exception.
        if (header2.Magic != 0x61637370)
            throw new IccInvalidProfileException();

        // Clearing the list makes a second attach replace the previous tag table rather than
        // append to it.
        tags.clear();
        // One TagInfo serves as scratch for every record; each entry receives a clone, which
        // IccTagEntry copies again, so later iterations never change stored entries.
        TagInfo tagInfo = new TagInfo();
        // The tag count is read as unsigned, and each record is three 32-bit values: signature,
        // offset and size.
        for (long i = 0, cnt = header.read32() & 0xffffffffL; i < cnt; i++)
        {
            tagInfo.TagSignature = (int)(header.read32()) & 0xffffffff;
            tagInfo.Offset = header.read32();
            tagInfo.Size = header.read32();
            tags.addItem(new IccTagEntry(tagInfo.Clone()));
        }
    }

    /**
     * Returns null when no entry matches; if signatures repeat, the first entry wins.
     */
    public IccTag findTag(int sig)
    {
        IccTagEntry tagEntry = null;
        for (IccTagEntry te : (Iterable<IccTagEntry>)tags)
        {
            if (te.getTagInfo().TagSignature == sig)
            {
                tagEntry = te;
                break;
            }
        }
        if (tagEntry == null)
            return null;
        if (tagEntry.getTag() == null)
            loadTag(tagEntry);
        return tagEntry.getTag();
    }

    private void loadTag(IccTagEntry tagEntry)
    {
        // Seeks to the tag, peeks its type signature to choose the class, then seeks back, because
        // tag.read reads and checks that signature itself.
        header.setPosition((long)tagEntry.getTagInfo().Offset);
        IccTag tag = IccTag.create((int)header.read32() & 0xffffffff);
        header.setPosition((long)tagEntry.getTagInfo().Offset);
        tag.read(header);

        switch (tagEntry.getTagInfo().TagSignature)
        {
            // 'A2B0', 'A2B1', 'A2B2'
            case 1093812784:
            case 1093812785:
            case 1093812786:
                // Only IccMbb tags get color spaces. A2B tags map from ColorSpace to Pcs, and B2A
                // tags map the reverse way.
                if (tag instanceof IccMbb)
                    ((IccMbb)tag).setColorSpaces(this.getHeader().ColorSpace, this.getHeader().Pcs);
                break;
            // 'B2A0', 'B2A1', 'B2A2'
            case 1110589744:
            case 1110589745:
            case 1110589746:
                if (tag instanceof IccMbb)
                    ((IccMbb)tag).setColorSpaces(this.getHeader().Pcs, this.getHeader().ColorSpace);
                break;
        }
        // Cached in the entry so later findTag calls skip parsing.
        tagEntry.setTag(tag);
    }

    public IccHeader getHeader()
    {
        return header2;
    }
}
