/*
 * Applies a byte stream of formatting modifiers to a property bag. The constructor builds one
 * ConditionalFormatReader with this object as its source. readDocument stores the target bag in a
 * field, hands the bytes to that reader and then calls removeEmptySection. applyModifier handles
 * one opcode at a time: it writes values from the reader it was given into the stored bag under
 * numeric keys, and column entries go into a ColumnList built by getOrCreateItem. The bag must
 * therefore be stored before reading starts.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.StreamReader;

/**
 * Reads section SPRMs and applies them to the current properties.
 */
final class SprmApplier extends DocBaseReader implements StreamSource2
{
    /**
     * Creates a new SprmApplier.
     * 
     * @param context The document reader context.
     * @throws Exception 
     */
    SprmApplier(DocumentContext2 context) throws Exception
    {
        super(context);

        // The reader is built once, with this object as its source, a null second argument and the
        // context's filer, and readDocument reuses it on every call.
        reader2 = new ConditionalFormatReader(this, null, context.filer);
    }

    /**
     * Reads the formatting modifiers and applies them to the given properties.
     * 
     * @param fcFirst The bytes holding the formatting modifiers.
     * @param format The properties to modify.
     * @throws Exception 
     */
    final void readDocument(byte[] fcFirst, PropertyBag format) throws Exception
    {
        // In text extract mode the bag is left untouched, and removeEmptySection is skipped too.
        if (getContext().isTextExtractMode())
            return;

        // Must be set before read, because applyModifier writes into this field rather than into a
        // parameter.
        properties = format;

        reader2.read(fcFirst);

        // Runs only after every modifier in the bytes has been read, so it sees the final state of
        // the bag.
        removeEmptySection(format);
    }


    /**
     * Applies an individual SPRM.
     * 
     * @param opCode The opcode of the SPRM.
     * @return False if the SPRM is unknown, otherwise true.
     * @throws Exception 
     */
    @Override
    public final boolean applyModifier(int opCode, int endPosition, int operandLength, StreamReader streamReader) throws Exception
    {
        // Only section modifiers are handled here.
        if (endPosition != 4)
            return true;

        // Kept in a field so that the case bodies below, and readBorder, read their operands
        // through this.reader.
        reader = streamReader;

        switch (opCode)
        {
            case 133:
                // Only a warning is issued, and the break still makes the method return true, so
                // this opcode is not reported as unknown.
                warnUnsupported("Section formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", opCode);
                break;
            case 179:
            // Both opcodes write the same key, so whichever is read later wins.
            case 12840:
                properties.set(2450, this.reader.readByte() == 1);
                break;
            case 12288:
                // Masking gives an unsigned value in 0..255, so a byte of 0xFF is stored as 255,
                // not -1.
                properties.set(2020, this.reader.readByte() & 0xFF);
                break;
            case 12289:
                properties.set(2190, this.reader.readByte() & 0xFF);
                break;
            case 12293:
                properties.set(2360, this.reader.readByte() == 1);
                break;
            case 12294:
                properties.set(2390, this.reader.readByte() == 1);
                break;
            case 12297:
                properties.set(2030, this.reader.readByte() & 0xFF);
                break;
            case 12298:
                // Any non-zero byte gives true here, while the cases that compare with 1 give
                // false for a byte of 2.
                properties.set(2040, this.reader.readByte() != 0);
                break;
            case 12302:
                properties.set(2010, this.reader.readByte() & 0xFF);
                break;
            case 12305:
                boolean isSet = this.reader.readByte() == 1;
                properties.set(2050, isSet);
                // A set flag also resets key 2200 to 0. Opcodes 20508 and 28740 write the same
                // key, so the value that stands is the one from whichever of these opcodes comes
                // last.
                if (isSet)
                    properties.set(2200, 0);
                break;
            case 12306:
                // The test is inverted compared with the neighbouring cases: a byte of 0 stores
                // true and a byte of 1 stores false.
                properties.set(2100, this.reader.readByte() != 1);
                break;
            case 12307:
                properties.set(2110, this.reader.readByte() & 0xFF);
                break;
            case 12308:
                properties.set(2650, this.reader.readByte() & 0xFF);
                break;
            case 12313:
                properties.set(2060, this.reader.readByte() == 1);
                break;
            case 12314:
                properties.set(2340, this.reader.readByte() & 0xFF);
                break;
            case 12317:
                properties.set(2210, this.reader.readByte() & 0xFF);
                break;
            case 12347:
                properties.set(2500, this.reader.readByte() & 0xFF);
                break;
            case 12348:
                properties.set(2510, this.reader.readByte() & 0xFF);
                break;
            case 12350:
                properties.set(2610, this.reader.readByte() & 0xFF);
                break;
            case 12842:
                properties.set(2410, this.reader.readByte() == 1);
                break;
            case 12857:
                // The operand is read and ignored.
                this.reader.readByte();
                break;
            case 20487:
                properties.set(2070, (int)this.reader.readInt16());
                break;
            case 20488:
                properties.set(2080, (int)this.reader.readInt16());
                break;
            case 20491:
                // The stored value is the operand plus one, so an operand of 0 is stored as 1.
                properties.set(2350, this.reader.readInt16() + 1);
                break;
            case 20501:
                properties.set(2120, (int)this.reader.readInt16());
                break;
            case 20507:
                // Also stored as the operand plus one: for example, an operand of 4 is stored as
                // 5.
                properties.set(2180, this.reader.readInt16() + 1);
                break;
            case 20508:
                properties.set(2200, (int)this.reader.readInt16());
                break;
            case 20518:
                properties.set(2090, (int)this.reader.readInt16());
                break;
            case 20530:
                properties.set(2430, (int)this.reader.readInt16());
                break;
            case 20531:
                properties.set(2440, (int)this.reader.readInt16());
                break;
            case 20543:
                properties.set(2520, (int)this.reader.readInt16());
                break;
            case 20544:
                properties.set(2530, (int)this.reader.readInt16());
                break;
            case 20545:
                properties.set(2620, (int)this.reader.readInt16());
                break;
            case 20546:
                properties.set(2630, (int)this.reader.readInt16());
                break;
            case 21039:
                // The operand holds three bit fields: bits 0-2, bits 3-4 and bits 5-7.
                int justification = this.reader.readUInt16() & 0xffff;
                // Worked example: an operand of 0x00A9 stores 1 under key 2220, false under key
                // 2230 because bits 3-4 hold 1, and 5 under key 2240.
                properties.set(2220, justification & 0x07);
                properties.set(2230, (justification & 0x0018) >> 3 == 0);
                properties.set(2240, (justification & 0x00e0) >> 5);
                break;
            case 28715:
                // Opcodes 28715 to 28718 and 53812 to 53815 write the same four keys, 2130 to
                // 2160. Only the second argument to readBorder differs, 2 for the first group and
                // 3 for the second.
                readBorder(2130, 2);
                break;
            case 28716:
                readBorder(2140, 2);
                break;
            case 28717:
                readBorder(2150, 2);
                break;
            case 28718:
                readBorder(2160, 2);
                break;
            case 28720:
                properties.set(2420, this.reader.readInt32());
                break;
            case 28730:
                properties.set(2250, this.reader.readInt32());
                break;
            case 28740:
                properties.set(2200, this.reader.readInt32());
                break;
            case 36876:
                properties.set(2370, (int)this.reader.readInt16());
                break;
            case 36886:
                // The mask keeps the unsigned 16-bit range 0..65535 rather than a negative number.
                properties.set(2400, this.reader.readUInt16() & 0xffff);
                break;
            case 36899:
                properties.set(2300, (int)this.reader.readInt16());
                break;
            case 36900:
                properties.set(2310, (int)this.reader.readInt16());
                break;
            case 36913:
                properties.set(2170, (int)this.reader.readInt16());
                break;
            case 45079:
                properties.set(2320, this.reader.readUInt16() & 0xffff);
                break;
            case 45080:
                properties.set(2330, this.reader.readUInt16() & 0xffff);
                break;
            case 45087:
                properties.set(2260, (int)this.reader.readInt16());
                break;
            case 45088:
                properties.set(2270, (int)this.reader.readInt16());
                break;
            case 45089:
                properties.set(2280, (int)this.reader.readInt16());
                break;
            case 45090:
                properties.set(2290, (int)this.reader.readInt16());
                break;
            case 45093:
                properties.set(2312, (int)this.reader.readInt16());
                break;
            case 53812:
                readBorder(2130, 3);
                break;
            case 53813:
                readBorder(2140, 3);
                break;
            case 53814:
                readBorder(2150, 3);
                break;
            case 53815:
                readBorder(2160, 3);
                break;
            case 53827:
                // Passes a new, empty bag to applyProperties. No operand is read here.
                applyProperties(new PropertyBag());
                break;
            case 61955:
                // The first operand byte is the column index.
                getOrCreateItem(this.reader.readByte() & 0xff).setWidth(this.reader.readInt16());
                break;
            case 61956:
                // The same layout as the width case: an index byte comes first, then a 16-bit
                // spacing value for that column.
                getOrCreateItem(this.reader.readByte() & 0xff).setSpacing(this.reader.readInt16());
                break;

            default:
                // Only this branch returns false. The other opcodes, including the unsupported one
                // and the ignored one, count as handled.
                logWarning("Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.", opCode);
                return false;
        }

        // Reached after every handled case, including those that only read and discard their
        // operand.
        return true;
    }

    /// <summary>
    /// Gets or creates the format item for a particular column.
    /// </summary>
    private ColumnFormat getOrCreateItem(int operand)
    {
        Object value;
        // The column list is created lazily on first use and stored under key 2380, so later
        // column opcodes add to the same list.
        if ((value = this.properties.get(2380)) == null)
        {
            value = new ColumnList();
            this.properties.set(2380, value);
        }

        // The value under key 2380 is expected to be a ColumnList, since this method is the one
        // that stores it.
        ColumnList list = CharUtil.as(value, ColumnList.class);
        
        // Pads the list with default entries up to the index. For example, index 2 on an empty
        // list adds three entries. Both callers mask the index to 0..255, so the list never grows
        // past 256 entries.
        while (list.getCount() <= operand)
            list.add(new ColumnFormat());

        return list.get(operand);
    }

    /**
     * Created once by the constructor and reused by every readDocument call.
     */
    private ConditionalFormatReader reader2;
}
