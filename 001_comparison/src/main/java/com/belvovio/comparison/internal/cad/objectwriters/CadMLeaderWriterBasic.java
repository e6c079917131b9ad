/*
 * Variant multileader layout: it brackets the inherited write with writeHeader and flushContext
 * and writes strings through writeString2. It starts the leader fields with a short 2, leaves out
 * the arrowhead index block, and appends three text attachment direction shorts after the text
 * height. It calls advancePosition before the inherited beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;

public class CadMLeaderWriterBasic extends CadMLeaderWriter
{
    public CadMLeaderWriterBasic(CadBitStream bitWriterStream, CadMLeader leader, ObjectContext objectContext) {
        super(bitWriterStream, leader, objectContext);
    }

    @Override
    public void write()
    {
        // The header must come before the inherited serialization, and flushContext runs only
        // after it.
        writeHeader();

        super.write();
        flushContext();
    }

    @Override
    protected void writeLeaderDefaults()
    {
        writeShortValue((short)2);
    }

    /**
     * Empty override, so no arrowhead count or bit appears in this layout.
     */
    @Override
    protected void writeArrowheadIndex()
    {
    }

    @Override
    protected void writeExtraFields()
    {
        writeShortValue(leader.getTextAttachmentDirection());
        writeShortValue(leader.getTopTextAttachmentDirection());
        writeShortValue(leader.getBottomTextAttachmentDirection());
    }

    @Override
    public void writeString(String s)
    {
        writeString2(s);
    }

    @Override
    protected void beforeWrite()
    {
        // Position advances before the inherited pre-write step runs.
        advancePosition();
        super.beforeWrite();
    }
}
