/*
 * Registers a single VML type name with code 0; the class holds only this static registration and
 * has no instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Enumeration of known types of VML.
 */
public final class VmlType extends EnumBase
{
    static
    {
        EnumBase.register(new EnumValue(VmlType.class, Integer.class)
        {{
                addValue("Vml", 0L);
        }});
    }

    private VmlType()
    {
    }
}
