/*
 * A record with id 37 holding one int written as 4 data bytes. Rendering has the renderer select
 * an object by that value, then the base rendering runs. The no-argument constructor leaves the
 * value at 0.
 */
package com.belvovio.comparison.internal.drawing.records;

final class ValueRecordB extends MetafileRecord
{
    int value;
    
    public ValueRecordB() {
    }
    
    public ValueRecordB(final int value) {
        this.value = value;
    }
    
    @Override
    public int getId() {
        return 37;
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
        metafileRenderer.selectObject(this.value);
        super.render(metafileRenderer, metafile, n);
    }
}
