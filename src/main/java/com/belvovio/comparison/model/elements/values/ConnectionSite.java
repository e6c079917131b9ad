/*
 * Defines named integer constants for connection sites, from None through EndXOrEndYPoint plus
 * ControlPoint and Undefined. It fills a SimpleEnum table and registers that table when the class
 * is initialized.
 */
package com.belvovio.comparison.model.elements.values;

public final class ConnectionSite extends com.belvovio.comparison.internal.c.a.ms.System.Enum
{
    private static class SiteTable extends com.belvovio.comparison.internal.c.a.ms.System.Enum.SimpleEnum
    {
        protected SiteTable(Class<?> enumClass, Class<? extends java.lang.Number> underlyingType)
        {
            super(enumClass, underlyingType);

            // -0x80000000 equals Integer.MIN_VALUE, the lowest value of the Integer underlying
            // type passed at registration.
            addConstant("Undefined", -0x80000000L);
            addConstant("None", 0x0L);
            addConstant("LeftEdge", 0x1L);
            addConstant("CenterEdge", 0x2L);
            addConstant("RightEdge", 0x3L);
            addConstant("BottomEdge", 0x4L);
            addConstant("MiddleEdge", 0x5L);
            addConstant("TopEdge", 0x6L);
            addConstant("BeginXCell", 0x7L);
            addConstant("BeginYCell", 0x8L);
            addConstant("BeginXOrBeginYPoint", 0x9L);
            addConstant("EndXCell", 0xAL);
            addConstant("EndYCell", 0xBL);
            addConstant("EndXOrEndYPoint", 0xCL);
            addConstant("ControlPoint", 0x64L);
        }
    }

    static
    {
        com.belvovio.comparison.internal.c.a.ms.System.Enum.register(new SiteTable(ConnectionSite.class, Integer.class));
    }

    /**
     * The constructor is private and empty, so the class is never instantiated from outside; only
     * its table is registered.
     */
    private ConnectionSite()
    {
    }
}
