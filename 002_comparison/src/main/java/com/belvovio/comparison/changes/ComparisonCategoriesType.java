/*
 * Lists int codes 0 to 5 for the ways changes can be grouped into categories, and registers a name
 * table so each code can be looked up by name through the shared Enum base.
 */
package com.belvovio.comparison.changes;

import com.belvovio.comparison.internal.compat.dotnet.ms.System.Enum;
import com.belvovio.comparison.utils.common.Public;

/**
 * <p>Enum ComparisonCategoriesType</p>
 */
@Public
public final class ComparisonCategoriesType extends Enum {
    /**
     * Category by Type Changed.
     */
    public static final int BY_TYPE_CHANGED = 0;
    /**
     * Category by Node Type.
     */
    public static final int BY_NODE_TYPE = 1;
    /**
     * Category of numbers with any text.
     */
    public static final int CONTAINS_NUMBERS = 2;
    /**
     * Category of numbers only.
     */
    public static final int ONLY_NUMBERS = 3;
    /**
     * Category by shape.
     */
    public static final int BY_SHAPES = 4;
    /**
     * Category by zones.
     */
    public static final int BY_ZONES = 5;

    private ComparisonCategoriesType() {
    }

    /**
     * Each addConstant pairs a name with the same number as the public int field above it, passed
     * as a long; adding a category needs both a new field and a new addConstant call with the
     * matching value.
     */
    private static class ComparisonCategoriesTypeEnum extends Enum.SimpleEnum {
        protected ComparisonCategoriesTypeEnum(Class<?> enumType, Class<? extends Number> valueType) {
            super(enumType, valueType);
            addConstant("BY_TYPE_CHANGED", 0L);
            addConstant("BY_NODE_TYPE", 1L);
            addConstant("CONTAINS_NUMBERS", 2L);
            addConstant("ONLY_NUMBERS", 3L);
            addConstant("BY_SHAPES", 4L);
            addConstant("BY_ZONES", 5L);
        }
    }

    static {
        register(new ComparisonCategoriesTypeEnum(ComparisonCategoriesType.class, Integer.class));
    }
}
