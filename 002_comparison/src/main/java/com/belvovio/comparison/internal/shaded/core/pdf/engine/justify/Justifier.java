/*
 * Contract for positioning one PageRow by a chosen AlignmentKind, implemented by RowJustifier
 * against a PageStyle.
 */
package com.belvovio.comparison.internal.shaded.core.pdf.engine.justify;

import com.belvovio.comparison.internal.pdf.layout.style.Alignment;
import com.belvovio.comparison.internal.pdf.layout.style.PageRow;

public interface Justifier {
    void alignRow(PageRow row);
    void setMode(Alignment.AlignmentKind mode);
    boolean isFullyJustified();
}
