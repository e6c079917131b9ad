/*
 * Decodes a CalendarRule from a set of binary blocks. decode reads id, parent and depth from the
 * bottom-left block, may read a base flag through the owner's record map, then fetches label and
 * extended data by key through the blocks' callback, and ends with decodeTail, which reads name
 * and guid from the top-left block. The class also hands its base class the index, header and data
 * writers and offers a fixed key mapping.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.core.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;

/// <summary>
/// Decodes CalendarRule records from binary blocks
/// </summary>
class LookupCodec extends AbstractCellWriter {
    /**
     * Built once when the class loads, and getMapping returns this same instance on every call; it
     * maps each key from 1 to 9 to that key minus one, so 1 maps to 0 and 9 maps to 8.
     */
    private static final IntegerMap<Integer, Integer> MAPPING = LookupCodec.buildMapping();

    /// <summary>
    /// Mapping of type keys to data value keys
    /// </summary>
    static IntegerMap<Integer, Integer> getMapping() {
        return MAPPING;
    }

    @Override
    protected IndexWriter getIndexWriter() {
        return new RecordReader9();
    }

    @Override
    protected ListReader getHeaderWriter() {
        return new HeaderListReader();
    }

    @Override
    protected DataWriter getDataWriter() {
        return new WeekScheduleParser();
    }

    private static IntegerMap<Integer, Integer> buildMapping() {
        IntegerMap<Integer, Integer> result = new CacheMap<Integer, Integer>();
        result.addItem(1, 0);
        result.addItem(2, 1);
        result.addItem(3, 2);
        result.addItem(4, 3);
        result.addItem(5, 4);
        result.addItem(6, 5);
        result.addItem(7, 6);
        result.addItem(8, 7);
        result.addItem(9, 8);

        return result;
    }

    private boolean hasFlagByte(ByteSlice block) {
        // Masking with 0xFF compares the byte at offset 4 as unsigned, so the check holds only
        // when that byte is exactly 0x40.
        return (block.byteAt(4) & 0xFF) == 0x40;
    }

    /// <summary>
    /// Decode  data from block and put it to target object
    /// </summary>
    /// <param name="output">Target object</param>
    /// <param name="blocks">Blocks to decode</param>
    public void decode(CalendarRule output, QuadPoints blocks) {
        output.setId(BinaryValueConverter.toInt32(blocks.getBottomLeft().getTopLeft(), 0));
        int parent = BinaryValueConverter.toInt32(blocks.getBottomLeft().getTopLeft(), 4);
        output.setDepth(
                BinaryValueConverter.toInt32(blocks.getBottomLeft().getTopLeft(), 8));

        // The base flag is read only when the settings have an owner; otherwise it is left as it
        // was.
        if (output.getCalcSettings().getOwner() != null) {
            IndexedRecordMap data = output.getCalcSettings().getOwner().getReader().getRecordMap();
            output.setBaseFlag(new BooleanPair(data.getEntryChecked(222298135)
                    .decode(blocks.getBottomRight().getTopLeft())));
        }

        // A parent value below -1 together with the flag byte marks the rule as caching and
        // returns at once, so parent, label, extended data and tail are never read for it.
        if (parent < -1 && this.hasFlagByte(blocks.getBottomRight().getTopLeft())) {
            output.setCachingFlag(true);
            return;
        }

        // A parent of 0 is handled like -1, meaning no parent; any other value gets a CalendarRule
        // holding only that parent id.
        if (parent == 0) {
            parent = -1;
        }
        if (parent != -1) {
            output.setParent(new CalendarRule(parent));
        }

        ByteSlice key = new ByteSlice();

        ByteSlice[] args = new ByteSlice[]{key};
        // tryGetBlock hands back the found slice through the one-element array; with no callback
        // the result is false and no label is set.
        boolean result = blocks.getCallback() != null && blocks.getCallback().tryGetBlock(222298113, args);
        key = args[0];
        if (result) {
            output.setLabel(
                    BinaryValueConverter.toText(key.getTopLeft()));
        }

        args[0] = key;
        result = blocks.getCallback() != null && blocks.getCallback().tryGetBlock(222298120, args);
        key = args[0];
        if (result) {
            this.applyExtendedData(output, key.getTopLeft());
        } else if (parent == -1) {
            String name = output.getLabel();
            int id = output.getId();

            ValueFactory.applyDefaults(output);

            output.setLabel(name);
            output.setId(id);

            boolean flag = this.hasFlagByte(blocks.getBottomRight().getTopLeft()) && EmptyValues.isNullOrEmpty(output.getLabel());
            output.setCachingFlag(flag);
        }
        this.decodeTail(output, blocks);
    }

    protected final void decodeTail(CalendarRule output, QuadPoints blocks) {
        // Runs only when the top-left block is at least 16 long; the name is the formatted guid
        // taken at offset 0, and the guid is the one taken at offset 32.
        if (blocks.getTopLeft().getLength() >= 16) {
            output.setName(GuidUtils.formatValue(
                    BinaryValueConverter.sliceAt(blocks.getTopLeft().getTopLeft(), 0).toGuid()));
            output.setGuid(BinaryValueConverter.sliceAt(blocks.getTopLeft().getTopLeft(), 32)
                    .toGuid());
        }
    }
}
