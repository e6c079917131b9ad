/*
 * Registers the named constants of this `Byte`-backed enumeration with `TypeNames` when the class
 * loads; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.TypeNames;

public final class BulletType
        extends TypeNames
{
    static
    {
        TypeNames.register(new TypeNames.EnumType(BulletType.class, Byte.class) {
            {
                // "NotDefined" takes -1, which keeps it apart from "None" at 0.
                addConstant("NotDefined", -1L);
                addConstant("None", 0L);
                addConstant("Symbol", 1L);
                addConstant("Numbered", 2L);
                addConstant("Picture", 3L);
            }
        });
    }

    private BulletType()
    {
    }
}
