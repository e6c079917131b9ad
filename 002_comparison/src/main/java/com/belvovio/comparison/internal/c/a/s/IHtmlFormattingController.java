/*
 * Callbacks that write output around the document, each slide and each shape, always through the
 * IHtmlGenerator passed in. Each level has a start and end pair, so a wrapper opened in one
 * callback can be closed in the other.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Enables control of formatting of HTML text.
* 
*/
public abstract interface IHtmlFormattingController
{

	public abstract void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation);

	public abstract void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation);

	public abstract void writeSlideStart(IHtmlGenerator generator, ISlide slide);

	public abstract void writeSlideEnd(IHtmlGenerator generator, ISlide slide);

	public abstract void writeShapeStart(IHtmlGenerator generator, IShape shape);

	public abstract void writeShapeEnd(IHtmlGenerator generator, IShape shape);
}
