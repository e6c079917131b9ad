/*
 * Base for each record type: the total size is an 8-byte header plus getDataSize(), writeTo fills
 * the data part, and render does nothing unless a subclass overrides it.
 */
package com.belvovio.comparison.internal.drawing.records;

public abstract class MetafileRecord implements MetafileElement
{
    @Override
    public abstract int getId();
    
    public abstract int getDataSize();
    
    public int getSize() {
        return 8 + this.getDataSize();
    }
    
    public abstract int writeTo(final byte[] data, final int offset);
    
    public void render(final MetafileRenderer metafileRenderer, final Metafile metafile, final int n) throws RecordException {
    }
}
