/*
 * Defines RenderOptions as a registered EnumBase type made only of named numeric constants. The
 * class cannot be instantiated, and its static block registers the constants when the class
 * initializes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.RegisteredEnum;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@RegisteredEnum
public final class RenderOptions extends EnumBase
{
    static
    {
        EnumBase.register(new Registrar());
    }

    private RenderOptions()
    {
    }

    private static final class Registrar extends EnumBase.EnumInfo
    {
        Registrar()
        {
            super(RenderOptions.class, Integer.class);
            // None is 0 and each other constant is a distinct power of two from 1 to 256, so any
            // combination of them sums to a distinct value.
            addConstant("None", 0L);
            addConstant("Points", 1L);
            addConstant("RenderTransform", 2L);
            addConstant("RasterizerMatrix", 4L);
            addConstant("InsertMatrix", 8L);
            addConstant("UseGetAps", 16L);
            addConstant("UseTransformedAndOptimized", 32L);
            addConstant("UseTransformedAndOptimizedForArc", 64L);
            addConstant("UseCustomPen", 128L);
            addConstant("UseCustomBrush", 256L);
        }
    }
}
