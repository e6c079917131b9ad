/*
 * Wraps an internal CellsBorderCollection behind the IComparisonBorderCollection contract and
 * forwards each call to it. The diagonal colour goes from an ARGB int to a DrawingColor and then
 * to a java.awt.Color. The style passes through as an int, and a lookup by border type comes back
 * wrapped in a ComparisonBorder.
 */
package com.belvovio.comparison.cells.collections;

import com.belvovio.comparison.cells.contracts.collections.IComparisonBorderCollection;
import com.belvovio.comparison.cells.contracts.style.ComparisonBorderBase;
import com.belvovio.comparison.cells.style.ComparisonBorder;
import com.belvovio.comparison.internal.core.lib.cells.CellsBorderCollection;
import com.belvovio.comparison.internal.core.lib.runtime.System.drawing.DrawingColor;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

import java.awt.Color;

@Deprecated
public class ComparisonBorderCollection implements IComparisonBorderCollection {

    /**
     * Stored as given and never null-checked, so a null here makes each getter throw
     * NullPointerException.
     */
    private final CellsBorderCollection border;

    @Public
    public ComparisonBorderCollection(CellsBorderCollection border) {
        this.border = border;
    }

    @Public
    @Override
    public Color getDiagonalColor() {
        return DrawingColor.toJavaColor(getDiagonalColorValue());
    }

    // Rebuilds the diagonal border colour from its ARGB value.
    public DrawingColor getDiagonalColorValue() {
        return DrawingColor.fromArgb(border.getDiagonalColor().toArgb());
    }

    @Public
    @Override
    public int getDiagonalStyle() {
        return Integer.valueOf(border.getDiagonalStyle());
    }

    @Public
    @Override
    public ComparisonBorderBase getByComparisonBorderType(int borderType) {
        // Builds a new wrapper on every call, so repeated lookups of the same type return distinct
        // objects.
        return new ComparisonBorder(border.getByBorderType(borderType));
    }
}
