/*
 * Gives MenuFlagBase the offsets 6, 7 and 8 for a record's length, type and value, and sets the
 * show-in-menu flag from a bit test on byte 8.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.engine.fields.system.bits.BitUtils;

class MenuFlagRecord extends MenuFlagBase
{
    @Override
    protected void readShowInMenuFlag(byte[] el)
    {
        getTarget().setShowInMenu((BitUtils.shiftRight(el[8], 6) & 8) != 0);
    }

    @Override
    protected int getLengthOffset()
    {
        return 6;
    }

    @Override
    protected int getTypeOffset()
    {
        return 7;
    }

    @Override
    protected int getValueOffset()
    {
        return 8;
    }
}
