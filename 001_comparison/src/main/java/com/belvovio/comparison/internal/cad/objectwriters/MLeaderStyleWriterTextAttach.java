/*
 * Style writer with header and flush around the inherited serialization and strings written
 * through writeString2. It starts the fields with a short 2 and always takes the legacy branch. It
 * appends three text attachment direction shorts, each defaulting to 0. Before the handle list it
 * moves the bit position on by one and advances the position.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderStyleObject;

public class MLeaderStyleWriterTextAttach extends MLeaderStyleWriter {
    public MLeaderStyleWriterTextAttach(CadBitStream bitWriterStream, CadMLeaderStyleObject style, ObjectContext objectContext) {
        super(bitWriterStream, style, objectContext);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();

    }

    @Override
    public void writeString(String s)
    {
        writeString2(s);
    }

    @Override
    protected void writeLeaderDefaults()
    {
        writeShortValue((short)2);
    }

    @Override
    protected boolean isLegacyVersion()
    {
        // Always true, so text alignment type and attribute297 are written whatever the xdata
        // contains.
        return true;
    }

    @Override
    protected void writeExtraFields()
    {
        // These three shorts follow attribute143 and come before the handle list.
        writeShortValue(NullCoalescer.coalesce(getStyle().getTextAttachmentDirection(), (short) 0));
        writeShortValue(NullCoalescer.coalesce(getStyle().getTopTextAttachmentDirection(), (short) 0));
        writeShortValue(NullCoalescer.coalesce(getStyle().getBottomTextAttachmentDirection(), (short) 0));
    }

    @Override
    protected void beforeWrite()
    {
        // Step the buffer forward by one before the handles are written
        getBuffer().setBitPosition(getBuffer().getBitPosition() + 1L);
        // Both the bit step and advancePosition happen before the inherited beforeWrite writes the
        // handles.
        advancePosition();

        super.beforeWrite();
    }
}
