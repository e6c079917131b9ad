/*
 * Reads and writes an MLEADERSTYLE object through the shared field layout of CadMLeaderBase,
 * adding a skipped leading short, three attachment-direction shorts at the end, and string-table
 * text. read loads the string table before the base decodes any field. write initialises the
 * table, lets the base write every field, then flushes it, so strings passed to writeText are
 * buffered until the end. isNotMLeaderVersion is fixed to true, so both optional fields are always
 * part of the layout.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderStyleObject;
import com.belvovio.comparison.internal.shared.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;

/**
 * CAD object reader for MLEADERSTYLE with text attachment directions
 */
public class CadMLeaderAttachment extends CadMLeaderBase {

    /**
     * CAD object reader for MLEADERSTYLE with text attachment directions
     */
    public CadMLeaderAttachment(CadMLeaderStyleObject cadMLeaderStyleObject, int assignedHandle, ObjectContext context) {
        super(cadMLeaderStyleObject, assignedHandle, context);
    }

    @Override
    public void read() {
        // The table has to be loaded first because the base read calls readText for the style
        // name, and here readText takes its value from the table.
        this.loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream writer) {
        this.initWriteStringTable();
        super.write(writer);
        // Flushed only after the base write, so the style name and the empty string added through
        // writeText during that write are included.
        this.flushStringTable();
    }

    @Override
    protected void readExtraFields() {
        // The base read calls this after its last common field and before the trailer, so these
        // three shorts sit at the end of the object's data.
        this.getMLeaderStyle().setTextAttachmentDirection(this.readBitShort());
        this.getMLeaderStyle().setTopTextAttachmentDirection(this.readBitShort());
        this.getMLeaderStyle().setBottomTextAttachmentDirection(this.readBitShort());
    }

    @Override
    protected void writeExtraFields() {
        // Unset directions are written as 0, in the same order the three values are read.
        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getTextAttachmentDirection(), (short) 0));
        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getTopTextAttachmentDirection(), (short) 0));
        Writer.writeBitShort(NullCoalescer.coalesce(this.getMLeaderStyle().getBottomTextAttachmentDirection(), (short) 0));
    }

    @Override
    protected boolean isNotMLeaderVersion() {
        // Always true, so the text alignment short and the extra bit are read and written whatever
        // the ACAD_MLEADERVER xdata entry the base checks holds.
        return true;
    }

    @Override
    protected void readPrefix() {
        // Consumed right after the header so the leader line type and later fields line up; the
        // value is not kept anywhere.
        this.readBitShort(); // value is skipped
    }

    @Override
    protected void writePrefix() {
        // Writes 0 in the slot of the prefix short that read discards, keeping the write layout
        // equal to the read layout.
        Writer.writeBitShort((short) 0);
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    public void writeText(String value) {
        this.addStringToTable(value);
    }
}
