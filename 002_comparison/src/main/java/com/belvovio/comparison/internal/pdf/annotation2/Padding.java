/*
 * An element with element type 0 that carries a FontMetrics2 of margins and an enabled flag, which
 * starts as true.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.lib.pdf.pd.common.geometry.FontMetrics2;

public final class Padding extends Element2 {
    private FontMetrics2 margins = new FontMetrics2();

    FontMetrics2 getMargins() {
        return margins;
    }

    boolean enabled = true;

    public Padding() {
        elementType = 0;
    }
}
