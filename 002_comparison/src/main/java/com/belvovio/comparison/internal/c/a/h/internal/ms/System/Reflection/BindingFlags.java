/*
 * Registers the binding flag names and their bit values with the shared Enum registry as an
 * Integer-backed flagged enum, so values can be combined with bitwise OR.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

@FlagsAttribute()
public class BindingFlags extends Enum {
    static {
        Enum.register(new FlaggedEnum(BindingFlags.class, Integer.class) {
            {
                // Default is zero and adds no bit, while every other constant is a distinct power
                // of two; for example Instance plus Public gives 4 + 16 = 20.
                addConstant("Default", 0L);
                addConstant("IgnoreCase", 1L);
                addConstant("DeclaredOnly", 2L);
                addConstant("Instance", 4L);
                addConstant("Static", 8L);
                addConstant("Public", 16L);
                addConstant("NonPublic", 32L);
                addConstant("FlattenHierarchy", 64L);
                // No constant here has the value 128; the values go from 64 straight to 256.
                addConstant("InvokeMethod", 256L);
                addConstant("CreateInstance", 512L);
                addConstant("GetField", 1024L);
                addConstant("SetField", 2048L);
                addConstant("GetProperty", 4096L);
                addConstant("SetProperty", 8192L);
                addConstant("PutDispProperty", 16384L);
                addConstant("PutRefDispProperty", 32768L);
                addConstant("ExactBinding", 65536L);
                addConstant("SuppressChangeType", 131072L);
                addConstant("OptionalParamBinding", 262144L);
                addConstant("IgnoreReturn", 16777216L);
            }
        });
    }
}
