/*
 * Integer record with id 22 whose play sets the renderer's text alignment to value before the base
 * step.
 */
package com.belvovio.comparison.internal.drawing.records;

final class TextAlignRecord extends IntRecord
{
    @Override
    public int getId()
    {
        return 22;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.setTextAlign(value);
        super.play(renderer, metafile, recordIndex);
    }
}
