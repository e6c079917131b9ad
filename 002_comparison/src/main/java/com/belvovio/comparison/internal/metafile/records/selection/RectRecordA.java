/*
 * Four-integer record built on RectBase, reported under type code 31.
 */
package com.belvovio.comparison.internal.metafile.records.selection;

public final class RectRecordA extends RectBase {
    @Override
    public int recordType() {
        return 31;
    }
}
