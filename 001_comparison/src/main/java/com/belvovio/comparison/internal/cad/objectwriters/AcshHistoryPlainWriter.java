/*
 * Writes the inherited history object between writeHeader and flushContext, skips extra data,
 * sends strings through writeString2, and calls advancePosition before the handle list.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

class AcshHistoryPlainWriter extends AcshHistoryWriter
{
    @Override
    public void write()
    {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    protected void writeExtraData()
    {
    }

    @Override
    protected void writeString(final String s)
    {
        this.writeString2(s);
    }

    @Override
    protected void beforeWrite()
    {
        this.advancePosition();
        super.beforeWrite();
    }
}
