/*
 * Border settings that default to black, visible and a solid line style.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import java.awt.Color;

/**
 * Border style.
 */
public final class BorderStyle {

    private Color color = Color.BLACK;
    private boolean visible = true;
    /**
     * Fully qualified because this class has the same simple name, BorderStyle.
     */
    private com.belvovio.comparison.internal.pdf.BorderStyle style = com.belvovio.comparison.internal.pdf.BorderStyle.Solid;
}
