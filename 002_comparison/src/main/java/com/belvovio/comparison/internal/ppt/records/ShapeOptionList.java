package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.runtime.helpers.BitOps;

/**
 * Represents a container of properties.
 * <p/>
 * The same structure as {@link DeviceContext} but with different record type.
 */
public class ShapeOptionList extends DeviceContext
{
    /**
     * Entries come in pairs of type and second value, in the same layout as the TimingContainer
     * table. Here 2032 carries 1 and 4026 carries 3.
     */
    private static final int[] defaultTypeTable = new int[]
            {
                    1036, Integer.MAX_VALUE,
                    2032, 1,
                    4026, 3,
                    5000, Integer.MAX_VALUE,
                    1038, Integer.MAX_VALUE,
                    1039, Integer.MAX_VALUE
            };

    /**
     * Initializes a new instance of the {@link ShapeOptionList} class.
     */
    ShapeOptionList()
    {
        // This type is the only difference from DeviceContext, whose structure the class reuses.
        getHeader().setRecordType(BitOps.toInt(4041, 9));
    }

    @Override
    protected int[] getRecordTypeIds()
    {
        // Returns the shared static array itself, not a copy.
        return defaultTypeTable;
    }
}
