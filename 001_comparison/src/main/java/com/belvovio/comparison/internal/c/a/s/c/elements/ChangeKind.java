/*
 * Registers ChangeKind with EnumBase as an Integer-valued enumeration of three names: NotDefined
 * 0, aReplace 1 and aSum 2. The private constructor means it is never instantiated.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ChangeKind extends EnumBase
{
    private ChangeKind() {
    }
    
    static {
        EnumBase.register(new EnumInit(ChangeKind.class, Integer.class) {
            {
                this.addValue("NotDefined", 0L);
                this.addValue("aReplace", 1L);
                this.addValue("aSum", 2L);
            }
        });
    }
}
