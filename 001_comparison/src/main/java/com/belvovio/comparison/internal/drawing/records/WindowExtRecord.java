/*
 * Size record with id 9 whose play passes its extent to the renderer's setWindowExtent, then runs
 * the base play step.
 */
package com.belvovio.comparison.internal.drawing.records;

final class WindowExtRecord extends SizeRecordBase
{
    public WindowExtRecord()
    {
    }

    @Override
    public int getId()
    {
        return 9;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws RecordException
    {
        renderer.setWindowExtent(this.extent);
        super.play(renderer, metafile, recordIndex);
    }
}
