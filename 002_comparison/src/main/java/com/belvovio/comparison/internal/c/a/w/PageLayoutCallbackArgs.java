package com.belvovio.comparison.internal.c.a.w;

/**
 * Provides data for the PageLayoutCallback event.
*/
public class PageLayoutCallbackArgs
{
	/**
	 * Gets the point in time when the callback was called.
	*/
	public int getEvent()
	{
		return event;
	}
	private int event;

	/**
	 * The document and layout context fields stay null until setContext is called.
	 */
	PageLayoutCallbackArgs(int event)
	{
		this.event = event;
	}

	final void setContext(Document document, DocumentContext docContext, LayoutContext layoutContext)
	{
		this.document = document;
		this.documentContext = docContext;
		this.layoutContext = layoutContext;
	}
	private Document document;
	private DocumentContext documentContext;
	private LayoutContext layoutContext;
}
