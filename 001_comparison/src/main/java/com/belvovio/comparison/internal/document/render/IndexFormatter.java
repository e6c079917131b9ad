/*
 * Formats an index number as a string for the current Lcid through IntegerHelper.toString.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.globalization.Lcid;
import com.belvovio.comparison.internal.document.render.base.lang.IntegerHelper;

class IndexFormatter
	extends AbstractFormatter {

	@Override
	public String formatIndex(int index) {
		return IntegerHelper.toString(index, Lcid.getCurrent());
	}
}
