/*
 * Builds ComparisonRun nodes: one overload creates a run with empty text and then sets the given
 * change type, text and font properties on it, while the other returns the bare run created from
 * the empty string.
 */
package com.belvovio.comparison.cells;

import com.belvovio.comparison.cells.contracts.IComparisonCreator;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonRunBase;
import com.belvovio.comparison.cells.contracts.style.ComparisonFontBase;
import com.belvovio.comparison.cells.nodes.ComparisonRun;
import com.belvovio.comparison.internal.bundled.platform.runtime.System.StringExtensions;
import com.belvovio.comparison.internal.bundled.tools.annotations.utils.common.Public;

@Deprecated
public class ComparisonCreator implements IComparisonCreator {
     
    @Override
    @Public
    public ComparisonRunBase createRun(int changeType, String text, ComparisonFontBase fontProperties) {
        ComparisonRunBase newRun = new ComparisonRun(StringExtensions.EMPTY);
        newRun.setChangeType(changeType);
        newRun.setText(text);
        // The font properties are applied to the run's own font object, obtained through getFont,
        // not set as a new font.
        newRun.getFont().setFontProperties(fontProperties);
        return newRun;
    }
     
    @Override
    @Public
    public ComparisonRunBase createRun() {
        return new ComparisonRun(StringExtensions.EMPTY);
    }
}
