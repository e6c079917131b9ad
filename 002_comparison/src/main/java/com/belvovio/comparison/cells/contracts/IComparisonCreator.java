/*
 * Factory contract for comparison runs: one overload builds a run from an int type, its text and a
 * font, and the other takes no arguments.
 */
package com.belvovio.comparison.cells.contracts;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonRunBase;
import com.belvovio.comparison.cells.contracts.style.ComparisonFontBase;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

@Deprecated
public interface IComparisonCreator {

    @Public
    ComparisonRunBase createRun(int type, String text, ComparisonFontBase font);

    @Public
    ComparisonRunBase createRun();
}
