/*
 * Pairs a required page size with margins. The size is null-checked in the constructor and the
 * setter. The margins are a zero-valued PageMargins created per setup, changed through getMargins,
 * since the class has no setter for them.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.conversion;

import com.belvovio.comparison.internal.lib.html.engine.core.units.UnitValue;
import com.belvovio.comparison.internal.core.impl.pdf.engine.html.ArgumentChecks;

public class PageSetup {
    private PageMargins margins;
    private PageSize pageSize;

    /**
     * Setting the size first makes a null argument fail before the margins object is created.
     */
    public PageSetup(PageSize pageSize) {
        setPageSize(pageSize);
        margins = new PageMargins();
    }

    public PageSize getPageSize() {
        return pageSize;
    }

    public void setPageSize(PageSize value) {
        ArgumentChecks.notNull(value, "value");
        pageSize = value;
    }

    public PageMargins getMargins() {
        return margins;
    }

    public static PageSetup createA4() {
        // Return A4 page by default:   210x297 mm
        return new PageSetup(new PageSize(new UnitValue(10, 210.0),
                new UnitValue(10, 297.0)));
    }
}
