/*
 * Record whose body is a PropertyTable of FlaggedLongRecord entries. The table is filled either
 * from hard-coded presets by loadColorScheme or from the stream by readBody, and writeBody emits
 * it. The header instance follows the entry count: loadColorScheme and writeBody both set it from
 * the table, and readBody passes it to PropertyTable.read. getColorSchemes returns this same
 * table, so edits made through it change what is written and the reported size.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.ppt.runtime.system.io.RecordWriter;

/**
 * Represents color scheme atom.
 */
public class ColorSchemeAtom extends Record2
{

    /**
     * Never replaced. Loading and reading clear and refill this one table, so a reference obtained
     * from getColorSchemes stays current.
     */
    private final PropertyTable colorSchemes = new PropertyTable();

    /**
     * Initializes a new instance of the {@link ColorSchemeAtom} class.
     */
    public ColorSchemeAtom()
    {
        super(BitOps.toInt(Integer.valueOf(0xf00b), 9), (byte) 3);
    }

    /**
     * Loads the color scheme from the corresponding color scheme list.
     * <p/>
     * Unknown combinations leave the color scheme empty.
     *
     * @param variant  A color scheme variant value (0 to 2).
     * @param variant1 A sub-variant value of the color scheme.
     */
    public void loadColorScheme(int variant, int variant1)
    {
        // Cleared first so that each call replaces earlier entries rather than adding to them. A
        // variant pair that matches no case therefore leaves the table empty and the instance set
        // from a count of 0.
        colorSchemes.clear();

        // The known pairs are variant 0 with sub-variant 0, variant 1 with sub-variants 0 to 5,
        // and variant 2 with sub-variants 0 to 2. Any other value, including a negative one,
        // matches no case.
        switch (variant)
        {
            case 0:
            {
                // Variant 0 has a single preset of six entries; any other sub-variant leaves the
                // table empty.
                switch (variant1)
                {
                    case 0:
                        this.colorSchemes.add(new FlaggedLongRecord(0x181, false, 0x08000004));
                        this.colorSchemes.add(new FlaggedLongRecord(0x183, false, 0x08000000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1bf, false, 0x00100010));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1c0, false, 0x08000001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1ff, false, 0x00080008));
                        this.colorSchemes.add(new FlaggedLongRecord(0x201, false, 0x08000002));
                        break;
                }

                // Without this break, variant 0 would fall into case 1 and run its inner switch
                // with the same sub-variant, so sub-variant 0 would also get variant 1's eight
                // entries appended.
                break;
            }
            case 1:
            {
                switch (variant1)
                {
                    // Eight entries. Variant 2 with sub-variant 0 adds exactly the same list.
                    case 0:
                        this.colorSchemes.add(new FlaggedLongRecord(0x181, false, 0x08000000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x183, false, 0x08000005));
                        this.colorSchemes.add(new FlaggedLongRecord(0x193, false, 0x008B9F8E));
                        this.colorSchemes.add(new FlaggedLongRecord(0x194, false, 0x0068BDDE));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1bf, false, 0x00120012));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1ff, false, 0x00080000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x304, false, 0x00000009));
                        this.colorSchemes.add(new FlaggedLongRecord(0x33f, false, 0x00010001));
                        break;
                    // Nine entries. Sub-variants 2 to 5 repeat this list without the 0x87 entry
                    // and differ from each other only in the 0x80 value, so each gives eight
                    // entries.
                    case 1:
                        this.colorSchemes.add(new FlaggedLongRecord(0x7f, false, 0x00050001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x80, false, 0x009732B0));
                        this.colorSchemes.add(new FlaggedLongRecord(0x87, false, 0x00000001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x181, false, 0x08000004));
                        this.colorSchemes.add(new FlaggedLongRecord(0x183, false, 0x08000000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1bf, false, 0x00110001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1c0, false, 0x08000001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1ff, false, 0x00090001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x201, false, 0x08000002));
                        break;

                    case 2:
                        this.colorSchemes.add(new FlaggedLongRecord(0x7f, false, 0x00050001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x80, false, 0x00973778));
                        this.colorSchemes.add(new FlaggedLongRecord(0x181, false, 0x08000004));
                        this.colorSchemes.add(new FlaggedLongRecord(0x183, false, 0x08000000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1bf, false, 0x00110001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1c0, false, 0x08000001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1ff, false, 0x00090001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x201, false, 0x08000002));
                        break;

                    case 3:
                        this.colorSchemes.add(new FlaggedLongRecord(0x7f, false, 0x00050001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x80, false, 0x00973EDC));
                        this.colorSchemes.add(new FlaggedLongRecord(0x181, false, 0x08000004));
                        this.colorSchemes.add(new FlaggedLongRecord(0x183, false, 0x08000000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1bf, false, 0x00110001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1c0, false, 0x08000001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1ff, false, 0x00090001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x201, false, 0x08000002));
                        break;

                    case 4:
                        this.colorSchemes.add(new FlaggedLongRecord(0x7f, false, 0x00050001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x80, false, 0x0097415C));
                        this.colorSchemes.add(new FlaggedLongRecord(0x181, false, 0x08000004));
                        this.colorSchemes.add(new FlaggedLongRecord(0x183, false, 0x08000000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1bf, false, 0x00110001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1c0, false, 0x08000001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1ff, false, 0x00090001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x201, false, 0x08000002));
                        break;

                    case 5:
                        this.colorSchemes.add(new FlaggedLongRecord(0x7f, false, 0x00050001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x80, false, 0x00974CBC));
                        this.colorSchemes.add(new FlaggedLongRecord(0x181, false, 0x08000004));
                        this.colorSchemes.add(new FlaggedLongRecord(0x183, false, 0x08000000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1bf, false, 0x00110001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1c0, false, 0x08000001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1ff, false, 0x00090001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x201, false, 0x08000002));
                        break;
                }

                // Stops variant 1 from falling into case 2 and appending variant 2's list for the
                // same sub-variant.
                break;
            }
            case 2:
            {
                switch (variant1)
                {
                    // Same eight entries as variant 1 with sub-variant 0, so both pairs produce
                    // identical tables and counts.
                    case 0:
                        this.colorSchemes.add(new FlaggedLongRecord(0x181, false, 0x08000000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x183, false, 0x08000005));
                        this.colorSchemes.add(new FlaggedLongRecord(0x193, false, 0x008B9F8E));
                        this.colorSchemes.add(new FlaggedLongRecord(0x194, false, 0x0068BDDE));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1bf, false, 0x00120012));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1ff, false, 0x00080000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x304, false, 0x00000009));
                        this.colorSchemes.add(new FlaggedLongRecord(0x33f, false, 0x00010001));
                        break;

                    // Five entries. Sub-variant 2 uses the same keys and differs only in the 0x80
                    // and 0x301 values.
                    case 1:
                        this.colorSchemes.add(new FlaggedLongRecord(0x7f, false, 0x00040000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x80, false, 0x0097D0F4));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1bf, false, 0x00010001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1ff, false, 0x00010001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x301, false, 0x00000402));
                        break;

                    case 2:
                        this.colorSchemes.add(new FlaggedLongRecord(0x7f, false, 0x00040000));
                        this.colorSchemes.add(new FlaggedLongRecord(0x80, false, 0x0097D46C));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1bf, false, 0x00010001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x1ff, false, 0x00010001));
                        this.colorSchemes.add(new FlaggedLongRecord(0x301, false, 0x00000403));
                        break;

                }

                break;
            }
        }

        // Passes the entry count through BitOps.toShort into the header instance. For example,
        // variant 0 with sub-variant 0 gives a count of 6, variant 1 with sub-variant 1 gives 9,
        // and an unknown pair gives 0.
        this.getHeader().setInstance(BitOps.toShort(colorSchemes.getCount(), 9));
    }

    /**
     * Returns the live table, not a copy. Entries added or removed here are written out, and
     * writeBody recomputes the instance from the new count.
     */
    public PropertyTable getColorSchemes()
    {
        return colorSchemes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void readBody(RecordReader reader)
    {
        // Clears first so that entries from loadColorScheme or an earlier read do not remain next
        // to the parsed ones.
        this.colorSchemes.clear();
        // The header must already hold the parsed length and instance, because both are handed to
        // the table to drive the parse.
        this.colorSchemes.read(reader, this.getHeader().getLength(), this.getHeader().getInstance());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeBody(RecordWriter writer)
    {
        // Recomputes the instance from the current count, because callers may have changed the
        // table through getColorSchemes since the last load or read.
        this.getHeader().setInstance(BitOps.toShort(colorSchemes.getCount(), 9));
        this.colorSchemes.write(writer);
    }

    @Override
    public int getRecordSize()
    {
        // The size comes only from the table's current entries, so it follows every load, read or
        // edit.
        return this.colorSchemes.getSize();
    }
}
