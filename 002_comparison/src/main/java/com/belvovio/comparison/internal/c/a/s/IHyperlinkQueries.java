/*
 * Returns two lists of hyperlink containers, one for click hyperlinks and one for any hyperlinks.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericList;

/**
* Internal use
*/
public abstract interface IHyperlinkQueries
{

	public abstract IGenericList<IHyperlinkContainer> getHyperlinkClicks();

	public abstract IGenericList<IHyperlinkContainer> getAnyHyperlinks();
}
