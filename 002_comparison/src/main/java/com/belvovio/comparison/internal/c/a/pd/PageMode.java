/*
 * Registers six integer constants for how the document is shown when opened, UseNone at 0 through
 * UseAttachments at 5, when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * Specifies how the document should be displayed when opened.
 */
public final class PageMode extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {
    static {
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(PageMode.class, Integer.class) {
            {
                // UseNone is 0, the value an unset int mode field holds by default.
                addConstant("UseNone", 0L);
                addConstant("UseOutlines", 1L);
                addConstant("UseThumbs", 2L);
                addConstant("FullScreen", 3L);
                addConstant("UseOC", 4L);
                addConstant("UseAttachments", 5L);
            }
        });
    }

    private PageMode(){}
}
