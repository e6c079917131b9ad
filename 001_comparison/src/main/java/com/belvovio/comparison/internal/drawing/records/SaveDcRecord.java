/*
 * State record with id 28; all other behavior comes from StateRecord.
 */
package com.belvovio.comparison.internal.drawing.records;

final class SaveDcRecord extends StateRecord
{
    @Override
    public int getId()
    {
        return 28;
    }
}
