/*
 * A record with id 57 holding one int written as 4 data bytes; rendering passes that value to the
 * renderer's setArcDirection before the base rendering runs.
 */
package com.belvovio.comparison.internal.drawing.records;

final class ValueRecordC extends MetafileRecord
{
    int value;
    
    @Override
    public int getId() {
        return 57;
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
        metafileRenderer.setArcDirection(this.value);
        super.render(metafileRenderer, metafile, n);
    }
}
