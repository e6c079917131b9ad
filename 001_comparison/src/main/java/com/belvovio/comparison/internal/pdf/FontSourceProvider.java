/*
 * Abstract source of font definitions; only classes in this package can extend it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontDefinition;

public abstract class FontSourceProvider {
	FontSourceProvider() {
	}

	abstract FontDefinition[] getFontFaces();
}
