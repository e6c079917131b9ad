/*
 * A variant of ItemsRecord with id 97 whose items are sized and written in their flagged form.
 */
package com.belvovio.comparison.internal.drawing.records;

final class ItemsFlaggedRecord extends ItemsRecord
{
    @Override
    protected boolean isFlagged() {
        return true;
    }
    
    @Override
    public int getId() {
        return 97;
    }
}
