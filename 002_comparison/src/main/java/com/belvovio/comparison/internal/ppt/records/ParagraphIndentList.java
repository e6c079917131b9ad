/*
 * Optional paragraph layout values whose presence is tracked by bits in one flag word: a short
 * under bit 2, indentValue under bit 1, tab stops under bit 4, then a left margin and an indent
 * for each of levels 0 to 4. readFrom, writeTo and computeSize walk the same bits in the same
 * order, so the stream holds only fields whose bit is set. Public getters return null for absent
 * values, and setters store a value and set or clear its bit together. IndentLevel carries one
 * level's pair in and out through getLevel and setLevel.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.shapes.Visitable;
import com.belvovio.comparison.internal.core.office.ppt.common.binary.BitOps;
import com.belvovio.comparison.internal.core.office.ppt.common.system.NullArgumentException;
import com.belvovio.comparison.internal.core.office.ppt.common.system.RangeException;
import com.belvovio.comparison.internal.core.office.ppt.common.system.StringUtil;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordReader;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordWriter;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

public class ParagraphIndentList implements Visitable, Cloneable {
    /**
     * Bit 1 marks indentValue, bit 2 alignment, bit 4 tab stops, bits 8 to 128 the five left
     * margins and bits 256 to 4096 the five indents.
     */
    private long flags = 0;
    private short alignment = 0;
    private short indentValue = 0;
    private TabStopList tabStops = null;
    /**
     * Indexed by level 0 to 4. A value stays in the array after its bit is cleared; only the bit
     * decides whether getters return it and whether it is written.
     */
    private short[] leftMargins = new short[5];
    private short[] indents = new short[5];

    /**
     * Checks the range first, so an index outside 0 to 4 throws RangeException before anything
     * changes; a null level throws NullPointerException. A null margin or indent in the level
     * clears that bit.
     */
    public void setLevel(int levelIndex, IndentLevel level) {
        if (levelIndex >= 0 && levelIndex <= 4) {
            this.setLeftMargin(levelIndex, level.getLeftMargin());
            this.setIndent(levelIndex, level.getIndent());
        } else {
            throw new RangeException(StringUtil.format("LevelIndex of textRuler level is out-of-range!!! [{0}]", BitOps.wrap(Integer.valueOf(levelIndex))));
        }
    }

    /**
     * Returns a fresh IndentLevel, so edits to it reach this list only when passed back through
     * setLevel.
     */
    public IndentLevel getLevel(int levelIndex) {
        if (levelIndex >= 0 && levelIndex <= 4) {
            IndentLevel level = new IndentLevel();
            level.setLeftMargin(this.getLeftMargin(levelIndex));
            level.setIndent(this.getIndent(levelIndex));
            return level;
        } else {
            throw new RangeException(StringUtil.format("LevelIndex of textRuler level is out-of-range!!! [{0}]", BitOps.wrap(Integer.valueOf(levelIndex))));
        }
    }

    public Short getIndentValue() {
        return this.hasFlag(1) ? this.indentValue : null;
    }

    /**
     * A null keeps the stored short, and ChecksumFormat.hasValue decides bit 1.
     */
    public void setIndentValue(Short value) {
        if (value != null) {
            this.indentValue = value;
        }

        this.setFlag(1, ChecksumFormat.hasValue(value));
    }

    public TabStopList getTabStops() {
        return this.hasFlag(4) ? this.tabStops : null;
    }

    /**
     * Keeps bit 4 in step with the reference, so writeTo and computeSize never meet a set bit with
     * null tab stops through this setter.
     */
    public void setTabStops(TabStopList value) {
        this.tabStops = value;
        this.setFlag(4, value != null);
    }

    /**
     * The flag word comes first and decides every later read; the order (bit 2, bit 1, bit 4, then
     * margin and indent for each level in turn) must match writeTo and computeSize. Example: flags
     * 8 | 256 | 16 reads leftMargins[0], indents[0] and then leftMargins[1].
     */
    void readFrom(RecordReader record) {
        this.flags = record.readLong();
        if (this.hasFlag(2)) {
            this.alignment = record.readShort();
        }

        if (this.hasFlag(1)) {
            this.indentValue = record.readShort();
        }

        if (this.hasFlag(4)) {
            // The TabStopList reads its own data from the stream, so the number of bytes it
            // consumes is decided there.
            this.tabStops = new TabStopList(record);
        }

        if (this.hasFlag(8)) {
            this.leftMargins[0] = record.readShort();
        }

        if (this.hasFlag(256)) {
            this.indents[0] = record.readShort();
        }

        if (this.hasFlag(16)) {
            this.leftMargins[1] = record.readShort();
        }

        if (this.hasFlag(512)) {
            this.indents[1] = record.readShort();
        }

        if (this.hasFlag(32)) {
            this.leftMargins[2] = record.readShort();
        }

        if (this.hasFlag(1024)) {
            this.indents[2] = record.readShort();
        }

        if (this.hasFlag(64)) {
            this.leftMargins[3] = record.readShort();
        }

        if (this.hasFlag(2048)) {
            this.indents[3] = record.readShort();
        }

        if (this.hasFlag(128)) {
            this.leftMargins[4] = record.readShort();
        }

        if (this.hasFlag(4096)) {
            this.indents[4] = record.readShort();
        }

    }

    /**
     * Mirrors readFrom field for field; bit 4 requires tabStops to be non-null, or the call throws
     * NullPointerException.
     */
    void writeTo(RecordWriter record) {
        record.writeLong(this.flags);
        if (this.hasFlag(2)) {
            record.writeShort(this.alignment);
        }

        if (this.hasFlag(1)) {
            record.writeShort(this.indentValue);
        }

        if (this.hasFlag(4)) {
            this.tabStops.writeTo(record);
        }

        if (this.hasFlag(8)) {
            record.writeShort(this.leftMargins[0]);
        }

        if (this.hasFlag(256)) {
            record.writeShort(this.indents[0]);
        }

        if (this.hasFlag(16)) {
            record.writeShort(this.leftMargins[1]);
        }

        if (this.hasFlag(512)) {
            record.writeShort(this.indents[1]);
        }

        if (this.hasFlag(32)) {
            record.writeShort(this.leftMargins[2]);
        }

        if (this.hasFlag(1024)) {
            record.writeShort(this.indents[2]);
        }

        if (this.hasFlag(64)) {
            record.writeShort(this.leftMargins[3]);
        }

        if (this.hasFlag(2048)) {
            record.writeShort(this.indents[3]);
        }

        if (this.hasFlag(128)) {
            record.writeShort(this.leftMargins[4]);
        }

        if (this.hasFlag(4096)) {
            record.writeShort(this.indents[4]);
        }

    }

    /**
     * Starts from 4 bytes for the flag word and adds 2 per present short plus the tab stops' own
     * size. Example: bits 2, 8 and 256 with no tab stops give 4 + 2 + 2 + 2 = 10.
     */
    int computeSize() {
        int size = 4;
        if (this.hasFlag(2)) {
            size += 2;
        }

        if (this.hasFlag(1)) {
            size += 2;
        }

        if (this.hasFlag(4)) {
            size += this.tabStops.getSize();
        }

        if (this.hasFlag(8)) {
            size += 2;
        }

        if (this.hasFlag(256)) {
            size += 2;
        }

        if (this.hasFlag(16)) {
            size += 2;
        }

        if (this.hasFlag(512)) {
            size += 2;
        }

        if (this.hasFlag(32)) {
            size += 2;
        }

        if (this.hasFlag(1024)) {
            size += 2;
        }

        if (this.hasFlag(64)) {
            size += 2;
        }

        if (this.hasFlag(2048)) {
            size += 2;
        }

        if (this.hasFlag(128)) {
            size += 2;
        }

        if (this.hasFlag(4096)) {
            size += 2;
        }

        return size;
    }

    /**
     * The class extends Object, so clone is Object's field-by-field copy: the copy shares the
     * leftMargins and indents arrays and the tabStops object with the original.
     */
    public ParagraphIndentList copy() {
        return (ParagraphIndentList) this.cloneObject();
    }

    // Left margins of levels 0..4 use flag bits 8..128, indents use bits 256..4096.
    private int leftMarginMask(int levelIndex) {
        // The shift count is 1 + levelIndex because + binds tighter than <<. An index outside 0 to
        // 4 yields mask 0, which the setters reject.
        return levelIndex >= 0 && levelIndex <= 4 ? ChecksumFormat.encode(4) << 1 + levelIndex : 0;
    }

    /**
     * Same shift scheme for the indent bits; an index out of range again yields 0.
     */
    private int indentMask(int levelIndex) {
        return levelIndex >= 0 && levelIndex <= 4 ? ChecksumFormat.encode(128) << 1 + levelIndex : 0;
    }

    /**
     * With mask 0, hasFlag is false, so an out-of-range index returns null instead of indexing the
     * array.
     */
    private Short getLeftMargin(int levelIndex) {
        return this.hasFlag(this.leftMarginMask(levelIndex)) ? this.leftMargins[levelIndex] : null;
    }

    private void setLeftMargin(int levelIndex, Short value) {
        int mask = this.leftMarginMask(levelIndex);
        // Mask 0 means the index was outside 0 to 4; it is reported as NullArgumentException.
        if (mask == 0) {
            throw new NullArgumentException();
        } else {
            if (value != null) {
                this.leftMargins[levelIndex] = value;
            }

            this.setFlag(mask, ChecksumFormat.hasValue(value));
        }
    }

    private Short getIndent(int levelIndex) {
        return this.hasFlag(this.indentMask(levelIndex)) ? this.indents[levelIndex] : null;
    }

    private void setIndent(int levelIndex, Short value) {
        int mask = this.indentMask(levelIndex);
        if (mask == 0) {
            throw new NullArgumentException();
        } else {
            if (value != null) {
                this.indents[levelIndex] = value;
            }

            this.setFlag(mask, ChecksumFormat.hasValue(value));
        }
    }

    // The mask is tested against the low 32 bits of the flag word.
    private boolean hasFlag(int value) {
        return (this.flags & 0xffffffffL & (value & 0xffffffffL)) != 0L;
    }

    /**
     * Clears the mask bits, keeping only the low 32 bits of the word, then sets them when v is
     * true. Example: flags 0x108 with setFlag(8, false) becomes 0x100.
     */
    private void setFlag(int value, boolean v) {
        this.flags &= 0xffffffffL ^ value;
        if (v) {
            this.flags |= (long) value;
        }

    }

    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object cloneT() {
        return this.copy();
    }
}
