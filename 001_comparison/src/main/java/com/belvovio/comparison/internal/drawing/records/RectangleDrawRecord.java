/*
 * A record with id 43 that fills its bounds rectangle and, only when the renderer reports an
 * outline, also draws that outline before the base rendering runs.
 */
package com.belvovio.comparison.internal.drawing.records;

final class RectangleDrawRecord extends RectangleRecord
{
    public RectangleDrawRecord() {
    }
    
    @Override
    public int getId() {
        return 43;
    }
    
    @Override
    public void render(final MetafileRenderer metafileRenderer, final Metafile metafile, final int n) throws RecordException {
        // The fill comes first so that the outline is drawn over it.
        metafileRenderer.fillShape(this.bounds);
        if (metafileRenderer.hasOutline()) {
            metafileRenderer.drawOutline(this.bounds);
        }
        super.render(metafileRenderer, metafile, n);
    }
}
