/*
 * Registers bit-flag constants for the source and destination contexts of a stream through
 * FlagEnumBuilder, so the values can be combined with bitwise OR.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.EnumType;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.MarkerD;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.SerializableAttribute;

/**
 * Defines the source and destinations for a given serialized stream.
 */
@MarkerD
@SerializableAttribute
public final class StreamingContextStates extends EnumType {
    /**
     * The private constructor stops instances from being created outside this class.
     */
    private StreamingContextStates() {
    }

    static {
        EnumType.register(new EnumType.FlagEnumBuilder(StreamingContextStates.class, Integer.class) {
            {
                // Each flag takes its own bit, doubling from 1 up to 128.
                addConstant("CrossProcess", 1L);
                addConstant("CrossMachine", 2L);
                addConstant("File", 4L);
                addConstant("Persistence", 8L);
                addConstant("Remoting", 16L);
                addConstant("Other", 32L);
                addConstant("Clone", 64L);
                addConstant("CrossAppDomain", 128L);
                // All is 255, the OR of the eight single-bit flags 1 through 128.
                addConstant("All", 255L);
            }
        });
    }
}
