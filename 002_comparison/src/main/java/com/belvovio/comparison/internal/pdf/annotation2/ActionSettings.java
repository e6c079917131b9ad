/*
 * Element subclass whose constructor sets the inherited kind to 8; only its name, initially null,
 * is readable.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class ActionSettings extends Element2 {
    public int ConversionEngine = 0;

    private PageSize fontSettings = new PageSize();

    private boolean locked = false;

    private String name = null;

    String getName() {
        return name;
    }

    public ActionSettings() {
        kind = 8;
    }

}
