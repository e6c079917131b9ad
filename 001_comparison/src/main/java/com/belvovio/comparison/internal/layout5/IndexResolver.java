/*
 * Turns a one-based index into a zero-based one, so 3 gives 2, while 0 falls back to the layout
 * index in the global settings.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.globalization.Locales;

class IndexResolver {
	static int resolveIndex(int index) {
		return (index == 0) ? Locales.getSettings().getLayout().getIndex()
				: 0 + index - 1;
	}
}
