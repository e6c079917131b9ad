package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 Represents class that contains loading options for loading ".pcl" format file.
 */
public final class PclLoadOptions extends LoadOptions {
    /**
     * ConversionEngine holds one of these values as an int; its default 0 is LegacyEngine.
     */
    public static final class ConversionEngines extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {
        static {
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(ConversionEngines.class, Integer.class) {
                {
                    addConstant("LegacyEngine", 0L);
                    addConstant("NewEngine", 1L);
                }
            });
        }

        private ConversionEngines(){}
    }

    /**
     * Engine used for HP PCL files conversion; the legacy engine by default.
     */
    public int ConversionEngine = 0;
    int engineKind = 0;

    /**
     Ignore all detected errors during conversion.
     */
    public boolean SupressErrors = false;
    public IGenericList<Exception> Exceptions;


    /**
     Creates an instance of PclLoadOptions class.
     */
    public PclLoadOptions() {
        // Sets the load format for this options type at construction.
        loadFormat = 5;
    }
}
