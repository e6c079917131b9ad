/*
 * A QuadRecord with id 31 that adds nothing beyond the id.
 */
package com.belvovio.comparison.internal.drawing.records;

final class QuadRecordA extends QuadRecord
{
    @Override
    public int getId() {
        return 31;
    }
}
