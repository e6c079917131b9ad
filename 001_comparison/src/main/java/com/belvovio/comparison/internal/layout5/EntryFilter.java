/*
 * Accepts a session only when it is in document page mode and the wrapped node accepts its
 * document; test casts its argument to ComparisonSession first.
 */
package com.belvovio.comparison.internal.layout5;

class EntryFilter implements Filter
{
    private final LayoutNode matcher;
    public EntryFilter(LayoutNode matcher)
    {
        this.matcher = matcher;
    }
    
	public final boolean matches(ComparisonSession item)
    {
        return item.isDocumentPageMode() && matcher.accepts(item.getDocument());
    }

	@Override
	public boolean test(Object item0) {
		return matches((ComparisonSession)item0);
	}
}
