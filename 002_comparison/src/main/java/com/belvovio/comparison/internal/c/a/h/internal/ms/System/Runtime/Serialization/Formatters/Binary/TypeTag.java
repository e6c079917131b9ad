/*
 * Registers a byte-backed enum of eight named type tags, with values 0 through 7, when the class
 * loads. The private constructor keeps it from being instantiated, so the registered constants are
 * the only way to use it.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.Formatters.Binary;

final class TypeTag extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private TypeTag() {
    }

    static {
        register(new SimpleEnum(TypeTag.class, Byte.class) {
            {
                addConstant("PrimitiveType", (long) 0);
                addConstant("String", (long) 1);
                addConstant("ObjectType", (long) 2);
                addConstant("RuntimeType", (long) 3);
                addConstant("GenericType", (long) 4);
                addConstant("ArrayOfObject", (long) 5);
                addConstant("ArrayOfString", (long) 6);
                addConstant("ArrayOfPrimitiveType", (long) 7);
            }
        });
    }
}
