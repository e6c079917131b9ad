/*
 * Read contract for a border set: the diagonal border's colour and int style, and a lookup of one
 * border by an int type.
 */
package com.belvovio.comparison.cells.contracts.collections;

import com.belvovio.comparison.cells.contracts.style.ComparisonBorderBase;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

import java.awt.Color;

@Deprecated
public interface IComparisonBorderCollection {

    @Public
    Color getDiagonalColor();

    @Public
    int getDiagonalStyle();

    @Public
    ComparisonBorderBase getByComparisonBorderType(int borderType);
}
