/*
 * Defines named integer constants for guide types in a SimpleEnum table, which is registered with
 * the Enum base when the class is initialized; Undefined again takes Integer.MIN_VALUE.
 */
package com.belvovio.comparison.model.elements.values;

public final class GuideType extends com.belvovio.comparison.internal.c.a.ms.System.Enum
{
    private static class GuideTable extends com.belvovio.comparison.internal.c.a.ms.System.Enum.SimpleEnum
    {
        protected GuideTable(Class<?> enumClass, Class<? extends java.lang.Number> underlyingType)
        {
            super(enumClass, underlyingType);

            addConstant("Undefined", -0x80000000L);
            addConstant("None", 0x0L);
            addConstant("GuideX", 0x1L);
            addConstant("GuideY", 0x2L);
            addConstant("WholeShape", 0x3L);
            addConstant("GuideIntersection", 0x4L);
            addConstant("ToAngle", 0x7L);
            addConstant("ConnectionPoint", 0x64L);
        }
    }

    static
    {
        com.belvovio.comparison.internal.c.a.ms.System.Enum.register(new GuideTable(GuideType.class, Integer.class));
    }

    /**
     * The constructor is private, so the class cannot be instantiated from outside itself.
     */
    private GuideType()
    {
    }
}
