/*
 * Integer record with id 21; it has no play override here.
 */
package com.belvovio.comparison.internal.drawing.records;

final class StretchModeRecord extends IntRecord
{
    @Override
    public int getId()
    {
        return 21;
    }
}
