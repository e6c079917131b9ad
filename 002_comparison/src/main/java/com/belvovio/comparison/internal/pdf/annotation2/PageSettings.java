/*
 * Settings object, built by passing 1 to SettingsBase, whose page size starts at 2480 by 3508 and
 * can be assigned into a caller's FontMetrics2.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.lib.pdf.pd.common.geometry.FontMetrics2;

public class PageSettings extends SettingsBase {
    private FontMetrics2 pageSize = new FontMetrics2();

    public PageSettings() {
        super(1);
        // This replaces the empty FontMetrics2 created by the field initializer.
        pageSize = new FontMetrics2(2480.0F, 3508.0F);
    }

    /// <summary>
    /// Returns the page size
    /// </summary>
    public FontMetrics2 getPageSize() {
        return pageSize;
    }

    void fillSize(FontMetrics2 size) {
        size.assign(pageSize);
    }
}
