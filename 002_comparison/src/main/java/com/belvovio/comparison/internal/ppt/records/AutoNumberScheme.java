/*
 * Registers a type descriptor for AutoNumberScheme with Integer as the underlying type and four
 * named constants valued 0 to 3. The private constructor means the class is never instantiated and
 * serves only as the key for that descriptor.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.runtime.system.TypeNames;

/**
 * Represents an auto number scheme.
 */
public final class AutoNumberScheme extends TypeNames
{

    private AutoNumberScheme()
    {
    }

    /**
     * Runs once when the class is initialized, so the constants exist only after that point.
     */
    static
    {
        register(new TypeNames.Descriptor(AutoNumberScheme.class,
                Integer.class)
        {
            {
                addConstant("Roman", 0L);
                addConstant("Hanging", 1L);
                addConstant("Center", 2L);
                addConstant("UpholdFixed", 3L);
            }
        });
    }
}
