/*
 * A QuadRecord with id 32 that adds nothing beyond the id.
 */
package com.belvovio.comparison.internal.drawing.records;

final class QuadRecordB extends QuadRecord
{
    @Override
    public int getId() {
        return 32;
    }
}
