/*
 * Holds one int value inherited from IntRecord; rendering asks the renderer to select a clip path
 * by that value, then the base rendering runs.
 */
package com.belvovio.comparison.internal.drawing.records;

final class IntValueRecord extends IntRecord
{
    IntValueRecord() {
    }
    
    IntValueRecord(final int value) {
        this.value = value;
    }
    
    @Override
    public int getId() {
        return 67;
    }
    
    @Override
    public void render(final MetafileRenderer metafileRenderer, final Metafile metafile, final int n) throws RecordException {
        metafileRenderer.selectClipPath(this.value);
        super.render(metafileRenderer, metafile, n);
    }
}
