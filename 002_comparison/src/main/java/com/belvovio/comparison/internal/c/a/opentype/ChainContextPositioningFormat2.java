/*
 * Parses a chained-context positioning subtable whose rules are picked by glyph class rather than
 * by glyph. read moves the reader just past the format field and reads four fixed offsets and a
 * list of rule-set offsets. It then builds the coverage table, the class definitions and one rule
 * list per rule-set offset, all placed relative to this subtable's start, and keeps them in
 * protected fields.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;

public class ChainContextPositioningFormat2 extends FormatTable {
    protected CoverageTable2 coverageTable;
    /**
     * Backtrack and lookahead class definitions stay null when their stored offset is zero;
     * inputClassDef has no such check and is always read.
     */
    protected ClassDefReader backtrackClassDef = null;
    protected ClassDefReader inputClassDef;
    protected ClassDefReader lookaheadClassDef = null;
    /**
     * One entry per rule-set offset, in read order, with null where the offset is zero, so entry i
     * always lines up with entry i of the offset list.
     */
    protected ItemList<ClassSequenceList> subRules = new ItemList<ClassSequenceList>();

    ChainContextPositioningFormat2(long offset, int format) {
        super(offset, format);
    }

    @Override
    String getName() {
        return "Chain context positioning Format2";
    }

    @Override
    void read(FontDataReader reader, Class<? extends Object> params) {
        // The format field at offset is taken as already consumed; the reader is moved to offset +
        // 2 only if it is not there yet, e.g. offset 100 means reading starts at 102.
        if (reader.getPosition() != BitOps.toInt64(Long.valueOf(BitOps.toInt64(Long.valueOf(offset), 10) + 2L), 10)) {
            reader.seek(BitOps.toUInt32(BitOps.toInt64(offset, 10) + 2L, 10));
        }

        int coverageOffset = BitOps.toInt32(reader.readUShort(), 8);
        int backtrackClassDefOffset = BitOps.toInt32(reader.readUShort(), 8);
        int inputClassDefOffset = BitOps.toInt32(reader.readUShort(), 8);
        int lookaheadClassDefOffset = BitOps.toInt32(reader.readUShort(), 8);
        // Offsets of the class rule sets that follow the four fixed offsets; their count and
        // values come from readIntList.
        ItemList subClassRuleSetOffsets = readIntList(reader);

        // Each readTable call places its table at the subtable start plus its offset and may move
        // the reader, so all fixed header fields must be read before this point.
        coverageTable = TableBase.readTable(new CoverageTable2(BitOps.toUInt32(Long.valueOf(offset), 10), coverageOffset), reader, CoverageTable2.class);
        if (backtrackClassDefOffset != 0) {
            backtrackClassDef = TableBase.readTable(new ClassDefReader(BitOps.toUInt32(Long.valueOf(offset), 10), backtrackClassDefOffset), reader, ClassDefReader.class);
        }

        inputClassDef = TableBase.readTable(new ClassDefReader(BitOps.toUInt32(Long.valueOf(offset), 10), inputClassDefOffset), reader, ClassDefReader.class);
        if (lookaheadClassDefOffset != 0) {
            lookaheadClassDef = TableBase.readTable(new ClassDefReader(BitOps.toUInt32(Long.valueOf(offset), 10), lookaheadClassDefOffset), reader, ClassDefReader.class);
        }

        for (int i = 0; i < subClassRuleSetOffsets.size(); i++) {
            int ruleOffset = (Integer) subClassRuleSetOffsets.get_Item(i);
            if (BitOps.toUInt16(Integer.valueOf(ruleOffset), 8) == 0) {
                subRules.addItem(null);
            } else {
                ClassSequenceList subRule = TableBase
                        .readTable(new ClassSequenceList(BitOps.toUInt32(Long.valueOf(BitOps.toInt64(Long.valueOf(offset), 10) + BitOps.toInt64(Integer.valueOf(ruleOffset), 8)), 10)), reader, ClassSequenceList.class);
                subRules.addItem(subRule);
            }
        }
    }
}
