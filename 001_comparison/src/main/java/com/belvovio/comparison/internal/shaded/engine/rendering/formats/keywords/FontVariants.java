/*
 * Subclass of ByteStringConverter that holds a private static keyword list of the two names NORMAL
 * and SMALLCAPS.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.keywords;

import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.helpers.KeywordList;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.conversion.ByteStringConverter;

public class FontVariants extends ByteStringConverter {
    private static final KeywordList variantNames = new KeywordList("NORMAL", "SMALLCAPS");
}
