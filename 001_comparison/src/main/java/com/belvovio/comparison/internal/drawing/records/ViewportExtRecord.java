/*
 * Size record with id 11 whose play passes its extent to the renderer's setViewportExtent; the
 * two-int constructor builds the extent as a Dimension of cx by cy.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Dimension;

final class ViewportExtRecord extends SizeRecordBase
{
    public ViewportExtRecord()
    {
    }

    public ViewportExtRecord(int cx, int cy)
    {
        this.extent = new Dimension(cx, cy);
    }

    @Override
    public int getId()
    {
        return 11;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.setViewportExtent(this.extent);
        super.play(renderer, metafile, recordIndex);
    }
}
