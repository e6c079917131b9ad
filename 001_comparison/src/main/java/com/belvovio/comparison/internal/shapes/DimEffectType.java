/*
 * Registers four named codes, 0 for DoNotDim up to 3 for HideOnNextMouseClick, with EnumBase when
 * the class is initialized, and its private constructor blocks outside instances.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Represents animation after effect type.
 */
public final class DimEffectType extends com.belvovio.comparison.internal.shapes.system.array.EnumBase {
    private DimEffectType() {
    }

    static {
        com.belvovio.comparison.internal.shapes.system.array.EnumBase.register(new com.belvovio.comparison.internal.shapes.system.array.EnumBase.Definition(DimEffectType.class, Integer.class) {
            {
                addValue("DoNotDim", 0L);
                addValue("Color", 1L);
                addValue("HideAfterAnimation", 2L);
                addValue("HideOnNextMouseClick", 3L);
            }
        });
    }
}
