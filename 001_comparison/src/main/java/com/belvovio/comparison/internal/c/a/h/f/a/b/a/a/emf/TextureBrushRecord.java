/*
 * Fixes the record id for the texture brush layout in TextureBrushRecordBase. It can also be built
 * from a source's bitmap and flags together with a new brush index.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

final class TextureBrushRecord extends TextureBrushRecordBase
{
    public TextureBrushRecord()
    {
    }

    public TextureBrushRecord(final TextureBrushSource source, final int brushIndex)
    {
        this.bitmapData = source.bitmapData;
        this.brushFlags = source.brushFlags;
        this.brushIndex = brushIndex;
    }

    @Override
    public int getId()
    {
        return 0x5E;
    }
}
