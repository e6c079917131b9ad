package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.com.aspose.ms.System.Enum;
import com.belvovio.comparison.utils.common.Public;

/**
 *
 * Detail Level of comparison from low to high.
 */
@Public
public final class DetailLevel extends Enum {

    static {
        // Registers the three values under their names with the Enum base when the class loads.
        register(new DetailLevelValues(DetailLevel.class, Integer.class));
    }

    /**
     * Can lose some changes details
     */
    public static final int Low = 0;
    /**
     * This level can show all changes but in text only inserted/deleted changes
     * will be shown as deleted/inserted character
     */
    public static final int Middle = 1;
    /**
     * This level can show all changes correctly and it can makes comparison most
     * slowly
     */
    public static final int High = 2;

    private static class DetailLevelValues extends Enum.SimpleEnum {

        protected DetailLevelValues(Class<?> enumType, Class<? extends Number> storageType) {
            super(enumType, storageType);
            addConstant("Low", Low);
            addConstant("Middle", Middle);
            addConstant("High", High);
        }
    }

    /**
     * No instances are made. Levels are plain int constants, so any int is accepted where a level
     * is expected.
     */
    private DetailLevel() {
    }
}
