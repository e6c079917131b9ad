/*
 * Gives int codes 0 to 10 for how a zone differs between compared documents, from unmodified
 * through inserted, deleted, style, size and position changes, and registers a name table for them
 * with the Enum base when the class is first loaded.
 */
package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.compat.dotnet.ms.System.Enum;
import com.belvovio.comparison.utils.common.Public;

/**
 * Kinds of change of a zone.
 */
@Public
public final class TypeChanged
        extends Enum {

    /**
     * Not modified zone.
     */
    public static final int NotModified = 0;

    /**
     * Modified zone.
     */
    public static final int Modified = 1;

    /**
     * Inserted zone.
     */
    public static final int Inserted = 2;

    /**
     * Deleted zone.
     */
    public static final int Deleted = 3;

    /**
     * Added zone.
     */
    public static final int Added = 4;

    /**
     * None.
     */
    public static final int None = 5;

    /**
     * Style changed zone.
     */
    public static final int StyleChanged = 6;

    /**
     * Resized zone.
     */
    public static final int Resized = 7;

    /**
     * Moved zone.
     */
    public static final int Moved = 8;

    /**
     * Moved and resized zone.
     */
    public static final int MovedAndResized = 9;

    /**
     * Shifted and resized zone.
     */
    public static final int ShiftedAndResized = 10;

    /**
     * The private constructor leaves the class usable only through its static codes.
     */
    private TypeChanged() {
    }

    private static class TypeChangedEnum
            extends Enum.SimpleEnum {

        /**
         * Each name is registered with the number its public int field carries, widened to long,
         * so a new kind of change needs both a field and an entry here with the same value.
         */
        protected TypeChangedEnum(Class<?> enumType, Class<? extends Number> valueType) {
            super(enumType, valueType);
            addConstant("NotModified", 0L);
            addConstant("Modified", 1L);
            addConstant("Inserted", 2L);
            addConstant("Deleted", 3L);
            addConstant("Added", 4L);
            addConstant("NONE", 5L);
            addConstant("StyleChanged", 6L);
            addConstant("Resized", 7L);
            addConstant("Moved", 8L);
            addConstant("MovedAndResized", 9L);
            addConstant("ShiftedAndResized", 10L);
        }
    }

    static {
        register(new TypeChangedEnum(TypeChanged.class, Integer.class));
    }
}
