/*
 * A StateRecord with id 52 that adds nothing beyond the id.
 */
package com.belvovio.comparison.internal.drawing.records;

final class StateRecordB extends StateRecord
{
    @Override
    public int getId() {
        return 52;
    }
}
