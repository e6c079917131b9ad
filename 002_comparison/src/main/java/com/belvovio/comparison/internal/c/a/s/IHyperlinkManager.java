/*
 * Sets or removes the click and mouse-over hyperlinks; each setter takes a URL string and returns
 * an IHyperlink.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents hyperlink manager.
* 
*/
public abstract interface IHyperlinkManager
{

	public abstract IHyperlink setExternalHyperlinkClick(String url);

	public abstract void removeHyperlinkClick();

	public abstract IHyperlink setExternalHyperlinkMouseOver(String url);

	public abstract void removeHyperlinkMouseOver();
}
