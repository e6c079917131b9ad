package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// An enumeration of possible types of representation for bubble size in a bubble chart.
/// </summary>
public final class BubbleSizeRepresentationType extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_ {
    /**
     * Area is 0 and Width is 1, registered with Integer as the underlying type. The private
     * constructor keeps the class from being instantiated.
     */
    private final static class __Conf extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_.new_ {
        public __Conf() {
            super(BubbleSizeRepresentationType.class, Integer.class);
            addConstant("Area", (long)0);
            addConstant("Width", 1L);
        }
    }
    static { com.belvovio.comparison.internal.c.a.s.ms.System.throws_.register(new __Conf()); }

    private BubbleSizeRepresentationType() { }
}
