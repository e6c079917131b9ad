/*
 * One paragraph-properties run: a character offset, an indent level and a ParagraphProperties
 * block, read and written in that order. getSize counts 6 bytes for the offset and level before
 * the properties. writeTo refuses properties for which hasRestrictedFields is true. isEqualTo
 * compares the level and the properties but not the offset.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.common.binary.BitOps;
import com.belvovio.comparison.internal.core.office.ppt.common.system.InvalidElementException;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordReader;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordWriter;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

public class ParagraphSpan {
    private long charOffset;
    private int indentLevel = 0;
    private ParagraphProperties paragraphProps = new ParagraphProperties();

    public long getCharOffset() {
        return this.charOffset;
    }

    public void setCharOffset(long value) {
        this.charOffset = value;
    }

    public int getIndentLevel() {
        return this.indentLevel;
    }

    /**
     * Only the low 16 bits are tested: 7 becomes 4, while 65538 (low bits 2) is kept unchanged as
     * 65538.
     */
    public void setIndentLevel(int value) {
        this.indentLevel = value;
        // Levels above 4 are clamped to the deepest level.
        if ((this.indentLevel & 65535) > 4) {
            this.indentLevel = 4;
        }

    }

    public ParagraphProperties getParagraphProps() {
        return this.paragraphProps;
    }

    void readFrom(RecordReader record) {
        this.charOffset = record.readLong();
        // A level read from the stream is not clamped, unlike one passed through setIndentLevel.
        this.indentLevel = record.readUnsignedShort();
        // The properties object is replaced, so a reference taken earlier from getParagraphProps
        // no longer belongs to this span.
        this.paragraphProps = new ParagraphProperties();
        this.paragraphProps.readFrom(record);
    }

    void writeTo(RecordWriter record) {
        if (this.paragraphProps.hasRestrictedFields()) {
            throw new InvalidElementException("Wrong serialized data!!!\nTextPFException within TextPFRun can't have LeftMargin, Indent, DefaultTabSize or TabStops!!!");
        } else {
            record.writeLong(this.charOffset);
            record.writeUnsignedShort(ChecksumFormat.encode(this.indentLevel));
            this.paragraphProps.writeTo(record);
        }
    }

    int getSize() {
        return 6 + this.paragraphProps.getSize();
    }

    boolean isEqualTo(ParagraphSpan b) {
        // Both levels pass through BitOps.convertBoxedInt with argument 8 before comparison;
        // charOffset plays no part.
        return BitOps.convertBoxedInt(Integer.valueOf(this.indentLevel), 8) == BitOps.convertBoxedInt(Integer.valueOf(b.indentLevel), 8)
                && this.paragraphProps.isEqualTo(b.paragraphProps);
    }
}
