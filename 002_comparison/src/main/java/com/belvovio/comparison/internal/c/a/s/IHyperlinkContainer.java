/*
 * Holds two settable hyperlinks, one for click and one for mouse over, and exposes an
 * IHyperlinkManager.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents containers of hyperlink.
* 
*/
public abstract interface IHyperlinkContainer
{

	public abstract IHyperlink getHyperlinkClick();

	public abstract void setHyperlinkClick(IHyperlink value);

	public abstract IHyperlink getHyperlinkMouseOver();

	public abstract void setHyperlinkMouseOver(IHyperlink value);

	public abstract IHyperlinkManager getHyperlinkManager();
}
