package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

import java.util.List;

/**
 * Conversion settings with the PCL format.
 */
public final class RenderOptions extends ConversionSettings implements CountProvider {

    /**
     * Engine types.
     */
    public static final class EngineType extends EnumBase {

        static {
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumInfo(EngineType.class, java.lang.Integer.class) {
                {
                    // The values are registered as Integer-backed: LegacyEngine is 0 and NewEngine
                    // is 1.
                    addValue("LegacyEngine", 0x0000000000000000L);
                    addValue("NewEngine", 0x0000000000000001L);
                }
            });
        }

        /**
         * The private constructor means the values exist only through the registration above.
         */
        private EngineType() {
        }

    }

    /**
     * The max errors
     */
    private int maxErrors = 100;

    /**
     * The error count
     */
    private int errorCount = 0;

    /**
     * The mode
     */
    int mode = 0;

    /**
     * A value indicating whether this RenderOptions is strict
     */
    private boolean strict = false;

    /**
     * The errors
     */
    private List<Exception> errors;

    /**
     * Initializes a new instance of the RenderOptions class with default values.
     */
    public RenderOptions() {
        // Every new instance starts with the PCL export format.
        this.format = ExportFormat.PCL;
    }

    /**
     * Gets a value indicating whether this instance is strict.
     */
    public boolean isStrict() {
        return strict;
    }

    /**
     * Sets the list of errors.
     *
     * @param value the value
     */
    void setErrors(List<Exception> value) {
        // The caller's list is stored as given, so later changes to that list show here.
        this.errors = value;
    }

    /**
     * Gets the maximum count of errors.
     */
    @Override
    public final int getCount() {
        // The count reported to CountProvider is the error limit (100 by default), not errorCount.
        return maxErrors;
    }

}
