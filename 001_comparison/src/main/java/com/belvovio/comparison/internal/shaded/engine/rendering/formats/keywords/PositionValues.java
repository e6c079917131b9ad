/*
 * Subclass of ByteStringConverter that holds a private static keyword list of five position names,
 * CENTER through RIGHT, in declared order.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.keywords;

import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.helpers.KeywordList;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.conversion.ByteStringConverter;

public class PositionValues extends ByteStringConverter {
    private static final KeywordList positionNames = new KeywordList("CENTER", "INSET", "OUTSET", "LEFT", "RIGHT");
}
