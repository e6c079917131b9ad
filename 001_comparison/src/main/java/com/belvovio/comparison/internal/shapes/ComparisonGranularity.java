/*
 * Defines three integer-valued granularity members, ByObject 0, ByWord 1 and ByChar 2, which are
 * registered with EnumBase in the static initializer.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class ComparisonGranularity extends EnumBase
{
    private ComparisonGranularity()
    {

    }

    static
    {
        EnumBase.register(new EnumBase.Definition(ComparisonGranularity.class, Integer.class)
        {
            {
                addMember("ByObject", 0L);
                addMember("ByWord", 1L);
                addMember("ByChar", 2L);
            }
        });
    }
}
