/*
 * Integer record with id 20 whose play passes value to the renderer's setRasterOp; the
 * one-argument constructor sets value directly.
 */
package com.belvovio.comparison.internal.drawing.records;

final class RasterOpRecord extends IntRecord
{
    RasterOpRecord()
    {
    }

    RasterOpRecord(int iMode)
    {
        value = iMode;
    }

    @Override
    public int getId()
    {
        return 20;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.setRasterOp(value);
        super.play(renderer, metafile, recordIndex);
    }
}
