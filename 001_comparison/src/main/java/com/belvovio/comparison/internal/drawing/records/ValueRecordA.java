/*
 * A record with id 34 holding one int written as 4 data bytes; rendering passes that value to the
 * renderer's restoreState before the base rendering runs.
 */
package com.belvovio.comparison.internal.drawing.records;

final class ValueRecordA extends MetafileRecord
{
    int value;
    
    @Override
    public int getId() {
        return 34;
    }
    
    @Override
    public int getDataSize() {
        return 4;
    }
    
    @Override
    public int writeTo(final byte[] array, final int n) {
        ByteWriter.writeInt(array, n, this.value);
        return n + 4;
    }
    
    @Override
    public void render(final MetafileRenderer metafileRenderer, final Metafile metafile, final int n) throws RecordException {
        metafileRenderer.restoreState(this.value);
        super.render(metafileRenderer, metafile, n);
    }
}
