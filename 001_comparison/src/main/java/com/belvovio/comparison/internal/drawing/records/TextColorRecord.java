/*
 * Color record with id 24 whose play sets the renderer's text color; the one-argument constructor
 * stores the color directly.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;

final class TextColorRecord extends ColorRecord
{
    TextColorRecord()
    {
    }

    TextColorRecord(Color color)
    {
        this.color = color;
    }

    @Override
    public int getId()
    {
        return 24;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.setTextColor(color);
        super.play(renderer, metafile, recordIndex);
    }
}
