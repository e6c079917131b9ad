/*
 * Closes the renderer's current path, the counterpart of the beginPath call in BeginPathRecord2,
 * then runs the inherited StateRecord execution.
 */
package com.belvovio.comparison.internal.drawing.records;

final class EndPathRecord extends StateRecord {
    @Override public int getId() { return 65; }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        renderer.endPath();
        super.execute(renderer, metafile, firstRecordId);
    }
}
