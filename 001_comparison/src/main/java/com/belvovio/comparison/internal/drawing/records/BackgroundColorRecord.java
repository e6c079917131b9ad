/*
 * Record with id 25 that carries one color and, when played, sets it as the renderer's background
 * color before the base play step.
 */
package com.belvovio.comparison.internal.drawing.records;

final class BackgroundColorRecord extends ColorRecord
{
    @Override
    public int getId()
    {
        return 25;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.setBackgroundColor(color);
        super.play(renderer, metafile, recordIndex);
    }
}
