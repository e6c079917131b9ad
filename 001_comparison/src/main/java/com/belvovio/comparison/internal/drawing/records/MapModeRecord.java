/*
 * Integer record with id 17 whose play sets the renderer's map mode to value before the base play
 * step.
 */
package com.belvovio.comparison.internal.drawing.records;

final class MapModeRecord extends IntRecord
{
    @Override
    public int getId()
    {
        return 17;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.setMapMode(value);
        super.play(renderer, metafile, recordIndex);
    }
}
