package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.com.aspose.ms.System.Enum;
import com.belvovio.comparison.utils.common.Public;

/**
 * The type of metadata behavior in result document.
 */
@Public
public final class TypeMetadata extends Enum {

    static {
        register(new TypeMetadataValues(TypeMetadata.class, Integer.class));
    }

    /**
     * Original metadata from source document
     */
    public static final int Default = 0;
    /**
     * Copy of metadata from source document
     */
    public static final int Source = 1;
    /**
     * Copy of metadata from target document
     */
    public static final int Target = 2;
    /**
     * User metadata
     */
    public static final int User = 3;

    private static class TypeMetadataValues extends Enum.SimpleEnum {

        protected TypeMetadataValues(Class<?> enumType, Class<? extends Number> storageType) {
            super(enumType, storageType);
            // Source, Target and User use the numbers 1 to 3, the same as in PasswordSaveOption,
            // but the two sets are separate ints.
            addConstant("Default", Default);
            addConstant("Source", Source);
            addConstant("Target", Target);
            addConstant("User", User);
        }
    }

    /**
     * No instances are made. ComparisonSettings starts with Default (0) and stores any int it is
     * given without checking it against these constants.
     */
    private TypeMetadata() {
    }
}
