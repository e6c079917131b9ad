/*
 * Registers an integer-backed set of 48 style names with the shared ConstantEnumBase registry when
 * the class is initialized. The class holds no state, and its private constructor keeps it from
 * being instantiated, so it serves only as the key under which the names and values are recorded.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class StyleType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        // The descriptor is an anonymous subclass whose instance initializer adds every constant,
        // so the set is complete by the time it is passed to register.
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(StyleType.class, Integer.class) {
            {
                // Values run from 0 upward with no gaps, so StyleN always maps to N - 1: Style1 is
                // 0 and Style48 is 47.
                addConstant("Style1", 0L);
                addConstant("Style2", 1L);
                addConstant("Style3", 2L);
                addConstant("Style4", 3L);
                addConstant("Style5", 4L);
                addConstant("Style6", 5L);
                addConstant("Style7", 6L);
                addConstant("Style8", 7L);
                addConstant("Style9", 8L);
                addConstant("Style10", 9L);
                addConstant("Style11", 10L);
                addConstant("Style12", 11L);
                addConstant("Style13", 12L);
                addConstant("Style14", 13L);
                addConstant("Style15", 14L);
                addConstant("Style16", 15L);
                addConstant("Style17", 16L);
                addConstant("Style18", 17L);
                addConstant("Style19", 18L);
                addConstant("Style20", 19L);
                addConstant("Style21", 20L);
                addConstant("Style22", 21L);
                addConstant("Style23", 22L);
                addConstant("Style24", 23L);
                addConstant("Style25", 24L);
                addConstant("Style26", 25L);
                addConstant("Style27", 26L);
                addConstant("Style28", 27L);
                addConstant("Style29", 28L);
                addConstant("Style30", 29L);
                addConstant("Style31", 30L);
                addConstant("Style32", 31L);
                addConstant("Style33", 32L);
                addConstant("Style34", 33L);
                addConstant("Style35", 34L);
                addConstant("Style36", 35L);
                addConstant("Style37", 36L);
                addConstant("Style38", 37L);
                addConstant("Style39", 38L);
                addConstant("Style40", 39L);
                addConstant("Style41", 40L);
                addConstant("Style42", 41L);
                addConstant("Style43", 42L);
                addConstant("Style44", 43L);
                addConstant("Style45", 44L);
                addConstant("Style46", 45L);
                addConstant("Style47", 46L);
                addConstant("Style48", 47L);
            }
        });
    }

    /**
     * Private so that no instance exists; callers work only with the registered values.
     */
    private StyleType() {
    }
}
