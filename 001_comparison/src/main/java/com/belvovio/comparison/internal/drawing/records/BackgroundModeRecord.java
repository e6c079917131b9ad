/*
 * Integer record with id 18 whose play passes its value to the renderer as the background mode,
 * then runs the base play step.
 */
package com.belvovio.comparison.internal.drawing.records;

final class BackgroundModeRecord extends IntRecord
{
    @Override
    public int getId()
    {
        return 18;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.setBackgroundMode(value);
        super.play(renderer, metafile, recordIndex);
    }
}
