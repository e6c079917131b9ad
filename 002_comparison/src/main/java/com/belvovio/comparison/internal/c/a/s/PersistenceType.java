/*
 * Registers PersistenceType as an integer enumeration of persistence kinds, with -1 for undefined
 * and 0 to 3 for the defined kinds.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class PersistenceType extends ConstantEnumBase
{
    private PersistenceType() { }

    static {
        ConstantEnumBase.register(
            new ConstantEnumBase.ConstantEnumDescriptor(PersistenceType.class, Integer.class) {

                {
                    // Because this is -1, the value 0 names a real kind, PersistPropertyBag, so a
                    // zero default does not mean undefined.
                    addConstant("NotDefined", -1);
                    addConstant("PersistPropertyBag", 0);
                    addConstant("PersistStream", 1);
                    addConstant("PersistStreamInit", 2);
                    addConstant("PersistStorage", 3);
                }
            }
        );
    }

}
