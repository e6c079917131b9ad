package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import com.belvovio.comparison.internal.c.a.opentype.FontTable;

/**
 * Holds truetype font data.
 */
public interface FontFileHolder
{
	FontTable getFontTable();
}
