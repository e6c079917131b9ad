/*
 * Parses a pair-positioning subtable whose adjustments are looked up by the classes of the two
 * glyphs. read skips the format field and reads the fixed header. It then reads a grid of
 * value-record pairs, pairSetCount rows of recordCount entries each, and only then loads the
 * coverage table and the two class definitions through their offsets from the subtable start.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;

public class PairPositioningFormat2 extends FormatTable {
    private CoverageTable2 coverageTable;
    /**
     * Format values passed to each ValueRecord; zero means that side of every pair has no record
     * and its slot stays null.
     */
    private int valueFormat1;
    private int valueFormat2;
    private ClassDefReader firstClassDef;
    private ClassDefReader secondClassDef;
    private int pairSetCount;
    private int recordCount;
    private ItemList<PairSetList> pairSets = new ItemList<PairSetList>();

    PairPositioningFormat2(long offset, int format) {
        super(offset, format);
    }

    @Override
    String getName() {
        return "Lookup Pair Positioning Adjustment Format2";
    }

    @Override
    void read(FontDataReader reader, Class<? extends Object> params) {
        if (reader.getPosition() != BitOps.toInt64(Long.valueOf(BitOps.toInt64(Long.valueOf(offset), 10) + 2L), 10)) {
            reader.seek(BitOps.toUInt32(BitOps.toInt64(offset, 10) + 2L, 10));
        }

        int coverageOffset = reader.readUShort();
        valueFormat1 = reader.readUShort();
        valueFormat2 = reader.readUShort();
        int classDefOffset1 = reader.readUShort();
        int classDefOffset2 = reader.readUShort();
        pairSetCount = BitOps.toInt32(reader.readUShort(), 8);
        recordCount = BitOps.toInt32(reader.readUShort(), 8);

        // Every row has recordCount entries, so the grid holds pairSetCount * recordCount pairs,
        // e.g. 3 rows of 4 gives 12. Each record is read at the current position, so reading
        // value1 then value2, row by row, must match the stored layout.
        for (int i = 0; i < pairSetCount; i++) {
            ItemList<PairValueRecord> recordList = new ItemList<PairValueRecord>();

            for (int j = 0; j < recordCount; j++) {
                ValueRecord value1 = null;
                if (BitOps.toUInt16(Integer.valueOf(valueFormat1), 8) != 0) {
                    value1 = TableBase.readTable(new ValueRecord(valueFormat1, reader.getPosition(), BitOps.toUInt32(Long.valueOf(offset), 10), true), reader, ValueRecord.class);
                }

                ValueRecord value2 = null;
                if (BitOps.toUInt16(Integer.valueOf(valueFormat2), 8) != 0) {
                    value2 = TableBase.readTable(new ValueRecord(valueFormat2, reader.getPosition(), BitOps.toUInt32(Long.valueOf(offset), 10), true), reader, ValueRecord.class);
                }

                // A pair is added even when both records are null, which keeps every row's length
                // equal to recordCount.
                recordList.addItem(new PairValueRecord(value1, value2));
            }

            pairSets.addItem(new PairSetList(recordList));
        }

        // Loaded after the grid because readTable may move the reader, while the grid is read in
        // sequence from the current position.
        coverageTable = TableBase.readTable(new CoverageTable2(BitOps.toUInt32(Long.valueOf(offset), 10), BitOps.toUInt32(Integer.valueOf(coverageOffset), 8)), reader, CoverageTable2.class);
        firstClassDef = TableBase.readTable(new ClassDefReader(BitOps.toUInt32(Long.valueOf(offset), 10), BitOps.toUInt32(Integer.valueOf(classDefOffset1), 8)), reader, ClassDefReader.class);
        secondClassDef = TableBase.readTable(new ClassDefReader(BitOps.toUInt32(Long.valueOf(offset), 10), BitOps.toUInt32(Integer.valueOf(classDefOffset2), 8)), reader, ClassDefReader.class);
    }
}
