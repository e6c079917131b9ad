/*
 * Flags enumeration of calling conventions, registered with EnumBase under Integer; a private
 * constructor prevents outside instances.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.core.platform.base.runtime.EnumBase;
import com.belvovio.comparison.internal.core.platform.base.runtime.FlagsEnum;

@FlagsEnum
public final class CallingConventions extends EnumBase {


    static {
        EnumBase.register(new EnumBase.Definition(CallingConventions.class, Integer.class) {
            {
                this.addValue("Standard", 1L);
                this.addValue("VarArgs", 2L);
                // Any is 3, the bitwise OR of Standard (1) and VarArgs (2), so it shares bits with
                // both rather than being a bit of its own.
                this.addValue("Any", 3L);
                this.addValue("HasThis", 32L);
                this.addValue("ExplicitThis", 64L);
            }
        });
    }

    private CallingConventions() {
    }
}
