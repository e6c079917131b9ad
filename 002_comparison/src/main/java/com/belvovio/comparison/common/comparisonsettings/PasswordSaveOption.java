package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.com.aspose.ms.System.Enum;
import com.belvovio.comparison.utils.common.Public;

/**
 * The option which password will type to saving document
 */
@Public
public final class PasswordSaveOption extends Enum {

    static {
        register(new PasswordSaveOptionValues(PasswordSaveOption.class, Integer.class));
    }

    /**
     * Without password
     */
    public static final int None = 0;
    /**
     * Use of real source password
     */
    public static final int Source = 1;
    /**
     * Use of real target password
     */
    public static final int Target = 2;
    /**
     * Use of user password
     */
    public static final int User = 3;

    private static class PasswordSaveOptionValues extends Enum.SimpleEnum {

        protected PasswordSaveOptionValues(Class<?> enumType, Class<? extends Number> storageType) {
            super(enumType, storageType);
            // None is registered under the name "NONE", while the other constants are registered
            // under their field names.
            addConstant("NONE", None);
            addConstant("Source", Source);
            addConstant("Target", Target);
            addConstant("User", User);
        }
    }

    /**
     * No instances are made. ComparisonSettings defaults to None (0) and stores any int it is
     * given without checking it.
     */
    private PasswordSaveOption() {
    }
}
