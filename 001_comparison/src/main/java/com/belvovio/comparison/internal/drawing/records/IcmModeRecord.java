package com.belvovio.comparison.internal.drawing.records;

// <summary>
// ICM mode set record
// </summary>
final class IcmModeRecord extends IntRecord
{
    /**
     * Only the id is defined here. The value is written, and playing uses the base behaviour only.
     */
    @Override
    public int getId()
    {
        return 98;
    }
}
