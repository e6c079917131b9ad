/*
 * Integer record with id 19 whose play sets the renderer's polygon fill mode to value; the
 * one-argument constructor sets value directly.
 */
package com.belvovio.comparison.internal.drawing.records;

final class PolyFillModeRecord extends IntRecord
{
    PolyFillModeRecord()
    {
    }

    PolyFillModeRecord(int iMode)
    {
        value = iMode;
    }

    @Override
    public int getId()
    {
        return 19;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex)
            throws RecordException
    {
        renderer.setPolyFillMode(value);
        super.play(renderer, metafile, recordIndex);
    }
}
