/*
 * Orders autolinks by their token indexes for the generic comparison base; the untyped invoke
 * casts both arguments and delegates to compare.
 */
package com.belvovio.comparison.internal.c.a.h.f.inline;

import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.ComparisonBase;

class AutolinkComparator extends ComparisonBase
{
    public int compare(AutolinkScanner.Autolink x, AutolinkScanner.Autolink y)
    {
        // Gives 1 only when x's index is greater; every other case, equal indexes included, gives
        // -1.
        if (x.getToken().getIndex() > y.getToken().getIndex())
        {
            return 1;
        }

        return -1;
    }

	@Override
	public int invoke(Object a, Object b) {
		return compare((AutolinkScanner.Autolink)a, (AutolinkScanner.Autolink)b);
	}
}
