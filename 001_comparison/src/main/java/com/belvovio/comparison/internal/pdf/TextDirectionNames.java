package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.helpers.NameIndex;

class TextDirectionNames
{
/**
 * Entry order fixes each name's index: L2R is 0 and R2L is 1.
 */
private static final NameIndex DirectionNames = new NameIndex(
		"L2R",
		"R2L"
);
}
