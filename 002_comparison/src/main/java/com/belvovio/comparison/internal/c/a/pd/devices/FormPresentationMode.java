package com.belvovio.comparison.internal.c.a.pd.devices;

/**
 * Indicates a presentation mode for forms.
 */

public final class FormPresentationMode extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

    static {
        register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(
                FormPresentationMode.class, Integer.class) {
            {
                // ImageDevice keeps the mode as a plain int starting at 0, which is Production
                // here. Renumbering changes that default.
                addConstant("Production", 0L);
                addConstant("Editor", 1L);
            }
        });
    }

    /**
     * Private constructor intended to forbid instantiation.
     */
    private FormPresentationMode() {
    }
}
