/*
 * A StateRecord with id 33 whose render saves the renderer's state before the StateRecord
 * rendering runs.
 */
package com.belvovio.comparison.internal.drawing.records;

final class ResetRecord extends StateRecord
{
    @Override
    public int getId() {
        return 33;
    }
    
    @Override
    public void render(final MetafileRenderer metafileRenderer, final Metafile metafile, final int n) throws RecordException {
        metafileRenderer.saveState();
        super.render(metafileRenderer, metafile, n);
    }
}
