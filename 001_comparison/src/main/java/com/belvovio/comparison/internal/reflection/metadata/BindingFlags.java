/*
 * Flags enumeration of binding options, registered with EnumBase under Integer, whose named values
 * can be combined bit by bit.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.core.platform.base.runtime.EnumBase;
import com.belvovio.comparison.internal.core.platform.base.runtime.FlagsEnum;

@FlagsEnum
public class BindingFlags extends EnumBase {


    static {
        // Every value except Default (0) is a single bit, so values combine with bitwise OR; for
        // example, Instance | Public = 4 | 16 = 20.
        EnumBase.register(new EnumBase.Definition(BindingFlags.class, Integer.class) {
            {
                this.addValue("Default", 0L);
                this.addValue("IgnoreCase", 1L);
                this.addValue("DeclaredOnly", 2L);
                this.addValue("Instance", 4L);
                this.addValue("Static", 8L);
                this.addValue("Public", 16L);
                this.addValue("NonPublic", 32L);
                this.addValue("FlattenHierarchy", 64L);
                // Bit 128 is never assigned; the sequence jumps from 64 straight to 256.
                this.addValue("InvokeMethod", 256L);
                this.addValue("CreateInstance", 512L);
                this.addValue("GetField", 1024L);
                this.addValue("SetField", 2048L);
                this.addValue("GetProperty", 4096L);
                this.addValue("SetProperty", 8192L);
                this.addValue("PutDispProperty", 16384L);
                this.addValue("PutRefDispProperty", 32768L);
                this.addValue("ExactBinding", 65536L);
                this.addValue("SuppressChangeType", 131072L);
                this.addValue("OptionalParamBinding", 262144L);
                // The bits between 262144 and 16777216 are left unassigned.
                this.addValue("IgnoreReturn", 16777216L);
            }
        });
    }
}
